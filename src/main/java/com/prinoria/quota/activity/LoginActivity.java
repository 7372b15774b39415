/*
 * Login screen that checks the typed user name and password locally, posts them to the quota
 * service and, on a successful reply, saves the user profile through SpUtils.setSp and closes.
 * When the judgeRg value equals Register, the two fields are prefilled from stored values as the
 * screen opens. The register link opens RegisterActivity and forwards the areaCity extra this
 * screen received. The request is sent through OkGo with this activity as its tag, and its
 * callbacks update this screen.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;
import com.prinoria.quota.utils.SpUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.edt_login_user)
    EditText edtLoginUser;
    @BindView(R.id.edt_login_pwd)
    EditText edtLoginPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    private Context mContext;
    /**
     * Taken from the launching intent and passed on unchanged to the register screen; it stays
     * null if the caller set no extra.
     */
    private String areaCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("登录");
        areaCity = getIntent().getStringExtra("areaCity");
        // Putting the literal first means a null stored value simply fails the check instead of
        // throwing.
        if ("Register".equals(SpUtils.getSp(mContext, "judgeRg"))) {
            edtLoginUser.setText(SpUtils.getSp(mContext, "userName"));
            edtLoginPwd.setText(SpUtils.getSp(mContext, "pwd"));
        }
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.ll_black, R.id.btn_login, R.id.tv_login_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.btn_login:
                String username = edtLoginUser.getText().toString();
                String password = edtLoginPwd.getText().toString();
                // The empty checks run in order, so with both fields empty only the user-name
                // prompt shows. Input made only of spaces is not empty and is sent as typed.
                if (TextUtils.isEmpty(username)) {
                    showToast("请输入用户名");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入密码");
                } else {
                    login(username, password);
                }
                break;
            case R.id.tv_login_register:
                Intent intent = new Intent(mContext, RegisterActivity.class);
                intent.putExtra("areaCity", areaCity);
                startActivity(intent);
                break;
        }
    }

    private void login(final String username, final String password) {
        String url = "http://www.quota-service.example/hhxj/user_login";
        // Credentials go as form parameters together with usertype 0 and flag ANDROID; tag(this)
        // groups the call under this activity.
        OkGo.post(url)//
                .tag(this)//
                .params("userInfo.username", username)//
                .params("userInfo.password", password)//
                .params("userInfo.usertype", 0)//
                .params("flag", "ANDROID")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optBoolean gives false for a missing key, so the login succeeds only
                            // when both flags are present and true. For example, result true with
                            // checkflag false shows the server message.
                            boolean checkflag = jsonObject.optBoolean("checkflag");
                            boolean isResult = jsonObject.optBoolean("result");
                            if (isResult && checkflag) {
                                // Profile values are saved under fixed keys. optInt and optString
                                // give 0 and an empty string for missing fields, so for example a
                                // missing userid is stored as the text 0.
                                JSONObject onlineUser = jsonObject.optJSONObject("onlineUser");
                                SpUtils.setSp(mContext, "userid", String.valueOf(onlineUser.optInt("userid")));
                                SpUtils.setSp(mContext, "username", username);
                                SpUtils.setSp(mContext, "password", password);
                                SpUtils.setSp(mContext, "truename", onlineUser.optString("linkman"));
                                SpUtils.setSp(mContext, "company", onlineUser.optString("company"));
                                SpUtils.setSp(mContext, "usertype", onlineUser.optString("usertype"));
                                SpUtils.setSp(mContext, "checks", String.valueOf(onlineUser.optInt("checks")));
                                // Clearing judgeRg stops the next opening of this screen from
                                // prefilling the fields.
                                SpUtils.setSp(mContext, "judgeRg", "");
                                finish();
                            } else {
                                // optString returns an empty string when message is absent, so the
                                // toast can be blank.
                                showToast(jsonObject.optString("message"));
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON is only logged; no toast is shown and
                            // the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // super.onError runs first, then the same generic failure toast is shown
                        // whatever the cause.
                        showToast("登录失败，请稍后重试");
                    }
                });
    }
}
