package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * Stand-in for the promptlibrary's PromptDialog: a small dialog that shows a loading or a success
 * text. Only the calls this app makes.
 */
public class PromptDialog {
    private final Dialog dialog;
    private final TextView text;
    private final Builder builder = new Builder();

    public PromptDialog(Activity activity) {
        dialog = new Dialog(activity);
        text = new TextView(activity);
        text.setPadding(40, 40, 40, 40);
        dialog.setContentView(text);
    }

    public Builder getDefaultBuilder() {
        return builder;
    }

    public void showLoading(String msg) {
        show(msg);
    }

    public void showSuccess(String msg) {
        show(msg);
    }

    private void show(String msg) {
        text.setText(msg);
        dialog.setCanceledOnTouchOutside(builder.touchAble);
        dialog.show();
    }

    /** Closes a shown prompt and returns false, or returns true when the back press is the caller's. */
    public boolean onBackPressed() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            return false;
        }
        return true;
    }

    public static class Builder {
        private boolean touchAble;

        public Builder touchAble(boolean touchAble) {
            this.touchAble = touchAble;
            return this;
        }

        /**
         * round and loadingDuration ignore their arguments in this stub, unlike the library, which
         * uses them for the prompt's corner radius and the loading animation's duration.
         */
        public Builder round(float round) {
            return this;
        }

        public Builder loadingDuration(long duration) {
            return this;
        }
    }
}
