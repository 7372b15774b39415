/*
 * Shows a formula text passed in by the caller under the info extra, beneath a fixed title, and
 * closes when the back row is tapped. It keeps no context field, since initData only reads the
 * intent and the bound views.
 */
package com.prinoria.quota.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;

public class PjTimeFoumualActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.tv_formula)
    TextView tvFormula;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pj_time_formula);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("工期计算公式");
        // A missing info extra gives null, which leaves the formula text empty.
        tvFormula.setText(getIntent().getStringExtra("info"));
    }

    @Override
    public void initListener() {

    }

    /**
     * The back row is the only bound view, so every click here finishes the screen.
     */
    @OnClick(R.id.ll_black)
    public void onViewClicked(View view) {
        finish();
    }
}
