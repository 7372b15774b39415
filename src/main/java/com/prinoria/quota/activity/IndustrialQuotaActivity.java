/*
 * Shows the modular groups of one project, identified by the tid passed in the intent, as an
 * expandable list whose groups stay expanded. Each onResume calls requestData, which posts the
 * tid, parses the reply into SecondQuotaBean and refills upGroupList and modularTypes in place. It
 * then shows or hides the under-project add button according to the project name and the group
 * types present, and may save a type-2 modular named after the project. addModular, deleteChild
 * and deleteGroup each post to the server and call requestData again on success. The list is
 * therefore always rebuilt from the server's reply and never edited locally. Long presses handled
 * by the adapter open a confirmation dialog before either delete runs.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.UpExpandableListTwoAdapter;
import com.prinoria.quota.bean.SecondQuotaBean;
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.ToastUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.prinoria.quota.view.NestedExpandaleListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustrialQuotaActivity extends BaseActivity {

    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.expand_up)
    NestedExpandaleListView expandUp;
    @BindView(R.id.btn_add_independent)
    Button btnAddIndependent;
    @BindView(R.id.btn_add_under_pro)
    Button btnAddUnderPro;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_day_name)
    TextView tvDayName;
    @BindView(R.id.ll_just)
    LinearLayout llJust;

    /**
     * Holds the activity itself; it is used as the Context for the adapter, the dialogs and the
     * toasts created inside callbacks.
     */
    private Context mContext;
    private String projectName;
    /**
     * Project id read from the intent, 0 if the extra is absent; it is sent as modular.utid when
     * loading and when saving modulars.
     */
    private int tid;
    private SecondQuotaBean secondQuotaBean;

    /**
     * The same list object is handed to each new adapter; requestData clears and refills it rather
     * than replacing it.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList = new ArrayList<>();
    private UpExpandableListTwoAdapter expandAdapter;
    private PopupWindow popupWindow;
    private List<String> independentList = new ArrayList<>();
    private int mid;
    /**
     * One flag for each of the three project names. Each lets the empty-list branch of requestData
     * save a type-2 modular at most once for each instance of the activity.
     */
    private boolean isFirst1 = true;
    private boolean isFirst2 = true;
    private boolean isFirst3 = true;
    private boolean isNew = true;
    /**
     * The empty-list branch compares these two slots with "0" and "2"; String.equals returns false
     * for a null slot.
     */
    private String[] types = new String[2];
    /**
     * Group types as strings in the same order as upGroupList, rebuilt on every load and used to
     * test whether a type 0 or type 2 group exists.
     */
    private List<String> modularTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industrial_quota);
        // Must follow setContentView so the ids can be found, and precede initData, which writes
        // to textTitle and tvProjectName.
        ButterKnife.bind(this);
        mContext = this;
        // Only the intent is read here; the list itself is loaded by onResume, which runs after
        // onCreate.
        initData();
        initListener();
    }

    @Override
    public void initData() {
        projectName = getIntent().getStringExtra("projectName");
        tid = getIntent().getIntExtra("tid", 0);
        LogUtils.i("工程id", tid + "");
        textTitle.setText(projectName);
        tvProjectName.setText(projectName);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.btn_add_independent, R.id.btn_add_under_pro, R.id.ll_black, R.id.text_menu, R.id.ll_just})
    public void onViewClicked(View view) {
        // Only the back row and the under-project button have cases; clicks on the other bound
        // views match no case.
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.btn_add_under_pro:
                // For the first of the three project names this saves a type-0 modular named after
                // the button's trimmed label, and the reload that follows then hides the button.
                // The other two names only show a toast, and any other name does nothing.
                if ("工业及其他建筑工程".equals(projectName)) {
                    String namePro = btnAddUnderPro.getText().toString().trim();
                    addModular(0, namePro);
                } else if ("构筑物工程".equals(projectName)) {
                    showToast("没有地下工程");
                } else if ("专业工程".equals(projectName)) {
                    showToast("没有地下工程");
                }
                break;
        }
    }

    private void requestData() {
        // Requests are tagged with the activity so they can be cancelled by that tag.
        OkGo.post("http://www.quota.example/api/phone_getModularList")
                .tag(this)
                .params("modular.utid", tid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A null reply is ignored, and a reply that fails to parse ends in the
                            // catch below.
                            if (s != null) {
                                Gson gson = new Gson();
                                secondQuotaBean = gson.fromJson(s, SecondQuotaBean.class);
                                if (secondQuotaBean != null) {
                                    // Both lists are cleared before refilling so that repeated
                                    // loads, for example after every add or delete, do not
                                    // duplicate groups.
                                    upGroupList.clear();
                                    modularTypes.clear();
                                    if (secondQuotaBean.getModularList() != null && secondQuotaBean.getModularList().size() > 0) {
                                        for (int i = 0; i < secondQuotaBean.getModularList().size(); i++) {
                                            upGroupList.add(secondQuotaBean.getModularList().get(i));
                                            // Example: groups of types 0 and 1 give modularTypes
                                            // ["0", "1"]. Under the first project name the button
                                            // is hidden, and because "2" is absent addModular(2,
                                            // projectName) runs.
                                            int type = secondQuotaBean.getModularList().get(i).getType();
                                            modularTypes.add(String.valueOf(type));
                                        }
                                        if ("工业及其他建筑工程".equals(projectName)) {
                                            if (modularTypes.contains("0")) {
                                                btnAddUnderPro.setVisibility(View.GONE);
                                            } else {
                                                btnAddUnderPro.setVisibility(View.VISIBLE);
                                            }

                                            // This check has no first-time flag, so every load
                                            // that lacks a type-2 group saves one and reloads. The
                                            // cycle ends once the reply contains type 2.
                                            if (!modularTypes.contains("2")) {
                                                addModular(2, projectName);
                                            }
                                        } else if ("构筑物工程".equals(projectName)) {
                                            btnAddUnderPro.setVisibility(View.GONE);
                                        } else if ("专业工程".equals(projectName)) {
                                            btnAddUnderPro.setVisibility(View.GONE);
                                        }

                                        // The adapter is rebuilt only when groups exist; the empty
                                        // branch just notifies the existing adapter, if any.
                                        setGroup();
                                    } else {
                                        if (expandAdapter != null) {
                                            expandAdapter.notifyDataSetChanged();
                                        }
                                        if ("工业及其他建筑工程".equals(projectName)) {
                                            btnAddUnderPro.setVisibility(View.VISIBLE);
                                            // This setVisibility replaces the one just above. With
                                            // both slots null neither equals "0", so the button
                                            // stays visible.
                                            if ("0".equals(types[0]) || "0".equals(types[1])) {
                                                btnAddUnderPro.setVisibility(View.GONE);
                                            } else {
                                                btnAddUnderPro.setVisibility(View.VISIBLE);
                                            }

                                            // The flag is cleared before the save, so a later
                                            // empty reply in this instance does not save again.
                                            if (isFirst1) {
                                                isFirst1 = false;
                                                if (!"2".equals(types[0]) && !"2".equals(types[1])) {
                                                    addModular(2, projectName);
                                                }
                                            }

                                        } else if ("构筑物工程".equals(projectName)) {
                                            btnAddUnderPro.setVisibility(View.GONE);
                                            if (isFirst2) {
                                                isFirst2 = false;
                                                // For the other two project names only the first
                                                // slot is checked.
                                                if (!"2".equals(types[0])) {
                                                    addModular(2, projectName);
                                                }
                                            }
                                        } else if ("专业工程".equals(projectName)) {
                                            btnAddUnderPro.setVisibility(View.GONE);
                                            if (isFirst3) {
                                                isFirst3 = false;
                                                if (!"2".equals(types[0])) {
                                                    addModular(2, projectName);
                                                }
                                            }
                                        }


                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or from the view updates is printed and
                            // otherwise ignored; the lists may already have been cleared by then.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds a fresh adapter from upGroupList on every load, replacing the previous one.
     */
    private void setGroup() {
        // A new adapter wraps upGroupList on every call.
        expandAdapter = new UpExpandableListTwoAdapter(mContext, upGroupList);
        if (expandAdapter != null) {
            expandUp.setAdapter(expandAdapter);
        }

        // Every group is expanded here because the group click listener below consumes clicks, so
        // a collapsed group could never be opened.
        for (int i = 0; i < upGroupList.size(); i++) {
            expandUp.expandGroup(i);
        }
        expandUp.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView,
                                        View view, int groupPosition, long id) {
                return true;//此监听用于使一级条目失去点击效果，使其始终为展开状态
            }
        });

        expandAdapter.setOnItemclickLitener(new UpExpandableListTwoAdapter.OnLongItemclickLitener() {
            @Override
            public void onLongChildItemDelete(int groupPosition, int position) {
                // The child's own id, read from its group's timesList, is captured as final for
                // the dialog callback. It is distinct from the activity's tid field.
                List<SecondQuotaBean.ModularListBean.TimesListBean> timesList = upGroupList.get(groupPosition).getTimesList();
                final int tid = timesList.get(position).getTid();
                CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        deleteChild(tid);
                    }
                });
                dialog.show();
            }

            @Override
            public void onLongGroupItemDelete(int groupPosition) {
                SecondQuotaBean.ModularListBean modularListBean = upGroupList.get(groupPosition);
                // The group's mid is read when the press happens, so the dialog deletes the group
                // that was pressed.
                final int groupMid = modularListBean.getMid();

                CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        deleteGroup(groupMid);
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Saves a modular of the given type (0 or 2 from the callers here) named name under this
     * project. On success it stores the returned modular.mid in mid and reloads the list.
     */
    private void addModular(int type, final String name) {
        OkGo.post("http://www.quota.example/api/phone_saveModular")
                .tag(this)
                .params("modular.utid", tid)
                .params("modular.type", type)
                .params("modular.mname", name)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i("TAG", s);
                        if (s != null) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                // If the reply has no "modular" object, or is not valid JSON, no
                                // reload happens and the screen stays unchanged.
                                JSONObject modularObj = jsonObject.optJSONObject("modular");
                                if (modularObj != null) {
                                    // optInt gives 0 when mid is missing from the object.
                                    mid = modularObj.optInt("mid");
                                    requestData();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * Builds a full-width popup from the given view, made focusable by the last constructor
     * argument, and shows it at the bottom center of the rl_ll view. A background drawable is set
     * so the window can be dismissed by touching outside it.
     */
    private void settingPopu(View inflate) {
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.rounded_corners_pop));
        popupWindow.showAtLocation((View) findViewById(R.id.rl_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the list every time the screen returns to
        // the foreground.
        requestData();
    }

    /**
     * The parameter tid is a times-list entry id sent as times.tid, and it hides the activity's
     * tid field inside this method.
     */
    private void deleteChild(int tid) {
        OkGo.post("http://www.quota.example/api/phone_deleteTimesById")
                .tag(this)
                .params("times.tid", tid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null or empty reply is ignored. A missing or false "result" makes
                        // optBoolean return false, which shows the failure toast.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.optBoolean("result");
                                if (result) {
                                    ToastUtils.showToast(mContext, "删除成功");
                                    requestData();
                                } else {
                                    ToastUtils.showToast(mContext, "删除失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * The parameter mid hides the field of the same name; it is the id of the group chosen in the
     * long-press dialog.
     */
    private void deleteGroup(int mid) {
        OkGo.post("http://www.quota.example/api/phone_deleteModularById")
                .tag(this)
                .params("modular.mid", mid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.optBoolean("result");
                                // On success the whole list is reloaded from the server, which
                                // also re-runs the type checks and may save a new type-2 modular.
                                if (result) {
                                    ToastUtils.showToast(mContext, "删除成功");
                                    requestData();
                                } else {
                                    ToastUtils.showToast(mContext, "删除失败！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
