/*
 * Drives ThirdWorkQuotaActivity, where a quota item is chosen through a four-level catalogue
 * popup, a conditions popup, coefficient rows in lv_xishu and quantity rows in lv_project. Saved
 * items are then followed onto FloorProjectActivity, OtherProjectActivity and
 * FoundWorkDayQuotaActivity to check the day totals. Each test posts a project, a sub-project and
 * a group, stores projectMid and projectPid in SpUtils, and opens the item screen with the intent
 * a list screen uses. The utid field ties these steps together: start(pid, kind, type) sets it,
 * and list(...) and the direct server queries read it. Picks are also kept in SpUtils under
 * numArray and projectArray, which a new item screen clears.
 */
package com.prinoria.quota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinoria.quota.activity.FloorProjectActivity;
import com.prinoria.quota.activity.FoundWorkDayQuotaActivity;
import com.prinoria.quota.activity.OtherProjectActivity;
import com.prinoria.quota.activity.ThirdWorkQuotaActivity;
import com.prinoria.quota.adapter.MatrixingAdapter;
import com.prinoria.quota.bean.ThridTimeLimitBean;
import com.prinoria.quota.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A quota item on ThirdWorkQuotaActivity (issue 7), and the days rules (issue 3) as the screens show them. */
public class QuotaItemTest extends AppTest {

    /**
     * The application context that every SpUtils read and write goes through.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void catalogueGoesDownLevelByLevelToALeaf() {
        // Each pick fills the next level's list. The leaf pick at level four closes the popup and
        // copies the last level into the item name.
        Activity a = start(newProject(100), 1, 1);
        ListView[] lv = catalogue(a);
        assertEquals(Arrays.asList("±0.000以下工程"), rows(lv[0]));
        lv[0].performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("无地下室", "有地下室"), rows(lv[1]));
        lv[1].performItemClick(null, 1, 1);
        assertEquals(Arrays.asList("一层地下室", "二层地下室"), rows(lv[2]));
        lv[2].performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("框架结构", "剪力墙结构"), rows(lv[3]));
        lv[3].performItemClick(null, 0, 0);
        assertFalse(latestPopup().isShowing());
        assertEquals("±0.000以下工程-有地下室-一层地下室-框架结构", text(a, R.id.tv_catalog_select));
        assertEquals("框架结构", text(a, R.id.et_project_name));
    }

    @Test
    public void conditionsNeedACatalogueAndFillTheRowsAndFactors() {
        Activity a = start(newProject(100), 2, 1);
        click(a, R.id.ll_judge_select);
        // Before a catalogue pick, opening the conditions is refused with a toast.
        assertEquals("请先选择类型", ShadowToast.getTextOfLatestToast());
        // This leaf has no conditions. The toast comes only after the request returns, so the test
        // waits for it.
        pick(catalogue(a), 0, 0, 1);
        click(a, R.id.ll_judge_select);
        waitFor(() -> "暂无判断选择！".equals(ShadowToast.getTextOfLatestToast()));
        pick(catalogue(a), 0, 0, 0);
        ListView[] lv = conditions(a);
        assertEquals(Arrays.asList("6层以下", "7层以上"), rows(lv[0]));
        lv[0].performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("3000㎡以内", "5000㎡以内"), rows(lv[1]));
        lv[1].performItemClick(null, 0, 0);
        // 砖混结构 with 6层以下 and 3000㎡以内 resolves to quota 1-21 at 180.0 days; its two coefficient
        // rows then load unpicked.
        assertEquals(Arrays.asList("民用建筑工程-住宅工程-砖混结构", "层数", "6层以下", "建筑面积", "3000㎡以内", "1-21", "180.0"),
                chosen(a));
        waitFor(() -> visibleTexts(a.findViewById(R.id.lv_xishu))
                .equals(Arrays.asList("施工场地", "请选择系数", "冬期施工", "请选择系数")));
        assertEquals("系数换算", text(a, R.id.tv_xishu));
    }

    @Test
    public void coefficientPickShowsTheOptionAndKeepsItUnderNumArray() {
        Activity a = start(newProject(100), 1, 1);
        pick(catalogue(a), 0, 1, 0, 0);
        pick(conditions(a), 0, 0);
        option(a, 0, 1);
        assertEquals("工程量换算", text(a, R.id.tv_xishu));
        assertEquals(Arrays.asList("地下室面积", "5000㎡以内"), visibleTexts(a.findViewById(R.id.lv_xishu)));
        // numArray holds one entry per picked row, here ending with the option's name and its
        // factor 1.2. Starting a new item screen clears it.
        assertEquals("[3_3_32_5000㎡以内_1.2,]", SpUtils.getSp(app, "numArray"));
        start(newProject(100), 1, 1);
        assertEquals("", SpUtils.getSp(app, "numArray"));
    }

    @Test
    public void quantityConvertsThroughTheServerAndIsKeptUnderProjectArray() {
        Activity a = start(newProject(100), 4, 1);
        pick(catalogue(a), 0, 0);
        pick(conditions(a), 0, 0);
        View row = quantity(a, "50");
        assertEquals("超出桩数（根）", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 50 piles at 0.1 day per pile give 5, the value that ends the stored projectArray entry.
        assertEquals("[2_4_0_0_50_5]", SpUtils.getSp(app, "projectArray"));
        start(newProject(100), 4, 1);
        assertEquals("", SpUtils.getSp(app, "projectArray"));
    }

    @Test
    public void saveNeedsANameAndTheGroupListShowsTheServerDays() {
        int pid = newProject(100);
        Activity a = brickItem(start(pid, 2, 1), 1, 1);
        // An empty name blocks the save with a toast.
        type(a, R.id.et_project_name, "");
        click(a, R.id.btn_found_quota);
        assertEquals("请填写类型名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_project_name, "一号楼主体");
        save(a);
        List<String> shown = visibleTexts(list(FloorProjectActivity.class, utid).getWindow().getDecorView());
        // 180 × 1.1 (场地狭窄) × 1.05 (需冬期施工) = 207.9, shown as 208.0.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("一号楼主体", "定额编号:1-21", "208.0")));
    }

    @Test
    public void reopeningShowsTheStoredChoicesAndSavesChangesAsAnUpdate() {
        save(brickItem(start(newProject(100), 2, 1), 1, 1));
        Activity list = list(FloorProjectActivity.class, utid);
        ExpandableListView groups = list.findViewById(R.id.expand_up);
        // A child view is built from the adapter and its ll_hide is clicked, which starts the item
        // screen for the stored item.
        groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups).findViewById(R.id.ll_hide).performClick();
        Activity a = start(shadowOf(list).getNextStartedActivity());
        // When reopened, the days show as 180 without decimals, and the coefficient rows show the
        // stored options.
        assertEquals(Arrays.asList("民用建筑工程-住宅工程-砖混结构", "层数", "6层以下", "建筑面积", "3000㎡以内", "1-21", "180"),
                chosen(a));
        waitFor(() -> visibleTexts(a.findViewById(R.id.lv_xishu))
                .equals(Arrays.asList("施工场地", "场地狭窄", "冬期施工", "需冬期施工")));
        ListView factors = a.findViewById(R.id.lv_xishu);
        // The adapter is kept so that the wait below ends only when a condition change has rebuilt
        // the coefficient list.
        Object stored = factors.getAdapter();
        // 7层以上 gives quota 1-22. Saving replaces the 208.0 item with 231.0 instead of adding a
        // second one.
        pick(conditions(a), 0, 1);
        waitFor(() -> factors.getAdapter() != stored);
        option(a, 1, 0);
        save(a);
        List<String> shown = visibleTexts(list(FloorProjectActivity.class, utid).getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("定额编号:1-22", "231.0")) && !shown.contains("208.0"));
    }

    @Test
    public void anOpenedQuantityItemSavesTheNewQuantity() {
        Activity a = start(newProject(100), 4, 1);
        pick(catalogue(a), 0, 0);
        pick(conditions(a), 0, 0);
        quantity(a, "50");
        save(a);
        Activity list = list(OtherProjectActivity.class, utid);
        ((ListView) list.findViewById(R.id.nslv_lv)).performItemClick(null, 0, 0);
        Activity b = start(shadowOf(list).getNextStartedActivity());
        ListView rows = b.findViewById(R.id.lv_project);
        // When reopened, the quantity row shows its stored 50 piles and 5 days.
        waitFor(() -> visibleTexts(rows).equals(Arrays.asList("超出桩数（根）", "50", "5")));
        quantity(b, "60");
        save(b);
        // 60 × 0.1 = 6 days on top of the leaf's 25 gives 31.
        assertEquals("31=31", text(list(OtherProjectActivity.class, utid), R.id.tv_gqhj));
    }

    /** A coefficient row drawn again keeps the option picked in it. */
    @Test
    public void aPickedCoefficientIsShownAgainWhenItsRowIsRedrawn() {
        Activity a = start(newProject(100), 1, 1);
        pick(catalogue(a), 0, 1, 0, 0);
        pick(conditions(a), 0, 0);
        option(a, 0, 1);
        ListView lv = a.findViewById(R.id.lv_xishu);
        // Row 0 is redrawn with its own view as convertView.
        lv.getAdapter().getView(0, lv.getChildAt(0), lv);
        assertEquals(Arrays.asList("地下室面积", "5000㎡以内"), visibleTexts(lv));
    }

    /** The basement coefficient (projectMid 56, ±0.000以下工程-有地下室): drawing a row keeps the others' picks. */
    @Test
    public void basementDefaultLeavesAPickedOptionAlone() {
        // MatrixingAdapter reads projectMid and cnameOne from SpUtils, so both are set before it
        // is built, with no item screen open.
        SpUtils.setSpint(app, "projectMid", 56);
        SpUtils.setSp(app, "cnameOne", "±0.000以下工程-有地下室");
        // The coefficient rows of quota 2001 with factors 1 and 2, as the server returns them.
        ThridTimeLimitBean bean = new Gson().fromJson(post("phone_getTimesList", "times.tid", "2001",
                "times.factor", "1,2"), ThridTimeLimitBean.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView lv = new ListView(host);
        host.setContentView(lv);
        lv.setAdapter(new MatrixingAdapter(host, bean.getTimeFactorList()));
        option(lv, 0, 1);
        // Drawing row 1 adds its default 无冬期施工 entry but must leave row 0's 场地狭窄 pick in numArray.
        lv.getAdapter().getView(1, lv.getChildAt(1), lv);
        assertEquals("[1_1_12_场地狭窄_1.1,, 1_2_21_无冬期施工_1.0,]", SpUtils.getSp(app, "numArray"));
    }

    /**
     * 400根以内 has two quantity rows (超出桩数 at 0.1 a pile, 超出长度 at 0.05 a metre). A row view rebound to
     * the empty second row shows none of the first row's values, and what is typed there is the second
     * row's, even when the first row is typed in before its answer comes.
     */
    @Test
    public void quantityRowsKeepTheirOwnValuesWhenRowViewsAreReused() {
        Activity a = start(newProject(100), 4, 1);
        pick(catalogue(a), 0, 0);
        pick(conditions(a), 0, 1);
        quantity(a, "50");
        ListView lv = a.findViewById(R.id.lv_project);
        // A view made for row 0 and then rebound to row 1 imitates ListView recycling.
        View reused = lv.getAdapter().getView(0, null, lv);
        lv.getAdapter().getView(1, reused, lv);
        assertEquals(Arrays.asList("超出长度（m）"), visibleTexts(reused));
        ((EditText) reused.findViewById(R.id.et_fname)).setText("20");
        ((EditText) lv.getChildAt(0).findViewById(R.id.et_fname)).setText("60");
        // The 20 typed into the rebound view must count for row 1, even while row 0's edit to 60
        // is still waiting for its answer.
        waitFor(() -> visibleTexts(reused).size() == 3 && visibleTexts(lv.getChildAt(0)).contains("6"));
        // Row 0: 60 × 0.1 = 6. Row 1: 20 m × 0.05 = 1. Each row keeps its own entry.
        assertEquals("[2_4_0_0_60_6, 2_5_0_0_20_1]", SpUtils.getSp(app, "projectArray"));
    }

    /** Items 180×1.1×1.05 and 180×1.0×1.05 (one sub-project), 25+55×0.1 and 90×1.2; project at 90 %. */
    @Test
    public void daysAddUpFromItemsToSubProjectsToTheProject() {
        // Expected totals: 208 + 189 = 397 for the brick sub-project, 25 + 6 = 31 for piles and
        // 108 for the basement. (397+31+108)×90/100 = 482.4, shown as 482.
        int pid = newProject(90);
        save(brickItem(start(pid, 2, 1), 1, 1));
        int brick = utid;
        // A second group in the same sub-project, so its 189 counts toward the 397.
        save(brickItem(start(group(brick, 1)), 0, 1));
        Activity pile = start(pid, 4, 1);
        pick(catalogue(pile), 0, 0);
        pick(conditions(pile), 0, 0);
        // 55 × 0.1 = 5.5, shown as 6.
        assertEquals("6", ((TextView) quantity(pile, "55").findViewById(R.id.tv_fvalue)).getText().toString());
        save(pile);
        int piles = utid;
        Activity basement = start(pid, 1, 1);
        pick(catalogue(basement), 0, 1, 0, 0);
        pick(conditions(basement), 0, 0);
        option(basement, 0, 1);
        save(basement);

        Activity floor = list(FloorProjectActivity.class, brick);
        assertTrue(visibleTexts(floor.getWindow().getDecorView()).containsAll(Arrays.asList("208.0", "189.0")));
        assertEquals("208+189=397", text(floor, R.id.tv_gqhj));
        assertEquals("31=31", text(list(OtherProjectActivity.class, piles), R.id.tv_gqhj));
        // Opened with only pid; the total comes from the server, so the test waits for it.
        Activity project = Robolectric.buildActivity(FoundWorkDayQuotaActivity.class,
                new Intent(app, FoundWorkDayQuotaActivity.class).putExtra("pid", pid)).setup().get();
        waitFor(() -> text(project, R.id.tv_num_time).equals("482天"));
        assertEquals("(397+31+108)×90/100=482", text(project, R.id.tv_coefficient_result));
        assertTrue(visibleTexts(project.findViewById(R.id.lv_quota)).containsAll(Arrays.asList("397天", "31天", "108天")));
        click(project, R.id.text_menu);
        // peek leaves the intent queued, so getNextStartedActivity can still read it.
        waitFor(() -> shadowOf(project).peekNextStartedActivity() != null);
        String info = shadowOf(project).getNextStartedActivity().getStringExtra("info");
        for (String formula : new String[]{"180×1.1×1.05=208", "180×1.0×1.05=189", "25+6=31", "90×1.2=108"}) {
            assertTrue(info, info.contains(formula));
        }
    }

    @Test
    public void anItemWithACoefficientAndAQuantityShowsEachInItsCard() {
        // factor "1,4" yields one coefficient row and one quantity row, and each is drawn in its
        // own list.
        Activity a = start(new Intent(app, ThirdWorkQuotaActivity.class).putExtra("timeName", "综合楼").putExtra("factor", "1,4"));
        ListView quantities = a.findViewById(R.id.lv_project);
        waitFor(() -> quantities.getChildCount() > 0);
        assertEquals(Arrays.asList("施工场地", "请选择系数"), visibleTexts(a.findViewById(R.id.lv_xishu)));
        assertEquals(Arrays.asList("超出桩数（根）"), visibleTexts(quantities));
    }

    @Test
    public void aFailedConditionsRequestClosesTheLoadingDialog() {
        Activity a = start(newProject(100), 2, 1);
        pick(catalogue(a), 0, 0, 0);
        // offline runs the click while requests fail; the failure must still close the loading
        // dialog.
        offline(() -> click(a, R.id.ll_judge_select));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSaveRetriedAfterANetworkFailureSendsEachCoefficientOnce() {
        Activity a = brickItem(start(newProject(100), 2, 1), 1, 1);
        // A failed save leaves the screen open, and the retry must not send the coefficients
        // twice.
        offline(() -> click(a, R.id.btn_found_quota));
        assertFalse(a.isFinishing());
        save(a);
        String sent = post("phone_getModularList", "modular.utid", "" + utid).getAsJsonArray("modularList").get(0)
                .getAsJsonObject().getAsJsonArray("timesList").get(0).getAsJsonObject().get("idNameAndValue").getAsString();
        // Each coefficient appears once, with the item's 180 days appended.
        assertEquals("1_1_12_场地狭窄_1.1_180, 1_2_22_需冬期施工_1.05_180,", sent);
    }

    // Setup: project, sub-project and group straight on the server (they are other screens' jobs).

    private int utid;

    private static int newProject(int coefficient) {
        // convert_coefficient is the project's percent factor: 100 leaves totals unchanged and 90
        // scales them.
        return post("phone_saveUserproject", "userproject.userid", "1", "userproject.pname", "p",
                "userproject.convert_coefficient", "" + coefficient).getAsJsonObject("userproject").get("pid").getAsInt();
    }

    /** A sub-project of the kind, chosen as FoundWorkDayQuotaActivity does, and a new item in a new group of it. */
    private Activity start(int pid, int kind, int type) {
        // utid is overwritten on every call, so a test copies it to a local before it starts
        // another sub-project.
        utid = post("phone_saveUsertime", "usertime.pid", "" + pid, "usertime.mid", "" + kind, "usertime.timename", "s")
                .getAsJsonObject("usertime").get("tid").getAsInt();
        SpUtils.setSpint(app, "projectMid", kind);
        SpUtils.setSpint(app, "projectPid", pid);
        return start(group(utid, type));
    }

    /** A new group and the intent FloorProjectActivity opens its first item with. */
    private Intent group(int utid, int type) {
        JsonObject m = post("phone_saveModular", "modular.utid", "" + utid, "modular.type", "" + type, "modular.mname", "g")
                .getAsJsonObject("modular");
        // Every group gets the same extras; only mid, type and utid change.
        return new Intent(app, ThirdWorkQuotaActivity.class).putExtra("xinjian", "xinjian")
                .putExtra("mid", m.get("mid").getAsInt()).putExtra("type", type).putExtra("utid", utid)
                .putExtra("groupName", "g");
    }

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(ThirdWorkQuotaActivity.class, intent).setup().get();
    }

    /** A sub-project's screen (FloorProjectActivity or OtherProjectActivity) once its list has loaded. */
    private Activity list(Class<? extends Activity> screen, int utid) {
        Activity a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("projectName", "s")
                .putExtra("tid", utid)).setup().get();
        // tv_gqhj is filled only once the list answer arrives, so a non-empty total means the list
        // has loaded.
        waitFor(() -> !text(a, R.id.tv_gqhj).isEmpty());
        return a;
    }

    // Driving the item screen.

    /** 民用建筑工程-住宅工程-砖混结构, 层数:6层以下-建筑面积:3000㎡以内 and the two coefficients' options. */
    private static Activity brickItem(Activity a, int site, int winter) {
        pick(catalogue(a), 0, 0, 0);
        pick(conditions(a), 0, 0);
        option(a, 0, site);
        option(a, 1, winter);
        return a;
    }

    /** The catalogue popup's four lists, once the screen has its catalogue. */
    private static ListView[] catalogue(Activity a) {
        PopupWindow before = latestPopup();
        // The click is repeated until a new popup appears, because the catalogue comes from a
        // request and an early click may open nothing.
        waitFor(() -> {
            if (latestPopup() == before) {
                click(a, R.id.ll_catalog_select);
            }
            return latestPopup() != before;
        });
        return lists(latestPopup());
    }

    private static ListView[] conditions(Activity a) {
        PopupWindow before = latestPopup();
        click(a, R.id.ll_judge_select);
        // Clicked only once; callers pick a catalogue leaf first.
        waitFor(() -> latestPopup() != before);
        return lists(latestPopup());
    }

    private static ListView[] lists(PopupWindow popup) {
        View v = popup.getContentView();
        return new ListView[]{v.findViewById(R.id.lv_one), v.findViewById(R.id.lv_two),
                v.findViewById(R.id.lv_three), v.findViewById(R.id.lv_four)};
    }

    private static void pick(ListView[] lists, int... rows) {
        for (int k = 0; k < rows.length; k++) {
            // rows[k] is picked in list k, in order, because each pick fills the next list.
            lists[k].performItemClick(null, rows[k], rows[k]);
        }
    }

    private static List<String> rows(ListView lv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are TextViews built from the adapter, so every entry is read whatever the
            // layout.
            texts.add(((TextView) lv.getAdapter().getView(i, null, lv)).getText().toString());
        }
        return texts;
    }

    /** Picks option `option` of coefficient row `row` in its popup. */
    private static void option(Activity a, int row, int option) {
        option((ListView) a.findViewById(R.id.lv_xishu), row, option);
    }

    private static void option(ListView lv, int row, int option) {
        // Coefficient rows arrive after a request. ll_add opens a popup whose first list holds the
        // row's options.
        waitFor(() -> lv.getChildCount() > row);
        lv.getChildAt(row).findViewById(R.id.ll_add).performClick();
        lists(latestPopup())[0].performItemClick(null, option, option);
    }

    /** Types a quantity into the first quantity row and waits for its converted days. */
    private static View quantity(Activity a, String value) {
        ListView lv = a.findViewById(R.id.lv_project);
        waitFor(() -> lv.getChildCount() > 0);
        View row = lv.getChildAt(0);
        TextView days = row.findViewById(R.id.tv_fvalue);
        // The old text is kept so the wait ends when the converted days change, which means the
        // server has answered.
        String before = days.getText().toString();
        ((EditText) row.findViewById(R.id.et_fname)).setText(value);
        waitFor(() -> !days.getText().toString().equals(before));
        return row;
    }

    private static void save(Activity a) {
        click(a, R.id.btn_found_quota);
        // A successful save finishes the screen, and the wait depends on that.
        waitFor(a::isFinishing);
    }

    /** The catalogue, the first two condition rows, the quota number and its days. */
    private static List<String> chosen(Activity a) {
        List<String> texts = new ArrayList<>();
        // In order: the catalogue path, the first condition's name and value, the second
        // condition's name and value, the quota number and its days.
        for (int id : new int[]{R.id.tv_catalog_select, R.id.tv_one_name, R.id.tv_one_content, R.id.tv_two_name,
                R.id.tv_two_content, R.id.tv_time_quota, R.id.tv_time_day}) {
            texts.add(text(a, id));
        }
        return texts;
    }
}
