/*
 * Shows the user's projects, one row each with pname, t1name, t2name and the time followed by a
 * day suffix. Rows are recycled through a ViewHolder kept on the row tag, so item_work_quota is
 * inflated and searched only once for each row view.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.UserProjectBean;

import java.util.List;

/**
 * 首页的工程列表：每行一个工程的名称、气候区、土质类别与工期天数。
 */
public class WorkQuotaAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed, not copied. getCount calls size on it, so it must be non-null.
     */
    private List<UserProjectBean.UserprojectListBean> projectList;

    public WorkQuotaAdapter(Context mContext, List<UserProjectBean.UserprojectListBean> projectList) {
        this.mContext = mContext;
        this.projectList = projectList;
    }

    @Override
    public int getCount() {
        return projectList.size();
    }

    @Override
    public Object getItem(int position) {
        return projectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_work_quota, null);
            viewHolder.tv_pname = convertView.findViewById(R.id.tv_pname);
            viewHolder.tv_t1name = convertView.findViewById(R.id.tv_t1name);
            viewHolder.tv_t2name = convertView.findViewById(R.id.tv_t2name);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, because a recycled row still shows the previous item's
        // text.
        UserProjectBean.UserprojectListBean project = projectList.get(position);
        viewHolder.tv_pname.setText(project.getPname());
        viewHolder.tv_t1name.setText(project.getT1name());
        viewHolder.tv_t2name.setText(project.getT2name());
        // The time is appended exactly as getTime returns it, with no rounding, unlike
        // SingleProjectAdapter.
        viewHolder.tv_time.setText(project.getTime() + "天");
        return convertView;
    }

    /**
     * Holds the row's four text views on its tag, so they are looked up once for each inflated
     * row.
     */
    class ViewHolder {
        TextView tv_pname, tv_t1name, tv_t2name, tv_time;
    }
}
