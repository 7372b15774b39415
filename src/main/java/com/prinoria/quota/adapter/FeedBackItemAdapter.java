/*
 * Shows the replies of one feedback entry, each with its time and text. FeedBackAdapter creates
 * one of these for every row it binds that has replies, passing that entry's reply list.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.FeedBackListBean;

import java.util.List;

public class FeedBackItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FeedBackListBean.FlistBean.FeedbackanswerlistBean> feedbackanswerlist;


    /**
     * The context argument is not stored; only the list is kept, by reference, and read at each
     * bind.
     */
    public FeedBackItemAdapter(Context mContext, List<FeedBackListBean.FlistBean.FeedbackanswerlistBean> feedbackanswerlist) {
        this.feedbackanswerlist = feedbackanswerlist;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        // The "T" separator is replaced by a space. A null or empty date clears the text, so a
        // recycled holder does not keep the previous reply's time.
        String createdate = feedbackanswerlist.get(position).getCreatedate();
        if (!TextUtils.isEmpty(createdate)){
            if (createdate.contains("T")){
                myViewHolder.tv_time_item.setText(createdate.replace("T", " "));
            }else {
                myViewHolder.tv_time_item.setText(createdate);
            }
        }else {
            myViewHolder.tv_time_item.setText("");
        }

        // Concatenation with "" shows a null content as the text "null".
        myViewHolder.tv_content_item.setText(""+feedbackanswerlist.get(position).getContent());
    }


    @Override
    public int getItemCount() {
        // Read from the live list on each call, so a changed list needs a notify before the view
        // matches it.
        return feedbackanswerlist.size();
    }

    /**
     * Looks up the two text views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time_item;
        TextView tv_content_item;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_time_item = itemView.findViewById(R.id.tv_time_item);
            tv_content_item = itemView.findViewById(R.id.tv_content_item);
        }
    }
}
