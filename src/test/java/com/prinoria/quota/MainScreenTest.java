package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The main screen: the project list and its paging, opening and deleting projects, its buttons, badge and location. */
public class MainScreenTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsTheUsersProjectsOnResume() throws Exception {
        String uid = signIn();
        project(uid, "旧工程");
        project(uid, "新工程");
        ListView list = list(open());
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("新工程", "Ⅱ类地区", "Ⅳ类土", "0天"), visibleTexts(list.getChildAt(0)));
        assertEquals("旧工程", item(list, 1).getPname());
    }

    @Test
    public void pullingUpAppendsTheNextPageThenSaysItIsTheEnd() throws Exception {
        String uid = signIn();
        for (int k = 1; k <= 21; k++) {
            project(uid, "工程" + k);
        }
        MainActivity main = open();
        PullToRefreshListView pt = main.findViewById(R.id.pt_listView);
        ListView list = pt.getRefreshableView();
        waitFor(() -> list.getCount() == 20);
        list.setSelection(19);
        waitFor(() -> list.getCount() == 21);
        assertEquals("工程1", item(list, 20).getPname());
        list.setSelection(20);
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
    public void tapOpensTheProject() throws Exception {
        String uid = signIn();
        int pid = project(uid, "桥梁工程");
        MainActivity main = open();
        ListView list = list(main);
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = started(main, FoundWorkDayQuotaActivity.class);
        assertEquals("桥梁工程", opened.getStringExtra("pname"));
        assertEquals(pid, opened.getIntExtra("pid", 0));
        assertEquals("Ⅱ类地区", opened.getStringExtra("t1name"));
        assertEquals("Ⅳ类土", opened.getStringExtra("t2name"));
        assertEquals(2, opened.getIntExtra("t1", 0));
        assertEquals(3, opened.getIntExtra("t2", 0));
    }

    @Test
    public void tapAndMineFollowTheAccountState() {
        MainActivity main = created("", "");
        list(main).performItemClick(null, 0, 0);
        assertEquals(LoginActivity.class.getName(), commit(main, "暂未登录,是否登录").getComponent().getClassName());
        click(main, R.id.ll_iv_mine);
        assertEquals(LoginActivity.class.getName(), commit(main, "暂未登录,是否登录").getComponent().getClassName());

        list(created("7", "0")).performItemClick(null, 0, 0);
        assertEquals("请稍等片刻，正在审核中", ShadowToast.getTextOfLatestToast());

        main = created("7", "3");
        list(main).performItemClick(null, 0, 0);
        Intent profile = commit(main, "请完善下您的个人资料吧!");
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("wiatFor", profile.getStringExtra("wiatfor"));
    }

    @Test
    public void longPressAsksThenDeletesAndReloads() throws Exception {
        project(signIn(), "待删工程");
        MainActivity main = open();
        ListView list = list(main);
        waitFor(() -> list.getChildCount() == 1);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        commit(main, "你确认要删除么？");
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> list.getCount() == 0);
    }

    @Test
    public void examineQuotaOpensANewProject() throws Exception {
        signIn();
        MainActivity main = open();
        click(main, R.id.btn_examine_quota);
        assertEquals("NEWPROJECT", started(main, FoundWorkDayQuotaActivity.class).getStringExtra("newProject"));
    }

    @Test
    public void mineOpensThePersonalCenter() throws Exception {
        signIn();
        MainActivity main = open();
        click(main, R.id.ll_iv_mine);
        started(main, PersonalCenterActivity.class);
    }

    @Test
    public void scanOpensTheQuotaBook() throws Exception {
        signIn();
        MainActivity main = open();
        click(main, R.id.rl_scan);
        assertEquals("2005", started(main, PictureActivity.class).getStringExtra("pid"));
    }

    @Test
    public void badgeShowsUnreadAnswersAndHidesOnceRead() throws Exception {
        String uid = signIn();
        post("phone_addFeedback", "feedback.createuser", uid, "feedback.content", "列表很好用");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View badge = controller.get().findViewById(R.id.ll_msg_number);
        waitFor(() -> httpIdle() && badge.getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("1"), visibleTexts(badge));
        post("phone_modifyMessage", "userid", uid);
        controller.pause().resume();
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    /** The device's geocoder: Robolectric's keeps its answer per instance, and the screen makes a new one per fix. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> found;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void locationFixGivesTheLogInScreenItsCity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Address address = new Address(java.util.Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        address.setSubLocality("天河区");
        DeviceGeocoder.found = Collections.singletonList(address);
        MainActivity main = open();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.32);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.ll_iv_mine);
        assertEquals("广东省广州市天河区", commit(main, "暂未登录,是否登录").getStringExtra("areaCity"));
    }

    /** No request of the app is queued or waiting for its answer. */
    private static boolean httpIdle() {
        okhttp3.Dispatcher calls = OkGo.getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen as onCreate leaves it, with the account state that the log-in stored. */
    private MainActivity created(String userid, String checks) {
        SpUtils.setSp(context, "userid", userid);
        SpUtils.setSp(context, "checks", checks);
        return Robolectric.buildActivity(MainActivity.class).create().get();
    }

    /** A click, then a looper pass so that ButterKnife takes the next click. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(MainActivity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.pt_listView)).getRefreshableView();
    }

    private static UserProjectBean.UserprojectListBean item(ListView list, int position) {
        return (UserProjectBean.UserprojectListBean) list.getItemAtPosition(position);
    }

    /** Checks the latest dialog's question, confirms it and returns the screen it started. */
    private static Intent commit(Activity activity, String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, visibleTexts(dialog.findViewById(R.id.text_message)).get(0));
        dialog.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A registered user with name and company (checks 1), signed in as LoginActivity stores it. */
    private String signIn() throws Exception {
        String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        String num = post("phoneuser_verificationPhone", "userInfo.phone", phone).get("num").getAsString();
        String uid = post("user_registerUsers", "userInfo.username", phone, "userInfo.password", "pw1234",
                "userInfo.phone", phone, "verificialCode", num).get("userid").getAsString();
        post("user_uploadImage", "userInfo.userid", uid, "userInfo.linkman", "张工", "userInfo.company", "测试建设公司");
        String[] kv = {"userid", uid, "username", phone, "password", "pw1234", "truename", "张工",
                "company", "测试建设公司", "usertype", "0", "checks", "1"};
        for (int k = 0; k < kv.length; k += 2) {
            SpUtils.setSp(context, kv[k], kv[k + 1]);
        }
        return uid;
    }

    private static int project(String uid, String name) throws Exception {
        return post("phone_saveUserproject", "userproject.userid", uid, "userproject.pname", name,
                "userproject.t1", "2", "userproject.t2", "3", "userproject.convert_coefficient", "100")
                .getAsJsonObject("userproject").get("pid").getAsInt();
    }

    /** Setup only: a form post straight to the stand-in server. */
    private static JsonObject post(String name, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int k = 0; k < kv.length; k += 2) {
            form.append(k == 0 ? "" : "&").append(kv[k]).append('=').append(URLEncoder.encode(kv[k + 1], UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:"
                + Integer.getInteger("stub.port", 18080) + "/setup/" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
