/*
 * Builds one work-time quota record. The user picks a catalog path and a chain of judge conditions
 * from server-loaded trees shown in a popup, then posts the record to a create or update endpoint.
 * initData seeds the fields from Intent extras and shared preferences and starts the catalog load;
 * the judge tree loads only when its row is clicked. Each judge leaf pick calls requestTimeLimit,
 * which rebuilds the factor adapters and the xishuList and gongchList entries. saveTimes merges
 * those lists with the "numArray" and "projectArray" preference strings into idNameAndValue and
 * sends every field in one request.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.CatalogSelectQuotaAdapter;
import com.prinoria.quota.adapter.CatalogSelectQuotaFourAdapter;
import com.prinoria.quota.adapter.CatalogSelectQuotaThreeAdapter;
import com.prinoria.quota.adapter.CatalogSelectQuotaTwoAdapter;
import com.prinoria.quota.adapter.JudgeSelectQuotaAdapter;
import com.prinoria.quota.adapter.JudgeSelectQuotaFourAdapter;
import com.prinoria.quota.adapter.JudgeSelectQuotaThreeAdapter;
import com.prinoria.quota.adapter.JudgeSelectQuotaTwoAdapter;
import com.prinoria.quota.adapter.MatriProjectAdapetr2;
import com.prinoria.quota.adapter.MatrixingAdapter;
import com.prinoria.quota.bean.CatalogSelectOneBean;
import com.prinoria.quota.bean.JudgeSelectOneBean;
import com.prinoria.quota.bean.ThridTimeLimitBean;
import com.prinoria.quota.utils.LoadingDialog;
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.utils.StringUtils;
import com.prinoria.quota.view.NoScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most plain fields below hold ids and label strings that the popups and saveTimes both read and
 * write. The values posted are whatever the last selection, or initData, left in them, so the
 * order of clicks decides the saved record.
 */
public class ThirdWorkQuotaActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate injects these views. They stay null until that call, which is
     * why initData must run after it.
     */
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.tv_build_area_name)
    TextView tvBuildAreaName;
    @BindView(R.id.cv_build)
    CardView cvBuild;
    @BindView(R.id.tv_catalog_select)
    TextView tvCatalogSelect;
    @BindView(R.id.ll_catalog_select)
    LinearLayout llCatalogSelect;
    @BindView(R.id.iv_one)
    View ivOne;
    @BindView(R.id.tv_one_name)
    TextView tvOneName;
    @BindView(R.id.tv_one_content)
    TextView tvOneContent;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.iv_two)
    View ivTwo;
    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_two_content)
    TextView tvTwoContent;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.iv_three)
    View ivThree;
    @BindView(R.id.tv_three_name)
    TextView tvThreeName;
    @BindView(R.id.tv_three_content)
    TextView tvThreeContent;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.iv_four)
    View ivFour;
    @BindView(R.id.tv_four_name)
    TextView tvFourName;
    @BindView(R.id.tv_four_content)
    TextView tvFourContent;
    @BindView(R.id.ll_four)
    LinearLayout llFour;
    @BindView(R.id.tv_judge_select)
    TextView tvJudgeSelect;
    @BindView(R.id.ll_judge_select)
    LinearLayout llJudgeSelect;
    @BindView(R.id.tv_time_quota)
    TextView tvTimeQuota;
    @BindView(R.id.tv_time_day)
    TextView tvTimeDay;
    @BindView(R.id.cv_xishu)
    CardView cvXishu;
    @BindView(R.id.tv_xishu)
    TextView tvXishu;
    @BindView(R.id.lv_xishu)
    NoScrollListView lvXishu;
    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.et_day)
    EditText etDay;
    @BindView(R.id.cv_project)
    CardView cvProject;
    @BindView(R.id.lv_project)
    NoScrollListView lvProject;
    @BindView(R.id.btn_found_quota)
    Button btnFoundQuota;

    /**
     * Shared by requestJudge and saveTimes. Each shows it before posting, and their callbacks
     * dismiss it.
     */
    private LoadingDialog loadingDialog;
    private Context mContext;
    /**
     * Root level of the catalog tree, replaced whole by requestCatalogData. The catalog popup
     * opens only when this list is non-empty.
     */
    private List<CatalogSelectOneBean.ListBean> catalogOneList = new ArrayList<>();
    /**
     * Children of the node last picked at the level above. The list is cleared and refilled in
     * place on every click, so it holds one branch at a time.
     */
    private List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX> catalogTwoList = new ArrayList<>();
    private List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX.TimeIndexListBeanX> catalogThreeList = new ArrayList<>();
    private List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX.TimeIndexListBeanX.TimeIndexListBean> catalogFourList = new ArrayList<>();
    /**
     * Reassigned each time the catalog popup is built, so the item listeners refer to the lists of
     * the popup that is showing.
     */
    private ListView lv_two, lv_three, lv_four;
    //判断选择--
    private List<JudgeSelectOneBean.ListBean> judgeSelectList = new ArrayList<>();
    /**
     * Judge counterparts of the catalog level lists. They are refilled the same way, from
     * getTimeConditionList of the node picked one level up.
     */
    private List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX> judgeSelectTwoList = new ArrayList<>();
    private List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX.TimeConditionListBeanX> judgeSelectThreeList = new ArrayList<>();
    private List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX.TimeConditionListBeanX.TimeConditionListBean> judgeSelectFourList = new ArrayList<>();
    /**
     * Reassigned each time the judge popup is built. Its listeners read them to reveal the next
     * column.
     */
    private ListView lv_judge_two, lv_judge_three, lv_judge_four;
    private MatrixingAdapter matrixingAdapter;
    /**
     * Factors of type 1 and 3, shown through matrixingAdapter in lvXishu.
     */
    private List<ThridTimeLimitBean.TimeFactorListBean> factorsBeansBeanList = new ArrayList<>();
    /**
     * Factors of type 2, shown through projectAdapetr2 in lvProject.
     */
    private List<ThridTimeLimitBean.TimeFactorListBean> projectBeansBeanList = new ArrayList<>();
    private MatriProjectAdapetr2 projectAdapetr2;
    /**
     * Read from the Intent. A value of 0 makes initData request catalog type 0, and any other
     * value requests type 1. A value of 5 can also reveal the build-area card.
     */
    private int type;
    /**
     * The Intent int as a string, or empty when the extra is 0 or absent. It is sent as times.tid
     * both when loading factors and when saving.
     */
    private String tid = "";
    private int mid;
    private String projectName = "";
    /**
     * Day count shown in tvTimeDay, cut at the first dot, so "30.5" becomes "30". It is appended
     * to every coefficient entry in idNameAndValue.
     */
    private String oldtime = "";
    /**
     * Catalog ids joined by commas from the root to the picked node, for example "3,17". initData
     * takes cid from its last element.
     */
    private String timem = "";
    /**
     * Judge ids joined by commas from the czid fields, built the same way as timem.
     */
    private String timec = "";
    private String area = "";
    private String tnum = "";
    /**
     * Catalog names joined by "-" from the root to the picked node.
     */
    private String mlstr = "";
    /**
     * Judge conditions stored as "nname:zname" pairs joined by "-". This is the shape initData
     * parses back into the four condition rows.
     */
    private String tjstr = "";
    /**
     * Factor of the deepest judge node picked, or the Intent value until then. A null or empty
     * node factor is stored as an empty string, so this field is never null when posted.
     */
    private String factor = "";
    /**
     * Rebuilt from empty on each saveTimes call and sent as the idNameAndValue parameter.
     */
    private String idNameAndValue = "";
    /**
     * Keys of the form "type_id" for the usable type 1 and type 3 factors. Its size chooses the
     * merge branch in saveTimes.
     */
    private List<String> matrixingLis = new ArrayList<>();
    /**
     * Keys of the form "type_id" for the usable type 2 factors. Its size also chooses the merge
     * branch in saveTimes.
     */
    private List<String> projectMatrixingLis = new ArrayList<>();
    /**
     * Full coefficient entries built by requestTimeLimit, each ending in a comma. saveTimes may
     * replace them by key with entries from the preferences.
     */
    private List<String> xishuList = new ArrayList<>();
    /**
     * Full type 2 entries, each ending in a comma, merged by key in the same way as xishuList.
     */
    private List<String> gongchList = new ArrayList<>();
    /**
     * Intent extra. The exact value "xinjian" sends saveTimes to the create endpoint; any other
     * value, including null, goes to the update endpoint.
     */
    private String xinjian;
    private String znameOne;
    private String znameTwo;
    private String znameThree;
    private String nNameOne, nNameTwo, nNameThree;
    /**
     * Judge ids per level. Deeper levels concatenate the shallower ones, so the popup clicks must
     * set them from the top down.
     */
    private int czid1, czid2, czid3, czid4;
    private int utid;
    private String cnameOne;
    private String cnameTwo;
    private String cnameThree;
    private String cnameFour;
    /**
     * Catalog ids per level, concatenated into timem by the deeper-level listeners.
     */
    private int cidOne;
    private int cidTwo;
    private int cidThree;
    private int cidFour;
    /**
     * Id of the deepest catalog node picked. A value of 0 means none was picked, which blocks the
     * judge popup; otherwise it is sent as timeCondition.mid.
     */
    private int cid;
    /**
     * Popup height in pixels, computed once in initData.
     */
    private int sumHeight;
    /**
     * Read from shared preferences and sent as timeIndex.age. A value of 2 or 3 stops a level-four
     * catalog pick from overwriting the name field.
     */
    private int projectMid;
    private int projectPid;
    /**
     * Tid of the last judge node picked, or the Intent value until one is picked. It is posted as
     * times.timelimitid.
     */
    private int timelimitid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_work_quota);
        // Must run before initData, which writes into the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        // Created here so requestJudge and saveTimes can show it at any later point.
        loadingDialog = new LoadingDialog(mContext);
        // Blanks both keys, so saveTimes only reads entries written after this screen opened
        // rather than those left from an earlier record.
        SpUtils.setSp(mContext, "numArray", "");
        SpUtils.setSp(mContext, "projectArray", "");
        String iqActivity = getIntent().getStringExtra("iqActivity");
        xinjian = getIntent().getStringExtra("xinjian");
        String timeName = getIntent().getStringExtra("timeName");
        mlstr = getIntent().getStringExtra("timemname");
        tjstr = getIntent().getStringExtra("condition");
        tnum = getIntent().getStringExtra("tnum");
        oldtime = getIntent().getStringExtra("time");
        timem=getIntent().getStringExtra("timem");
        timec=getIntent().getStringExtra("timec");
        String groupName = getIntent().getStringExtra("groupName");
        // cid ends up as the last id in timem, that is, the deepest catalog level. For example,
        // "3,17,42" gives 42. A non-numeric part throws NumberFormatException.
        if(!TextUtils.isEmpty(timem)){
            if(timem.contains(",")){
                String[] split = timem.split(",");
                for (int i = 0; i <split.length ; i++) {
                    cid=Integer.valueOf(split[i]);
                }
            }else{
                cid=Integer.valueOf(timem);
            }
        }
        // An absent or empty extra becomes an empty string, so factor is never null when posted.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("factor"))) {
            factor = getIntent().getStringExtra("factor");
        } else {
            factor = "";
        }
        // Both values come from shared preferences, not the Intent, and feed the catalog and judge
        // requests.
        projectMid = SpUtils.getSpint(mContext, "projectMid");
        projectPid = SpUtils.getSpint(mContext, "projectPid");
        area = getIntent().getStringExtra("area");
        mid = getIntent().getIntExtra("mid", 0);
        int tidd = getIntent().getIntExtra("tid", 0);
        // A tid of 0 is turned into an empty string rather than "0", and that is what the requests
        // send.
        if (tidd != 0) {
            tid = String.valueOf(tidd);
        } else {
            tid = "";
        }
        type = getIntent().getIntExtra("type", 0);
        timelimitid = getIntent().getIntExtra("timelimitid", 0);
        utid = getIntent().getIntExtra("utid", 0);
        // Shows the build-area card only for type 5 opened from somewhere other than that
        // activity. The title and area are filled in only when area is non-empty.
        if (5 == type && !"IndustrialQuotaActivity".equals(iqActivity)) {
            if ("IndustrialQuotaActivity".equals(iqActivity)) {
                cvBuild.setVisibility(View.GONE);
            } else {
                cvBuild.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(area)) {
                    tvBuildAreaName.setText(timeName);
                    etDay.setText("" + area);
                }
            }
        } else {
            cvBuild.setVisibility(View.GONE);
        }
        // With a time name, the title and name field use it, and the factors load at once with the
        // tid and factor from the Intent. A group name only fills in text and loads nothing.
        if (!TextUtils.isEmpty(timeName)) {
            textTitle.setText(timeName);
            etProjectName.setText(timeName);
            requestTimeLimit();
        } else if (!TextUtils.isEmpty(groupName)) {
            textTitle.setText(groupName);
            etProjectName.setText(groupName);
            tvBuildAreaName.setText(groupName);
        }
        // The catalog label keeps the layout default when no path was passed.
        if (!TextUtils.isEmpty(mlstr)) {
            tvCatalogSelect.setText(mlstr);
        }
        // Rebuilds the condition rows from tjstr. "-" splits it into up to four pairs and ":"
        // splits each pair, so "A:x-B:y" shows rows one and two as A/x and B/y. Other part counts
        // leave every row as the layout has it. A pair without ":" leaves its row visible but its
        // texts unchanged.
        if (!TextUtils.isEmpty(tjstr)) {
            if (tjstr.contains("-")) {
                String[] split = tjstr.split("\\-");
                if (split.length == 2) {
                    llOne.setVisibility(View.VISIBLE);
                    ivOne.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    if (split[0].contains(":")) {
                        String[] split1 = split[0].split(":");
                        tvOneName.setText(split1[0]);
                        tvOneContent.setText(split1[1]);
                    }
                    if (split[1].contains(":")) {
                        String[] split1 = split[1].split(":");
                        tvTwoName.setText(split1[0]);
                        tvTwoContent.setText(split1[1]);
                    }
                } else if (split.length == 3) {
                    llOne.setVisibility(View.VISIBLE);
                    ivOne.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    llThree.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.VISIBLE);
                    if (split[0].contains(":")) {
                        String[] split1 = split[0].split(":");
                        tvOneName.setText(split1[0]);
                        tvOneContent.setText(split1[1]);
                    }
                    if (split[1].contains(":")) {
                        String[] split1 = split[1].split(":");
                        tvTwoName.setText(split1[0]);
                        tvTwoContent.setText(split1[1]);
                    }
                    if (split[2].contains(":")) {
                        String[] split1 = split[2].split(":");
                        tvThreeName.setText(split1[0]);
                        tvThreeContent.setText(split1[1]);
                    }
                } else if (split.length == 4) {
                    llOne.setVisibility(View.VISIBLE);
                    ivOne.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    llThree.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.VISIBLE);
                    llFour.setVisibility(View.VISIBLE);
                    ivFour.setVisibility(View.VISIBLE);
                    if (split[0].contains(":")) {
                        String[] split1 = split[0].split(":");
                        tvOneName.setText(split1[0]);
                        tvOneContent.setText(split1[1]);
                    }
                    if (split[1].contains(":")) {
                        String[] split1 = split[1].split(":");
                        tvTwoName.setText(split1[0]);
                        tvTwoContent.setText(split1[1]);
                    }
                    if (split[2].contains(":")) {
                        String[] split1 = split[2].split(":");
                        tvThreeName.setText(split1[0]);
                        tvThreeContent.setText(split1[1]);
                    }
                    if (split[3].contains(":")) {
                        String[] split1 = split[3].split(":");
                        tvFourName.setText(split1[0]);
                        tvFourContent.setText(split1[1]);
                    }
                }
            } else {
                // With no dash, the string is a single pair and is shown in row one.
                llOne.setVisibility(View.VISIBLE);
                ivOne.setVisibility(View.VISIBLE);
                if (tjstr.contains(":")) {
                    String[] split1 = tjstr.split(":");
                    tvOneName.setText(split1[0]);
                    tvOneContent.setText(split1[1]);
                }
            }
        }
        if (!TextUtils.isEmpty(tnum)) {
            tvTimeQuota.setText(tnum);
        }
        // Keeps only the part before the dot, so "45.0" is shown as "45".
        if (!TextUtils.isEmpty(oldtime)) {
            if (oldtime.contains(".")) {
                oldtime = oldtime.split("\\.")[0];
            }
            tvTimeDay.setText(oldtime);
        }
        // The catalog loads on every entry, whether or not the record already has a path.
        if (0 == type) {
            requestCatalogData(0);
        } else {
            requestCatalogData(1);
        }
        //得到dialog显示的高度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int dx = StringUtils.dip2px(mContext, 160);
        sumHeight = heightPixels - dx;
    }



    @Override
    public void initListener() {

    }


    @OnClick({R.id.ll_black, R.id.ll_catalog_select, R.id.ll_judge_select, R.id.btn_found_quota})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.ll_catalog_select:
                // Hides the keyboard first, so it does not cover the popup shown below the row.
                StringUtils.hideSoftKeyboard(ThirdWorkQuotaActivity.this);
                // catalogOneList fills asynchronously. Until requestCatalogData succeeds, this
                // click does nothing.
                if (catalogOneList.size() > 0) {
                    showPopuWindow(view, 1);
                }
                break;
            case R.id.ll_judge_select:
                // Judge conditions are looked up by the picked catalog id. A catalog choice, or a
                // timem passed in the Intent, must therefore come first.
                if (0 != cid) {
                    requestJudge(view);
                } else {
                    showToast("请先选择类型");
                }
                break;
            case R.id.btn_found_quota:
                // Reads the visible values back into the fields before posting. The day text is
                // cut at the dot, and area and tnum keep their earlier values when their views are
                // empty.
                projectName = etProjectName.getText().toString().trim();
                String dayText = tvTimeDay.getText().toString().trim();
                if (!TextUtils.isEmpty(dayText) && dayText.contains(".")) {
                    oldtime = dayText.split("\\.")[0];
                }
                if (!TextUtils.isEmpty(etDay.getText().toString().trim())) {
                    area = etDay.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(tvTimeQuota.getText().toString().trim())) {
                    tnum = tvTimeQuota.getText().toString().trim();
                }
                // An empty name stops the save with a toast. Nothing is posted and the dialog is
                // not shown.
                if (!TextUtils.isEmpty(projectName)) {
                    saveTimes(projectName);
                } else {
                    showToast("请填写类型名称");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaced on every settingPopu call. The item listeners dismiss whichever instance is
     * current.
     */
    private PopupWindow popupWindow;

    /**
     * @param type 1 目录选择  2判断选择
     */
    private void showPopuWindow(View view, int type) {
        // Catalog tree. Each click fills the next column from the node's getTimeIndexList. A node
        // with no children ends the pick, writes the label and dismisses the popup.
        if (1 == type) {
            View catalogView = View.inflate(mContext, R.layout.popu_catalog_item, null);
            ListView lv_one = catalogView.findViewById(R.id.lv_one);
            LinearLayout ll_two1 = catalogView.findViewById(R.id.ll_two1);
            LinearLayout ll_three1 = catalogView.findViewById(R.id.ll_three1);
            LinearLayout ll_four1 = catalogView.findViewById(R.id.ll_four1);
            // Stored in fields rather than locals so the listeners below reach the lists of this
            // popup.
            lv_two = catalogView.findViewById(R.id.lv_two);
            lv_three = catalogView.findViewById(R.id.lv_three);
            lv_four = catalogView.findViewById(R.id.lv_four);
            if (catalogOneList.size() > 0) {
                CatalogSelectQuotaAdapter oneAdapter = new CatalogSelectQuotaAdapter(mContext, catalogOneList);
                if (oneAdapter != null) {
                    lv_one.setAdapter(oneAdapter);
                }
            }
            settingPopu(view, catalogView);
            lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A level-one pick restarts the path: timem, mlstr and cid describe this node
                    // only, and column three is hidden.
                    timem = "";
                    mlstr = "";
                    cidOne = catalogOneList.get(i).getCid();
                    timem = String.valueOf(cidOne);
                    cid = catalogOneList.get(i).getCid();
                    cnameOne = catalogOneList.get(i).getCname();
                    mlstr = cnameOne;
                    ll_three1.setVisibility(View.GONE);
                    if (catalogOneList.get(i).getTimeIndexList() != null && catalogOneList.get(i).getTimeIndexList().size() > 0) {
                        lv_two.setVisibility(View.VISIBLE);
                        ll_two1.setVisibility(View.VISIBLE);
                        catalogTwoList.clear();
                        catalogTwoList.addAll(catalogOneList.get(i).getTimeIndexList());
                        if (catalogTwoList.size() > 0) {
                            CatalogSelectQuotaTwoAdapter twoAdapter = new CatalogSelectQuotaTwoAdapter(mContext, catalogTwoList);
                            if (twoAdapter != null) {
                                lv_two.setAdapter(twoAdapter);
                            }
                        }
                    } else {//只有一级菜单
                        lv_two.setVisibility(View.GONE);
                        // Leaf at level one. The label shows one name, and the name field keeps
                        // its previous text.
                        tvCatalogSelect.setText(cnameOne);
                        popupWindow.dismiss();
                    }
                }
            });
            lv_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Level two extends the path. Ids 3 and 17 give timem "3,17", and the names
                    // become "one-two", which is also stored under the preference key "cnameOne".
                    cidTwo = catalogTwoList.get(i).getCid();
                    timem = cidOne + "," + cidTwo;
                    cid = catalogTwoList.get(i).getCid();
                    cnameTwo = catalogTwoList.get(i).getCname();
                    mlstr=cnameOne+"-"+cnameTwo;
                    SpUtils.setSp(mContext, "cnameOne", mlstr);
                    if (catalogTwoList.get(i).getTimeIndexList() != null && catalogTwoList.get(i).getTimeIndexList().size() > 0) {
                        lv_three.setVisibility(View.VISIBLE);
                        ll_three1.setVisibility(View.VISIBLE);
                        // Zero width with weight 2, so the revealed column takes its width from
                        // the row's weight share.
                        ll_three1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
                        catalogThreeList.clear();
                        catalogThreeList.addAll(catalogTwoList.get(i).getTimeIndexList());
                        if (catalogThreeList.size() > 0) {
                            CatalogSelectQuotaThreeAdapter threeAdapter = new CatalogSelectQuotaThreeAdapter(mContext, catalogThreeList);
                            if (threeAdapter != null) {
                                lv_three.setAdapter(threeAdapter);
                            }
                        }
                    } else {
                        // Leaf at level two. The label shows both names, and the name field takes
                        // the level-two name.
                        lv_three.setVisibility(View.GONE);
                        tvCatalogSelect.setText(cnameOne + "-" + cnameTwo);
                        etProjectName.setText(cnameTwo);
                        popupWindow.dismiss();
                    }
                }
            });
            lv_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Level three adds a third id and name, for example "3,17,42", and stores the
                    // joined name under "cnameOne" again.
                    cidThree = catalogThreeList.get(i).getCid();
                    timem = cidOne + "," + cidTwo + "," + cidThree;
                    cid = catalogThreeList.get(i).getCid();
                    cnameThree = catalogThreeList.get(i).getCname();
                    mlstr = cnameOne + "-" + cnameTwo + "-" + cnameThree;
                    SpUtils.setSp(mContext, "cnameOne", mlstr);
                    if (catalogThreeList.get(i).getTimeIndexList() != null && catalogThreeList.get(i).getTimeIndexList().size() > 0) {
                        lv_four.setVisibility(View.VISIBLE);
                        ll_four1.setVisibility(View.VISIBLE);
                        ll_four1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
                        catalogFourList.clear();
                        catalogFourList.addAll(catalogThreeList.get(i).getTimeIndexList());
                        if (catalogFourList.size() > 0) {
                            CatalogSelectQuotaFourAdapter fourAdapter = new CatalogSelectQuotaFourAdapter(mContext, catalogFourList);
                            if (fourAdapter != null) {
                                lv_four.setAdapter(fourAdapter);
                            }
                        }
                    } else {
                        lv_four.setVisibility(View.GONE);
                        tvCatalogSelect.setText(cnameOne + "-" + cnameTwo + "-" + cnameThree);
                        popupWindow.dismiss();
                    }
                    // This runs whether or not the node has children, so the name field follows
                    // the level-three pick even while the popup stays open. One literal name is
                    // replaced by a shorter one.
                    if ("有地下室".equals(cnameThree)) {
                        etProjectName.setText("地下室");
                    } else {
                        etProjectName.setText(cnameThree);
                    }
                }
            });
            lv_four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Level four is always a leaf. It completes timem with four ids and the label
                    // with four names.
                    cidFour = catalogFourList.get(i).getCid();
                    timem = cidOne + "," + cidTwo + "," + cidThree + "," + cidFour;
                    cid = catalogFourList.get(i).getCid();
                    cnameFour = catalogFourList.get(i).getCname();
                    mlstr = cnameOne + "-" + cnameTwo + "-" + cnameThree + "-" + cnameFour;
                    tvCatalogSelect.setText(cnameOne + "-" + cnameTwo + "-" + cnameThree + "-" + cnameFour);
                    // When projectMid is 2 or 3, the name field keeps the level-three name set
                    // earlier.
                    if (projectMid != 2 && projectMid != 3) {
                        etProjectName.setText(cnameFour);
                    }
                    popupWindow.dismiss();
                }
            });
        } else if (2 == type) {
            View judgeView = View.inflate(mContext, R.layout.popu_catalog_item, null);
            ListView lv_one = judgeView.findViewById(R.id.lv_one);
            LinearLayout ll_two1 = judgeView.findViewById(R.id.ll_two1);
            LinearLayout ll_three1 = judgeView.findViewById(R.id.ll_three1);
            LinearLayout ll_four1 = judgeView.findViewById(R.id.ll_four1);
            TextView tv_de_select_one = judgeView.findViewById(R.id.tv_de_select_one);
            lv_judge_two = judgeView.findViewById(R.id.lv_two);
            TextView tv_de_select_two = judgeView.findViewById(R.id.tv_de_select_two);
            lv_judge_three = judgeView.findViewById(R.id.lv_three);
            TextView tv_de_select_three = judgeView.findViewById(R.id.tv_de_select_three);
            lv_judge_four = judgeView.findViewById(R.id.lv_four);
            TextView tv_de_select_four = judgeView.findViewById(R.id.tv_de_select_four);

            // With an empty list the popup still opens, but column one has no adapter.
            // requestJudge only gets here with a non-empty list.
            if (judgeSelectList.size() > 0) {
                tv_de_select_one.setVisibility(View.VISIBLE);
                JudgeSelectQuotaAdapter judgeAdapter = new JudgeSelectQuotaAdapter(mContext, judgeSelectList);
                tv_de_select_one.setText(judgeSelectList.get(0).getNname());
                if (judgeAdapter != null) {
                    lv_one.setAdapter(judgeAdapter);
                }
            }
            settingPopu(view, judgeView);
            lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A level-one pick restarts timec and tjstr and takes timelimitid from the
                    // node's tid.
                    timec = "";
                    tjstr = "";
                    czid1 = judgeSelectList.get(i).getCid();
                    timec = String.valueOf(czid1);
                    znameOne = judgeSelectList.get(i).getZname();
                    nNameOne = judgeSelectList.get(i).getNname();
                    timelimitid = judgeSelectList.get(i).getTid();
                    tjstr = nNameOne + ":" + znameOne;
                    ll_three1.setVisibility(View.GONE);
                    ll_four1.setVisibility(View.GONE);
                    // Every level overwrites factor, so the factor sent is that of the deepest
                    // node picked.
                    if(judgeSelectList.get(i).getFactor()==null||"".equals(judgeSelectList.get(i).getFactor())){
                        factor = "";
                    }else{
                        factor=judgeSelectList.get(i).getFactor();
                    }
                    if (judgeSelectList.get(i).getTimeConditionList() != null && judgeSelectList.get(i).getTimeConditionList().size() > 0) {
                        lv_judge_two.setVisibility(View.VISIBLE);
                        ll_two1.setVisibility(View.VISIBLE);
                        tv_de_select_two.setVisibility(View.VISIBLE);
                        judgeSelectTwoList.clear();
                        judgeSelectTwoList.addAll(judgeSelectList.get(i).getTimeConditionList());
                        // Index 0 exists because the check above requires a non-empty child list.
                        tv_de_select_two.setText(judgeSelectTwoList.get(0).getNname());
                        JudgeSelectQuotaTwoAdapter judgeTwoAdapter = new JudgeSelectQuotaTwoAdapter(mContext, judgeSelectTwoList);
                        if (judgeTwoAdapter != null) {
                            lv_judge_two.setAdapter(judgeTwoAdapter);
                        }
                    } else {
                        // Leaf at level one. It fills row one, the quota and the day text from the
                        // node, dismisses the popup and reloads factors with the new factor.
                        // tvTimeQuota is set first because requestTimeLimit passes its text to the
                        // project adapter.
                        llOne.setVisibility(View.VISIBLE);
                        ivOne.setVisibility(View.VISIBLE);
                        tvOneName.setText(nNameOne);
                        tvOneContent.setText(znameOne);
                        tvTimeQuota.setText(judgeSelectList.get(i).getTnub());
                        tvTimeDay.setText(judgeSelectList.get(i).getTime());
                        popupWindow.dismiss();
                        requestTimeLimit();
                    }
                }
            });
            lv_judge_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // tjstr gains a second pair, for example "A:x-B:y", which is the shape
                    // initData parses back.
                    czid2 = judgeSelectTwoList.get(i).getCid();
                    timec = czid1 + "," + czid2;
                    znameTwo = judgeSelectTwoList.get(i).getZname();
                    nNameTwo = judgeSelectTwoList.get(i).getNname();
                    timelimitid = judgeSelectTwoList.get(i).getTid();
                    tjstr = nNameOne + ":" + znameOne + "-" + nNameTwo + ":" + znameTwo;
                    // Column four is hidden because a new level-two pick discards any deeper
                    // branch.
                    ll_four1.setVisibility(View.GONE);
                    if(judgeSelectTwoList.get(i).getFactor()==null||"".equals(judgeSelectTwoList.get(i).getFactor())){
                        factor = "";
                    }else{
                        factor=judgeSelectTwoList.get(i).getFactor();
                    }

                    if (judgeSelectTwoList.get(i).getTimeConditionList() != null && judgeSelectTwoList.get(i).getTimeConditionList().size() > 0) {
                        lv_judge_three.setVisibility(View.VISIBLE);
                        ll_three1.setVisibility(View.VISIBLE);
                        tv_de_select_three.setVisibility(View.VISIBLE);
                        judgeSelectThreeList.clear();
                        judgeSelectThreeList.addAll(judgeSelectTwoList.get(i).getTimeConditionList());
                        tv_de_select_three.setText(judgeSelectThreeList.get(0).getNname());
                        JudgeSelectQuotaThreeAdapter judgeThreeAdapter = new JudgeSelectQuotaThreeAdapter(mContext, judgeSelectThreeList);
                        if (judgeThreeAdapter != null) {
                            lv_judge_three.setAdapter(judgeThreeAdapter);
                        }
                    } else {
                        // Leaf at level two. It fills rows one and two, the quota and days, then
                        // reloads the factors.
                        llOne.setVisibility(View.VISIBLE);
                        ivOne.setVisibility(View.VISIBLE);
                        llTwo.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        tvOneName.setText(nNameOne);
                        tvOneContent.setText(znameOne);
                        tvTwoName.setText(nNameTwo);
                        tvTwoContent.setText(znameTwo);
                        tvTimeQuota.setText(judgeSelectTwoList.get(i).getTnub());
                        tvTimeDay.setText(judgeSelectTwoList.get(i).getTime());
                        popupWindow.dismiss();
                        requestTimeLimit();
                    }
                }
            });
            lv_judge_three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Level three adds a third pair to tjstr and a third id to timec.
                    czid3 = judgeSelectThreeList.get(i).getCid();
                    timec = czid1 + "," + czid2 + "," + czid3;
                    znameThree = judgeSelectThreeList.get(i).getZname();
                    nNameThree = judgeSelectThreeList.get(i).getNname();
                    timelimitid = judgeSelectThreeList.get(i).getTid();
                    tjstr = nNameOne + ":" + znameOne + "-" + nNameTwo + ":" + znameTwo + "-" + nNameThree + ":" + znameThree;
                    if(judgeSelectThreeList.get(i).getFactor()==null||"".equals(judgeSelectThreeList.get(i).getFactor())){
                        factor = "";
                    }else{
                        factor=judgeSelectThreeList.get(i).getFactor();
                    }
                    if (judgeSelectThreeList.get(i).getTimeConditionList() != null && judgeSelectThreeList.get(i).getTimeConditionList().size() > 0) {
                        lv_judge_four.setVisibility(View.VISIBLE);
                        ll_four1.setVisibility(View.VISIBLE);
                        // Column four gets zero width and weight 2, like the catalog popup's
                        // fourth column.
                        ll_four1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2f));
                        tv_de_select_four.setVisibility(View.VISIBLE);
                        judgeSelectFourList.clear();
                        judgeSelectFourList.addAll(judgeSelectThreeList.get(i).getTimeConditionList());
                        tv_de_select_four.setText(judgeSelectFourList.get(0).getNname());
                        JudgeSelectQuotaFourAdapter judgeFourAdapter = new JudgeSelectQuotaFourAdapter(mContext, judgeSelectFourList);
                        if (judgeFourAdapter != null) {
                            lv_judge_four.setAdapter(judgeFourAdapter);
                        }
                    } else {
                        // Leaf at level three. It fills three rows, the quota and days, then
                        // reloads the factors.
                        llOne.setVisibility(View.VISIBLE);
                        ivOne.setVisibility(View.VISIBLE);
                        llTwo.setVisibility(View.VISIBLE);
                        ivTwo.setVisibility(View.VISIBLE);
                        llThree.setVisibility(View.VISIBLE);
                        ivThree.setVisibility(View.VISIBLE);
                        tvOneName.setText(nNameOne);
                        tvOneContent.setText(znameOne);
                        tvTwoName.setText(nNameTwo);
                        tvTwoContent.setText(znameTwo);
                        tvThreeName.setText(nNameThree);
                        tvThreeContent.setText(znameThree);
                        tvTimeQuota.setText(judgeSelectThreeList.get(i).getTnub());
                        tvTimeDay.setText(judgeSelectThreeList.get(i).getTime());
                        popupWindow.dismiss();
                        requestTimeLimit();
                    }
                }
            });
            lv_judge_four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Level four is always a leaf. It completes timec, tjstr and all four rows,
                    // then reloads the factors.
                    czid4 = judgeSelectFourList.get(i).getCid();
                    timec = czid1 + "," + czid2 + "," + czid3 + "," + czid4;
                    if(judgeSelectFourList.get(i).getFactor()==null||"".equals(judgeSelectFourList.get(i).getFactor())){
                        factor = "";
                    }else{
                        factor=judgeSelectFourList.get(i).getFactor();
                    }
                    timelimitid = judgeSelectFourList.get(i).getTid();
                    String znamefour = judgeSelectFourList.get(i).getZname();
                    String nNamefour = judgeSelectFourList.get(i).getNname();
                    tjstr = nNameOne + ":" + znameOne + "-" + nNameTwo + ":" + znameTwo + "-" + nNameThree + ":" + znameThree + "-" + nNamefour + ":" + znamefour;
                    llOne.setVisibility(View.VISIBLE);
                    ivOne.setVisibility(View.VISIBLE);
                    llTwo.setVisibility(View.VISIBLE);
                    ivTwo.setVisibility(View.VISIBLE);
                    llThree.setVisibility(View.VISIBLE);
                    ivThree.setVisibility(View.VISIBLE);
                    llFour.setVisibility(View.VISIBLE);
                    ivFour.setVisibility(View.VISIBLE);
                    tvOneName.setText(nNameOne);
                    tvOneContent.setText(znameOne);
                    tvTwoName.setText(nNameTwo);
                    tvTwoContent.setText(znameTwo);
                    tvThreeName.setText(nNameThree);
                    tvThreeContent.setText(znameThree);
                    tvFourName.setText(nNamefour);
                    tvFourContent.setText(znamefour);
                    // Set before requestTimeLimit, whose callback reads this text for the project
                    // adapter.
                    tvTimeQuota.setText(judgeSelectFourList.get(i).getTnub());
                    tvTimeDay.setText(judgeSelectFourList.get(i).getTime());
                    popupWindow.dismiss();
                    requestTimeLimit();
                }
            });
        }
    }

    /**
     * 设置弹框对齐方式
     *
     * @param view
     */
    private void settingPopu(View view, View contentView) {
        // Full width, sumHeight tall and focusable, so it takes key and touch focus while open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, sumHeight, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        //显示在 view 下方
        popupWindow.showAsDropDown(view);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
    }

    /**
     * Loads the catalog root for the given type and projectMid into catalogOneList. Nothing is
     * redrawn here; the list is only read when the popup opens.
     */
    private void requestCatalogData(int type) {
        PostRequest postRequest = OkGo.post("http://www.quota-app.example/hhxj/phone_getCatalogList").tag(this)
                .params("timeIndex.age", projectMid)
                .params("type", type);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        // The list is cleared only after parsing succeeds, so a malformed response
                        // leaves the previous list. A response with no items leaves it empty.
                        CatalogSelectOneBean catalogSelectOneBean = gson.fromJson(s, CatalogSelectOneBean.class);
                        if (catalogSelectOneBean != null) {
                            catalogOneList.clear();
                            if (catalogSelectOneBean.getList() != null && catalogSelectOneBean.getList().size() > 0) {
                                catalogOneList.addAll(catalogSelectOneBean.getList());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the conditions for cid and projectPid. The popup anchored to v opens only when the
     * list is non-empty; otherwise a toast is shown.
     */
    private void requestJudge(View v) {
        loadingDialog.setMsg("正在加载");
        loadingDialog.show();
        PostRequest postRequest = OkGo.post("http://www.quota-app.example/hhxj/phone_getConditionList").tag(this)
                .params("timeCondition.mid", cid)

                .params("timeCondition.pid", projectPid);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Skips the dismiss once the activity is finishing.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        JudgeSelectOneBean judgeSelectOneBean = gson.fromJson(s, JudgeSelectOneBean.class);
                        if (judgeSelectOneBean != null) {
                            judgeSelectList.clear();
                            if (judgeSelectOneBean.getList() != null && judgeSelectOneBean.getList().size() > 0) {
                                judgeSelectList.addAll(judgeSelectOneBean.getList());
                                // The popup opens from the callback, after judgeSelectList is
                                // filled, because showPopuWindow reads that list.
                                showPopuWindow(v, 2);
                            } else {
                                showToast("暂无判断选择！");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }


    /**
     * Loads the factor options for tid and factor. It rebuilds both factor lists, their adapters
     * and the entry strings that saveTimes sends.
     */
    private void requestTimeLimit() {
        PostRequest postRequest = OkGo.post("http://www.quota-app.example/hhxj/phone_getTimesList").tag(this)
                .params("times.tid", tid)
                .params("times.factor", factor);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        ThridTimeLimitBean thridTimeLimitBean = gson.fromJson(s, ThridTimeLimitBean.class);
                        if (thridTimeLimitBean != null) {
                            if (thridTimeLimitBean.getTimeFactorList() != null && thridTimeLimitBean.getTimeFactorList().size() > 0) {
                                matrixingLis.clear();
                                projectMatrixingLis.clear();
                                xishuList.clear();
                                gongchList.clear();
                                factorsBeansBeanList.clear();
                                projectBeansBeanList.clear();
                                for (int i = 0; i < thridTimeLimitBean.getTimeFactorList().size(); i++) {
                                    // This local type shadows the field of the same name.
                                    int type = thridTimeLimitBean.getTimeFactorList().get(i).getType();
                                    int id = thridTimeLimitBean.getTimeFactorList().get(i).getId();
                                    int optionId = thridTimeLimitBean.getTimeFactorList().get(i).getOptionId();
                                    String optionName = thridTimeLimitBean.getTimeFactorList().get(i).getOptionName();
                                    String optionvalue = thridTimeLimitBean.getTimeFactorList().get(i).getOptionvalue();
                                    int convert_time = thridTimeLimitBean.getTimeFactorList().get(i).getConvert_time();
                                    // Only options with both a name and a value yield entries. For
                                    // example, type 1, id 5, option 9, name k, value 1.2 and
                                    // oldtime 30 give key "1_5" and entry "1_5_9_k_1.2_30,". Type
                                    // 2 puts "0" in place of the name and convert_time in place of
                                    // oldtime.
                                    if (!TextUtils.isEmpty(optionName) && !TextUtils.isEmpty(optionvalue)) {
                                        if (1 == type) {
                                            matrixingLis.add(type + "_" + id);
                                            xishuList.add(type + "_" + id + "_" + optionId + "_" + optionName + "_" + optionvalue + "_" + oldtime + ",");
                                        } else if (2 == type) {
                                            projectMatrixingLis.add(type + "_" + id);
                                            gongchList.add(type + "_" + id + "_" + optionId + "_" + "0" + "_" + optionvalue + "_" + convert_time + ",");
                                        } else if (3 == type) {
                                            matrixingLis.add(type + "_" + id);
                                            xishuList.add(type + "_" + id + "_" + optionId + "_" + optionName + "_" + optionvalue + "_" + oldtime + ",");
                                        }
                                    }
                                    // Cards and adapter rows depend on type alone, so an option
                                    // with no name or value is still listed. The title of the
                                    // xishu card is set by the last type 1 or type 3 item.
                                    if (1 == type) {
                                        tvXishu.setText("系数换算");
                                        cvXishu.setVisibility(View.VISIBLE);
                                        factorsBeansBeanList.add(thridTimeLimitBean.getTimeFactorList().get(i));
                                    } else if (2 == type) {
                                        cvProject.setVisibility(View.VISIBLE);
                                        projectBeansBeanList.add(thridTimeLimitBean.getTimeFactorList().get(i));
                                    } else if (3 == type) {
                                        tvXishu.setText("工程量换算");
                                        cvXishu.setVisibility(View.VISIBLE);
                                        factorsBeansBeanList.add(thridTimeLimitBean.getTimeFactorList().get(i));
                                    }

                                }
                                // New adapters are created on every load, over the lists just
                                // cleared and refilled.
                                matrixingAdapter = new MatrixingAdapter(mContext, factorsBeansBeanList);
                                if (matrixingAdapter != null) {
                                    lvXishu.setAdapter(matrixingAdapter);
                                }
                                // The project adapter receives the quota text shown at this
                                // moment, which is why the judge leaf handlers set tvTimeQuota
                                // before calling here.
                                String timeQu=tvTimeQuota.getText().toString().trim();
                                projectAdapetr2 = new MatriProjectAdapetr2(mContext, projectBeansBeanList,timeQu);
                                if (projectAdapetr2 != null) {
                                    lvProject.setAdapter(projectAdapetr2);
                                }
                            } else {
                                matrixingLis.clear();
                                projectMatrixingLis.clear();
                                xishuList.clear();
                                gongchList.clear();
                                factorsBeansBeanList.clear();
                                projectBeansBeanList.clear();
                                if (matrixingAdapter != null) {
                                    matrixingAdapter.notifyDataSetChanged();
                                }
                                if (projectAdapetr2 != null) {
                                    projectAdapetr2.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Set in saveTimes, according to xinjian, before the request is built.
     */
    String saveUrl = "";

    /**
     * Builds idNameAndValue from the factor lists and the two preference strings, then posts every
     * field to the create or update endpoint.
     */
    private void saveTimes(String projectName) {
        loadingDialog.setMsg("正在保存！");
        loadingDialog.show();
        idNameAndValue = "";

        // Create: the preference strings are used as they stand. Brackets are stripped and commas
        // split; entries that contain "null" or are empty are skipped, and each coefficient entry
        // gets "_" + oldtime + ",". So "[1_5_9_k_1.2,3_2_4_m_2]" with oldtime 30 gives
        // "1_5_9_k_1.2_30,3_2_4_m_2_30,".
        if ("xinjian".equals(xinjian)) {//新建
            String numArray = SpUtils.getSp(mContext, "numArray");
            String projectArray = SpUtils.getSp(mContext, "projectArray");
            LogUtils.i("多长", numArray);
            LogUtils.i("多长", projectArray);
            if (!TextUtils.isEmpty(numArray)) {
                if (numArray.contains(",")) {
                    String entries = numArray.replace("[", "").replace("]", "");
                    String[] split = entries.split(",");
                    LogUtils.i("多长", split.length + "");
                    for (int i = 0; i < split.length; i++) {
                        LogUtils.i("idNameAndValue", split[i]);
                        if(split[i].contains("null")||"".equals(split[i])){

                        }else{
                            idNameAndValue = idNameAndValue + split[i] + "_" + oldtime + ",";
                        }

                    }
                } else {
                    String entries = numArray.replace("[", "").replace("]", "");
                    idNameAndValue = idNameAndValue + entries + "_" + oldtime + ",";
                }
            }
            // Project entries get only a trailing comma. Here only entries containing "null" are
            // skipped, and a lone entry is appended without a comma.
            if (!TextUtils.isEmpty(projectArray)) {
                if (projectArray.contains(",")) {
                    String entries = projectArray.replace("[", "").replace("]", "");
                    String[] split = entries.split(",");
                    LogUtils.i("多projectArray长", split.length + "");
                    for (int i = 0; i < split.length; i++) {
                        LogUtils.i("idNameAndValue", split[i]);
                        if(split[i].contains("null")){

                        }else{
                            idNameAndValue = idNameAndValue + split[i] + ",";

                        }
                    }
                } else {
                    String entries = projectArray.replace("[", "").replace("]", "");
                    idNameAndValue = idNameAndValue + entries;
                }
            }
            saveUrl = "http://www.quota-app.example/hhxj/phone_saveTimes";
        } else {//修改
            // Update: the branch depends on which factor kinds requestTimeLimit found. The four
            // cases are both kinds, coefficients only, project factors only, or none.
            String numArray = SpUtils.getSp(mContext, "numArray");
            String projectArray = SpUtils.getSp(mContext, "projectArray");
            if (matrixingLis.size() > 0 && projectMatrixingLis.size() > 0) {
                if (!TextUtils.isEmpty(numArray) || matrixingLis.size() > 0) {
                    if (numArray.contains(",")) {
                        String entries = numArray.replace("[", "").replace("]", "");
                        String[] split = entries.split(",");
                        LogUtils.i("回多长", split.length + "回显" + xishuList.size());
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].contains("null")||"".equals(split[i])){

                            }else{
                                // A preference entry overrides the server-built entry with the
                                // same "type_id" key. Matching xishuList items are removed, then
                                // the preference entry is added with oldtime, so "1_5_10_k_1.5"
                                // with oldtime 30 becomes "1_5_10_k_1.5_30,".
                                String[] split1 = split[i].split("_");
                                String xiahua = split1[0] + "_" + split1[1];
                                for (int ii = 0; ii < xishuList.size(); ii++) {
                                    String[] split2 = xishuList.get(ii).split("_");
                                    String s2 = split2[0] + "_" + split2[1];
                                    if (s2.trim().equals(xiahua.trim())) {
                                        xishuList.remove(ii);
                                    }
                                }
                                xishuList.add(split[i] + "_" + oldtime + ",");
                            }

                        }
                        // All coefficient entries, server defaults and overrides together, go into
                        // idNameAndValue in list order.
                        for (int i = 0; i < xishuList.size(); i++) {
                            idNameAndValue = idNameAndValue + xishuList.get(i);
                        }
                    } else {
                        // When numArray holds no comma, xishuList is sent as requestTimeLimit
                        // built it.
                        if (matrixingLis.size() > 0) {
                            for (int i = 0; i < xishuList.size(); i++) {
                                idNameAndValue = idNameAndValue + xishuList.get(i);
                            }
                        }
                    }
                }
                // Project entries are merged against gongchList by the same key rule, but each is
                // added with only a trailing comma.
                if (TextUtils.isEmpty(projectArray) && projectMatrixingLis.size() <= 0) {
                } else {
                    if (!TextUtils.isEmpty(projectArray) || projectMatrixingLis.size() > 0) {
                        if (!TextUtils.isEmpty(projectArray)) {
                            String entries = projectArray.replace("[", "").replace("]", "");
                            String[] split = entries.split(",");
                            LogUtils.i("回多长", split.length + "回显" + gongchList.size());
                            for (int i = 0; i < split.length; i++) {
                                if(split[i].contains("null")||"".equals(split[i])){

                                }else{
                                    String[] split1 = split[i].split("_");
                                    String xiahua = split1[0] + "_" + split1[1];
                                    for (int ii = 0; ii < gongchList.size(); ii++) {
                                        String[] split2 = gongchList.get(ii).split("_");
                                        String s2 = split2[0] + "_" + split2[1];
                                        if (s2.trim().equals(xiahua.trim())) {
                                            gongchList.remove(ii);
                                        }
                                    }
                                    gongchList.add(split[i] + ",");
                                }

                            }
                            for (int i = 0; i < gongchList.size(); i++) {
                                idNameAndValue = idNameAndValue + gongchList.get(i);
                            }
                        } else {
                            if (projectMatrixingLis.size() > 0) {
                                for (int i = 0; i < gongchList.size(); i++) {
                                    idNameAndValue = idNameAndValue + gongchList.get(i);
                                }
                            }
                        }
                    }
                }
            } else if (matrixingLis.size() > 0) {
                if (!TextUtils.isEmpty(numArray) || matrixingLis.size() > 0) {
                    if (numArray.contains(",")) {
                        String entries = numArray.replace("[", "").replace("]", "");
                        String[] split = entries.split(",");
                        LogUtils.i("回多长", split.length + "回显" + xishuList.size());
                        for (int i = 0; i < split.length; i++) {
                            if(split[i].contains("null")||"".equals(split[i])){

                            }else{
                                String[] split1 = split[i].split("_");
                                String xiahua = split1[0] + "_" + split1[1];
                                for (int ii = 0; ii < xishuList.size(); ii++) {
                                    String[] split2 = xishuList.get(ii).split("_");
                                    String s2 = split2[0] + "_" + split2[1];
                                    if (s2.trim().equals(xiahua.trim())) {
                                        xishuList.remove(ii);
                                    }
                                }
                                xishuList.add(split[i] + "_" + oldtime + ",");
                            }

                        }
                        for (int i = 0; i < xishuList.size(); i++) {
                            idNameAndValue = idNameAndValue + xishuList.get(i);
                        }
                    } else {
                        if (matrixingLis.size() > 0) {
                            for (int i = 0; i < xishuList.size(); i++) {
                                idNameAndValue = idNameAndValue + xishuList.get(i);
                            }
                        }
                    }
                }
            } else {
                // Only project factors exist. The merge runs against gongchList, and numArray is
                // not read.
                if (projectMatrixingLis.size() > 0) {
                    if (TextUtils.isEmpty(projectArray) && projectMatrixingLis.size() <= 0) {
                    } else {
                        if (!TextUtils.isEmpty(projectArray) || projectMatrixingLis.size() > 0) {
                            if (!TextUtils.isEmpty(projectArray)) {
                                String entries = projectArray.replace("[", "").replace("]", "");
                                String[] split = entries.split(",");
                                LogUtils.i("回多长", split.length + "回显" + gongchList.size());
                                for (int i = 0; i < split.length; i++) {
                                    if(split[i].contains("null")||"".equals(split[i])){

                                    }else{
                                        String[] split1 = split[i].split("_");
                                        String xiahua = split1[0] + "_" + split1[1];
                                        for (int ii = 0; ii < gongchList.size(); ii++) {
                                            String[] split2 = gongchList.get(ii).split("_");
                                            String s2 = split2[0] + "_" + split2[1];
                                            if (s2.trim().equals(xiahua.trim())) {
                                                gongchList.remove(ii);
                                            }
                                        }
                                        gongchList.add(split[i] + ",");
                                    }

                                }
                                for (int i = 0; i < gongchList.size(); i++) {
                                    idNameAndValue = idNameAndValue + gongchList.get(i);
                                }
                            } else {
                                if (projectMatrixingLis.size() > 0) {
                                    for (int i = 0; i < gongchList.size(); i++) {
                                        idNameAndValue = idNameAndValue + gongchList.get(i);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No factors were loaded, so the preference strings are used as in the create
                    // branch.
                    if (!TextUtils.isEmpty(numArray)) {
                        if (numArray.contains(",")) {
                            String entries = numArray.replace("[", "").replace("]", "");
                            String[] split = entries.split(",");
                            LogUtils.i("多长", split.length + "");
                            for (int i = 0; i < split.length; i++) {
                                LogUtils.i("idNameAndValue", split[i]);
                                if(split[i].contains("null")){

                                }else{
                                    idNameAndValue = idNameAndValue + split[i] + "_" + oldtime + ",";
                                }

                            }
                        } else {
                            String entries = numArray.replace("[", "").replace("]", "");
                            idNameAndValue = idNameAndValue + entries +"_"+oldtime + ",";
                        }
                    }
                    if (!TextUtils.isEmpty(projectArray)) {
                        if (projectArray.contains(",")) {
                            String entries = projectArray.replace("[", "").replace("]", "");
                            String[] split = entries.split(",");
                            LogUtils.i("多projectArray长", split.length + "");
                            for (int i = 0; i < split.length; i++) {
                                LogUtils.i("idNameAndValue", split[i]);
                                if(split[i].contains("null")){

                                }else{
                                    idNameAndValue = idNameAndValue + split[i] + ",";
                                }

                            }
                        } else {
                            String entries = projectArray.replace("[", "").replace("]", "");
                            idNameAndValue = idNameAndValue + entries;
                        }
                    }
                }
            }
            // Update requests reuse the same parameters; tid identifies the record being changed.
            saveUrl = "http://www.quota-app.example/hhxj/phone_updateTimesById";
        }
        LogUtils.i("numArray", idNameAndValue);
        // Every field is posted as it stands. Values left by initData are resent unchanged when
        // the user picked nothing new.
        PostRequest postRequest = OkGo.post(saveUrl).tag(this)
                .params("times.tid", tid)
                .params("times.mid", mid)
                .params("times.timename", projectName)
                .params("times.oldtime", oldtime)//工期
                .params("times.timem", timem)
                .params("times.timec", timec)
                .params("times.area", area)
                .params("times.tnum", tnum)//工日
                .params("times.mlstr", mlstr)//目录全称
                .params("times.tjstr", tjstr)//判断条件全称
                .params("times.factor", factor)//系数
                .params("times.timelimitid", timelimitid)//timeLimit工期id
                .params("idNameAndValue", idNameAndValue)//系数关系
                ;
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The dialog closes first, even when the response body is empty and the screen
                // stays open.
                loadingDialog.dismiss();
                LogUtils.i("TAG", s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        // Any parsed response closes the screen. A false result also shows a
                        // toast.
                        if (result) {
                            finish();
                        } else {
                            showToast("保存失败！");
                            finish();
                        }
                        // The keys are cleared only after a parsed response, so a JSON error keeps
                        // the entries for another attempt.
                        SpUtils.setSp(mContext, "numArray", "");
                        SpUtils.setSp(mContext, "projectArray", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network failure only closes the dialog. The screen and all fields stay, so
                // saving again resends them.
                super.onError(call, response, e);
                loadingDialog.dismiss();
            }
        });
    }
}
