/*
 * Shows the modules under the parent id passed as the "tid" extra in a grouped list whose groups
 * are always expanded, and lets the user add or delete modules with HTTP POSTs. requestData runs
 * from initData and again from onResume. It keeps only modules that have time entries in
 * upGroupList, sends a delete for each empty one, and then rebuilds the list through setGroup.
 * Every successful delete calls requestData again. The add buttons call addModular, which opens
 * ThirdWorkQuotaActivity for the new module. The counter hao numbers new modules and is reset to
 * the group count on each reload.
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
import android.widget.ExpandableListView;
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
import com.prinoria.quota.adapter.UpExpandableList2Adapter;
import com.prinoria.quota.bean.SecondQuotaBean;
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.ToastUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.prinoria.quota.view.NestedExpandaleListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorProjectActivity extends BaseActivity {

    @BindView(R.id.et_dwmc)
    EditText etDwmc;    //大项名称
    @BindView(R.id.expand_up)
    NestedExpandaleListView expandUp;
    @BindView(R.id.tv_gqhj)
    TextView tvGqhj;
    @BindView(R.id.btn_add_minyong)
    Button btnAddMinyong;
    @BindView(R.id.btn_add_gyjqt)
    Button btnAddGyjqt;
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;

    private String projectName;
    /**
     * tid is sent as modular.utid in both the list and save requests, and mid holds the id the
     * server returned for the last module created.
     */
    private int tid, mid;
    private Context mContext;
    /**
     * Shared with the adapter and emptied and refilled on every reload, so it only ever holds
     * modules with a non-empty time list.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList = new ArrayList<>();//楼栋用来添加子条目
    private UpExpandableList2Adapter expandAdapter;
    private PopupWindow popupWindow;
    /**
     * Option labels for the popup, which showPopuWindow appends to and onViewClicked clears before
     * each showing.
     */
    private List<String> independentList = new ArrayList<>(); //独立基础
    /**
     * Counter used in new module names: setGroup sets it to the group count and onViewClicked
     * increments it before use, so with 3 groups the next add is named "4号楼".
     */
    private int hao = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_project);
        // Binding has to happen before initData, because initData writes to textTitle and etDwmc.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        projectName = getIntent().getStringExtra("projectName");
        // Falls back to 0 when the extra is absent, and that value is then sent as modular.utid.
        tid = getIntent().getIntExtra("tid", 0);
        textTitle.setText(projectName);
        etDwmc.setText(projectName);
        // onResume also calls requestData, so the first showing of the screen sends two list
        // requests.
        requestData();
    }

    @Override
    public void initListener() {

    }


    @OnClick({R.id.ll_black, R.id.btn_add_minyong, R.id.btn_add_gyjqt})
    public void onViewClicked(View view) {
        // The counter is incremented on every click, including the back container, before the
        // switch picks the action.
        hao++;
        switch (view.getId()) {
            case R.id.btn_add_minyong:  // 独立基础
                // Clearing first matters because showPopuWindow appends all six options, and
                // without it each opening would double the list.
                independentList.clear();
                showPopuWindow(hao + "号楼");
                break;
            case R.id.btn_add_gyjqt:  //公用建构筑物
                String namePro = hao + "号楼";
                // Type 0 is used for this button, while the popup choices send types 1 to 6.
                addModular(0, namePro);
                break;
            case R.id.ll_black: //返回键
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 列出底级子项目
     */
    private void requestData() {
        // The request is tagged with this activity, which lets OkGo find it by tag.
        PostRequest request = OkGo.post("http://api.quota-app.example/service/phone_getModularList")
                .tag(this)
                .params("modular.utid", tid);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Only the success callback is handled, so a network failure leaves the list as it
                // was.
                if (s != null) {
                    try {
                        Gson gson = new Gson();
                        SecondQuotaBean secondQuotaBean = gson.fromJson(s, SecondQuotaBean.class);
                        if (secondQuotaBean != null) {
                            // A null user time or malformed JSON throws here, before the clear
                            // below, and the exception is caught, so the current list stays
                            // unchanged.
                            String calculate_formular = secondQuotaBean.getUserTime().getCalculate_formular();
                            tvGqhj.setText(calculate_formular + "");  //工程量合计

                            upGroupList.clear();
                            if (secondQuotaBean.getModularList() != null
                                    && secondQuotaBean.getModularList().size() > 0) {

                                for (int i = 0; i < secondQuotaBean.getModularList().size(); i++) { //最外层
                                    if (secondQuotaBean.getModularList()
                                            .get(i).getTimesList() != null &&
                                            secondQuotaBean.getModularList()
                                                    .get(i).getTimesList().size() > 0) {
                                        //添加子项
                                        upGroupList.add(secondQuotaBean.getModularList().get(i));
                                    } else {   // 此时需要删除子项
                                        //先拿到mid
                                        int mid = secondQuotaBean.getModularList().get(i).getMid();
                                        // Each empty module is deleted on the server, and every
                                        // successful delete starts another requestData, which can
                                        // send several reloads in a row.
                                        deleteGroup(mid);
                                    }
                                }
                                setGroup();
                            } else {  //没数据
                                // With no modules at all, upGroupList has just been cleared, and
                                // the existing adapter is only notified; no new adapter is built.
                                if (expandAdapter != null) {
                                    expandAdapter.notifyDataSetChanged();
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
        hao = upGroupList.size();
        //第一步，进行绑定处理
        expandAdapter = new UpExpandableList2Adapter(mContext, upGroupList);
        //数据更新
        expandAdapter.notifyDataSetChanged();
        if (expandAdapter != null) {
            expandUp.setAdapter(expandAdapter);
        }
        // Every group is expanded by index, so with 4 groups, indices 0 to 3 are opened.
        for (int i = 0; i < upGroupList.size(); i++) {
            expandUp.expandGroup(i);
        }
        //第三步，进行监听处理
        //合并拥有多个子条目的同时禁止折叠
        expandUp.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so the default toggle never runs and
                // groups can never be collapsed.
                return true;
            }
        });

        expandAdapter.setOnItemclickLitener(new UpExpandableList2Adapter.OnLongItemclickLitener() {
            @Override
            public void onLongChildItemDelete(int groupPosition, int position) {
                //子删除
                final int tid = upGroupList.get(groupPosition).getTimesList().get(position).getTid();

                CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {
                        // The delete request is sent only when the user confirms, and cancelling
                        // does nothing.
                        deleteChild(tid);
                    }
                });
                dialog.show();
            }

            @Override
            public void onLongGroupItemDelete(int groupPosition) {
                //父删除
                final int groupMid = upGroupList.get(groupPosition).getMid();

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

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }


    /**
     * 删除子数据
     */
    private void deleteChild(int tid) {
        PostRequest request = OkGo.post("http://api.quota-app.example/service/phone_deleteTimesById")
                .tag(this)
                .params("times.tid", tid);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // An empty reply is ignored, and a reply without "result" reads as false through
                // optBoolean, which shows the failure toast.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            ToastUtils.showToast(mContext, "删除成功");
                            requestData(); //重新加载条目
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
     * 删除父数据（删子数据是逐一删除，删父数据一次性全选删除）
     *
     * @param mid 父id
     */
    private void deleteGroup(int mid) {
        // Called both from the long-press dialog and automatically from requestData for modules
        // without time entries.
        PostRequest request = OkGo.post("http://api.quota-app.example/service/phone_deleteModularById")
                .tag(this)
                .params("modular.mid", mid);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean result = jsonObject.optBoolean("result");
                        if (result) {
                            ToastUtils.showToast(mContext, "删除成功");
                            requestData(); //重新加载条目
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
     * 楼栋--添加楼栋
     */
    private void addModular(final int type, final String name) {
        PostRequest request = OkGo.post("http://api.quota-app.example/service/phone_saveModular")
                .tag(this)
                .params("modular.utid", tid)   //utid
                .params("modular.type", type) //type
                .params("modular.mname", name); //模块名称

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LogUtils.i("TAG", s);
                if (s != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Unlike the delete handlers, getBoolean throws when "result" is absent,
                        // and that exception is caught below without opening the next screen.
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            JSONObject modularObj = jsonObject.optJSONObject("modular");
                            // The returned id is stored in the mid field before it is passed on.
                            mid = modularObj.optInt("mid");
                            int utid = modularObj.optInt("utid");
                            //新建的三级条目需要跳转
                            Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                            // Extras pass the flag string, the new module's ids, the requested
                            // type and the name used in the request to ThirdWorkQuotaActivity.
                            intent.putExtra("xinjian", "xinjian");
                            intent.putExtra("mid", mid);
                            intent.putExtra("type", type);
                            intent.putExtra("utid", utid);
                            intent.putExtra("groupName", name);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 弹出独立基础POPUP
     */
    private void showPopuWindow(final String namePro) {
        View contentView = View.inflate(mContext, R.layout.popu_consulting_item, null);
        ListView listView = contentView.findViewById(R.id.lv_list);

        //数据
        independentList.add("同结构-同功能");
        independentList.add("同结构-不同功能-有变形缝");
        independentList.add("同结构-不同功能-无变形缝");
        independentList.add("不同结构-有变形缝");
        independentList.add("不同结构-无变形缝");
        independentList.add("不同层数");

        final CatalogQuotaAdapter optionAdapter = new CatalogQuotaAdapter(mContext, independentList);
        listView.setAdapter(optionAdapter);

        settingPopu(contentView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //发送请求--添加子条目
                int type = position + 1;
                addModular(type, namePro);
                // The popup closes as soon as the request is queued, without waiting for the
                // server's reply.
                popupWindow.dismiss();
            }
        });
    }

    private void settingPopu(View inflate) {
        // The fourth argument makes the popup focusable, so together with the background drawable
        // the back key and outside touches can dismiss it.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        //点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他点击位置消失
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));

        // The popup is anchored to the rl_ll view and appears at the bottom centre with no offset.
        popupWindow.showAtLocation((View) findViewById(R.id.rl_ll), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go through the popup's normal handling instead
                // of being intercepted.
                return false;
            }
        });
    }

}
