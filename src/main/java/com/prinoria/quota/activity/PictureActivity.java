/*
 * Displays one page image of the book identified by pid, with a catalog popup for jumping to other
 * pages. At startup initData sends two independent requests: one fills catalogList with the book's
 * catalog entries, the other loads page 1 into ivPicture through Picasso. Tapping the menu text
 * opens a popup list over catalogList, but only once the catalog request has filled it. Choosing
 * an entry requests that entry's page and closes the popup. Both requests are tagged with this
 * activity, and their replies may arrive in either order.
 */
package com.prinoria.quota.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.prinoria.quota.R;
import com.prinoria.quota.adapter.PicturePopuAdapter;
import com.prinoria.quota.bean.PicturePopuBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureActivity extends BaseActivity {
    @BindView(R.id.ll_black)
    LinearLayout llBlack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_menu)
    TextView textMenu;
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    private Context mContext;
    /**
     * Book id read from the launching intent and sent with every request; it is null if the extra
     * is missing.
     */
    private String pid;
    /**
     * Shared state: requestCatalog refills it, while the popup adapter and the item handler read
     * it by position.
     */
    private List<PicturePopuBean.ListBean> catalogList = new ArrayList<>();
    /**
     * Kept in a field so the item click handler can dismiss the popup that showCatalog built most
     * recently.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initListener();
    }

    @Override
    public void initData() {
        pid = getIntent().getStringExtra("pid");
        // The two extras are concatenated, so a missing one appears as the text null in the title.
        textTitle.setText(getIntent().getStringExtra("pnum") + getIntent().getStringExtra("pname"));
        textMenu.setText("目录");
        requestCatalog();
        // The two requests run concurrently, so page 1 can show before the catalog arrives; until
        // then the menu shows the empty-catalog toast.
        requestPicture(1);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.ll_black, R.id.text_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_black:
                finish();
                break;
            case R.id.text_menu:
                // Checking the size avoids opening an empty popup while the catalog is still
                // loading or came back empty.
                if (catalogList.size() > 0) {
                    showCatalog();
                } else {
                    showToast("暂无目录");
                }
                break;
        }
    }

    /**
     * 请求定额书的目录
     */
    private void requestCatalog() {
        String url = "http://www.quota-service.example/hhxj/phone_queryPicturecatalogslist";
        OkGo.post(url)//
                .tag(this)//
                .params("pid", pid)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            PicturePopuBean bean = new Gson().fromJson(s, PicturePopuBean.class);
                            // Cleared before refilling, so a reply without a list leaves the
                            // catalog empty rather than stale.
                            catalogList.clear();
                            if (bean != null && bean.getList() != null) {
                                catalogList.addAll(bean.getList());
                            }
                        } catch (Exception e) {
                            // Any failure to parse the reply is only logged, and the list stays
                            // empty.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * @param pages 请求该页的图片
     */
    private void requestPicture(int pages) {
        String url = "http://www.quota-service.example/hhxj/phone_queryPdfpicturelist";
        OkGo.post(url)//
                .tag(this)//
                .params("pid", pid)//
                .params("pages", pages)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // A missing picurl yields an empty string and leads to the no-image
                            // toast.
                            String picurl = new JSONObject(s).optString("picurl");
                            if (!TextUtils.isEmpty(picurl)) {
                                // picurl is appended directly to a fixed base address with no
                                // separator added between them.
                                Picasso.with(mContext)
                                        .load("http://www.quota-service.example/hhxj" + picurl)
                                        .into(ivPicture);
                            } else {
                                showToast("暂无图片");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showCatalog() {
        // A new popup and adapter are built every time it opens, both over the same catalogList.
        View popupView = View.inflate(mContext, R.layout.popu_consulting_item, null);
        ListView lv_list = popupView.findViewById(R.id.lv_list);
        lv_list.setAdapter(new PicturePopuAdapter(mContext, catalogList));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes catalogList directly, so the adapter must show entries in list
                // order; getPages supplies the page number that is requested.
                requestPicture(catalogList.get(position).getPages());
                popupWindow.dismiss();
            }
        });
        // Full width, as tall as its content, and focusable so it takes input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
        // ivPicture only supplies the window to attach to; the popup sits at the bottom centre.
        popupWindow.showAtLocation(ivPicture, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
