/*
 * Drives the registration screen: the user asks for an SMS code, then fills in username, password
 * twice and a recommender phone, and submits. requestVerifyCode posts the phone, stores the
 * returned num, and starts a once-a-second countdown on countdownHandler while rl_code stays
 * disabled. onViewClicked checks the typed code against num and validates the other fields before
 * commitData posts the form. Repeat submits are held off twice: by isFirstNext together with the
 * delayed ONE_TIME message, and by the 1 s lastclick window. On a true result the credentials are
 * saved through SpUtils and UserActivity is started.
 */
package com.prinoria.quota.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.utils.StringUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.edt_register_user)
    EditText edtRegisterUser;
    @BindView(R.id.edt_register_pwd)
    EditText edtRegisterPwd;
    @BindView(R.id.edt_register_pwd1)
    EditText edtRegisterPwd1;
    @BindView(R.id.edt_recommend_pho)
    EditText edtRecommendPho;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    private String areaCity;
    private Context mContext;
    /**
     * Time in ms of the last accepted commitData call. It starts at 0, so the first call always
     * passes the 1000 ms check.
     */
    private long lastclick;
    /**
     * Message text from the last verification-code response, shown either in a dialog or in a
     * toast.
     */
    private String message;
    /**
     * True while a submit may start. A sent submit clears it; the ONE_TIME message or a failed or
     * unparsable register reply sets it again.
     */
    boolean isFirstNext = true;
    private long firstPressedTime = 0;
    private long secondPressedTime = 0;
    /**
     * The what value of the delayed message that re-enables the submit button 2000 ms after a
     * submit.
     */
    private static final int ONE_TIME = 1001;
   @SuppressLint("HandlerLeak")
   Handler handler = new Handler() {
       @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
       public void handleMessage(Message msg) {
           switch (msg.what) {
               case ONE_TIME:
                   isFirstNext = true;
                   btnNextStep.setEnabled(true);
                   btnNextStep.setBackground(getResources().getDrawable(R.color.colorTitle));
                   break;
           }
       }
   };
    /**
     * Code returned by the last verification request. The submit check compares the typed code
     * with its decimal text, so num 4821 needs "4821".
     */
    private int num = 0;
    /**
     * Seconds left on the resend countdown; set back to 60 when the countdown finishes.
     */
    private int recLen = 60;
    /**
     * Serves only as a timer queue for countdownRunnable; its handleMessage adds nothing.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Reposts itself every second. Starting from 60, the first tick shows 59, and the tick that
     * finds 0 comes about 61 s after the request succeeded. That tick restores the label,
     * re-enables rl_code, resets recLen to 60 and puts back the blue and white colors.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
                if (recLen > 0) {
                recLen--;
                    tvCode.setText(recLen + "秒后重发");
                countdownHandler.postDelayed(this, 1000);
            } else {
                tvCode.setText("获取验证码");
                rlCode.setEnabled(true);
                countdownHandler.removeCallbacks(countdownRunnable);
                recLen = 60;
                rlCode.setBackgroundColor(Color.parseColor("#00A1E9"));
                tvCode.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come after setContentView so the ids exist in the inflated layout, and before
        // initListener, which uses edtRegisterUser.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so queued ticks do not update views after the activity is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void initData() {
        areaCity = getIntent().getStringExtra("areaCity");
    }

    @Override
    public void initListener() {
        // Rejects an insertion as a whole if any character is not a letter, digit, '_' or '-'.
        // Returning "" drops all of the inserted text; returning null keeps it. Typing "ab_1"
        // passes, while pasting "ab c" inserts nothing.
        edtRegisterUser.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start,
                                       int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))
                            && !Character.toString(source.charAt(i)).equals("_")
                            && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    @OnClick({R.id.ll_black, R.id.btn_next_step, R.id.rl_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks the phone locally first; only a non-empty number that passes
            // StringUtils.checkPhone reaches requestVerifyCode.
            case R.id.rl_code:
                String phone=etPhone.getText().toString();
                if (TextUtils.isEmpty(phone))
                {
                    showToast("请输入手机号");
                }else if (!StringUtils.checkPhone(phone))
                {
                    showToast("手机号格式错误");
                }else{
                    requestVerifyCode(phone);
                }
                break;
            case R.id.ll_black:
                finish();
                break;
            // Checks run in order: phone present, phone format, code present, code equal to num,
            // both passwords present and equal, then length at least 6. The first failure shows
            // one toast and stops.
            case R.id.btn_next_step:
                String sPhone = etPhone.getText().toString();
                String sCode = etCode.getText().toString();
                String userName = edtRegisterUser.getText().toString();
                String pwd = edtRegisterPwd.getText().toString();
                String pwd1 = edtRegisterPwd1.getText().toString();
                String rmdPhone = edtRecommendPho.getText().toString();
                if (TextUtils.isEmpty(sPhone))
                {
                    showToast("请输入手机号");
                    return;
                }else if (!StringUtils.checkPhone(sPhone))
                {
                    showToast("手机号格式错误");
                    return;
                }else if (TextUtils.isEmpty(sCode))
                {
                    showToast("验证码不能为空");
                    return;
                }else if (!sCode.equals(String.valueOf(num)))
                {
                    showToast("验证码错误");
                    return;
                }
              else if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwd1)) {
                    if (pwd.equals(pwd1)) {
                        if (pwd.length() >= 6 && pwd1.length() >= 6) {
                            // The username is optional here: an empty name skips the length check,
                            // but a non-empty name under 6 characters stops the submit.
                            if (!TextUtils.isEmpty(userName)) {
                                if (userName.length() < 6) {
                                    showToast("用户名不能少于6位数");
                                    return;
                                }
                            }
                            // A press before the ONE_TIME message arrives does nothing, because
                            // isFirstNext is still false and the button is disabled.
                            if (isFirstNext)
                            {
                                isFirstNext=false;
                                firstPressedTime = System.currentTimeMillis();//获取点击之后的毫秒数
                                btnNextStep.setEnabled(false);
                                commitData(userName, rmdPhone, pwd1, sPhone, sCode);
                                btnNextStep.setBackgroundResource(R.color.grey);
                                // Re-enables the button after 2 s whatever the server answers, so
                                // a slow or failed request cannot lock the form.
                                handler.sendEmptyMessageDelayed(ONE_TIME, 2000);

                            }
                        } else {
                            showToast("密码长度不能少于6位数");
                        }
                    } else {
                        showToast("两次密码不一致,请重新输入");
                    }
                } else {
                    showToast("请输入密码");
                }
                break;
        }
    }

    private void commitData(final String userName, String rmdPhone, final String pwd1, final String sPhone, String sCode) {
        String url = "http://www.service.example/api/user_registerUsers";
        // Second guard against repeats: a call within 1000 ms of the last accepted one sends
        // nothing.
        if (System.currentTimeMillis() - lastclick > 1000) {
            lastclick = System.currentTimeMillis();
            OkGo.<String>post(url).tag(this)
                    .params("userInfo.username",userName)
                    .params("userInfo.password",pwd1)
                    .params("userInfo.recomment",rmdPhone)
                    .params("userInfo.phone",sPhone)
                    .params("verificialCode",sCode)
                    .params("userInfo.usertype",0)
                    .params("userInfo.pcorphone",7)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // The opt getters fall back to false, 0 and "" for missing keys,
                                // so only malformed JSON reaches the catch block.
                                boolean result = jsonObject.optBoolean("result");
                                int userid = jsonObject.optInt("userid");
                                String message=jsonObject.optString("message");
                                if (result) {
                                    // Saves the username, the password and judgeRg=Register before
                                    // opening UserActivity with the new userid and the phone.
                                    SpUtils.setSp(mContext, "userName", userName);
                                    SpUtils.setSp(mContext, "pwd", pwd1);
                                    SpUtils.setSp(mContext, "judgeRg", "Register");
                                    Intent intent = new Intent(mContext, UserActivity.class);
                                    intent.putExtra("userid", userid);
                                    intent.putExtra("sPhone", sPhone);
                                    intent.putExtra("pswd", pwd1);
                                    intent.putExtra("type", 0);
                                    intent.putExtra("wiatfor", "REGISTER");
                                    startActivity(intent);
                                } else {
                                    // Failure resets isFirstNext at once, but the button stays
                                    // disabled and grey until the ONE_TIME message arrives.
                                    isFirstNext = true;
                                    showToast(message);
                                }
                            } catch (JSONException e) {
                                isFirstNext = true;
                                e.printStackTrace();
                                showToast("数据解析异常，请稍后重试！");
                            }
                        }
                    });
        }
    }

    /**
     * 获取验证码
     */
   private void requestVerifyCode(String phone) {
        // Blocked until the countdown ends or the request fails
        rlCode.setEnabled(false);
        String url= "http://www.service.example/api/phoneuser_verificationPhone";
       OkGo.<String>post(url).tag(this)
               .params("userInfo.phone",phone)
               .params("userInfo.usertype",0)
               .execute(new StringCallback() {
                   @Override
                   public void onSuccess(String s, Call call, Response response) {
                       try {
                           JSONObject jsonObject=new JSONObject(s);
                           message=jsonObject.optString("message");
                           num=jsonObject.optInt("num");
                           // A num of 0 shows a dialog whose confirm opens LoginActivity and
                           // closes this screen; any other num means a code was sent. The
                           // countdown starts in both cases.
                           if (num==0)
                           {
                               final CurrencyDialog dialog=new CurrencyDialog(mContext,message,"确定","取消", new CurrencyDialog.CurDiaCallbackListener() {
                                   @Override
                                   public void onCommit() {
                                       startActivity(new Intent(mContext,LoginActivity.class));
                                       finish();
                                   }
                               });
                               dialog.show();
                           }else {
                               /**短信请求成功**/
                               showToast(message);
                           }
                           // The first tick runs after 1 s, and rl_code stays grey and disabled
                           // until the countdown ends.
                           countdownHandler.postDelayed(countdownRunnable, 1000);
                           rlCode.setBackgroundColor(Color.parseColor("#F2F2F2"));
                           tvCode.setTextColor(Color.parseColor("#969696"));
                       } catch (JSONException e) {
                           e.printStackTrace();
                           // No countdown was started, so rl_code is re-enabled at once to allow
                           // another request.
                           rlCode.setEnabled(true);
                           showToast("数据解析异常，请稍后重试！");
                       }
                   }
                   @Override
                   public void onError(Call call, Response response, Exception e) {
                       super.onError(call, response, e);
                       showToast("数据请求失败，请稍后重试！");
                       // A network failure also re-enables rl_code immediately, since no countdown
                       // is running.
                       rlCode.setEnabled(true);
                   }
               });
   }
}
