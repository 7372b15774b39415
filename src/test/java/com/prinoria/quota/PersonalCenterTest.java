/*
 * Tests PersonalCenterActivity and FeedbackActicity. Users are signed in through the server, and
 * cache files are written straight into the cache directory. The tests check the shown name,
 * member state, unread count and cache size. They also cover being sent to login when the stored
 * password no longer works, clearing the cache, each link's target, the member dialog's path into
 * order pay, and sending or abandoning feedback.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** The personal center, its links and the feedback screen, for a user created on the stand-in. */
public class PersonalCenterTest extends AppTest {

    private static void writeCache(int bytes) throws Exception {
        // A file of the given number of zero bytes gives the cache size label a known input.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void showsUserMemberStateUnreadAnswersAndCache() throws Exception {
        String id = signIn("张工");
        // The feedback gets an answer on the server, which the screen shows as one unread item.
        post("phone_addFeedback", "feedback.content", "字太小", "feedback.createuser", id);
        writeCache(2048);
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> "开通vip".equals(text(a, R.id.tv_member_data))
                && a.findViewById(R.id.ll_feedback_num).getVisibility() == View.VISIBLE);
        assertEquals("张工", text(a, R.id.tv_center_name));
        assertEquals("1", text(a, R.id.tv_feedback_num));
        // 2048 bytes / 1024 = 2.0, shown with one decimal as 2.0KB.
        assertEquals("2.0KB", text(a, R.id.tv_cache));
    }

    @Test
    public void refusedLoginSendsToLogin() {
        signIn("李工");
        // Changing the stored password makes the screen's login check fail. The screen then
        // finishes, opens LoginActivity and clears the stored userid to "".
        SpUtils.setSp(RuntimeEnvironment.getApplication(), "password", "changed-elsewhere");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(a::isFinishing);
        started(a, LoginActivity.class);
        assertEquals("", SpUtils.getSp(a, "userid"));
    }

    @Test
    public void clearingTheCacheAsksClearsAndShowsTheNewSize() throws Exception {
        writeCache(3000);
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // No user is signed in; 3000 / 1024 ≈ 2.93, shown as 2.9KB.
        assertEquals("2.9KB", text(a, R.id.tv_cache));
        click(a, R.id.rl_cache);
        confirm("确定要清空所有缓存数据？");
        // After confirming, a second dialog reports success, and the size label drops to 0.0Byte.
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已成功清除缓存"));
        assertEquals("0.0Byte", text(a, R.id.tv_cache));
    }

    @Test
    public void linksOpenTheirScreens() {
        signIn("王工");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> "开通vip".equals(text(a, R.id.tv_member_data)));
        click(a, R.id.rl_about_us);
        // Each click is followed by exactly one read of the next started intent, since every read
        // removes it from the queue.
        Intent about = shadowOf(a).getNextStartedActivity();
        click(a, R.id.rl_hhzj);
        Intent store = shadowOf(a).getNextStartedActivity();
        // rl_hhzj opens an http link with ACTION_VIEW rather than one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http", store.getData().getScheme());
        click(a, R.id.rl_opinion_feedback);
        started(a, FeedbackActicity.class);
        click(a, R.id.rl_center_member);
        Intent pay = started(a, OrderPayActivity.class);
        // The order screen gets the stored username and vip 0 for a user who is not a member.
        assertEquals(SpUtils.getSp(a, "username"), pay.getStringExtra("username"));
        assertEquals("0", pay.getStringExtra("vip"));

        // The captured About intent is used to start AboutUsActivity, to check its name and
        // version text.
        Activity us = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals("工期定额", text(us, R.id.tv_app_name));
        assertTrue(text(us, R.id.tv_version).matches("版本号：\\d.*"));
    }

    @Test
    public void memberDialogRenewOpensOrderPay() {
        signIn("赵工");
        Intent member = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)
                .putExtra("activityFee", "member");
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, member).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_mb_renew));
        // Renew with no duration chosen only shows a toast and leaves the dialog open.
        assertEquals("请选择时长", ShadowToast.getTextOfLatestToast());
        ListView list = dialog.findViewById(R.id.lv_list);
        // getView builds the row for position 1 so the click passes a real view. The chosen row's
        // vcid, 2, goes into the order intent.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        click(dialog.findViewById(R.id.btn_mb_renew));
        Intent pay = started(a, OrderPayActivity.class);
        assertEquals("2", pay.getStringExtra("vcid"));
        assertFalse(dialog.isShowing());
        OrderPayActivity order = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // The order screen started from that intent fetches the total for the chosen duration,
        // which is 90元.
        waitFor(() -> "90元".equals(text(order, R.id.tv_total_money)));
    }

    @Test
    public void feedbackListsAnswersAndSends() {
        signIn("钱工");
        FeedbackActicity a = Robolectric.buildActivity(FeedbackActicity.class).setup().get();
        // A new user starts with 0条 answers.
        waitFor(() -> "0条".equals(text(a, R.id.tv_num)));
        type(a, R.id.et_suggest, "希望增加导出功能");
        // btn_exit_login is this screen's send button.
        click(a, R.id.btn_exit_login);
        waitFor(() -> "1条".equals(text(a, R.id.tv_num)));
        // After sending, the count becomes 1条, the input is cleared, and both the sent text and
        // its reply appear in the list.
        assertEquals("", text(a, R.id.et_suggest));
        waitFor(() -> visibleTexts(a.findViewById(R.id.rv_comment_list)).contains("希望增加导出功能"));
        assertTrue(visibleTexts(a.findViewById(R.id.rv_comment_list)).contains("已收到您的反馈，我们会尽快处理。"));
    }

    @Test
    public void feedbackEmptyTextAndBack() {
        FeedbackActicity a = Robolectric.buildActivity(FeedbackActicity.class).setup().get();
        // Sending an empty text only shows a toast; no dialog opens.
        click(a, R.id.btn_exit_login);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        click(a, R.id.ll_black);
        // Back does not finish the screen at once; it first asks to give up the feedback, and only
        // confirming finishes it.
        assertFalse(a.isFinishing());
        confirm("您确定放弃本次反馈？");
        assertTrue(a.isFinishing());
    }
}
