/*
 * Shows either the privacy policy or the user agreement text from string resources, choosing by
 * the launching intent, and closes when the back row is tapped.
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

public class ReadAgreementActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_agreement);
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    @Override
    public void initData() {
        // Only presence matters: any non-null privacy extra, even an empty string, selects the
        // privacy policy; otherwise the user agreement is shown.
        if (getIntent().getStringExtra("privacy") != null) {
            textTitle.setText("隐私政策");
            tvAgreement.setText(R.string.privacy_policy_text);
        } else {
            textTitle.setText("用户协议");
            tvAgreement.setText(R.string.user_agreement_text);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * The back row is the only bound click, so the handler just finishes.
     */
    @OnClick(R.id.ll_black)
    public void onViewClicked(View view) {
        finish();
    }
}
