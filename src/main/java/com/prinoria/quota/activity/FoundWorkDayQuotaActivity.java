/*
 * Screen for creating or editing a project's work-day figures: the user enters a name, picks a
 * weather area from a server list and a soil class from a fixed list, saves, then adds sub-items
 * by category, each opening another screen. The activity shares state across requests: pid as
 * text, with "" meaning not yet created, its int copy pid2, areaId, soilTypeId, and
 * coefficientResult read back from the day-count text. onViewClicked drives the flow. Save calls
 * submitRequest for a new project or changeProjectPid otherwise, and success opens category popup
 * 3, whose choice calls addSingleProject to start a child screen. showSingleProject reloads
 * sub-items and totals on create, on resume, after a delete and after an area or soil change.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.prinoria.quota.adapter.CatalogQuotaAdapter;
import com.prinoria.quota.adapter.SingleProjectAdapter;
import com.prinoria.quota.bean.CatalogQuotaBean;
import com.prinoria.quota.bean.WeatherBean;
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.utils.StringUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.prinoria.quota.view.NoScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData and initListener override BaseActivity methods and are run from onCreate in that order.
 */
public class FoundWorkDayQuotaActivity extends BaseActivity {

    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.et_project_name)
    EditText etProjectName;
    @BindView(R.id.tv_choice_area)
    TextView tvChoiceArea;
    @BindView(R.id.tv_choice_type)
    TextView tvChoiceType;
    @BindView(R.id.lv_quota)
    NoScrollListView lvQuota;
    @BindView(R.id.tv_num_time)
    TextView tvNumTime;
    @BindView(R.id.btn_found_quota)
    Button btnFoundQuota;
    private Context mContext;
    /**
     * catalogList backs whichever area or soil popup is open. showPopuWindow clears and refills
     * it, and the item handlers read it by position.
     */
    private List<String> catalogList = new ArrayList<>();
    /**
     * projectList holds the sub-items of the current project and is shared with
     * singleProjectAdapter. The click and long-click handlers index it by row position.
     */
    private List<CatalogQuotaBean.UsertimeListBean> projectList = new ArrayList<>();
    /**
     * weatherList stays empty until requestWeather answers, so an area popup opened earlier shows
     * no rows.
     */
    private List<WeatherBean.TypeAreaListBean> weatherList = new ArrayList<>();
    private SingleProjectAdapter singleProjectAdapter;
    /**
     * indexList holds the fixed category names for popup 3. Their order must match the cid chain
     * in showPopuWindow.
     */
    private List<String> indexList = new ArrayList<>();
    /**
     * popupWindow is replaced by every settingPopu call, so a dismiss always acts on the most
     * recent popup.
     */
    private PopupWindow popupWindow;
    private String userid;
    /**
     * The value "NEWPROJECT" marks creation mode. Together with an empty pid it makes save create
     * instead of update, and it stops area or soil picks from saving at once.
     */
    private String newProject;
    private int areaId;
    private int soilTypeId;
    /**
     * pid is "" until the project exists, which gates sub-item loading and the create-or-update
     * choice. It is filled from the intent's non-zero pid extra or from the create response.
     */
    private String pid = "";
    /**
     * projectCoefficient is sent as convert_coefficient by both create and update, and nothing in
     * this class changes it.
     */
    private String projectCoefficient = "100";
    /**
     * coefficientResult is recomputed on every click from tvNumTime and sent as convert_time.
     */
    private String coefficientResult = "";
    private String p_name;
    @BindView(R.id.tv_accord)
    TextView tvAccord;
    /**
     * pid2 is the int form of pid and is used only by showCalculateExplain. It stays 0 while no
     * project exists.
     */
    private int pid2;
    @BindView(R.id.tv_coefficient_result)
    TextView tvCoefficientResult;
    @BindView(R.id.tv_xsjg)
    TextView tv_xsjg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks views up, and initData then writes
        // to the bound views, so this order is required.
        setContentView(R.layout.activity_found_work_day_quota);
        //绑定黄油刀
        ButterKnife.bind(this);
        // mContext must be set before initData, which reads shared preferences and builds adapters
        // through it.
        mContext = this;
        initData();
        initListener();

    }


    @Override
    public void initData() {
        textTitle.setText("工期定额计算");
        textMenu.setVisibility(View.VISIBLE);
        textMenu.setText("查看公式");
        userid = SpUtils.getSp(mContext, "userid");
        //是否是新建工程
        newProject = getIntent().getStringExtra("newProject");
        String pname = getIntent().getStringExtra("pname");
        String basid = getIntent().getStringExtra("basid");
        String t1name = getIntent().getStringExtra("t1name");
        String t2name = getIntent().getStringExtra("t2name");
        // A missing extra gives 0, which leaves pid at "" so the screen acts as unsaved. For
        // example, extra 57 gives pid2 57 and pid "57".
        pid2 = getIntent().getIntExtra("pid", 0);
        if (pid2 != 0) {
            pid = String.valueOf(pid2);
        }
        // Both ids default to 0, and those zeros are sent if the user saves without choosing an
        // area or soil class.
        areaId = getIntent().getIntExtra("t1", 0);
        soilTypeId = getIntent().getIntExtra("t2", 0);
        // Empty extras leave the layout's own text in place.
        if (!TextUtils.isEmpty(pname)) {
            etProjectName.setText(pname);
        }
        if (!TextUtils.isEmpty(basid)) {
            tvAccord.setText(basid);
        }
        if (!TextUtils.isEmpty(t1name)) {
            tvChoiceArea.setText(t1name);
        }
        if (!TextUtils.isEmpty(t2name)) {
            tvChoiceType.setText(t2name);
        }
        // The intent value is shown as a bare number. showSingleProject later replaces it with the
        // server's total plus a 天 suffix, and onViewClicked strips that suffix again.
        int time = getIntent().getIntExtra("time", 0);
        tvNumTime.setText(time + "");
        // Besides loading sub-items when pid is set, this installs the list adapter, which happens
        // even for a new project.
        showSingleProject();
        //请求气象区域列表，并初始化分项工程列表
        requestWeather();
        // Popup 3 relies on indexList being filled here.
        initSingleKinds();

    }

    @Override
    public void initListener() {
        // A row tap stores the sub-item's mid and pid under projectMid and projectPid for the next
        // screen. mid 2 opens FloorProjectActivity and anything else opens OtherProjectActivity,
        // both getting tid and timename.
        lvQuota.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int tid = projectList.get(i).getTid();
                String mname = projectList.get(i).getMname();
                String timename = projectList.get(i).getTimename();
                int mid = projectList.get(i).getMid();

                // This local pid is the sub-item's own and shadows the field. It is only written
                // to preferences.
                int pid = projectList.get(i).getPid();
                SpUtils.setSpint(mContext, "projectMid", mid);
                SpUtils.setSpint(mContext, "projectPid", pid);
                if (mid == 2) { //地上工程
                    Intent intent = new Intent(mContext, FloorProjectActivity.class);
                    intent.putExtra("projectName", timename);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OtherProjectActivity.class);
                    intent.putExtra("projectName", timename);
                    intent.putExtra("tid", tid);
                    startActivity(intent);
                }


            }
        });
        // The tid is captured before the dialog because onCommit runs later. Returning true
        // consumes the long press so the tap handler does not also fire.
        lvQuota.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                final int deleteTid = projectList.get(i).getTid();
                CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        deleteSingleProject(deleteTid);
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    /**
     * p_name and coefficientResult are refreshed before the switch on every click. The save paths
     * and the area and soil popups' later update calls therefore send the values shown at that
     * moment.
     */
    @OnClick({R.id.ll_black, R.id.text_menu, R.id.tv_choice_area, R.id.tv_choice_type, R.id.btn_found_quota})
    public void onViewClicked(View view) {
        p_name = etProjectName.getText().toString().trim();
        String gqxj = tvNumTime.getText().toString().trim();
        // Only the text before the first 天 is kept: "35天" becomes "35", and "35" passes through
        // unchanged.
        if (gqxj.contains("天")) {
            String[] split = gqxj.split("天");
            coefficientResult = split[0];
        } else {
            coefficientResult = gqxj;
        }
        switch (view.getId()) {
            case R.id.tv_choice_area: //选择区域
                StringUtils.hideSoftKeyboard(this);
                // Area and soil choices need a name first, because picking one on an existing
                // project sends p_name at once.
                if (!TextUtils.isEmpty(p_name)) {
                    showPopuWindow(1);
                } else {
                    showToast("请输入工程名称");
                }
                break;

            case R.id.tv_choice_type: //选择类别
                if (!TextUtils.isEmpty(p_name)) {
                    showPopuWindow(2);
                } else {
                    showToast("请输入工程名称");
                }
                break;

            case R.id.btn_found_quota:  //保存
                if (!TextUtils.isEmpty(p_name)) {
                    // Create runs only in creation mode with no pid. A successful create sets pid,
                    // so a second tap on save, for example with pid "57", goes to
                    // changeProjectPid.
                    if ("NEWPROJECT".equals(newProject) && "".equals(pid)) {
                        submitRequest(p_name);
                    } else {
                        //工程已存在，则更新工程信息
                        changeProjectPid(p_name, 45);
                    }

                } else {
                    showToast("请输入工程名称");
                }
                break;
            case R.id.ll_black:
                // For an existing project, back sends an update with type 45 and finishes without
                // waiting. When that response arrives isFinishing() is true, so popup 3 is not
                // shown.
                if (!"NEWPROJECT".equals(newProject)) {
                    changeProjectPid(p_name, 45);
                }
                finish();
                break;
            case R.id.text_menu: //查看工期计算公式
                showCalculateExplain();
                break;

        }
    }

    /**
     * Posts pid2 and passes the response's info string to PjTimeFoumualActivity; a missing key
     * arrives there as "". A body that is not JSON only shows a toast.
     */
    private void showCalculateExplain() {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_getTimeLimitCalculateExplain").tag(this).params("userproject.pid", pid2);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String info = jsonObject.optString("info");
                        Intent intent = new Intent(mContext, PjTimeFoumualActivity.class);
                        intent.putExtra("info", info);
                        startActivity(intent);

                    } catch (JSONException e) {
                        showToast("数据异常!");
                        e.printStackTrace();
                    }
                } else {
                    showToast("暂无数据!");
                }
            }

        });

    }

    /**
     * Sends every current field for pid. type picks the follow-up on success: 123, used after area
     * or soil picks, reloads sub-items, and any other value, 45 from save and back, opens category
     * popup 3. A missing result key reads as false and counts as failure, and a null body does
     * nothing.
     */
    private void changeProjectPid(String p_name, final int type) {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_updateUserprojectById").tag(this)
                .params("userproject.pid", pid).params("userproject.userid", userid)
                .params("userproject.pname", p_name).params("userproject.t1", areaId)
                .params("userproject.t2", soilTypeId).params("userproject.convert_time", coefficientResult)
                .params("userproject.convert_coefficient", projectCoefficient);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            if (123 == type) {
                                showSingleProject();
                            } else {
                                // This guard matters because back calls here and then finish(), so
                                // the response can arrive for a closing activity.
                                if (!isFinishing()) {
                                    showPopuWindow(3);
                                }

                            }
                        } else {
                            showToast("修改失败！");
                        }
                    } catch (JSONException e) {
                        showToast("修改失败！");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On success the new pid is written to both pid2 and pid, which turns later saves into updates
     * and enables sub-item loading. Popup 3 then opens to add the first sub-item. A parse error is
     * only logged.
     */
    private void submitRequest(String p_name) {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_saveUserproject").tag(this)
                .params("userproject.userid", userid).params("userproject.pname", p_name).params("userproject.t1", areaId)
                .params("userproject.t2", soilTypeId).params("userproject.convert_time", coefficientResult).params("userproject.convert_coefficient", projectCoefficient);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            JSONObject userObj = jsonObject.optJSONObject("userproject");
                            pid2 = userObj.optInt("pid");
                            pid = String.valueOf(userObj.optInt("pid"));
                            LogUtils.i("pid:", pid);
                            showPopuWindow(3);
                        } else {
                            showToast("创建失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads sub-items only once a pid exists. Gson parses the body into CatalogQuotaBean,
     * projectList is refilled, and the project's day total and formula text are shown. Any
     * exception in the callback is swallowed.
     */
    private void showSingleProject() {
        if (!"".equals(pid)) {    //工程已创建时才请求分项工程列表
            PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_getUserTimeListByPid").tag(this).params("usertime.pid", pid);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    if (s != null) {
                        try {
                            Gson gson = new Gson();
                            CatalogQuotaBean catalogQuotaBean = gson.fromJson(s, CatalogQuotaBean.class);
                            if (catalogQuotaBean != null) {
                                // Clearing before addAll keeps repeated reloads, such as onResume
                                // or after a delete, from duplicating rows.
                                projectList.clear();
                                if (catalogQuotaBean.getUsertimeList() != null) {
                                    projectList.addAll(catalogQuotaBean.getUsertimeList());
                                    singleProjectAdapter.notifyDataSetChanged();
                                    CatalogQuotaBean.UserprojectBean userproject = catalogQuotaBean.getUserproject();

                                    if (userproject != null) {
                                        int time = userproject.getTime();
                                        // This 天 suffix is what onViewClicked strips before
                                        // sending convert_time.
                                        tvNumTime.setText(time + "天");
                                        Double convert_coefficient = userproject.getConvert_coefficient();
                                        userproject.getConvert_time();
                                        String calculate_formular = userproject.getCalculate_formular();
                                        String xsjg = String.valueOf(convert_coefficient);

                                        // When the project has no formula text, "0" is shown.
                                        if (calculate_formular != null) {
                                            tvCoefficientResult.setText(calculate_formular);
                                        } else {
                                            tvCoefficientResult.setText("0");
                                        }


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

        // A new adapter over the same projectList is set on every call. It is created
        // synchronously, before any response arrives, so the callback's notify reaches the newest
        // adapter.
        singleProjectAdapter = new SingleProjectAdapter(mContext, projectList);
        if (singleProjectAdapter != null) {
            lvQuota.setAdapter(singleProjectAdapter);
        }
    }

    /**
     * index 1 shows areas, 2 soil classes and 3 sub-item categories. catalogList is cleared for
     * every case, while case 3 reads indexList instead.
     */
    private void showPopuWindow(int index) {
        catalogList.clear();
        switch (index) {
            case 1: //选择区域
                View weatherView = View.inflate(mContext, R.layout.popu_consulting_item, null);
                final ListView w_list = weatherView.findViewById(R.id.lv_list);
                // Names are copied in weatherList order, so a clicked position i maps back to
                // weatherList.get(i).getId().
                for (int i = 0; i < weatherList.size(); i++) {
                    catalogList.add(weatherList.get(i).getAreaname());
                }
                CatalogQuotaAdapter weatherAdapter = new CatalogQuotaAdapter(mContext, catalogList);
                w_list.setAdapter(weatherAdapter);
                settingPopu(weatherView);
                w_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        areaId = weatherList.get(i).getId();
                        tvChoiceArea.setText(catalogList.get(i));
                        popupWindow.dismiss();
                        //手动找气象站的也要修改
                        if (!"NEWPROJECT".equals(newProject)) {
                            if (!"".equals(pid)) {
                                changeProjectPid(p_name, 123);
                            }
                        }
                    }
                });
                break;


            case 2: //选择类别
                View choiceType = View.inflate(mContext, R.layout.popu_consulting_item, null);
                ListView lv_list2 = choiceType.findViewById(R.id.lv_list);
                catalogList.add("Ⅰ类、Ⅱ类土");
                catalogList.add("Ⅲ类土");
                catalogList.add("Ⅳ类土");
                CatalogQuotaAdapter choiceTypeAdapter = new CatalogQuotaAdapter(mContext, catalogList);
                lv_list2.setAdapter(choiceTypeAdapter);
                settingPopu(choiceType);
                lv_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        tvChoiceType.setText(catalogList.get(i));
                        // The soil id is the 1-based position: the first item gives 1 and the
                        // third gives 3.
                        soilTypeId = i + 1;
                        popupWindow.dismiss();
                        if (!"NEWPROJECT".equals(newProject)) {
                            if (!"".equals(pid)) {
                                changeProjectPid(p_name, 123);
                            }
                        }
                    }
                });
                break;

            case 3: //添加工程
                View inflate = View.inflate(mContext, R.layout.popu_consulting_item, null);
                ListView lv_list = inflate.findViewById(R.id.lv_list);
                CatalogQuotaAdapter catalogQuotaAdapter = new CatalogQuotaAdapter(mContext, indexList);
                lv_list.setAdapter(catalogQuotaAdapter);
                settingPopu(inflate);
                lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        String cataName = indexList.get(i);
                        // Category names map to cid 1 to 9 in indexList order, and an unmatched
                        // name keeps 1.
                        int cid = 1;
                        if ("地下工程".equals(cataName)) {
                            cid = 1;
                        } else if ("地上工程".equals(cataName)) {
                            cid = 2;
                        } else if ("室外工程".equals(cataName)) {
                            cid = 3;
                        } else if ("专业工程-桩基工程".equals(cataName)) {
                            cid = 4;
                        } else if ("专业工程-机械土方".equals(cataName)) {
                            cid = 5;
                        } else if ("专业工程-装饰装修".equals(cataName)) {
                            cid = 6;
                        } else if ("专业工程-设备安装".equals(cataName)) {
                            cid = 7;
                        } else if ("专业工程-机械吊装".equals(cataName)) {
                            cid = 8;
                        } else if ("专业工程-钢工程".equals(cataName)) {
                            cid = 9;
                        }
                        // A name with "-" sends only the part after it, so "专业工程-桩基工程" gives cid 4
                        // and timename "桩基工程".
                        if (cataName.contains("-")) {
                            String[] spilt = cataName.split("-");
                            cataName = spilt[1];
                        }
                        // The popup stays open here and is dismissed in addSingleProject's
                        // callback once a response arrives.
                        addSingleProject(cid, cataName);
                    }
                });
                break;
        }

    }

    /**
     * Builds a focusable, full-width, content-high popup anchored to the bottom of rl_low. It
     * replaces the popupWindow field, and the interceptor returns false so touches reach the popup
     * normally.
     */
    private void settingPopu(View inflate) {
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        popupWindow.showAtLocation((View) findViewById(R.id.rl_low), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    /**
     * Fetches the area list. weatherList is replaced only when a non-null bean is parsed, so an
     * empty body keeps the old entries, and a parse error shows a toast.
     */
    private void requestWeather() {
        GetRequest request = OkGo.get("http://www.quota.example/hhxj/phone_getTypeAreaList").tag(this);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!"".equals(s) && s != null) {
                    try {
                        Gson gson = new Gson();
                        WeatherBean weatherBean = gson.fromJson(s, WeatherBean.class);
                        if (weatherBean != null) {
                            weatherList.clear();
                            if (weatherBean.getTypeAreaList() != null && weatherBean.getTypeAreaList().size() > 0) {
                                weatherList.addAll(weatherBean.getTypeAreaList());
                            }
                        }
                    } catch (Exception e) {
                        showToast("数据异常!");
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Clearing first keeps a repeat call from duplicating entries.
     */
    private void initSingleKinds() {
        indexList.clear();
        indexList.add("地下工程");
        indexList.add("地上工程");
        indexList.add("室外工程");
        indexList.add("专业工程-桩基工程");
        indexList.add("专业工程-机械土方");
        indexList.add("专业工程-装饰装修");
        indexList.add("专业工程-设备安装");
        indexList.add("专业工程-机械吊装");
        indexList.add("专业工程-钢工程");
    }

    /**
     * Posts the sub-item with pid, cid as mid and its name. On success it stores the returned mid
     * and pid in preferences and opens a screen by the returned timename, where the row tap
     * instead decides by mid. The popup is dismissed for success and failure alike, and the new
     * row appears when onResume reloads.
     */
    private void addSingleProject(final int cid, final String cataName) {

        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_saveUsertime").tag(this).params("usertime.pid", pid)
                .params("usertime.mid", cid).params("usertime.timename", cataName);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    if (s != null) {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            JSONObject usertimeObj = jsonObject.optJSONObject("usertime");
                            int tid = usertimeObj.optInt("tid");
                            int mid = usertimeObj.optInt("mid");
                            // This local pid comes from the response and is used only for
                            // preferences.
                            int pid = usertimeObj.optInt("pid");
                            String timename = usertimeObj.optString("timename");
                            SpUtils.setSpint(mContext, "projectMid", mid);
                            SpUtils.setSpint(mContext, "projectPid", pid);
                            if ("地上工程".equals(timename)) {
                                Intent intent = new Intent(mContext, FloorProjectActivity.class);
                                intent.putExtra("projectName", timename);
                                intent.putExtra("tid", tid);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(mContext, OtherProjectActivity.class);
                                intent.putExtra("projectName", timename);
                                intent.putExtra("tid", tid);
                                startActivity(intent);
                            }
                        } else {
                            showToast("创建失败");
                        }
                        popupWindow.dismiss();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes by tid and, on success, empties projectList and reloads through showSingleProject.
     * An empty body is ignored.
     */
    private void deleteSingleProject(int tid) {
        PostRequest request = OkGo.post("http://www.quota.example/hhxj/phone_deleteUserTimeById").tag(this).params("usertime.tid", tid);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            projectList.clear();
                            showToast("删除成功");
                            showSingleProject();
                        } else {
                            showToast("删除失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows items added or changed in the child screens. On first start it
        // follows onCreate's own call, so the list is requested twice.
        showSingleProject();
    }

}
