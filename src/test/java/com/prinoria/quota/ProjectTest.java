package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.prinoria.quota.activity.FloorProjectActivity;
import com.prinoria.quota.activity.FoundWorkDayQuotaActivity;
import com.prinoria.quota.activity.IndustrialQuotaActivity;
import com.prinoria.quota.activity.OtherProjectActivity;
import com.prinoria.quota.activity.PjTimeFoumualActivity;
import com.prinoria.quota.activity.ThirdWorkQuotaActivity;
import com.prinoria.quota.adapter.UpExpandableListAdapter;
import com.prinoria.quota.bean.SecondQuotaBean;
import com.prinoria.quota.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A project, its sub-projects, groups and items, on the screens that keep them. */
public class ProjectTest extends AppTest {
    private static final String ITEM = "砖混结构";

    @Test
    public void newProjectIsSavedAndItsAboveGroundPartOpens() {
        FoundWorkDayQuotaActivity found = newProject("综合楼" + System.nanoTime());
        pick("地上工程");
        Intent floor = next(found);
        assertEquals(FloorProjectActivity.class.getName(), floor.getComponent().getClassName());
        assertEquals("地上工程", floor.getStringExtra("projectName"));
        assertEquals(2, SpUtils.getSpint(found, "projectMid"));
    }

    @Test
    public void formulaScreenShowsTheExplanation() {
        String name = "办公楼" + System.nanoTime();
        FoundWorkDayQuotaActivity found = newProject(name);
        pick("室外工程");
        next(found);
        click(found.findViewById(R.id.text_menu));
        Activity screen = Robolectric.buildActivity(PjTimeFoumualActivity.class, next(found)).setup().get();
        String info = textOf(screen, R.id.tv_formula);
        assertEquals("工期计算公式", textOf(screen, R.id.text_title));
        assertTrue(info, info.contains("工程名称：" + name + "\n气象区域：Ⅱ类地区　土壤类别：Ⅲ类土"));
        assertTrue(info, info.contains("室外工程：0=0天"));
    }

    @Test
    public void subProjectsShowTheirDaysAndTheProjectsDaysAndFormula() {
        int pid = project();
        item(group(usertime(pid, 2, "地上工程"), 1, "1号楼"));
        usertime(pid, 3, "室外工程");
        FoundWorkDayQuotaActivity found = open(pid);
        assertEquals(List.of("地上工程", "180天", "室外工程", "0天"), visibleTexts(found.findViewById(R.id.lv_quota)));
        assertEquals("180天", textOf(found, R.id.tv_num_time));
        assertEquals("(180+0)×100/100=180", textOf(found, R.id.tv_coefficient_result));
    }

    @Test
    public void longPressDeletesASubProject() {
        int pid = project();
        usertime(pid, 2, "地上工程");
        usertime(pid, 3, "室外工程");
        ListView list = open(pid).findViewById(R.id.lv_quota);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        confirm();
        assertEquals(List.of("地上工程", "0天"), visibleTexts(list));
    }

    @Test
    public void projectScreenRules() {
        FoundWorkDayQuotaActivity found = start(FoundWorkDayQuotaActivity.class,
                new Intent().putExtra("newProject", "NEWPROJECT")).get();
        for (int id : new int[]{R.id.tv_choice_area, R.id.tv_choice_type, R.id.btn_found_quota}) {
            ShadowToast.reset();
            click(found.findViewById(id));
            assertEquals("请输入工程名称", ShadowToast.getTextOfLatestToast());
        }
        assertNull(popupList());
        // An existing project is updated, then offered the kinds; a 专业工程 kind keeps its short name.
        found = open(project());
        String name = "改名" + System.nanoTime();
        ((TextView) found.findViewById(R.id.et_project_name)).setText(name);
        click(found.findViewById(R.id.btn_found_quota));
        waitFor(() -> popupList() != null && popupList().getCount() == 9);
        pick("专业工程-桩基工程");
        Intent other = next(found);
        assertEquals(OtherProjectActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("桩基工程", other.getStringExtra("projectName"));
        assertEquals(4, SpUtils.getSpint(found, "projectMid"));
        click(found.findViewById(R.id.text_menu));
        assertTrue(next(found).getStringExtra("info").contains("工程名称：" + name + "\n"));
    }

    @Test
    public void buildingGroupIsAddedAndItsItemShowsItsDays() {
        ActivityController<FloorProjectActivity> floor = start(FloorProjectActivity.class,
                sub("地上工程", usertime(project(), 2, "地上工程")));
        click(floor.get().findViewById(R.id.btn_add_minyong));
        pick("不同结构-有变形缝");
        Intent third = next(floor.get());
        assertEquals(ThirdWorkQuotaActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("1号楼", third.getStringExtra("groupName"));
        assertEquals(4, third.getIntExtra("type", 0));
        item(third.getIntExtra("mid", 0));
        resume(floor);
        View list = floor.get().findViewById(R.id.expand_up);
        assertEquals(List.of("1号楼", "不同结构-有变形缝", "180.0", ITEM, "定额编号:1-21", "180.0", "＋ 添加"),
                visibleTexts(list));
        assertEquals("180=180", textOf(floor.get(), R.id.tv_gqhj));
        click(row(list, ITEM));
        assertEquals("180", next(floor.get()).getStringExtra("time"));
    }

    @Test
    public void buildingItemsAndGroupsAreDeletedAndEmptyGroupsDropped() {
        int utid = usertime(project(), 2, "地上工程");
        int mid = group(utid, 1, "1号楼");
        item(mid);
        item(mid);
        group(utid, 0, "2号楼");
        FloorProjectActivity floor = start(FloorProjectActivity.class, sub("地上工程", utid)).get();
        View list = floor.findViewById(R.id.expand_up);
        assertEquals("180+180=360", textOf(floor, R.id.tv_gqhj));
        longPress(list, ITEM);
        assertEquals(List.of("1号楼", " ", "180.0", ITEM, "定额编号:1-21", "180.0"), visibleTexts(list));
        assertEquals("180=180", textOf(floor, R.id.tv_gqhj));
        longPress(list, "1号楼");
        assertEquals(List.of(), visibleTexts(list));
        assertEquals("0=0", textOf(floor, R.id.tv_gqhj));
    }

    @Test
    public void otherGroupsAreNumberedListedOpenedAndDeleted() {
        ActivityController<OtherProjectActivity> other = start(OtherProjectActivity.class,
                sub("室外工程", usertime(project(), 3, "室外工程")));
        click(other.get().findViewById(R.id.btn_add_other));
        Intent third = next(other.get());
        assertEquals("室外工程", third.getStringExtra("groupName"));
        item(third.getIntExtra("mid", 0));
        resume(other);
        ListView list = other.get().findViewById(R.id.nslv_lv);
        assertEquals(List.of("室外工程", "180.0", ITEM, "定额编号:1-21", "180.0"), visibleTexts(list));
        assertEquals("180=180", textOf(other.get(), R.id.tv_gqhj));
        click(other.get().findViewById(R.id.btn_add_other));
        assertEquals("室外工程2", next(other.get()).getStringExtra("groupName"));
        resume(other);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("180", next(other.get()).getStringExtra("time"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void upExpandableListAdapterOpensItemsAndKeepsANewKind() {
        int utid = usertime(project(), 2, "地上工程");
        item(group(utid, 1, "1号楼"));
        SecondQuotaBean bean = new Gson().fromJson(call("phone_getModularList", "modular.utid", "" + utid),
                SecondQuotaBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = new ExpandableListView(host);
        host.setContentView(list);
        list.setAdapter(new UpExpandableListAdapter(host, bean.getModularList()));
        list.expandGroup(0);
        settle();
        click(row(list, ITEM));
        Intent edit = next(host);
        assertEquals("180", edit.getStringExtra("time"));
        assertEquals("1,2", edit.getStringExtra("factor"));
        assertEquals("2000", edit.getStringExtra("area"));
        click(find(list, "同结构-同功能"));
        pick("不同结构-有变形缝");
        FloorProjectActivity floor = start(FloorProjectActivity.class, sub("地上工程", utid)).get();
        assertTrue(visibleTexts(floor.findViewById(R.id.expand_up)).contains("不同结构-有变形缝"));
    }

    @Test
    public void industrialGroupsAreCreatedOnceListedAndDeleted() {
        String name = "工业及其他建筑工程";
        ActivityController<IndustrialQuotaActivity> screen = start(IndustrialQuotaActivity.class,
                sub(name, usertime(project(), 2, name)));
        View list = screen.get().findViewById(R.id.expand_up);
        View under = screen.get().findViewById(R.id.btn_add_under_pro);
        assertEquals(List.of(name, "＋ 添加"), visibleTexts(list));
        click(under);
        assertEquals(List.of(name, "＋ 添加", "±0.000以下工程", "＋ 添加"), visibleTexts(list));
        assertEquals(View.GONE, under.getVisibility());
        click(find(list, "＋ 添加"));
        item(next(screen.get()).getIntExtra("mid", 0));
        resume(screen);
        assertEquals(List.of(name, ITEM, "定额编号:1-21", "180.0天", "＋ 添加", "±0.000以下工程", "＋ 添加"),
                visibleTexts(list));
        click(row(list, ITEM));
        assertEquals("180", next(screen.get()).getStringExtra("time"));
        longPress(list, ITEM);
        longPress(list, "±0.000以下工程");
        assertEquals(List.of(name, "＋ 添加"), visibleTexts(list));
        assertEquals(View.VISIBLE, under.getVisibility());
        longPress(list, name);
        assertEquals(List.of(), visibleTexts(list));
    }

    // Screens.

    /** A project named on FoundWorkDayQuotaActivity, given Ⅱ类地区 and Ⅲ类土 and saved: its kinds are offered. */
    private static FoundWorkDayQuotaActivity newProject(String name) {
        FoundWorkDayQuotaActivity found = start(FoundWorkDayQuotaActivity.class,
                new Intent().putExtra("newProject", "NEWPROJECT")).get();
        ((TextView) found.findViewById(R.id.et_project_name)).setText(name);
        click(found.findViewById(R.id.tv_choice_area));
        pick("Ⅱ类地区");
        click(found.findViewById(R.id.tv_choice_type));
        pick("Ⅲ类土");
        click(found.findViewById(R.id.btn_found_quota));
        waitFor(() -> popupList().getCount() == 9);
        return found;
    }

    /** An existing project, opened as the main list opens it. */
    private static FoundWorkDayQuotaActivity open(int pid) {
        return start(FoundWorkDayQuotaActivity.class, new Intent().putExtra("pid", pid).putExtra("pname", "工程")).get();
    }

    private static Intent sub(String name, int tid) {
        return new Intent().putExtra("projectName", name).putExtra("tid", tid);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        SpUtils.setSp(RuntimeEnvironment.getApplication(), "userid", "1");
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    /** Back on the screen from another. */
    private static void resume(ActivityController<?> controller) {
        controller.pause().resume();
        settle();
    }

    /** Runs the main looper until no request runs and no answer waits. */
    private static void settle() {
        waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void click(View view) {
        view.performClick();
        settle();
    }

    private static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : (ListView) popup.getContentView().findViewById(R.id.lv_list);
    }

    /** Taps the row of the open popup that shows the text. */
    private static void pick(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row).getText().toString())) {
                list.performItemClick(row, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the popup");
    }

    /** The first shown TextView under root with the text. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The row (ll_hide) of an expandable list that shows the text. */
    private static View row(View list, String text) {
        return (View) find(list, text).getParent();
    }

    /** Long-presses the row and confirms the CurrencyDialog it opens. */
    private static void longPress(View list, String text) {
        row(list, text).performLongClick();
        confirm();
    }

    private static void confirm() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
    }

    // Setup through the stand-in server, for what a test does not test.

    private static int project() {
        return call("phone_saveUserproject", "userproject.userid", "1", "userproject.pname", "工程" + System.nanoTime(),
                "userproject.t1", "1", "userproject.t2", "1", "userproject.convert_coefficient", "100")
                .getAsJsonObject("userproject").get("pid").getAsInt();
    }

    private static int usertime(int pid, int kind, String name) {
        return call("phone_saveUsertime", "usertime.pid", "" + pid, "usertime.mid", "" + kind, "usertime.timename", name)
                .getAsJsonObject("usertime").get("tid").getAsInt();
    }

    private static int group(int utid, int type, String name) {
        return call("phone_saveModular", "modular.utid", "" + utid, "modular.type", "" + type, "modular.mname", name)
                .getAsJsonObject("modular").get("mid").getAsInt();
    }

    /** An item of quota 2001 (砖混结构, 180 days) in the group. */
    private static void item(int mid) {
        call("phone_saveTimes", "times.mid", "" + mid, "times.timename", ITEM, "times.tnum", "1-21",
                "times.factor", "1,2", "times.timelimitid", "2001", "times.area", "2000");
    }

    private static JsonObject call(String name, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int k = 0; k < pairs.length; k += 2) {
            form.add(pairs[k], pairs[k + 1]);
        }
        Request request = new Request.Builder().post(form.build())
                .url("http://127.0.0.1:" + Integer.getInteger("stub.port", 18080) + "/setup/" + name).build();
        try (Response answer = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
