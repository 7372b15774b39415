/*
 * Exercises the project screens under Robolectric. FoundWorkDayQuotaActivity creates or opens a
 * project and offers its kinds, and FloorProjectActivity, OtherProjectActivity and
 * IndustrialQuotaActivity list a sub-project's groups and items. UpExpandableListAdapter is also
 * driven alone on a plain activity. Records a test does not examine are created first with post
 * calls, and then the screen is started. Every interaction goes through clickAndSettle, pick or
 * confirm, which run the main looper until requests and their answers are done, so each assertion
 * sees the state after the server has replied.
 */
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

import java.util.List;

/** A project, its sub-projects, groups and items, on the screens that keep them. */
public class ProjectTest extends AppTest {
    /**
     * The name every item() record carries; item rows are found by this text.
     */
    private static final String ITEM = "砖混结构";

    @Test
    public void newProjectIsSavedAndItsAboveGroundPartOpens() {
        // System.nanoTime keeps each new project's name different from every other test's.
        FoundWorkDayQuotaActivity found = newProject("综合楼" + System.nanoTime());
        pick("地上工程");
        Intent floor = next(found);
        assertEquals(FloorProjectActivity.class.getName(), floor.getComponent().getClassName());
        assertEquals("地上工程", floor.getStringExtra("projectName"));
        // 地上工程 is stored as projectMid 2, the kind number that usertime(pid, 2, "地上工程") uses in
        // the other tests.
        assertEquals(2, SpUtils.getSpint(found, "projectMid"));
    }

    @Test
    public void formulaScreenShowsTheExplanation() {
        String name = "办公楼" + System.nanoTime();
        FoundWorkDayQuotaActivity found = newProject(name);
        pick("室外工程");
        // This drains the intent started by the pick, so the next next(found) returns the one the
        // menu click starts.
        next(found);
        clickAndSettle(found.findViewById(R.id.text_menu));
        Activity screen = Robolectric.buildActivity(PjTimeFoumualActivity.class, next(found)).setup().get();
        String info = text(screen, R.id.tv_formula);
        assertEquals("工期计算公式", text(screen, R.id.text_title));
        assertTrue(info, info.contains("工程名称：" + name + "\n气象区域：Ⅱ类地区　土壤类别：Ⅲ类土"));
        // The new sub-project has no groups, so its line reads 0=0天.
        assertTrue(info, info.contains("室外工程：0=0天"));
    }

    @Test
    public void subProjectsShowTheirDaysAndTheProjectsDaysAndFormula() {
        int pid = project();
        // One 180-day item in one group under 地上工程; 室外工程 gets no groups and so shows 0天.
        item(group(usertime(pid, 2, "地上工程"), 1, "1号楼"));
        usertime(pid, 3, "室外工程");
        FoundWorkDayQuotaActivity found = open(pid);
        assertEquals(List.of("地上工程", "180天", "室外工程", "0天"), visibleTexts(found.findViewById(R.id.lv_quota)));
        assertEquals("180天", text(found, R.id.tv_num_time));
        // project() saves convert_coefficient 100, which gives (180+0)×100/100=180.
        assertEquals("(180+0)×100/100=180", text(found, R.id.tv_coefficient_result));
    }

    @Test
    public void longPressDeletesASubProject() {
        int pid = project();
        item(group(usertime(pid, 2, "地上工程"), 1, "1号楼"));
        usertime(pid, 3, "室外工程");
        FoundWorkDayQuotaActivity found = open(pid);
        ListView list = found.findViewById(R.id.lv_quota);
        // The listener is called directly for the second row, 室外工程. Each delete waits for the
        // dialog's confirm, and after both deletes the project total falls to 0天.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        confirm();
        assertEquals(List.of("地上工程", "180天"), visibleTexts(list));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm();
        assertEquals(List.of(), visibleTexts(list));
        assertEquals("0天", text(found, R.id.tv_num_time));
    }

    @Test
    public void projectScreenRules() {
        FoundWorkDayQuotaActivity found = start(FoundWorkDayQuotaActivity.class,
                new Intent().putExtra("newProject", "NEWPROJECT")).get();
        // Each of the three controls is refused with the same toast while the name is empty.
        // ShadowToast.reset keeps an earlier toast from passing the check, and the assertNull
        // shows that no popup was opened.
        for (int id : new int[]{R.id.tv_choice_area, R.id.tv_choice_type, R.id.btn_found_quota}) {
            ShadowToast.reset();
            clickAndSettle(found.findViewById(id));
            assertEquals("请输入工程名称", ShadowToast.getTextOfLatestToast());
        }
        assertNull(popupList());
        // An existing project is updated, then offered the kinds; a 专业工程 kind keeps its short name.
        found = open(project());
        String name = "改名" + System.nanoTime();
        type(found, R.id.et_project_name, name);
        clickAndSettle(found.findViewById(R.id.btn_found_quota));
        // The wait covers both the update request and the building of the nine-kind popup.
        waitFor(() -> popupList() != null && popupList().getCount() == 9);
        pick("专业工程-桩基工程");
        Intent other = next(found);
        assertEquals(OtherProjectActivity.class.getName(), other.getComponent().getClassName());
        // A 专业工程 kind reaches OtherProjectActivity with only the text after the hyphen, and it is
        // stored as projectMid 4.
        assertEquals("桩基工程", other.getStringExtra("projectName"));
        assertEquals(4, SpUtils.getSpint(found, "projectMid"));
        clickAndSettle(found.findViewById(R.id.text_menu));
        assertTrue(next(found).getStringExtra("info").contains("工程名称：" + name + "\n"));
    }

    @Test
    public void buildingGroupIsAddedAndItsItemShowsItsDays() {
        ActivityController<FloorProjectActivity> floor = start(FloorProjectActivity.class,
                sub("地上工程", usertime(project(), 2, "地上工程")));
        // The add button opens the kind popup. Picking 不同结构-有变形缝 starts ThirdWorkQuotaActivity
        // with the new group's name 1号楼, type 4 and its mid.
        clickAndSettle(floor.get().findViewById(R.id.btn_add_minyong));
        pick("不同结构-有变形缝");
        Intent third = next(floor.get());
        assertEquals(ThirdWorkQuotaActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("1号楼", third.getStringExtra("groupName"));
        assertEquals(4, third.getIntExtra("type", 0));
        // The item is saved by post instead of through the started screen, and resume() then makes
        // the floor screen show it.
        item(third.getIntExtra("mid", 0));
        resume(floor);
        View list = floor.get().findViewById(R.id.expand_up);
        // Group row: name, kind and days. Item row: name, quota number and days. "＋ 添加" is the
        // group's add row.
        assertEquals(List.of("1号楼", "不同结构-有变形缝", "180.0", ITEM, "定额编号:1-21", "180.0", "＋ 添加"),
                visibleTexts(list));
        assertEquals("180=180", text(floor.get(), R.id.tv_gqhj));
        clickAndSettle(row(list, ITEM));
        // The list shows 180.0, but the time extra is the whole number string "180".
        assertEquals("180", next(floor.get()).getStringExtra("time"));
    }

    @Test
    public void buildingItemsAndGroupsAreDeletedAndEmptyGroupsDropped() {
        int utid = usertime(project(), 2, "地上工程");
        int mid = group(utid, 1, "1号楼");
        item(mid);
        item(mid);
        // 2号楼 has no items and never appears in the expected texts, so only groups that hold items
        // are shown.
        group(utid, 0, "2号楼");
        FloorProjectActivity floor = start(FloorProjectActivity.class, sub("地上工程", utid)).get();
        View list = floor.findViewById(R.id.expand_up);
        // Two 180-day items make 180+180=360. After one item is deleted the total is 180=180, and
        // after the group is deleted it is 0=0.
        assertEquals("180+180=360", text(floor, R.id.tv_gqhj));
        longPress(list, ITEM);
        assertEquals(List.of("1号楼", " ", "180.0", ITEM, "定额编号:1-21", "180.0"), visibleTexts(list));
        assertEquals("180=180", text(floor, R.id.tv_gqhj));
        // Long-pressing the group row deletes the group together with its remaining item.
        longPress(list, "1号楼");
        assertEquals(List.of(), visibleTexts(list));
        assertEquals("0=0", text(floor, R.id.tv_gqhj));
    }

    @Test
    public void otherGroupsAreNumberedListedOpenedAndDeleted() {
        ActivityController<OtherProjectActivity> other = start(OtherProjectActivity.class,
                sub("室外工程", usertime(project(), 3, "室外工程")));
        // The first press creates a group named after the sub-project; a press when one group
        // already exists gets 室外工程2.
        clickAndSettle(other.get().findViewById(R.id.btn_add_other));
        Intent third = next(other.get());
        assertEquals("室外工程", third.getStringExtra("groupName"));
        item(third.getIntExtra("mid", 0));
        resume(other);
        ListView list = other.get().findViewById(R.id.nslv_lv);
        assertEquals(List.of("室外工程", "180.0", ITEM, "定额编号:1-21", "180.0"), visibleTexts(list));
        assertEquals("180=180", text(other.get(), R.id.tv_gqhj));
        clickAndSettle(other.get().findViewById(R.id.btn_add_other));
        assertEquals("室外工程2", next(other.get()).getStringExtra("groupName"));
        // 室外工程2 received no item, so after resume the list still holds only one entry.
        resume(other);
        assertEquals(1, list.getAdapter().getCount());
        // The click passes the group's item days; the long press then deletes that group once it
        // is confirmed.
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
        ExpandableListView list = upExpandableList(utid);
        Activity host = (Activity) list.getContext();
        clickAndSettle(row(list, ITEM));
        Intent edit = next(host);
        assertEquals("180", edit.getStringExtra("time"));
        // factor and area come straight from the item() record: 1,2 and 2000.
        assertEquals("1,2", edit.getStringExtra("factor"));
        assertEquals("2000", edit.getStringExtra("area"));
        // Tapping the group's kind opens the kind popup. The pick must reach the server, because a
        // newly started FloorProjectActivity shows the new kind.
        clickAndSettle(find(list, "同结构-同功能"));
        pick("不同结构-有变形缝");
        FloorProjectActivity floor = start(FloorProjectActivity.class, sub("地上工程", utid)).get();
        assertTrue(visibleTexts(floor.findViewById(R.id.expand_up)).contains("不同结构-有变形缝"));
    }

    /** A picked kind stays when the group is drawn again and sets the add rule; a refused change is told. */
    @Test
    public void upExpandableListAdapterKeepsAPickedKindAndTellsARefusal() {
        int utid = usertime(project(), 2, "地上工程");
        int mid = group(utid, 1, "1号楼");
        item(mid);
        ExpandableListView list = upExpandableList(utid);
        clickAndSettle(find(list, "同结构-同功能"));
        pick("不同结构-有变形缝");
        // The first child is passed back as convertView, so the row is redrawn in place and must
        // show the picked kind, not the one first bound.
        list.getExpandableListAdapter().getGroupView(0, true, list.getChildAt(0), list);
        // In this adapter the group's days carry the 天 suffix.
        assertEquals(List.of("1号楼", "不同结构-有变形缝", "180.0天"), visibleTexts(list.getChildAt(0)));
        clickAndSettle(find(list, "＋ 添加"));
        assertEquals(ThirdWorkQuotaActivity.class.getName(),
                next((Activity) list.getContext()).getComponent().getClassName());
        // The group is deleted on the server, so the next kind change fails and must show 修改失败！.
        post("phone_deleteModularById", "modular.mid", "" + mid);
        ShadowToast.reset();
        clickAndSettle(find(list, "不同结构-有变形缝"));
        pick("不同层数");
        assertEquals("修改失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void industrialGroupsAreCreatedOnceListedAndDeleted() {
        String name = "工业及其他建筑工程";
        ActivityController<IndustrialQuotaActivity> screen = start(IndustrialQuotaActivity.class,
                sub(name, usertime(project(), 2, name)));
        View list = screen.get().findViewById(R.id.expand_up);
        View under = screen.get().findViewById(R.id.btn_add_under_pro);
        assertEquals(List.of(name, "＋ 添加"), visibleTexts(list));
        clickAndSettle(under);
        // Adding ±0.000以下工程 hides btn_add_under_pro, so that group can exist only once; deleting
        // the group shows the button again.
        assertEquals(List.of(name, "＋ 添加", "±0.000以下工程", "＋ 添加"), visibleTexts(list));
        assertEquals(View.GONE, under.getVisibility());
        clickAndSettle(find(list, "＋ 添加"));
        // The item goes into the mid passed to the started add screen.
        item(next(screen.get()).getIntExtra("mid", 0));
        resume(screen);
        assertEquals(List.of(name, ITEM, "定额编号:1-21", "180.0天", "＋ 添加", "±0.000以下工程", "＋ 添加"),
                visibleTexts(list));
        clickAndSettle(row(list, ITEM));
        assertEquals("180", next(screen.get()).getStringExtra("time"));
        // The item is deleted first, leaving ±0.000以下工程 with no items, and then that group is
        // deleted.
        longPress(list, ITEM);
        longPress(list, "±0.000以下工程");
        assertEquals(List.of(name, "＋ 添加"), visibleTexts(list));
        assertEquals(View.VISIBLE, under.getVisibility());
        // Long-pressing the screen's own group clears the whole list.
        longPress(list, name);
        assertEquals(List.of(), visibleTexts(list));
    }

    @Test
    public void industrialScreenOfADeletedSubProjectStaysOpen() {
        int tid = usertime(project(), 2, "工业及其他建筑工程");
        // The sub-project is deleted before the screen starts, so its list request finds nothing;
        // the screen must stay open with an empty list.
        post("phone_deleteUserTimeById", "usertime.tid", "" + tid);
        IndustrialQuotaActivity screen = start(IndustrialQuotaActivity.class, sub("工业及其他建筑工程", tid)).get();
        assertEquals(List.of(), visibleTexts(screen.findViewById(R.id.expand_up)));
    }

    // Screens.

    /** A project named on FoundWorkDayQuotaActivity, given Ⅱ类地区 and Ⅲ类土 and saved: its kinds are offered. */
    private static FoundWorkDayQuotaActivity newProject(String name) {
        // The newProject extra opens a blank project form.
        FoundWorkDayQuotaActivity found = start(FoundWorkDayQuotaActivity.class,
                new Intent().putExtra("newProject", "NEWPROJECT")).get();
        type(found, R.id.et_project_name, name);
        clickAndSettle(found.findViewById(R.id.tv_choice_area));
        pick("Ⅱ类地区");
        clickAndSettle(found.findViewById(R.id.tv_choice_type));
        pick("Ⅲ类土");
        clickAndSettle(found.findViewById(R.id.btn_found_quota));
        // After the save the kinds popup has nine entries; waiting for that count also waits for
        // the save request.
        waitFor(() -> popupList().getCount() == 9);
        return found;
    }

    /** An existing project, opened as the main list opens it. */
    private static FoundWorkDayQuotaActivity open(int pid) {
        // pid and pname are passed as the main list passes them.
        return start(FoundWorkDayQuotaActivity.class, new Intent().putExtra("pid", pid).putExtra("pname", "工程")).get();
    }

    private static Intent sub(String name, int tid) {
        return new Intent().putExtra("projectName", name).putExtra("tid", tid);
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        // Every screen started here reads userid "1", the same user that project() saves under.
        SpUtils.setSp(RuntimeEnvironment.getApplication(), "userid", "1");
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // setup() only runs the lifecycle; settle() then lets the first load requests return their
        // answers.
        settle();
        return controller;
    }

    /** The sub-project's groups in an UpExpandableListAdapter on a plain screen, the first group open. */
    private static ExpandableListView upExpandableList(int utid) {
        // The groups come from the same phone_getModularList answer a screen gets, parsed by Gson
        // into SecondQuotaBean.
        SecondQuotaBean bean = new Gson().fromJson(post("phone_getModularList", "modular.utid", "" + utid),
                SecondQuotaBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableListView list = new ExpandableListView(host);
        host.setContentView(list);
        list.setAdapter(new UpExpandableListAdapter(host, bean.getModularList()));
        // Group 0 is expanded so that its item rows exist as views for row() and find().
        list.expandGroup(0);
        settle();
        return list;
    }

    /** Back on the screen from another. */
    private static void resume(ActivityController<?> controller) {
        // pause then resume replays a return from another screen; the assertions that follow show
        // the list read again.
        controller.pause().resume();
        settle();
    }

    /** Runs the main looper until no request runs and no answer waits. */
    private static void settle() {
        // Both checks are needed: a finished request hands its answer to the main looper, and
        // handling an answer may send another request.
        waitFor(() -> httpIdle() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A click, then the requests it sends and their answers. */
    private static void clickAndSettle(View view) {
        view.performClick();
        settle();
    }

    private static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep what it takes off the queue.
        // getNextStartedActivity removes the intent, so an intent left unread would be returned by
        // the next call.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private static ListView popupList() {
        PopupWindow popup = latestPopup();
        // Returns null when no popup has been shown yet.
        return popup == null ? null : (ListView) popup.getContentView().findViewById(R.id.lv_list);
    }

    /** Taps the row of the open popup that shows the text. */
    private static void pick(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter and are TextViews themselves. A text that matches
            // nothing fails with AssertionError instead of doing nothing.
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
        // Search is depth first. A match found in a child is returned only if it is shown, so
        // texts in collapsed or hidden rows are skipped.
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
        // The text sits directly in the ll_hide row, so its parent is the view that carries the
        // click and long-click listeners.
        return (View) find(list, text).getParent();
    }

    /** Long-presses the row and confirms the CurrencyDialog it opens. */
    private static void longPress(View list, String text) {
        row(list, text).performLongClick();
        confirm();
    }

    private static void confirm() {
        // Fails if the long press opened no dialog or it is already closed; btn_sure then runs the
        // delete, and settle waits for it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        clickAndSettle(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
    }

    // Setup through the stand-in server, for what a test does not test.

    private static int project() {
        // convert_coefficient 100 makes the project total equal the sum of its sub-projects' days;
        // nanoTime keeps the name unique.
        return post("phone_saveUserproject", "userproject.userid", "1", "userproject.pname", "工程" + System.nanoTime(),
                "userproject.t1", "1", "userproject.t2", "1", "userproject.convert_coefficient", "100")
                .getAsJsonObject("userproject").get("pid").getAsInt();
    }

    private static int usertime(int pid, int kind, String name) {
        // The kind goes in usertime.mid: the tests use 2 for 地上工程 and 3 for 室外工程.
        return post("phone_saveUsertime", "usertime.pid", "" + pid, "usertime.mid", "" + kind, "usertime.timename", name)
                .getAsJsonObject("usertime").get("tid").getAsInt();
    }

    private static int group(int utid, int type, String name) {
        return post("phone_saveModular", "modular.utid", "" + utid, "modular.type", "" + type, "modular.mname", name)
                .getAsJsonObject("modular").get("mid").getAsInt();
    }

    /** An item of quota 2001 (砖混结构, 180 days) in the group. */
    private static void item(int mid) {
        // The tests show this item at 180 days and tnum 1-21 as 定额编号:1-21.
        post("phone_saveTimes", "times.mid", "" + mid, "times.timename", ITEM, "times.tnum", "1-21",
                "times.factor", "1,2", "times.timelimitid", "2001", "times.area", "2000");
    }
}
