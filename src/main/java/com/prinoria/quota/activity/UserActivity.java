/*
 * Edits a user's name and company and posts them to the server, either as a step of registering or
 * as a profile change. onCreate binds the views, then initData fills the fields from the launching
 * intent and stored preferences, and only after that does initListener start watching the company
 * field, so the prefilled text never starts a lookup. Each non-empty edit of the company field
 * posts a company search, and the matches are offered in a CompanyDialog whose pick is written
 * back into the field. Save checks both fields and posts them. On success a registration moves on
 * to login, while an edit stores the values locally.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinoria.quota.R;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.view.CompanyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.edt_user_company)
    EditText edtUserCompany;
    @BindView(R.id.btn_user_save)
    Button btnUserSave;
    private Context mContext;
    /**
     * Launch mode read from the intent. "REGISTER" skips the prefill in initData, and a successful
     * save then opens login instead of storing the values locally.
     */
    private String wiatfor;
    /**
     * Posted as userInfo.userid. It comes from the intent when non-zero, else from the stored
     * "userid", which is an empty string if that key was never saved.
     */
    private String userid;
    /**
     * Optional area from the intent. It is posted only when non-empty and is passed on to login
     * after registering.
     */
    private String areaCity;
    /**
     * Set just before a dialog pick writes into the company field, so the text change that write
     * causes skips one company search and clears the flag.
     */
    private boolean isPick;
    /**
     * The dialog currently shown, kept so that a later search result can dismiss it before showing
     * its own.
     */
    private CompanyDialog companyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        textTitle.setText("个人资料");
        wiatfor = getIntent().getStringExtra("wiatfor");
        areaCity = getIntent().getStringExtra("areaCity");
        // An extra of 0, or no extra at all, falls back to the stored id.
        int id = getIntent().getIntExtra("userid", 0);
        if (id != 0) {
            userid = String.valueOf(id);
        } else {
            userid = SpUtils.getSp(mContext, "userid");
        }
        if (!"REGISTER".equals(wiatfor)) {
            edtUserName.setText(SpUtils.getSp(mContext, "truename"));
            edtUserCompany.setText(SpUtils.getSp(mContext, "company"));
        }
    }

    @Override
    public void initListener() {
        edtUserCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: picking "X" sets isPick, and setText fires this method once, which
                // clears the flag and runs no search. The next typed character searches again.
                if (isPick) {
                    isPick = false;
                } else if (!TextUtils.isEmpty(s)) {
                    requestCompany(s.toString());
                }
            }
        });
    }

    @OnClick({R.id.ll_black, R.id.btn_user_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.btn_user_save:
                String linkman = edtUserName.getText().toString();
                String company = edtUserCompany.getText().toString();
                // The name is checked first, so with both fields empty only the name prompt is
                // shown.
                if (TextUtils.isEmpty(linkman)) {
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(company)) {
                    showToast("请输入公司名称");
                } else {
                    saveData(linkman, company);
                }
                break;
        }
    }

    /**
     * 按输入的文字查询公司名称
     */
    private void requestCompany(String name) {
        String url = "http://www.quota-service.example/hhxj/phoneuser_companylist";
        OkGo.post(url)//
                .tag(this)//
                .params("userInfo.company", name)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONArray array = new JSONObject(s).optJSONArray("companyList");
                            List<String> names = new ArrayList<>();
                            // A missing companyList leaves names empty. Any old dialog is then
                            // dismissed and no new one is shown.
                            for (int i = 0; array != null && i < array.length(); i++) {
                                names.add(array.optString(i));
                            }
                            if (companyDialog != null) {
                                companyDialog.dismiss();
                            }
                            if (names.size() > 0) {
                                companyDialog = new CompanyDialog(mContext, names);
                                companyDialog.setYesOnClickListener(new CompanyDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick(String str) {
                                        isPick = true;
                                        edtUserCompany.setText(str);
                                        // Puts the cursor at the end of the picked name.
                                        edtUserCompany.setSelection(str.length());
                                    }
                                });
                                companyDialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void saveData(final String linkman, final String company) {
        String url = "http://www.quota-service.example/hhxj/user_uploadImage";
        PostRequest request = OkGo.post(url)//
                .tag(this)//
                .params("userInfo.userid", userid)//
                .params("userInfo.linkman", linkman)//
                .params("userInfo.company", company);
        if (!TextUtils.isEmpty(areaCity)) {
            request.params("userInfo.area", areaCity);
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optBoolean reads a missing or non-boolean result as false, which leads to
                    // the failure toast.
                    boolean result = jsonObject.optBoolean("result");
                    if (result) {
                        if ("REGISTER".equals(wiatfor)) {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            intent.putExtra("areaCity", areaCity);
                            // CLEAR_TOP closes the activities above an existing login screen in
                            // the task instead of stacking a new one on top.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            // Stored so that the next profile edit prefills these fields.
                            SpUtils.setSp(mContext, "truename", linkman);
                            SpUtils.setSp(mContext, "company", company);
                        }
                        finish();
                    } else {
                        showToast("保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
