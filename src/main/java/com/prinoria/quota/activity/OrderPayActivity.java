/*
 * Shows a VIP membership purchase screen, lets the user choose from 1 to 24 months, and pays
 * through the Alipay SDK. onCreate binds the views, then initData fills the user header from
 * intent extras and calls getData, which fetches the price list and picks one plan. That plan's
 * unit price (money) and id (vcid) feed every later total and the pay request. sumMonth is shared
 * by the text watcher and the minus/plus buttons, which both keep it within 1..24 and recompute
 * the validity and total texts. Pressing pay calls callContData, which requests signed order info,
 * runs PayTask on a new thread and passes the result to mHandler.
 */
package com.prinoria.quota.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.alipay.AuthResult;
import com.prinoria.quota.alipay.PayResult;
import com.prinoria.quota.bean.MbDataDialogBean;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.utils.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_member_pic)
    ImageView ivMemberPic;
    @BindView(R.id.tv_member_content)
    TextView tvMemberContent;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.iv_minus_month)
    ImageView ivMinusMonth;
    @BindView(R.id.iv_add_month)
    ImageView ivAddMonth;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_ok_pay)
    TextView tvOkPay;
    @BindView(R.id.et_count_month)
    EditText etCountMonth;
    @BindView(R.id.tv_delete_price)
    TextView tvDeletePrice;

    /**
     * Unit price string of the selected plan. It stays null until getData finds a match, and every
     * total recalculation is skipped while it is empty.
     */
    private String money;
    /**
     * Id of the selected plan, sent as vcid in the pay request; it stays null if getData matched
     * no plan.
     */
    private String vcid;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Result code passed to setResult only after a successful payment, so the caller can tell a
     * completed purchase from a plain close.
     */
    public static final int FINISH_PAY = 101;
    private Context mContext;
    /**
     * Months to buy, kept in the range 1..24 by both the text watcher and onViewClicked; it starts
     * at 1, matching the single-unit total that getData shows.
     */
    int sumMonth = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2 in callContData.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // Only this branch sets a result; the failure branch finishes the activity
                        // without one.
                        setResult(FINISH_PAY, intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        // Set before initData because Picasso and getData read it.
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("订单支付");
        tvDeletePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        String username = getIntent().getStringExtra("username");
        String headurl = getIntent().getStringExtra("headurl");
        String vip = getIntent().getStringExtra("vip");
        String endTimeVip = getIntent().getStringExtra("endTimeVip");
        if (!TextUtils.isEmpty(headurl)) {
            // headurl is a path appended to the server base URL; when it is absent, ivUser keeps
            // its layout image.
            Picasso.with(mContext).load("http://www.quota.example/app" + headurl).into(ivUser);
        }
        tvName.setText(username);
        // If the vip extra is absent, the member icon and text keep their layout defaults. Any
        // value other than "0" shows the yellow icon with endTimeVip, and "0" shows the gray icon.
        if (!TextUtils.isEmpty(vip)) {
            if (!"0".equals(vip)) {  //会员
                ivMemberPic.setImageResource(R.mipmap.iv_yellow_member);
                tvMemberContent.setText("VIP会员" + endTimeVip + "到期");
            } else {
                ivMemberPic.setImageResource(R.mipmap.iv_gray_member);
                tvMemberContent.setText("当前未开通工期定额会员");
            }
        }
        // The price request is asynchronous: until it returns, money is null and month changes
        // update only the validity text.
        getData();
    }

    @Override
    public void initListener() {
        etCountMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field leaves sumMonth at its last value and skips all updates.
                if (!TextUtils.isEmpty(editable.toString())) {
                    int i=Integer.parseInt(editable.toString());
                    // Writing the clamped text re-enters afterTextChanged. For example, typing 30
                    // sets "24", and the nested call parses 24, finds it in range and stops, so
                    // there is only one extra round.
                    if(i>24){
                        sumMonth = 24;
                        etCountMonth.setText(""+sumMonth);
                        showToast("最多只能为24个月哦！");
                    }else if(i<1){
                        sumMonth = 1;
                        etCountMonth.setText(""+sumMonth);
                        showToast("不能再低了哦！");
                    }else{
                        sumMonth =i;
                    }
                    tvValidity.setText("有效期：购买成功后" + sumMonth + "个月有效期");
                    if (!TextUtils.isEmpty(money)) {
                        // Example: money "30" with sumMonth 3 gives 90.0, which is then formatted
                        // by StringUtils.doubleDiscount.
                        Double total = sumMonth * Double.valueOf(money);
                        tvTotalMoney.setText(StringUtils.doubleDiscount(total) + "元");
                    }
                }
            }
        });
    }

    /**
     * Called through the listeners the ViewBinder installs on these four views.
     */
    @OnClick({R.id.iv_minus_month, R.id.iv_add_month, R.id.tv_ok_pay, R.id.ll_black})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_minus_month:
                // Uses the same lower bound as the text watcher. setText below also fires
                // afterTextChanged, which recomputes the same texts from the new sumMonth.
                if (sumMonth <= 1) {
                    showToast("不能再低了哦！");
                } else {
                    sumMonth--;
                    etCountMonth.setText(""+sumMonth);
                    tvValidity.setText("有效期：购买成功后" + sumMonth + "个月有效期");
                    if (!TextUtils.isEmpty(money)) {
                        Double total = sumMonth * Double.valueOf(money);
                        tvTotalMoney.setText(StringUtils.doubleDiscount(total) + "元");
                    }
                }
                break;
            case R.id.iv_add_month:
                if (sumMonth >= 24) {
                    showToast("不能再高了哦！");
                } else {
                    sumMonth++;
                    etCountMonth.setText(""+sumMonth);
                    tvValidity.setText("有效期：购买成功后" + sumMonth + "个月有效期");
                    if (!TextUtils.isEmpty(money)) {
                        Double total = sumMonth * Double.valueOf(money);
                        tvTotalMoney.setText(StringUtils.doubleDiscount(total) + "元");
                    }
                }
                break;
            case R.id.tv_ok_pay:
                // The button stays disabled while the order request is in flight; every outcome in
                // callContData re-enables it, so repeat taps cannot send duplicate orders.
                tvOkPay.setBackground(getDrawable(R.drawable.bg_ok_pay_stop));
                tvOkPay.setEnabled(false);
                callContData();
                break;
            case R.id.ll_black:     //返回
                finish();
                break;
        }
    }

    /**
     * 获取充值月份及价格
     */
    private void getData() {
        PostRequest request = OkGo.post("http://www.quota.example/app/phone_Vipcharge")    // 价格接口
                .tag(this)
                .params("userId", SpUtils.getSp(mContext, "userid"));   // userId
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    MbDataDialogBean mbDataDialogBean = gson.fromJson(s, MbDataDialogBean.class);
                    if (mbDataDialogBean != null && mbDataDialogBean.getVipchargelist() != null) {
                        List<MbDataDialogBean.VipchargelistBean> vipchargelist = mbDataDialogBean.getVipchargelist();
                        int sizes = vipchargelist.size();
                        // A vcid extra picks the plan by id. Without it, the code falls back to
                        // the entry whose datetype is "m" and datenum is "1".
                        String chosenVcid = getIntent().getStringExtra("vcid");   // 会员弹框选中的套餐
                        if (sizes > 0) {
                            // The loop has no break, so when several entries match, the last one
                            // sets money and vcid; when none match, both keep their previous
                            // values.
                            for (int i = 0; i < sizes; i++) {
                                if (chosenVcid != null ? chosenVcid.equals(vipchargelist.get(i).getVcid())
                                        : "m".equals(vipchargelist.get(i).getDatetype()) && "1".equals(vipchargelist.get(i).getDatenum())) {
                                    money = vipchargelist.get(i).getMoney();
                                    vcid = vipchargelist.get(i).getVcid();
                                    tvMonthMoney.setText(money + "元");//包月价格
                                    // The total is set to the single-unit price.
                                    tvTotalMoney.setText(money + "元");//规定时间价格
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析异常，请稍后重试！");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                showToast("数据请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 获取支付宝订单信息并发起支付
     */
    private void callContData() {
        // paynum carries the month count, and vcid is whatever getData selected.
        PostRequest request = OkGo.post("http://www.quota.example/app/phone_AndrPay")    // 支付接口
                .tag(this)
                .params("creatuser", SpUtils.getSp(mContext, "userid"))
                .params("vcid", vcid)
                .params("paynum", sumMonth)
                .params("sourcetype", 3);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String message = jsonObject.optString("message");
                    final String code = jsonObject.optString("code");
                    String vid = jsonObject.optString("vid");
                    final String signOrderUrl = jsonObject.optString("signOrderUrl");
                    // "100" is the only code that starts a payment; any other code shows the
                    // server's message and re-enables the button.
                    if ("100".equals(code)) {
                        // The button is re-enabled before the payment starts, so it works again
                        // when the user returns from the payment screen.
                        tvOkPay.setBackground(getDrawable(R.drawable.bg_ok_pay));
                        tvOkPay.setEnabled(true);
                        final String orderInfo = signOrderUrl;
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 returns only once the payment flow ends, so it runs on its
                                // own thread rather than the main thread.
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Passes the result to mHandler, which handles it on the main
                                // thread as SDK_PAY_FLAG.
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        showToast(message);
                        tvOkPay.setBackground(getDrawable(R.drawable.bg_ok_pay));
                        tvOkPay.setEnabled(true);
                    }

                } catch (JSONException e) {
                    // A malformed response restores the pay button so the user can retry.
                    e.printStackTrace();
                    showToast("数据解析异常，请稍后重试！");
                    tvOkPay.setBackground(getDrawable(R.drawable.bg_ok_pay));
                    tvOkPay.setEnabled(true);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or server failure restores the pay button the same way as the other
                // failure paths.
                super.onError(call, response, e);
                e.printStackTrace();
                showToast("数据请求失败，请稍后重试！");
                tvOkPay.setBackground(getDrawable(R.drawable.bg_ok_pay));
                tvOkPay.setEnabled(true);
            }
        });
    }
}
