/*
 * Shows a static about screen with the app name and a version line, and closes itself when the
 * back row is tapped. setContentView, bind and the mContext assignment must all run before
 * initData, because initData writes into bound views and reads mContext.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;
import com.prinoria.quota.utils.StringUtils;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("关于我们");
        tvAppName.setText(R.string.app_name);
        // The version line is a fixed prefix followed by whatever StringUtils.getCode returns for
        // this context.
        tvVersion.setText("版本号：" + StringUtils.getCode(mContext));
    }

    @Override
    public void initListener() {

    }

    /**
     * Only the back row is wired to this handler, so the clicked view is never inspected.
     */
    @OnClick(R.id.ll_black)
    public void onViewClicked(View view) {
        finish();
    }
}
