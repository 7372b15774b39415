/*
 * Popup list of company names placed near the top right of the screen; tapping a row reports its
 * name to a listener and closes the popup. onCreate sizes and places the window, then builds the
 * adapter over the list given at construction and hooks the row clicks. The window does not dim
 * what lies behind it, does not take focus, and is set to close on outside taps.
 */
package com.prinoria.quota.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prinoria.quota.R;
import com.prinoria.quota.adapter.CompanyNameAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyDialog extends Dialog {

  private Context mContext;
  private onYesOnclickListener yesOnclickListener;
  private List<String> mList;
  private ListView lv_list;
  private CompanyNameAdapter adapter;


  /**
   * Shows an empty list. onCreate casts the context to Activity, so it must be an Activity.
   */
  public CompanyDialog(Context context) {
    super(context, R.style.CompanyDialog);
    mContext = context;
    mList = new ArrayList<>();
  }

  /**
   * onCreate casts the context to Activity, so it must be an Activity.
   */
  public CompanyDialog(Context context, List<String> mList) {
    super(context, R.style.CompanyDialog);
    mContext = context;
    this.mList = mList;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.item_company_popwindow);

    WindowManager windowManager = ((Activity) mContext).getWindowManager();
    Display display = windowManager.getDefaultDisplay();  //为获取屏幕宽、高
    WindowManager.LayoutParams lp = getWindow().getAttributes();  //获取对话框当前的参数值
    // Example: a display 1080 pixels wide gives 1080 * 4 / 5 = 864 pixels; integer division drops
    // any fraction.
    lp.width = display.getWidth() * 4 / 5;   //宽度为屏幕的4/5

    // 设置 将dialog的位置为右上
    lp.gravity = Gravity.TOP | Gravity.RIGHT;
    //设置x的偏移量为40
    lp.x = 40;
    //设置y的偏移量为200
    lp.y = 200;


    getWindow().setAttributes(lp);

    // Removing the dim leaves the activity behind fully visible while the popup is open.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    // 窗口不获取焦点
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    // 设置点击外围可以dismiss
    setCanceledOnTouchOutside(true);

    initView();
    initData();
    initEvent();
  }

  private void initView() {
    lv_list = findViewById(R.id.lv_list);
  }

  private void initData() {
    adapter = new CompanyNameAdapter(mContext, mList);
    if (adapter != null) {
      lv_list.setAdapter(adapter);
    }
    adapter.notifyDataSetChanged();
    lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is taken from mList at the tapped position; a null entry skips the callback,
        // but the popup still closes.
        String name = mList.get(position);

        if (yesOnclickListener != null && name != null) {
          yesOnclickListener.onYesClick(name);
        }
        dismiss();
      }
    });
  }

  private void initEvent() {

  }


  public void setYesOnClickListener(onYesOnclickListener onYesOnclickListener) {
    this.yesOnclickListener = onYesOnclickListener;
  }

  public interface onYesOnclickListener {
    void onYesClick(String str);
  }
}
