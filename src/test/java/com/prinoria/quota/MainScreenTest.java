/*
 * Tests MainActivity. Projects are saved for a freshly signed-in user through the server, then the
 * screen is opened and the test waits on its asynchronously loaded list. The tests cover paging,
 * taps, long-press delete, buttons, the unread-answer badge, location and listener cleanup. The
 * created helper stops after onCreate and sets only userid and checks, to test the account-state
 * branches without loading the list.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinoria.quota.activity.FoundWorkDayQuotaActivity;
import com.prinoria.quota.activity.LoginActivity;
import com.prinoria.quota.activity.MainActivity;
import com.prinoria.quota.activity.PersonalCenterActivity;
import com.prinoria.quota.activity.PictureActivity;
import com.prinoria.quota.activity.UserActivity;
import com.prinoria.quota.bean.UserProjectBean;
import com.prinoria.quota.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The main screen: the project list and its paging, opening and deleting projects, its buttons, badge and location. */
public class MainScreenTest extends AppTest {
    /**
     * Robolectric's application for this test, used to write preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsTheUsersProjectsOnResume() {
        String uid = signIn("张工");
        project(uid, "旧工程");
        project(uid, "新工程");
        ListView list = list(open());
        // The projects arrive from the server after onResume, so the test waits for both rows.
        waitFor(() -> list.getChildCount() == 2);
        // The row order is newest first, so the project saved second is row 0. The project helper
        // saves t1 2 and t2 3, which the row shows as Ⅱ类地区 and Ⅳ类土.
        assertEquals(Arrays.asList("新工程", "Ⅱ类地区", "Ⅳ类土", "0天"), visibleTexts(list.getChildAt(0)));
        assertEquals("旧工程", item(list, 1).getPname());
    }

    @Test
    public void pullingUpAppendsTheNextPageThenSaysItIsTheEnd() {
        String uid = signIn("张工");
        // Saves 21 projects, one more than the first load shows, which the count of 20 below
        // confirms.
        for (int k = 1; k <= 21; k++) {
            project(uid, "工程" + k);
        }
        MainActivity main = open();
        PullToRefreshListView pt = main.findViewById(R.id.pt_listView);
        ListView list = pt.getRefreshableView();
        waitFor(() -> list.getCount() == 20);
        // Selecting the last row of the first page brings the list to its end. The screen answers
        // by loading the next page, whose one row is 工程1, the oldest project.
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);
        assertEquals("工程1", item(list, 20).getPname());
        list.setSelection(20);
        // The test repeats a full upward drag from y 300 to 100 while the list sits at its end,
        // until the screen shows its end-of-list toast. The count staying at 21 shows that no
        // further rows were added.
        waitFor(() -> {
            long t = SystemClock.uptimeMillis();
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 100}}) {
                pt.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
            }
            return "已经到最底部了哦!".equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(21, list.getCount());
    }

    @Test
    public void tapOpensTheProject() {
        String uid = signIn("张工");
        int pid = project(uid, "桥梁工程");
        MainActivity main = open();
        ListView list = list(main);
        waitFor(() -> list.getChildCount() == 1);
        // Clicks position 0 with id 0 through the list's item listener.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = started(main, FoundWorkDayQuotaActivity.class);
        assertEquals("桥梁工程", opened.getStringExtra("pname"));
        // The opened screen gets the project's pid, name and both type codes with their names as
        // extras.
        assertEquals(pid, opened.getIntExtra("pid", 0));
        assertEquals("Ⅱ类地区", opened.getStringExtra("t1name"));
        assertEquals("Ⅳ类土", opened.getStringExtra("t2name"));
        assertEquals(2, opened.getIntExtra("t1", 0));
        assertEquals(3, opened.getIntExtra("t2", 0));
    }

    @Test
    public void tapAndMineFollowTheAccountState() {
        // Only onCreate runs, so no list request goes out. An empty userid makes both a row tap
        // and the mine button ask to log in.
        MainActivity main = created("", "");
        // The item listener is called with a null view on an empty list. The branch depends only
        // on the stored userid and checks.
        list(main).performItemClick(null, 0, 0);
        confirm("暂未登录,是否登录");
        started(main, LoginActivity.class);
        click(main, R.id.ll_iv_mine);
        confirm("暂未登录,是否登录");
        started(main, LoginActivity.class);

        // A userid with checks 0 only gets a toast; no dialog and no new screen.
        list(created("7", "0")).performItemClick(null, 0, 0);
        assertEquals("请稍等片刻，正在审核中", ShadowToast.getTextOfLatestToast());

        main = created("7", "3");
        list(main).performItemClick(null, 0, 0);
        confirm("请完善下您的个人资料吧!");
        Intent profile = started(main, UserActivity.class);
        // wiatfor and wiatFor are the extra's key and value exactly as the screen uses them.
        assertEquals("wiatFor", profile.getStringExtra("wiatfor"));
    }

    @Test
    public void longPressAsksThenDeletesAndReloads() {
        project(signIn("张工"), "待删工程");
        MainActivity main = open();
        ListView list = list(main);
        waitFor(() -> list.getChildCount() == 1);
        // The long-click listener is called directly. The confirmed delete is followed by a
        // reload, which then returns no rows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm("你确认要删除么？");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void examineQuotaOpensANewProject() {
        signIn("张工");
        MainActivity main = open();
        click(main, R.id.btn_examine_quota);
        assertEquals("NEWPROJECT", started(main, FoundWorkDayQuotaActivity.class).getStringExtra("newProject"));
    }

    @Test
    public void mineOpensThePersonalCenter() {
        signIn("张工");
        MainActivity main = open();
        click(main, R.id.ll_iv_mine);
        started(main, PersonalCenterActivity.class);
    }

    @Test
    public void scanOpensTheQuotaBook() {
        signIn("张工");
        MainActivity main = open();
        click(main, R.id.rl_scan);
        assertEquals("2005", started(main, PictureActivity.class).getStringExtra("pid"));
    }

    @Test
    public void badgeShowsUnreadAnswersAndHidesOnceRead() {
        String uid = signIn("张工");
        // The server stores this feedback with an answer, which the badge counts as one unread
        // item.
        post("phone_addFeedback", "feedback.createuser", uid, "feedback.content", "列表很好用");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = controller.get().findViewById(R.id.ll_msg_number);
        // Waiting for httpIdle as well means the count request has finished, not just that an
        // earlier state was shown.
        waitFor(() -> httpIdle() && badge.getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("1"), visibleTexts(badge));
        // Marks the answers as read on the server. Pause then resume makes the screen fetch the
        // count again and hide the badge.
        post("phone_modifyMessage", "userid", uid);
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** The device's geocoder: Robolectric's keeps its answer per instance, and the screen makes a new one per fix. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Static, so every Geocoder the screen creates returns the same addresses; the test sets
         * it before opening the screen.
         */
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void locationFixGivesTheLogInScreenItsCity() {
        Address address = new Address(java.util.Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        DeviceGeocoder.found = Collections.singletonList(address);
        MainActivity main = open();
        // The screen asks for location permission during setup. The test grants it and replays the
        // result to onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the listeners the screen registered after the grant. Idling the looper
        // lets the screen geocode it and store the address.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.ll_iv_mine);
        confirm("暂未登录,是否登录");
        // The login intent carries admin area, locality and sub-locality joined with no separator:
        // 广东省 + 广州市 + 天河区.
        assertEquals("广东省广州市天河区", shadowOf(main).getNextStartedActivity().getStringExtra("areaCity"));
    }

    @Test
    public void pullingUpBeforeAnyPageHasLoadedEndsTheRefresh() {
        MainActivity main = open();
        // Runs 4 s of posted and delayed tasks with no user signed in, before any gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        PullToRefreshListView pt = main.findViewById(R.id.pt_listView);
        long t = SystemClock.uptimeMillis();
        // A drag up from y 300 to 100, with no MOVE in between, starts the pull-up. The loading
        // footer then shows as the only visible text.
        pt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        pt.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
        assertEquals(Collections.singletonList("正在加载…"), visibleTexts(pt));
        // After 2 more seconds the refresh has ended without adding rows, so no text remains in
        // the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.emptyList(), visibleTexts(pt));
    }

    @Test
    public void locationUpdatesStopWhenTheScreenCloses() {
        // Permissions are granted before setup, so the screen registers for location updates while
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        assertFalse(location.getLocationUpdateListeners().isEmpty());
        // Destroy must remove every listener the screen registered.
        controller.pause().stop().destroy();
        assertEquals(Collections.emptyList(), location.getLocationUpdateListeners());
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen as onCreate leaves it, with the account state that the log-in stored. */
    private MainActivity created(String userid, String checks) {
        SpUtils.setSp(context, "userid", userid);
        SpUtils.setSp(context, "checks", checks);
        // create() alone skips onResume, so the screen sends no project request.
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    private static ListView list(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pt_listView)).getRefreshableView();
    }

    private static UserProjectBean.UserprojectListBean item(ListView list, int position) {
        return (UserProjectBean.UserprojectListBean) list.getItemAtPosition(position);
    }

    private static int project(String uid, String name) {
        // t1 2, t2 3 and convert_coefficient 100 are the fixed fields every test project gets. The
        // new pid is read from the userproject object in the answer.
        return post("phone_saveUserproject", "userproject.userid", uid, "userproject.pname", name,
                "userproject.t1", "2", "userproject.t2", "3", "userproject.convert_coefficient", "100")
                .getAsJsonObject("userproject").get("pid").getAsInt();
    }
}
