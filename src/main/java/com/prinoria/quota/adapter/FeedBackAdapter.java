/*
 * Shows feedback entries in a RecyclerView, newest numbering first, each with its time, text and
 * any replies. onBindViewHolder fills one row from the shared list and, when the entry has
 * replies, puts a new FeedBackItemAdapter for them into a nested RecyclerView inside the row;
 * otherwise that part of the row is hidden.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.FeedBackListBean;

import java.util.List;

public class FeedBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, not copied; getItemCount reads its size on each call, so changes to the
     * list show once the adapter is notified.
     */
    private List<FeedBackListBean.FlistBean> list;


    public FeedBackAdapter(Context mContext, List<FeedBackListBean.FlistBean> list) {
        this.mContext = mContext;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        int size = list.size();
        // Rows count down: with 5 entries, position 0 shows 5 and position 4 shows 1.
        int num = size - position;
        myViewHolder.tv_num_item.setText("" + num);

        String createdate = list.get(position).getCreatedate();
        // A value like "yyyy-MM-ddTHH:mm:ss" is shown as "yyyy-MM-dd HH:mm:ss". When the date is
        // null or empty the text is cleared, so a recycled holder does not keep the previous row's
        // time.
        if (!TextUtils.isEmpty(createdate)) {
            if (createdate.contains("T")) {
                myViewHolder.tv_time_item.setText(createdate.replace("T", " "));
            } else {
                myViewHolder.tv_time_item.setText(createdate);
            }
        } else {
            myViewHolder.tv_time_item.setText("");
        }
        // String concatenation turns a null content into the text "null" rather than failing.
        myViewHolder.tv_content_item.setText("" + list.get(position).getContent());

        // A null or empty reply list hides the reply block with GONE, so a recycled holder does
        // not keep showing the previous row's replies.
        if (list.get(position).getFeedbackanswerlist() != null && list.get(position).getFeedbackanswerlist().size() > 0) {
            myViewHolder.ll_hide_item.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are set on every bind, replacing whatever a
            // recycled holder showed for its earlier row.
            myViewHolder.rv_feedback_item.setLayoutManager(new LinearLayoutManager(mContext));
            FeedBackItemAdapter itemAdapter = new FeedBackItemAdapter(mContext, list.get(position).getFeedbackanswerlist());
            myViewHolder.rv_feedback_item.setAdapter(itemAdapter);
        } else {
            myViewHolder.ll_hide_item.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the view lookups once per inflated row, so binding only sets text and visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num_item;
        TextView tv_time_item;
        TextView tv_content_item;

        RecyclerView rv_feedback_item;

        LinearLayout ll_hide_item;//item隐藏

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_num_item = itemView.findViewById(R.id.tv_num_item);
            tv_time_item = itemView.findViewById(R.id.tv_time_item);
            tv_content_item = itemView.findViewById(R.id.tv_content_item);

            rv_feedback_item = itemView.findViewById(R.id.rv_feedback_item);

            ll_hide_item = itemView.findViewById(R.id.ll_hide_item);
        }
    }
}
