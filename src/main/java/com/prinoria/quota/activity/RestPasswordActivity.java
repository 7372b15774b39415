/*
 * Runs the password reset screen: it reads userid from the starting Intent and checks that the two
 * typed passwords are non-empty, equal and 6 to 15 characters long. It then posts userid and the
 * new password while a LoadingDialog is shown. A true result opens LoginActivity and closes this
 * screen. A false result or an unparsable reply shows a toast and leaves the form filled in.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;
import com.prinoria.quota.utils.LoadingDialog;
import com.prinoria.quota.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RestPasswordActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.edt_rest_pswd)
    EditText edtRestPswd;
    @BindView(R.id.edt_rest_pswd1)
    EditText edtRestPswd1;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    private Context mContext;
    /**
     * Taken from the Intent extra and 0 when the extra is missing; it is sent unchanged with the
     * new password.
     */
    private int userid;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_password);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
         // Created here, before any click can reach requestData, which needs it.
         loadingDialog = new LoadingDialog(mContext);
        textTitle.setText("忘记密码");
        userid = getIntent().getIntExtra("userid", 0);
    }

    @Override
    public void initListener() {

    }

    /**
     * Both finish views share one branch, so either of them submits.
     */
    @OnClick({R.id.ll_black, R.id.tv_finish,R.id.rl_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.tv_finish:
            case R.id.rl_finish:
                String pswd = edtRestPswd.getText().toString();
                String pswd1 = edtRestPswd1.getText().toString();
                if (!TextUtils.isEmpty(pswd) && !TextUtils.isEmpty(pswd1)) {
                    if (pswd.equals(pswd1)) {
                        // Only pswd is length-checked, since pswd1 equals it at this point. For
                        // example, 6 characters pass and 16 fail.
                        if (pswd.length()>=6 && pswd.length()<=15) {
                            requestData(pswd);
                        }else {
                            ToastUtils.showToast(this,"请输入6-15位长度的密码");
                        }
                    } else {
                        ToastUtils.showToast(this, "两次密码不一致");
                    }
                } else {
                    ToastUtils.showToast(this, "密码不能为空");
                }

            break;
        }
    }

    private void requestData(String pswd) {
        // Shown before the request and dismissed first in both callbacks, so it never stays open
        // after a reply or a network error.
        loadingDialog.setMsg("正在修改");
        loadingDialog.show();
        String url = "http://www.service.example/api/user_uploadImage";
        OkGo.<String>post(url).tag(this)
                .params("userInfo.userid", userid)
                .params("userInfo.password", pswd)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            boolean result = jsonObject.optBoolean("result");
                            if (result) {
                                startActivity(new Intent(mContext,LoginActivity.class));
                                finish();
                            } else {
                                showToast("修改密码失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("数据解析异常，请稍后重试！");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A network error only closes the dialog; no toast appears, and the typed
                        // passwords remain for another try.
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }
                });
    }
}
