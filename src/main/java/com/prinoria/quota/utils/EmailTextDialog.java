/*
 * Dialog with a text field whose Yes button passes the typed text to one listener and whose No
 * button calls another. onCreate inflates the layout, finds the views and only then wires the
 * clicks, so the views exist before any listener uses them. Neither button dismisses the dialog;
 * the caller must do that.
 */
package com.prinoria.quota.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinoria.quota.R;

public class EmailTextDialog extends Dialog {
  private TextView title;
  private EditText et_text;
  private Button no;
  private Button yes;
  private onYesOnclickListener yesOnclickListener;
  private onNoOnclickListener noOnclickListener;
  private String yesStr;

  public EmailTextDialog(Context context) {
    super(context, R.style.Theme_Dialog_white);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_email_layout);
    // Taps outside the window do not cancel the dialog.
    setCanceledOnTouchOutside(false);
    initView();
    initData();
    initEvent();
  }


  private void initView() {
    title = findViewById(R.id.title);
    et_text = findViewById(R.id.et_text);
    no = findViewById(R.id.no);
    yes = findViewById(R.id.yes);
  }

  private void initData() {

  }

  private void initEvent() {
    yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The text is read at tap time, so an empty field passes an empty string to the listener.
        yesStr = et_text.getText().toString();
        if (yesOnclickListener != null && yesStr != null) {
          yesOnclickListener.onYesClick(yesStr);
        }
      }
    });
    no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (noOnclickListener != null) {
          noOnclickListener.onNoClick();
        }
      }
    });

  }

  public void setYesOnClickListener(onYesOnclickListener onYesOnclickListener) {
    this.yesOnclickListener = onYesOnclickListener;
  }

  public void setNoOnclickListener(onNoOnclickListener onNoOnclickListener) {
    this.noOnclickListener = onNoOnclickListener;
  }

  public interface onNoOnclickListener {
    void onNoClick();
  }

  public interface onYesOnclickListener {
    void onYesClick(String str);
  }


}
