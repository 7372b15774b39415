package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prinoria.quota.activity.AboutUsActivity;
import com.prinoria.quota.activity.FeedbackActicity;
import com.prinoria.quota.activity.LoginActivity;
import com.prinoria.quota.activity.OrderPayActivity;
import com.prinoria.quota.activity.PersonalCenterActivity;
import com.prinoria.quota.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Proxy;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The personal center, its links and the feedback screen, for a user created on the stand-in. */
public class PersonalCenterTest extends AppTest {

    /** Setup only: posts a form straight to the stand-in and returns its JSON answer. */
    static JsonObject post(String name, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int k = 0; k < form.length; k += 2) {
            body.add(form[k], form[k + 1]);
        }
        Request request = new Request.Builder().post(body.build())
                .url("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/hhxj/" + name).build();
        try (okhttp3.Response r = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).build().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    /** Registers a user with the given name (linkman) and stores the keys LoginActivity stores; returns the id. */
    static int signIn(String linkman) throws Exception {
        String phone = String.format("139%08d", Math.floorMod(System.nanoTime(), 100_000_000L));
        String num = post("phoneuser_verificationPhone", "userInfo.phone", phone).get("num").getAsString();
        int id = post("user_registerUsers", "userInfo.username", "u" + phone, "userInfo.password", "pw123456",
                "userInfo.phone", phone, "verificialCode", num).get("userid").getAsInt();
        post("user_uploadImage", "userInfo.userid", "" + id, "userInfo.linkman", linkman, "userInfo.company", "建工一局");
        Context c = RuntimeEnvironment.getApplication();
        SpUtils.setSp(c, "userid", "" + id);
        SpUtils.setSp(c, "username", "u" + phone);
        SpUtils.setSp(c, "password", "pw123456");
        SpUtils.setSp(c, "truename", linkman);
        SpUtils.setSp(c, "company", "建工一局");
        SpUtils.setSp(c, "usertype", "0");
        SpUtils.setSp(c, "checks", "1");
        return id;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeCache(int bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void showsUserMemberStateUnreadAnswersAndCache() throws Exception {
        int id = signIn("张工");
        post("phone_addFeedback", "feedback.content", "字太小", "feedback.createuser", "" + id);
        writeCache(2048);
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> "开通vip".equals(text(a, R.id.tv_member_data))
                && a.findViewById(R.id.ll_feedback_num).getVisibility() == View.VISIBLE);
        assertEquals("张工", text(a, R.id.tv_center_name));
        assertEquals("1", text(a, R.id.tv_feedback_num));
        assertEquals("2.0KB", text(a, R.id.tv_cache));
    }

    @Test
    public void refusedLoginSendsToLogin() throws Exception {
        signIn("李工");
        SpUtils.setSp(RuntimeEnvironment.getApplication(), "password", "changed-elsewhere");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpUtils.getSp(a, "userid"));
    }

    @Test
    public void clearingTheCacheAsksClearsAndShowsTheNewSize() throws Exception {
        writeCache(3000);
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("2.9KB", text(a, R.id.tv_cache));
        click(a.findViewById(R.id.rl_cache));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("确定要清空所有缓存数据？"));
        click(ask.findViewById(R.id.btn_sure));
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已成功清除缓存"));
        assertEquals("0.0Byte", text(a, R.id.tv_cache));
    }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        signIn("王工");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> "开通vip".equals(text(a, R.id.tv_member_data)));
        click(a.findViewById(R.id.rl_about_us));
        Intent about = shadowOf(a).getNextStartedActivity();
        click(a.findViewById(R.id.rl_hhzj));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http", store.getData().getScheme());
        click(a.findViewById(R.id.rl_opinion_feedback));
        assertEquals(FeedbackActicity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.rl_center_member));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(SpUtils.getSp(a, "username"), pay.getStringExtra("username"));
        assertEquals("0", pay.getStringExtra("vip"));

        Activity us = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("工期定额", text(us, R.id.tv_app_name));
        assertTrue(text(us, R.id.tv_version).matches("版本号：\\d.*"));
    }

    @Test
    public void memberDialogRenewOpensOrderPay() throws Exception {
        signIn("赵工");
        Intent member = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("activityFee", "member");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, member).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_mb_renew));
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        ListView list = dialog.findViewById(R.id.lv_list);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(dialog.findViewById(R.id.btn_mb_renew));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("vcid"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackListsAnswersAndSends() throws Exception {
        signIn("钱工");
        FeedbackActicity a = Robolectric.buildActivity(FeedbackActicity.class).setup().get();
        waitFor(() -> "0条".equals(text(a, R.id.tv_num)));
        ((EditText) a.findViewById(R.id.et_suggest)).setText("希望增加导出功能");
        click(a.findViewById(R.id.btn_exit_login));
        waitFor(() -> "1条".equals(text(a, R.id.tv_num)));
        assertEquals("", text(a, R.id.et_suggest));
        waitFor(() -> visibleTexts(a.findViewById(R.id.rv_comment_list)).contains("希望增加导出功能"));
        assertTrue(visibleTexts(a.findViewById(R.id.rv_comment_list)).contains("已收到您的反馈，我们会尽快处理。"));
    }

    @Test
    public void feedbackEmptyTextAndBack() {
        FeedbackActicity a = Robolectric.buildActivity(FeedbackActicity.class).setup().get();
        click(a.findViewById(R.id.btn_exit_login));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(a.findViewById(R.id.ll_black));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("您确定放弃本次反馈？"));
        assertFalse(a.isFinishing());
        click(ask.findViewById(R.id.btn_sure));
        assertTrue(a.isFinishing());
    }
}
