/*
 * Shows the signed-in user's profile: name, avatar, VIP status, unread feedback count and cache
 * size, plus rows that open other screens, clear the cache or log out. In onCreate and in every
 * onResume it reads saved credentials from SpUtils and, when they are present, posts them again to
 * the login endpoint. That response fills the name, avatar and VIP text and starts a membership
 * check whose code is saved back. A launch with activityFee "member" also shows a bottom dialog of
 * VIP charge options, and a chosen option starts OrderPayActivity for a result.
 */
package com.prinoria.quota.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.MbDataAdapter;
import com.prinoria.quota.bean.MbDataDialogBean;
import com.prinoria.quota.utils.CacheUtil;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity {

    /**
     * These views are filled in by the generated binder during ButterKnife.bind, so they can only
     * be used after that call.
     */
    @BindView(R.id.ll_black)
    LinearLayout llBlack;

    @BindView(R.id.iv_center_photo)
    ImageView ivCenterPhoto;
    @BindView(R.id.tv_center_name)
    TextView tvCenterName;

    @BindView(R.id.tv_member_data)
    TextView tvMemberData;

    @BindView(R.id.rl_person_data)
    RelativeLayout rlPersonData;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_opinion_feedback)
    RelativeLayout rlOpinionFeedback;
    @BindView(R.id.rl_hhzj)
    RelativeLayout rlHhzj;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.btn_exit_login)
    Button btnExitLogin;

    @BindView(R.id.tv_feedback_num)
    TextView tvFeedbackNum;
    @BindView(R.id.ll_feedback_num)
    LinearLayout llFeedbackNum;
    @BindView(R.id.text_menu)
    TextView textMenu;

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_cache)
    RelativeLayout rlCache;
    @BindView(R.id.ll_supVIP)
    LinearLayout llSupVIP;
    @BindView(R.id.rl_center_member)
    RelativeLayout rlCenterMember;

    /**
     * usertype is read from SpUtils in initData. areaCity comes from the launching intent and is
     * passed on to LoginActivity on logout or on a rejected login.
     */
    private String usertype;
    private String areaCity;
    /**
     * Holds the first ten characters of the server's endvipdate. It is set only when vip is not
     * "0" and the date is longer than ten characters; otherwise it keeps its previous value, which
     * starts as null.
     */
    private String endTimeVip;
    private Context mContext;
    /**
     * Relative avatar path from the login response. It is appended to the server base for Picasso
     * and is also forwarded to OrderPayActivity.
     */
    private String headurl;
    private String username;
    /**
     * Stored user id string, refreshed in initData and onResume. Unread messages are requested
     * only when it is non-empty.
     */
    private String userid;
    private String vip;

    /**
     * Filled by getData and read by the dialog's adapter and its item clicks, which index it by
     * the tapped position.
     */
    private List<MbDataDialogBean.VipchargelistBean> vipList = new ArrayList<>();
    /**
     * vcid, money and integral hold the charge option last tapped in the dialog. Renewal will not
     * proceed while vcid is empty.
     */
    private String vcid;
    /**
     * Starts at "0" and is replaced only by a non-empty value from the charge list response.
     */
    private String userintegral="0";
    private String money;
    private String integral;
    private String password;
    /**
     * PAY_SUCCEND is sent as the request code, but onActivityResult compares only the resultCode
     * with FINISH_PAY.
     */
    public static final int PAY_SUCCEND = 100;             //跳转支付页面的requestCode
    public static final int  FINISH_PAY =101;              //支付成功后的resultCode
    private PromptDialog promptDialog;       //提示框

    /**
     * Binding must come before initData because initData writes to bound views such as textTitle.
     * mContext is set first as well, because the SpUtils reads use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("个人中心");

        promptDialog = new PromptDialog(this);

        // Sets up the prompt dialog that cache clearing and onBackPressed use later.
        promptDialog.getDefaultBuilder().touchAble(true).round(3).loadingDuration(3000);

        String  truename = SpUtils.getSp(mContext,"truename");
        userid = SpUtils.getSp(mContext,"userid");
        areaCity = getIntent().getStringExtra("areaCity");
        usertype = SpUtils.getSp(mContext,"usertype");
        SpUtils.getSp(mContext,"company");
        username = SpUtils.getSp(mContext, "username");
        password = SpUtils.getSp(mContext,"password");
        // The profile request needs both stored credentials. Its callback runs later, outside this
        // try, so the try only covers building and sending the request.
        if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
            try {
                GetUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stored truename is shown at once. A successful profile response later replaces it
        // with linkman.
        if(!TextUtils.isEmpty(truename)){
            tvCenterName.setText(truename);
        }
        if(!TextUtils.isEmpty(userid)){
            requestMsgData();
        }
        //显示缓存尺寸
        changeCacheText();
        // Only launches that carry activityFee "member" fetch the charge options and open the
        // selection dialog immediately.
        if("member".equals(getIntent().getStringExtra("activityFee"))){
            getData();
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * One handler serves all nine views listed here. The binder attaches it, and the switch
     * chooses the action from the clicked view's id.
     */
    @OnClick({R.id.btn_exit_login,  R.id.rl_center_member, R.id.rl_person_data, R.id.rl_change_password,
            R.id.rl_about_us, R.id.rl_opinion_feedback,  R.id.rl_cache, R.id.rl_hhzj,
            R.id.ll_black })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit_login:           //退出登录
                // Logout happens only after the user confirms. Stored preferences are deleted,
                // userid is written back as empty, LoginActivity starts with areaCity, and this
                // screen finishes.
                CurrencyDialog dialog = new CurrencyDialog(mContext,
                        "您确定要退出吗!",
                        "确定",
                        "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        SpUtils.deleteSp(mContext);
                        SpUtils.setSp(mContext,"userid","");
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("areaCity",areaCity);
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_center_member:
                //跳转到orderPayActivity
                Intent payIntent = new Intent(mContext, OrderPayActivity.class);
                // Passes whatever profile values have loaded so far; any the server has not
                // returned yet are sent as null.
                payIntent.putExtra("username",username);
                payIntent.putExtra("headurl", headurl);
                payIntent.putExtra("vip", vip);
                payIntent.putExtra("endTimeVip", endTimeVip);
                startActivityForResult(payIntent,PAY_SUCCEND);
                break;
            case R.id.rl_person_data:           //跳转到个人资料页面
                startActivity(new Intent(mContext, UserActivity.class));
                break;
            case R.id.rl_change_password:       //修改密码
                // Converts the userid string, as last read by initData or onResume, to an int for
                // RestPasswordActivity.
                startActivity(new Intent(mContext, RestPasswordActivity.class).putExtra("userid", Integer.parseInt(userid)));
                break;
            case R.id.rl_about_us:              //关于我们
                startActivity(new Intent(mContext, AboutUsActivity.class));
                break;
            case R.id.rl_opinion_feedback:      //意见反馈
                startActivity(new Intent(mContext, FeedbackActicity.class));
                break;
            case R.id.rl_cache:
                CurrencyDialog dialogCache = new CurrencyDialog(mContext,
                        "确定要清空所有缓存数据？",
                        "确定",
                        "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        // The cache size text is refreshed only when clearAllCache reports
                        // success.
                        promptDialog.showLoading("正在清除缓存");
                        boolean cleared = CacheUtil.clearAllCache(mContext);
                        if(cleared){
                            promptDialog.showSuccess("已成功清除缓存");
                            //重新显示缓存大小
                            changeCacheText();
                        }
                    }
                } );
                dialogCache.show();
                break;
            case R.id.rl_hhzj:          //跳转应用商店页面
                // Opens an external page through ACTION_VIEW and lets the system choose which app
                // handles it.
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.edior.hhenquiry.enquiryapp");
                Intent intent2 = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent2);
                break;
            case R.id.ll_black:                 //返回按钮
                finish();
                break;
        }
    }

    /**
     * 获取用户信息的接口
     */
    public void GetUserData() {
        // Posts the saved username and password with usertype 0 and flag ANDROID, and tags the
        // request with this activity.
        PostRequest post = OkGo.post("http://www.quota.example/hhxj/user_login").tag(this)
                .params("userInfo.username", username, new boolean[0])
                .params("userInfo.password", password, new boolean[0])
                .params("userInfo.usertype", 0, new boolean[0])
                .params("flag", "ANDROID", new boolean[0]);
        post.execute(new StringCallback() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty or null body is ignored, so the screen stays as it was.
                if("".equals(s) || s == null){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean checkflag = jsonObject.optBoolean("checkflag");
                    boolean isResult = jsonObject.optBoolean("result");
                    // result and checkflag must both be true. optBoolean gives false for a missing
                    // key, so a body without them counts as a rejected login.
                    if (isResult && checkflag) {
                        JSONObject onlineUser = jsonObject.optJSONObject("onlineUser");
                        headurl = onlineUser.optString("headurl");
                        username = onlineUser.optString("username");
                        String linkman = onlineUser.optString("linkman");
                        tvCenterName.setText(""+linkman);
                        String endvipdate = onlineUser.optString("endvipdate");
                        vip = onlineUser.optString("vip");
                        int userid = onlineUser.optInt("userid");
                        // headurl is a relative path, so the server base is prefixed before
                        // Picasso loads the image into the avatar view.
                        if(!"".equals(headurl) && headurl != null){
                            Picasso
                                .with(mContext)
                                .load("http://www.quota.example/hhxj"+headurl)
                                .into(ivCenterPhoto);
                        }
                        //请求接口，判断是否是会员
                        verifyMember(userid);
                        // vip "0" shows the prompt to open VIP. Any other value shows the expiry
                        // only when endvipdate is longer than ten characters: a 19-character value
                        // keeps its first 10. A shorter or empty value leaves the text unchanged.
                        if("0".equals(vip)){
                            tvMemberData.setText("开通vip");
                        }else {
                            if(!"".equals(endvipdate) && endvipdate != null && endvipdate.length() > 10){
                                endTimeVip = endvipdate.substring(0, 10);
                                tvMemberData.setText("VIP会员"+endTimeVip+"到期");
                            }
                        }
                    }else{
                        // A rejected login clears stored preferences, opens LoginActivity with
                        // areaCity, and closes this screen.
                        SpUtils.deleteSp(mContext);
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("areaCity",areaCity);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * vip 充值等级信息接口
     */
    private void getData() {
        // Sends the userid read fresh from SpUtils rather than from the field.
        PostRequest post = OkGo.post("http://www.quota.example/hhxj/phone_Vipcharge").tag(this)
                .params("userId", SpUtils.getSp(mContext,"userid"), new boolean[0]);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, which skips the dialog silently. A
                    // parse error or a missing charge list ends in the catch, which shows a toast.
                    MbDataDialogBean mbDataDialogBean = gson.fromJson(s, MbDataDialogBean.class);
                    if(mbDataDialogBean != null){
                        if(!"".equals(mbDataDialogBean.getUserintegral())&&mbDataDialogBean.getUserintegral() != null){
                            userintegral = mbDataDialogBean.getUserintegral();
                        }
                        // Clearing the list first keeps repeated fetches from adding duplicate
                        // options.
                        vipList.clear();
                        if(mbDataDialogBean.getVipchargelist().size()>0){
                            vipList.addAll(mbDataDialogBean.getVipchargelist());
                        }
                        showDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据解析异常，请稍后重试！");
                }
            }

            // On a network failure the user sees a retry toast and no dialog appears.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                showToast("数据请求失败，请稍后重试！");
            }
        });
    }

    /**
     * 显示数据
     */
    private void showDialog() {
        // 1. 准备布局View
        View view = getLayoutInflater().inflate(R.layout.dialog_member, null);
        // 2. 加载style样式
        final Dialog dialog = new Dialog(this, R.style.transprentFrameWindowStyle);
        // 3. 设置加载布局,这里的view布局就是上面我们写的布局view
        dialog.setContentView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // 4. 设置Dialog在底部，根据实际情况设置
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Full width together with y set to the screen height places the dialog at the bottom
        // edge. onWindowAttributesChanged then applies these attributes.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = LinearLayout.LayoutParams.FILL_PARENT;
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        Button btn_mb_renew = view.findViewById(R.id.btn_mb_renew);
        ListView lv_list = view.findViewById(R.id.lv_list);
        RelativeLayout rl_close = view.findViewById(R.id.rl_close);
        // The adapter is built over vipList, and the click handler reads vipList at the same
        // position it gets from the list view.
        final MbDataAdapter adapter = new MbDataAdapter(mContext, vipList);

        if(adapter != null){
            lv_list.setAdapter(adapter);
        }
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row in the adapter and redraws the list. money comes from the
                // adapter's item, while vcid and integral come from vipList at the same index.
                MbDataDialogBean.VipchargelistBean item = (MbDataDialogBean.VipchargelistBean) parent.getAdapter().getItem(position);
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                if(item != null){
                    money = item.getMoney();
                }
                vcid = vipList.get(position).getVcid();
                integral = vipList.get(position).getIntegral();
            }
        });
        btn_mb_renew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves to payment only after a row has set vcid. It sends the chosen option and
                // the user's points to OrderPayActivity, then closes the dialog.
                if(!"".equals(vcid) && vcid != null){
                    Intent intent = new Intent(mContext, OrderPayActivity.class);
                    intent.putExtra("vcid",vcid);
                    intent.putExtra("money",money);
                    intent.putExtra("integral",integral);
                    intent.putExtra("userintegral",userintegral);
                    startActivityForResult(intent,PAY_SUCCEND);
                    dialog.dismiss();
                }else {
                    showToast("请选择时长");
                }
            }
        });
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only the resultCode is checked, so FINISH_PAY from any screen started for a result reloads
     * the profile. Other codes do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){

            case FINISH_PAY:
                //支付成功后，刷新界面
                GetUserData();
                break;
        }
    }

    /**
     * Called after each successful profile load with the server's numeric user id. The returned
     * code is saved under codeMb whether or not it equals "100".
     */
    private void verifyMember(int userid) {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_YanzhenVip").tag(this)
                .params("userId", userid, new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if("100".equals(code)){
                        SpUtils.setSp(mContext, "codeMb",code);
                    }else{
                        SpUtils.setSp(mContext, "codeMb",code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
            }
        });
    }


    /**
     * Runs after onCreate and on every return to this screen. It re-reads credentials and userid,
     * so values saved by other screens while this one was paused are picked up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        username = SpUtils.getSp(mContext, "username");
        password = SpUtils.getSp(mContext,"password");
        if(!TextUtils.isEmpty(username)&&!TextUtils.isEmpty(password)){
            try {
                GetUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        userid = SpUtils.getSp(mContext,"userid");
        if(!TextUtils.isEmpty(userid)){
            requestMsgData();
        }
    }

    /**
     * Requests unread messages for the current userid with source type 8. Only the count under "f"
     * drives the feedback badge.
     */
    private void requestMsgData() {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_noreadmessage").tag(this)
                .params("message.receiver", userid, new boolean[0])
                .params("message.source_type", 8, new boolean[0]);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    jsonObject.optInt("total");
                    jsonObject.optInt("a");
                    jsonObject.optInt("b");
                    jsonObject.optInt("c");
                    jsonObject.optInt("d");
                    jsonObject.optInt("e");
                    int unreadFeedback = jsonObject.optInt("f");
                    // A positive count shows the badge with that number, so 3 shows "3". A count
                    // of zero or less hides the badge, and so does a missing key, because optInt
                    // then gives 0.
                    if(unreadFeedback>0){
                        llFeedbackNum.setVisibility(View.VISIBLE);
                        tvFeedbackNum.setText(""+unreadFeedback);
                    }else{
                        llFeedbackNum.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新缓存大小的显示
     */
    private void changeCacheText(){
        // If measuring the cache fails, tvCache keeps its previous text.
        try {
            String totalCacheSize = CacheUtil.getTotalCacheSize(mContext);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when promptDialog.onBackPressed returns true; otherwise the
        // back press ends at the prompt dialog.
        if(promptDialog.onBackPressed()){
            super.onBackPressed();
        }

    }
}
