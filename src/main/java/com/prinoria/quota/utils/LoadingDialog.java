package com.prinoria.quota.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinoria.quota.R;

/**
 * 加载中弹出框
 * 
 */
public class LoadingDialog extends Dialog {
	
	private ProgressBar img;
	private TextView txt;

	/**
	 * 加载中弹出框构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public LoadingDialog(Context context) {
		// The content is built here rather than in onCreate, so setMsg works before the dialog is
		// first shown.
		super(context, R.style.LoadingDialog);
		View contentView = View.inflate(context,
				R.layout.dialog_loading, null);
		img = contentView.findViewById(R.id.progress_dialog_img);
		txt = contentView.findViewById(R.id.progress_dialog_txt);
		txt.setTextColor(Color.parseColor("#FFFFFF"));
		getWindow().setBackgroundDrawableResource(
				R.drawable.backgound_dialog_loading);
		setContentView(contentView);
		// Back and outside taps cannot cancel the dialog; onKeyDown below handles the back key
		// instead.
		setCancelable(false);
	}

	public void setMsg(String msg) {
		txt.setText(msg);
	}

	public void setMsg(int id) {
		txt.setText(id);
	}

	public void showDialog() {
		this.show();
	}

	public void closeProgressDialog() {
		this.dismiss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only hides the window and does not dismiss it, so closeProgressDialog must still
		// be called. Other keys return false and keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.hide();
			return true;
		}
		return false;
	}

}
