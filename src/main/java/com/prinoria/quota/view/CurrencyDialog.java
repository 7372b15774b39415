/*
 * Confirmation dialog with a message and two buttons, where each tap dismisses the dialog and then
 * calls back to an abstract listener. The message comes either from a string resource id or from a
 * plain string, depending on which constructor was used. onCreate sets the layout, then fills in
 * the texts and wires both clicks in one pass.
 */
package com.prinoria.quota.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prinoria.quota.R;

public class CurrencyDialog extends Dialog {
    private Context context;
    private CurDiaCallbackListener curDiaCallbackListener;
    private String message = "";
    /**
     * Zero means no resource id, so initView falls back to message; the string constructor leaves
     * it at zero.
     */
    private int resMsg = 0;
    private String positiveText = "";
    private String negativeText;

    public CurrencyDialog(Context ctx, int resMsg, String positiveText,String negativeText, CurDiaCallbackListener curDiaCallbackListener) {
        super(ctx, R.style.Theme_Dialog_white);
        this.context = ctx;
        this.curDiaCallbackListener = curDiaCallbackListener;
        this.resMsg = resMsg;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public CurrencyDialog(Context ctx, String msg, String positiveText,String negativeText, CurDiaCallbackListener curDiaCallbackListener) {
        super(ctx, R.style.Theme_Dialog_white);
        this.context = ctx;
        this.curDiaCallbackListener = curDiaCallbackListener;
        this.message = msg;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, which looks up its views in this layout.
        setContentView(R.layout.new_dialog_currency);
        initView();
    }

    private void initView(){
        // Example: new CurrencyDialog(ctx, "Delete?", ...) keeps resMsg at 0 and shows "Delete?";
        // a nonzero id shows that resource instead, and the resource constructor given 0 shows the
        // empty message.
        if(resMsg == 0){
            ((TextView)findViewById(R.id.text_message)).setText(this.message);
        }else{
            ((TextView)findViewById(R.id.text_message)).setText(resMsg);
        }
        ((Button)findViewById(R.id.btn_sure)).setText(this.positiveText);

        // A null negativeText keeps the cancel text from the layout.
        if(negativeText != null){
            ((Button)findViewById(R.id.btn_cancle)).setText(negativeText);
        }

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onCommit runs; with a null listener the tap only
                // closes it.
                CurrencyDialog.this.dismiss();
                if(curDiaCallbackListener != null)
                    curDiaCallbackListener.onCommit();
            }
        });
        findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CurrencyDialog.this.dismiss();
                if(curDiaCallbackListener != null)
                    curDiaCallbackListener.onCancel();
            }
        });
    }


    /**
     * Only onCommit has to be implemented; onCancel does nothing by default.
     */
    abstract public static class CurDiaCallbackListener{
        public abstract void onCommit();
        public void onCancel(){
        }
    }
}
