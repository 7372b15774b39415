/*
 * Tests OrderPayActivity. The screen is opened from the personal center or from a plain intent,
 * and each test waits until it has fetched the monthly price of 30元. The tests check the member
 * badge and text, the month counter clamped to 1..24 with its total, a failed order request that
 * re-enables pay, and a payment whose failure finishes the screen without the success result.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.prinoria.quota.activity.OrderPayActivity;
import com.prinoria.quota.activity.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The member order: price, months, total, and a payment that the billing stand-in never completes. */
public class OrderPayTest extends AppTest {

    private static int badge(OrderPayActivity a) {
        // Reads which drawable resource the member image was created from, to compare it with the
        // gray and yellow mipmap ids.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_member_pic)).getDrawable()).getCreatedFromResId();
    }

    private static OrderPayActivity open(Intent intent) {
        OrderPayActivity a = Robolectric.buildActivity(OrderPayActivity.class, intent).setup().get();
        // Totals below are only right once the monthly price has arrived, so opening waits for it.
        waitFor(() -> "30元".equals(text(a, R.id.tv_month_money)));
        return a;
    }

    @Test
    public void payingFailsUnpaidAndTheUserStaysNoMember() {
        signIn("孙工");
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        waitFor(() -> "开通vip".equals(text(center, R.id.tv_member_data)));
        click(center, R.id.rl_center_member);
        // The intent the personal center started is reused, so the extras come from the real flow.
        OrderPayActivity a = open(shadowOf(center).getNextStartedActivity());
        assertEquals("当前未开通工期定额会员", text(a, R.id.tv_member_content));
        assertEquals(R.mipmap.iv_gray_member, badge(a));
        click(a, R.id.iv_add_month);
        click(a, R.id.tv_ok_pay);
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // A failed payment finishes the screen, but with a result other than FINISH_PAY.
        assertNotEquals(OrderPayActivity.FINISH_PAY, shadowOf(a).getResultCode());
    }

    @Test
    public void aFailedOrderRequestLetsTheUserTapPayAgain() {
        OrderPayActivity a = open(new Intent());
        // The click happens while the server is out of reach. offline returns only after the
        // failure callback has run.
        offline(() -> click(a, R.id.tv_ok_pay));
        assertEquals("数据请求失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        // The pay button is enabled again after the failure, so the user can tap it again.
        assertTrue(a.findViewById(R.id.tv_ok_pay).isEnabled());
    }

    @Test
    public void monthsStayWithin1To24AndTheTotalFollows() {
        OrderPayActivity a = open(new Intent());
        click(a, R.id.iv_minus_month);
        // The count starts at 1, and minus at 1 keeps it there with a toast.
        assertEquals("不能再低了哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.et_count_month));
        click(a, R.id.iv_add_month);
        assertEquals("2", text(a, R.id.et_count_month));
        // Two months at 30元 gives 60.00元.
        assertEquals("60.00元", text(a, R.id.tv_total_money));
        type(a, R.id.et_count_month, "30");
        // Typed input above 24 is clamped: 30 becomes 24, so the total is 24 × 30 = 720.00元.
        assertEquals("最多只能为24个月哦！", ShadowToast.getTextOfLatestToast());
        assertEquals("24", text(a, R.id.et_count_month));
        assertEquals("720.00元", text(a, R.id.tv_total_money));
        assertEquals("有效期：购买成功后24个月有效期", text(a, R.id.tv_validity));
        click(a, R.id.iv_add_month);
        assertEquals("不能再高了哦！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_minus_month);
        // One below the maximum, 23 × 30, gives 690.00元.
        assertEquals("690.00元", text(a, R.id.tv_total_money));
    }

    @Test
    public void memberShowsTheYellowBadgeAndEndDate() {
        // vip 1 with an end date switches the badge to yellow and shows the date in the text.
        OrderPayActivity a = open(new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("vip", "1").putExtra("endTimeVip", "2030-06-30"));
        assertEquals(R.mipmap.iv_yellow_member, badge(a));
        assertEquals("VIP会员2030-06-30到期", text(a, R.id.tv_member_content));
    }
}
