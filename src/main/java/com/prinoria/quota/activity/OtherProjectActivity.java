/*
 * Screen that lists the position groups (modulars) of one quota entry, identified by the tid
 * intent extra, and lets the user open, add or delete them through HTTP calls. requestData loads
 * the list on creation and again on every onResume, shows the formula text, keeps only groups that
 * already have time entries and sends a delete for each empty one. Adding posts a new group and
 * then opens ThirdWorkQuotaActivity for it, while deleting asks for confirmation in a dialog and
 * reloads on success. upGroupList is shared by the loader, the adapter and both list listeners,
 * and index carries the naming counter between loads and clicks.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.FloorProjectAdapter;
import com.prinoria.quota.bean.SecondQuotaBean;
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.ToastUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.prinoria.quota.view.NoScrollListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他用于统计工程量
 */

public class OtherProjectActivity extends BaseActivity {

    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.et_dwmc)
    EditText etDwmc;
    @BindView(R.id.nslv_lv)
    NoScrollListView nslvLv;
    @BindView(R.id.tv_gqhj)
    TextView tvGqhj;
    @BindView(R.id.btn_add_other)
    Button btnAddOther;

    /**
     * Set in onCreate before initData, because the listeners and callbacks use it to build intents
     * and toasts.
     */
    private Context mContext;

    /**
     * Filled only by requestData; the positions passed to the item listeners index straight into
     * it, so it must match what the adapter shows.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList = new ArrayList<>();
    /**
     * Parent id from the intent, 0 when absent, sent as modular.utid on load and on create.
     */
    private int tid;
    private String projectName;
    private FloorProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_project);
        // Binding must come before initData, which writes to the bound views.
        ButterKnife.bind(this);

        mContext = this;

        initData();
        initListener();
    }

    @Override
    public void initData() {
        projectName = getIntent().getStringExtra("projectName");
        tid = getIntent().getIntExtra("tid", 0);

        textTitle.setText(projectName);
        etDwmc.setText(projectName);
        // The project name also prefills the unit field and labels the add button, for example
        // "+Roof".
        btnAddOther.setText("+" + projectName);

        // When the activity first appears, this load is followed by another one from onResume, and
        // each of them clears and refills the same list.
        requestData();
    }

    @Override
    public void initListener() {
        //点击列表事件
        nslvLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A group with time entries opens the detail screen prefilled from its first entry
                // only; the else branch opens it in new-entry mode, marked by the xinjian extra,
                // with just the group identifiers.
                if (upGroupList.get(i).getTimesList() != null && upGroupList.get(i).getTimesList().size() > 0) {
                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                    intent.putExtra("timeName", upGroupList.get(i).getTimesList().get(0).getTimename());
                    intent.putExtra("timemname", upGroupList.get(i).getTimesList().get(0).getMlstr());
                    intent.putExtra("condition", upGroupList.get(i).getTimesList().get(0).getTjstr());
                    intent.putExtra("tnum", upGroupList.get(i).getTimesList().get(0).getTnum());
                    intent.putExtra("time", String.valueOf(upGroupList.get(i).getTimesList().get(0).getOldtime()));
                    intent.putExtra("timem", upGroupList.get(i).getTimesList().get(0).getTimem());
                    intent.putExtra("timec", upGroupList.get(i).getTimesList().get(0).getTimec());
                    intent.putExtra("factor", upGroupList.get(i).getTimesList().get(0).getFactor());
                    intent.putExtra("area", upGroupList.get(i).getTimesList().get(0).getArea());
                    intent.putExtra("mid", upGroupList.get(i).getMid());
                    intent.putExtra("tid", upGroupList.get(i).getTimesList().get(0).getTid());
                    intent.putExtra("timelimitid", upGroupList.get(i).getTimesList().get(0).getTimelimitid());
                    intent.putExtra("type", upGroupList.get(i).getType());
                    intent.putExtra("utid", upGroupList.get(i).getUtid());
                    intent.putExtra("groupName", upGroupList.get(i).getMname());

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                    intent.putExtra("xinjian", "xinjian");
                    intent.putExtra("mid", upGroupList.get(i).getMid());
                    intent.putExtra("type", upGroupList.get(i).getType());
                    intent.putExtra("utid", upGroupList.get(i).getUtid());
                    intent.putExtra("groupName", upGroupList.get(i).getMname());

                    startActivity(intent);
                }

            }
        });

        //列表长按删除
        nslvLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mid is captured before the dialog opens because the confirmation runs later,
                // after the list may have been reloaded and its positions shifted.
                final int mid = upGroupList.get(i).getMid();

                CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        deleteGroup(mid);
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the group.
                return true;
            }
        });
    }

    @OnClick({R.id.ll_black, R.id.btn_add_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black://返回
                finish();
                break;

            case R.id.btn_add_other://添加

                // index starts from the group count set by setGroup, so new names continue after
                // the loaded groups: with two loaded, index becomes 3 and the name is projectName
                // + "3"; with none loaded, index becomes 1 and the bare project name is used.
                index++;
                if (index == 1) {
                    addModular(1, projectName);
                } else {
                    addModular(1, projectName + index);
                }

                break;
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Tagged with this activity, like the other two requests, so all three calls can be
        // cancelled as a group by tag.
        OkGo.post("http://www.quota.example/app/phone_getModularList")
                .tag(this)
                .params("modular.utid", tid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                Gson gson = new Gson();
                                SecondQuotaBean secondQuotaBean = gson.fromJson(s, SecondQuotaBean.class);
                                if (secondQuotaBean != null) {
                                    // Any exception from parsing or from a missing userTime object
                                    // is caught below, and the list and views then keep their
                                    // previous contents.
                                    String calculate_formular = secondQuotaBean.getUserTime().getCalculate_formular();
                                    tvGqhj.setText("" + calculate_formular);

                                    // Cleared before refilling, so each load replaces the list
                                    // rather than appending to it.
                                    upGroupList.clear();
                                    if (secondQuotaBean.getModularList() != null && secondQuotaBean.getModularList().size() > 0) {
                                        for (int i = 0; i < secondQuotaBean.getModularList().size(); i++) {
                                            if (secondQuotaBean.getModularList().get(i).getTimesList() != null && secondQuotaBean.getModularList().get(i).getTimesList().size() > 0) {
                                                upGroupList.add(secondQuotaBean.getModularList().get(i));
                                            } else {
                                                int mid = secondQuotaBean.getModularList().get(i).getMid();
                                                // Groups without time entries are deleted on the
                                                // server during the load; each successful delete
                                                // triggers another requestData, so one load can set
                                                // off several reloads.
                                                deleteGroup(mid);
                                            }

                                        }
                                        // setGroup runs even when every group was dropped, which
                                        // resets index to 0 for an empty list.
                                        setGroup();
                                    } else {
                                        // When the server returns no groups, the cleared list is
                                        // only redrawn through an existing adapter, and index
                                        // keeps its previous value.
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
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

    private void setGroup() {
        // Resets the naming counter to the number of displayed groups before the add button
        // increments it.
        index = upGroupList.size();
        // A new adapter is built on every load, wrapping the shared upGroupList.
        adapter = new FloorProjectAdapter(mContext, upGroupList);
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            nslvLv.setAdapter(adapter);
        }
    }

    /**
     * Naming counter for new groups; it is incremented only in onViewClicked and reset in
     * setGroup.
     */
    private int index = 0;

    /**
     * 新建位置工程量
     */
    private void addModular(int type, String mname) {
        OkGo.post("http://www.quota.example/app/phone_saveModular")
                .tag(this)
                .params("modular.utid", tid)
                .params("modular.type", type)
                .params("modular.mname", mname)//楼层名称
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        LogUtils.i("TAG", s);
                        if (s != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // optBoolean yields false when result is missing or is not a
                                // boolean, and that case is reported as a creation failure.
                                boolean result = jsonObject.optBoolean("result");
                                if (result) {
                                    JSONObject modularObj = jsonObject.optJSONObject("modular");
                                    // The values echoed back by the server, not the request
                                    // arguments, are passed on, so the detail screen receives the
                                    // new mid.
                                    int mid = modularObj.optInt("mid");
                                    int type = modularObj.optInt("type");
                                    int utid = modularObj.optInt("utid");
                                    String mname = modularObj.optString("mname");

                                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                                    intent.putExtra("xinjian", "xinjian");
                                    intent.putExtra("mid", mid);
                                    intent.putExtra("type", type);
                                    intent.putExtra("utid", utid);
                                    intent.putExtra("groupName", mname);

                                    // The new group has no time entries yet; if none are saved,
                                    // the reload on returning to this screen deletes it again.
                                    startActivity(intent);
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
     * 删除楼层
     */
    private void deleteGroup(int mid) {
        OkGo.post("http://www.quota.example/app/phone_deleteModularById")
                .tag(this)
                .params("modular.mid", mid)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Empty or null bodies are ignored without a toast.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.optBoolean("result");
                                if (result) {
                                    ToastUtils.showToast(mContext, "删除成功");
                                    // Reloading after each successful delete keeps upGroupList and
                                    // the adapter in step with the server.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up groups that were added or changed in ThirdWorkQuotaActivity when
        // the user comes back.
        requestData();
    }
}
