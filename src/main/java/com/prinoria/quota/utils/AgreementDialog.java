/*
 * Full-screen agreement dialog with four tappable text views that forward taps to one listener.
 * onCreate inflates the layout, finds the four views and only then wires their clicks, so initView
 * must run before initEvent. Each tap calls the matching listener method only when a listener is
 * set; no tap dismisses the dialog, so the caller must close it. show stretches the window to fill
 * the screen once it is showing.
 */
package com.prinoria.quota.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinoria.quota.R;

public class AgreementDialog extends Dialog {
  private Context context;
  /**
   * Read at tap time, so it can be set before or after the dialog is shown; all four buttons
   * report to it.
   */
  private onYesOnclickListener yesOnclickListener;
  private TextView tv_no, tv_yes, tv_agreement, tv_privacy;

  public void setYesOnclickListener(AgreementDialog.onYesOnclickListener yesOnclickListener) {
    this.yesOnclickListener = yesOnclickListener;
  }

  public AgreementDialog(Context context) {
    super(context, R.style.Theme_Dialog_white);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_agreement);
    // Taps outside the window do not cancel the dialog.
    setCanceledOnTouchOutside(false);
    initView();
    initData();
    initEvent();
  }

  private void initEvent() {
    tv_yes.setOnClickListener(new View.OnClickListener() {
      
      @Override
      public void onClick(View v) {
        if (yesOnclickListener != null) {
          yesOnclickListener.onYesClick();
        }
      }
    });
    tv_no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (yesOnclickListener != null) {
          yesOnclickListener.onNoClick();
        }

      }
    });
    tv_agreement.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (yesOnclickListener != null) {
          yesOnclickListener.onAgreementClick();
        }
      }
    });
    tv_privacy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (yesOnclickListener != null) {
          yesOnclickListener.onPrivacyClick();
        }
      }
    });

  }

  private void initData() {

  }

  private void initView() {
    tv_no = findViewById(R.id.tv_no);
    tv_yes = findViewById(R.id.tv_yes);
    tv_agreement = findViewById(R.id.tv_agreement);
    tv_privacy = findViewById(R.id.tv_privacy);
  }

  @Override
  public void show() {
    super.show();
    // The window attributes are changed after super.show, then width and height are set to
    // MATCH_PARENT and the decor padding is cleared so the content reaches the screen edges.
    WindowManager.LayoutParams attributes = getWindow().getAttributes();
    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
    getWindow().getDecorView().setPadding(0, 0, 0, 0);
    getWindow().setAttributes(attributes);

  }

  public interface onYesOnclickListener {
    void onYesClick();

    void onNoClick();
    void onAgreementClick();
    void onPrivacyClick();
  }
}
