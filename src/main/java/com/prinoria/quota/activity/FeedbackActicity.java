/*
 * Shows a feedback screen where the user types a suggestion, submits it to a server and sees their
 * earlier feedback listed with a count. onCreate binds the views and then calls initData, which
 * reads the stored user id, starts the list request and the modifyMessage request, and attaches
 * the adapter over the shared list. A successful submit clears the input and fetches the list
 * again. analysisJson then refills the shared list in place and notifies the adapter. The back
 * control asks for confirmation before the screen finishes.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.FeedBackAdapter;
import com.prinoria.quota.bean.FeedBackListBean;
import com.prinoria.quota.utils.LoadingDialog;
import com.prinoria.quota.utils.SpUtils;
import com.prinoria.quota.view.CurrencyDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActicity extends BaseActivity {

    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.btn_exit_login)
    Button btnExitLogin;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rv_comment_list)
    RecyclerView rvCommentList;
    private Context mContext;
    private LoadingDialog loadingDialog;
    private String userid;
    /**
     * analysisJson changes this instance in place and never reassigns it, because it is the object
     * passed to the adapter in initData.
     */
    private List<FeedBackListBean.FlistBean> list = new ArrayList<>();
    private FeedBackListBean feedBackListBean;
    private FeedBackAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_acticity);
        // Binding must come before initData, which uses textTitle and rvCommentList straight away.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();


    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(mContext);
        textTitle.setText("意见反馈");
        // userid is read once here and sent with every request, so it must be set before the three
        // request methods run.
        userid = SpUtils.getSp(mContext, "userid");
        requestComment();
        requestModifyMessage();
        rvCommentList.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new FeedBackAdapter(mContext, list);
        rvCommentList.setAdapter(adapter);


    }

    @Override
    public void initListener() {


    }

    @OnClick({R.id.ll_black, R.id.btn_exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                // This is a confirmation step only: finish is called solely from onCommit.
                CurrencyDialog dialog = new CurrencyDialog(mContext,
                        "您确定放弃本次反馈？", "确定", "取消", new CurrencyDialog.CurDiaCallbackListener() {
                    @Override
                    public void onCommit() {

                        finish();
                    }
                });
                dialog.show();

                break;
            case R.id.btn_exit_login:
               String content = etSuggest.getText().toString();
                // Empty input stops here with a toast, so no dialog or request starts. Text made
                // only of spaces has a nonzero length and is still sent.
                if (TextUtils.isEmpty(content)){
                    showToast("请输入反馈内容");
                    return;
                }
                commitData(content);

                break;
        }
    }

    private void commitData(String content) {

        // The dialog shown here is dismissed in both onError and onSuccess, so every finished
        // request closes it.
        loadingDialog.setMsg("正在提交反馈意见");
        loadingDialog.show();
        // tag(this) files the request under this activity in OkGo, so requests can be cancelled by
        // that tag.
        OkGo.<String>post("http://www.app-server.example/hhxj/phone_addFeedback")
                .tag(this)
                .params("feedback.content", content)
                .params("feedback.createuser", userid)
                .params("feedback.small_type", 8)
                .params("feedback.big_type", 2)
                .params("feedback.complain_type", 1)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        e.printStackTrace();
                        showToast("意见反馈失败");
                    }

                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        loadingDialog.dismiss();
                        Log.i("意见反馈成功：", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optBoolean gives false when "result" is missing or not a boolean, so
                            // such replies go to the failure branch.
                            boolean result = jsonObject.optBoolean("result");
                            if (result){
                                etSuggest.setText("");
                                // On success the whole list is fetched again from the server
                                // instead of the new entry being added locally.
                                requestComment();
                            }else {
                                showToast("意见反馈失败");

                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged: the dialog is already dismissed and
                            // the user sees no toast.
                            e.printStackTrace();
                        }
                    }
                });

    }


    /**
     * 获取意见反馈列表
     */
    private void requestComment() {
        // Asks for up to 100 entries in one page starting at startNo 1, and later entries are
        // never requested. Only onSuccess is handled, so a failed fetch leaves list and tvNum as
        // they were.
        OkGo.<String>post("http://www.app-server.example/hhxj/phone_myfeedback").tag(this)
                .params("feedback.createuser", userid)
                .params("feedback.small_type", 8)
                .params("feedback.complain_type", 1)
                .params("startNo", 1)
                .params("pageLength", 100)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        // A blank body is skipped, so an empty reply does not wipe the list that
                        // is showing.
                        if (!TextUtils.isEmpty(s)) {
                            analysisJson(s);
                        }
                    }
                });
    }

    private void analysisJson(String s) {
        try {
            Gson gson = new Gson();
            // If Gson throws here, the catch below leaves list and the count unchanged.
            feedBackListBean = gson.fromJson(s, FeedBackListBean.class);
            // Clearing comes before the null check, so a reply without flist empties the list and
            // shows a count of zero.
            list.clear();
            if (feedBackListBean != null && feedBackListBean.getFlist() != null) {
                list.addAll(feedBackListBean.getFlist());
            }
            // The count follows the refilled list. For example, a reply whose flist holds 3
            // entries shows "3条".
            tvNum.setText(list.size() + "条");
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求 modifyMessage 接口，不处理返回结果
     */
    private void requestModifyMessage() {
        // Sends userid, so it relies on initData having read it first. Its reply never affects
        // this screen.
        OkGo.<String>post("http://www.app-server.example/hhxj/phone_modifyMessage")
                .tag(this)
                .params("userid", userid)
                .params("sourceType",8)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {


                    }
                });
    }
}
