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
     * 0 means no resource was given, and initView then shows message instead.
     */
    private int resMsg = 0;
    private String postName = "";
    private String nativeName;

    public CurrencyDialog(Context ctx, int resMsg, String postName,String nativeName, CurDiaCallbackListener curDiaCallbackListener) {
        super(ctx, R.style.Theme_Dialog_white);
        this.context = ctx;
        this.curDiaCallbackListener = curDiaCallbackListener;
        this.resMsg = resMsg;
        this.postName = postName;
        this.nativeName = nativeName;
    }

    /**
     * The string message is shown only while resMsg stays 0.
     */
    public CurrencyDialog(Context ctx, String msg, String postName,String nativeName, CurDiaCallbackListener curDiaCallbackListener) {
        super(ctx, R.style.Theme_Dialog_white);
        this.context = ctx;
        this.curDiaCallbackListener = curDiaCallbackListener;
        this.message = msg;
        this.postName = postName;
        this.nativeName = nativeName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_dialog_currency);
        initView();
    }

    private void initView(){
        if(resMsg == 0){
            ((TextView)findViewById(R.id.text_message)).setText(this.message);
        }else{
            ((TextView)findViewById(R.id.text_message)).setText(resMsg);
        }
        ((Button)findViewById(R.id.btn_sure)).setText(this.postName);

        // A null nativeName keeps the cancel text from the layout.
        if(nativeName != null){
            ((Button)findViewById(R.id.btn_cancle)).setText(nativeName);
        }

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the callback runs afterwards; with a null listener,
                // the button only closes it.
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
