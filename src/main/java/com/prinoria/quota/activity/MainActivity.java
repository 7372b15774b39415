package com.prinoria.quota.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.WorkQuotaAdapter;
import com.prinoria.quota.bean.UserProjectBean;
import com.prinoria.quota.utils.AgreementDialog;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.utils.StringUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_iv_mine)
    RelativeLayout llIvMine;
    @BindView(R.id.pt_listView)
    PullToRefreshListView ptListView;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.btn_examine_quota)
    Button btnExamineQuota;
    @BindView(R.id.ll_msg_number)
    LinearLayout llMsgNumber;
    @BindView(R.id.tv_msg_number)
    TextView tvMsgNumber;

    private Context mContext;
    private int mPage = 1;
    private WorkQuotaAdapter workQuotaAdapter;
    private boolean isRefresh = true;
    private boolean isLoadMore = false;
    private List<UserProjectBean.UserprojectListBean> dataBeanList = new ArrayList<>();
    private UserProjectBean userProjectBean;
    private String userid;
    private String checks;
    private String codeMb;
    private String areaCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();

    }

    @Override
    public void initData() {
        userid = SpUtils.getSp(mContext, "userid");
        codeMb = SpUtils.getSp(mContext, "codeMb");
        checks = SpUtils.getSp(mContext, "checks");
        if (!TextUtils.isEmpty(userid)) {
            recordConnectionInfo();
            requestMsgData();//请求消息条数
        } else {
            String userAgreement = SpUtils.getSp(mContext, "userAgreement");
            if ("".equals(userAgreement)) {
                popupAgreement();
            }
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            setLocation();
            initLocation();
        }
    }

    @Override
    public void initListener() {

        ptListView.setMode(PullToRefreshBase.Mode.BOTH);

        //设置上下拉加载更多刷新提示
        ILoadingLayout loadingDownProxy = ptListView.getLoadingLayoutProxy(true, false);
        loadingDownProxy.setPullLabel("下拉刷新");
        loadingDownProxy.setRefreshingLabel("正在刷新…");
        loadingDownProxy.setReleaseLabel("松开刷新");
        ILoadingLayout loadingUpProxy = ptListView.getLoadingLayoutProxy(false, true);
        loadingUpProxy.setPullLabel("上拉加载");
        loadingUpProxy.setRefreshingLabel("正在加载…");
        loadingUpProxy.setReleaseLabel("松开加载更多");

        ptListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                requestData();
                isRefresh = true;
                isLoadMore = false;
                String label = DateUtils.formatDateTime(
                        mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
                );
                ptListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (userProjectBean != null && userProjectBean.getUserprojectList() != null) {
                    if (userProjectBean.getUserprojectList().size() != 0) {
                        mPage++;
                        isRefresh = false;
                        isLoadMore = true;
                        requestData();
                    } else {
                        showToast("已经到最底部了哦!");
                        ptListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptListView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                } else {
                    ptListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptListView.onRefreshComplete();
                        }
                    }, 1000);
                }
                isRefresh = false;
                isLoadMore = true;
                String label = DateUtils.formatDateTime(
                        mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                ptListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            }
        });


        ptListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptListView.onRefreshComplete();
            }
        }, 3000);

        workQuotaAdapter = new WorkQuotaAdapter(mContext, dataBeanList);
        if (workQuotaAdapter != null) {
            ptListView.setAdapter(workQuotaAdapter);
        }

        ptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("".equals(userid) || userid == null) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "暂未登录,是否登录", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent login = new Intent(mContext, LoginActivity.class);
                            login.putExtra("areaCity",areaCity);
                            startActivity(login);
                        }
                    });
                    dialog.show();
                } else if ("4".equals(checks) || "3".equals(checks)) {
                    // 完善个人资料
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "请完善下您的个人资料吧!", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent(mContext, UserActivity.class);
                            intent.putExtra("wiatfor", "wiatFor");
                            intent.putExtra("areaCity",areaCity);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else if ("0".equals(checks)) {
                    // 审核中
                    showToast("请稍等片刻，正在审核中");
                } else if ("1".equals(checks)) {// 1 通过
                    if ("100".equals(codeMb)) {
                        UserProjectBean.UserprojectListBean project_bean = (UserProjectBean.UserprojectListBean) parent.getAdapter().getItem(position);
                        if (project_bean != null) {
                            int pid = project_bean.getPid();
                            String pname = project_bean.getPname();
                            String t1name = project_bean.getT1name();
                            String t2name = project_bean.getT2name();
                            String basid = project_bean.getBasid();
                            int t1 = project_bean.getT1();
                            int t2 = project_bean.getT2();
                            if ("100".equals(codeMb)) {
                                Intent intent = new Intent(mContext, FoundWorkDayQuotaActivity.class);
                                intent.putExtra("pname", pname);
                                intent.putExtra("t1name", t1name);
                                intent.putExtra("t2name", t2name);
                                intent.putExtra("basid", basid);
                                intent.putExtra("pid", pid);
                                intent.putExtra("t1", t1);
                                intent.putExtra("t2", t2);
                                startActivity(intent);
                            } else {
                                CurrencyDialog dialog = new CurrencyDialog(mContext, "您还未开通会员，是否前往开通", "开通", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                                    @Override
                                    public void onCommit() {
                                        Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                                        intent.putExtra("activityFee", "member");
                                        startActivity(intent);
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } else {
                        CurrencyDialog dialog = new CurrencyDialog(mContext, "您还未开通会员，是否前往开通", "开通", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                            @Override
                            public void onCommit() {
                                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                                intent.putExtra("activityFee", "member");
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        ptListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                UserProjectBean.UserprojectListBean project_bean = (UserProjectBean.UserprojectListBean) adapterView.getAdapter().getItem(position);
                if (project_bean != null) {
                    int pid = project_bean.getPid();
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "你确认要删除么？", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            deleteProjectPid(pid);
                        }
                    });
                    dialog.show();
                }
                return true;
            }
        });
    }

    @OnClick({R.id.ll_iv_mine, R.id.rl_scan, R.id.btn_examine_quota})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_iv_mine://我的登录
                if ("".equals(userid) || userid == null) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "暂未登录,是否登录", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent login = new Intent(mContext, LoginActivity.class);
                            login.putExtra("areaCity",areaCity);
                            startActivity(login);
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                    intent.putExtra("areaCity",areaCity);
                    startActivity(intent);
                }
                break;
            case R.id.rl_scan://扫描
                if ("".equals(userid) || userid == null) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "暂未登录,是否登录", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent login = new Intent(mContext, LoginActivity.class);
                            login.putExtra("areaCity",areaCity);
                            startActivity(login);
                        }
                    });
                    dialog.show();
                } else if ("".equals(userid) || userid == null) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "暂未登录,是否登录", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent login = new Intent(mContext, LoginActivity.class);
                            login.putExtra("areaCity",areaCity);
                            startActivity(login);
                        }
                    });
                    dialog.show();
                } else if ("4".equals(checks) || "3".equals(checks)) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "请完善下您的个人资料吧!", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent(mContext, UserActivity.class);
                            intent.putExtra("wiatfor", "wiatFor");
                            intent.putExtra("areaCity",areaCity);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else if ("0".equals(checks)) {
                    // 审核中
                    showToast("请稍等片刻，正在审核中");
                } else if ("1".equals(checks)) {
                    if ("100".equals(codeMb)) {
                        Intent intent = new Intent(mContext, PictureActivity.class);
                        intent.putExtra("pid", "2005");
                        intent.putExtra("pnum", "工期");
                        intent.putExtra("pname", "定额");
                        startActivity(intent);

                    } else {
                        CurrencyDialog dialog = new CurrencyDialog(mContext, "您还未开通会员，是否前往开通", "开通", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                            @Override
                            public void onCommit() {
                                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                                intent.putExtra("activityFee", "member");
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
                break;
            case R.id.btn_examine_quota://开始审定定额
                if ("".equals(userid) || userid == null) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "暂未登录,是否登录", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent login = new Intent(mContext, LoginActivity.class);
                            login.putExtra("areaCity",areaCity);
                            startActivity(login);
                        }
                    });
                    dialog.show();
                } else if ("4".equals(checks) || "3".equals(checks)) {
                    CurrencyDialog dialog = new CurrencyDialog(mContext, "请完善下您的个人资料吧!", "确定",
                            "取消", new CurrencyDialog.CurDiaCallbackListener() {
                        @Override
                        public void onCommit() {
                            Intent intent = new Intent(mContext, UserActivity.class);
                            intent.putExtra("wiatfor", "wiatFor");
                            intent.putExtra("areaCity",areaCity);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                } else if ("0".equals(checks)) {
                    showToast("请稍等片刻，正在审核中");
                } else if ("1".equals(checks)) {// 1 通过
                    if ("100".equals(codeMb)) {
                        Intent intent = new Intent(mContext, FoundWorkDayQuotaActivity.class);
                        intent.putExtra("newProject", "NEWPROJECT");
                        startActivity(intent);
                    } else {
                        CurrencyDialog dialog = new CurrencyDialog(mContext, "您还未开通会员，是否前往开通", "开通", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                            @Override
                            public void onCommit() {
                                Intent intent = new Intent(mContext, PersonalCenterActivity.class);
                                intent.putExtra("activityFee", "member");
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
                break;
        }
    }

    /**
     * 下拉刷新的请求数据
     */
    private void requestData() {
        String url = "http://www.quota-service.example/hhxj/phone_getTimeProjectList";
        OkGo.post(url)//
                .tag(this)//
                .params("userproject.userid", userid)//
                .params("startNo", mPage)// 开始页
                .params("pageLength", 20)// 每页条数
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        ptListView.onRefreshComplete();
                        if (!"".equals(s) && s != null) {
                            // 解析
                            try {
                                parseJson(s);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ptListView.onRefreshComplete();
                    }
                });
    }

    /**
     * @param s 依据请求的结果解析
     */
    private void parseJson(String s) {
        Gson gson = new Gson();
        userProjectBean = gson.fromJson(s, UserProjectBean.class);
        if (userProjectBean != null) {
            if (isRefresh) {
                dataBeanList.clear();
                isRefresh = false;
            } else if (isLoadMore) {
                isLoadMore = false;
            }
            if (userProjectBean.getUserprojectList() != null && userProjectBean.getUserprojectList().size() > 0) {
                dataBeanList.addAll(userProjectBean.getUserprojectList());
            }
            workQuotaAdapter.notifyDataSetChanged();
        } else {
            showToast("暂无数据哦！");
        }
    }

    /**
     * 删除指定的项目
     */
    private void deleteProjectPid(int pid) {
        String url = "http://www.quota-service.example/hhxj/phone_deleteUserprojectById";
        OkGo.post(url)//
                .tag(this)//
                .params("userproject.pid", pid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            // 解析
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.optBoolean("result");
                                if (result) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 延迟刷新列表
                                            ptListView.setRefreshing();
                                        }
                                    }, 200);
                                    showToast("删除成功");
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
        userid = SpUtils.getSp(mContext, "userid");
        codeMb = "100";
        if (!TextUtils.isEmpty(userid)) {
            SpUtils.setSp(mContext, "codeMb", "100");
            requestCheck(userid);
            dataBeanList.clear();
            if (workQuotaAdapter != null) {
                workQuotaAdapter.notifyDataSetChanged();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 延迟刷新列表
                    ptListView.setRefreshing();
                }
            }, 200);
            recordConnectionInfo();
            requestMsgData();//请求消息条数
        } else {
            dataBeanList.clear();
            if (workQuotaAdapter != null) {
                workQuotaAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param userid 验证是否是会员
     */

    private void verifyMember(String userid) {
        String url = "http://www.quota-service.example/hhxj/phone_YanzhenVip";
        OkGo.post(url)//
                .tag(this)//
                .params("userId", userid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if ("100".equals(code)) {
                                codeMb = code;
                                SpUtils.setSp(mContext, "codeMb", code);
                            } else {
                                SpUtils.setSp(mContext, "codeMb", code);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        e.printStackTrace();
                    }
                });

    }

    /**
     * @param userid 请求当前用户的审核情况
     */
    private void requestCheck(String userid) {
        String url = "http://www.quota-service.example/hhxj/phone_refreshUserState";
        OkGo.post(url)//
                .tag(this)//
                .params("userInfo.userid", userid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int check = jsonObject.optInt("checks");
                            //"checks":  1 通过 0 审核 3、4 资料不全
                            checks = String.valueOf(check);
                            SpUtils.setSp(mContext, "checks", String.valueOf(check));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    /**
     * 记录登录信息
     */
    private void recordConnectionInfo() {
        String netUrl = "http://www.quota-service.example/hhxj/phoneuser_recordConnectionInfo";
        OkGo.post(netUrl)//
                .tag(this)//
                .params("userRequest.userid", userid)//
                .params("userRequest.type", 1)//
                .params("userRequest.sourcetype", 7)//
                .params("userRequest.version", StringUtils.getCode(mContext))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                    }
                });
    }

    /**
     * 获取位置
     */
    LocationListener locationListener;
    LocationManager locationManager;
    // 定位权限申请的请求码
    private static final int WRITE_COARSE_LOCATION_REQUEST_CODE = 1001;

    private void initLocation() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=PackageManager.PERMISSION_DENIED){
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION) !=PackageManager.PERMISSION_DENIED){
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        }
    }


    private void setLocation() {
        //获取系统LocationManager服务
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                Geocoder gc = new Geocoder(MainActivity.this, Locale.getDefault());
                List<Address> locationList = null;
                try {
                    locationList = gc.getFromLocation(
                            location.getLatitude(),
                            location.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (locationList == null || locationList.isEmpty()) {
                    return;
                }
                Address address = locationList.get(0);// 得到Address实例
                if (address != null) {
                    String countryName = address.getCountryName();// 国家
                    String province = address.getAdminArea();//省
                    String city = address.getLocality();//市
                    String fName = address.getFeatureName();
                    String subLocality = address.getSubLocality();//区
                    areaCity = province + city + subLocality;
                    Log.i("省", locationList.size() + province + city + subLocality + fName);
                    locationManager.removeUpdates(locationListener);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE){
                        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            setLocation();
                            initLocation();
                        }
                    }
    }

    /**
     * 请求未读消息条数
     */
    private void requestMsgData() {

        String url = "http://www.quota-service.example/hhxj/phone_noreadmessage";
        OkGo.post(url)//
                .tag(this)//
                .params("message.receiver", userid)//
                .params("message.source_type", 8)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int total = jsonObject.optInt("total");
                            jsonObject.optInt("a");
                            jsonObject.optInt("b");
                            jsonObject.optInt("c");
                            jsonObject.optInt("d");
                            jsonObject.optInt("e");
                            int f = jsonObject.optInt("f");
                            if (f > 0) {
                                llMsgNumber.setVisibility(View.VISIBLE);
                                tvMsgNumber.setText(total + "");
                            } else {
                                llMsgNumber.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //请求未读消息声音提醒
    private void requestMessageVoice(String uid) {

        String url = "http://www.quota-service.example/hhxj/phone_getMessageBell";
        OkGo.post(url)//
                .tag(this)//
                .params("userid", uid)//
                .params("sourceType", 8)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean result = jsonObject.optBoolean("result");
                                if (result) {
                                    mediaPlayer = MediaPlayer.create(mContext, R.raw.messageremind);
                                    mediaPlayer.start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    private MediaPlayer mediaPlayer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null){
            mediaPlayer.stop();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * 用户协议弹框
     */
    private void popupAgreement() {
        AgreementDialog dialog = new AgreementDialog(mContext);
        dialog.setYesOnclickListener(new AgreementDialog.onYesOnclickListener() {
            @Override
            public void onNoClick() {
                AlertDialog.Builder builders = new AlertDialog.Builder(mContext);
                builders.setMessage("你需要同意后，才能继续使用工期定额的服务。");
                builders.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builders.show();

            }

            @Override
            public void onYesClick() {
                SpUtils.setSp(mContext, "userAgreement", "agree");
                dialog.dismiss();
            }

            @Override
            public void onAgreementClick() {
                startActivity(new Intent(mContext, ReadAgreementActivity.class));
            }

            @Override
            public void onPrivacyClick() {
                Intent privacy = new Intent(mContext, ReadAgreementActivity.class);
                privacy.putExtra("privacy", "privacy");
                startActivity(privacy);
            }
        });
        dialog.show();
        dialog.setCancelable(false);
    }

}
