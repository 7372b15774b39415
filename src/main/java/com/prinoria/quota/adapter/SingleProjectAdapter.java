/*
 * Shows a list of time entries, each row with its timename and its time rounded to whole days plus
 * a day suffix. A new row inflates item_single_project and caches its two text views in a
 * ViewHolder set as its tag. A recycled row reuses that holder.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.CatalogQuotaBean;

import java.util.List;

/**
 * 工程的分项工程列表：每行一个分项工程的名称与工期天数。
 */
public class SingleProjectAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed, not copied. getCount calls size on it, so it must be non-null.
     */
    private List<CatalogQuotaBean.UsertimeListBean> projectList;

    public SingleProjectAdapter(Context mContext, List<CatalogQuotaBean.UsertimeListBean> projectList) {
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
            convertView = View.inflate(mContext, R.layout.item_single_project, null);
            viewHolder.tv_timename = convertView.findViewById(R.id.tv_timename);
            viewHolder.tv_time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CatalogQuotaBean.UsertimeListBean usertime = projectList.get(position);
        // Both views are set on every call, because a recycled row still shows another item's
        // text. The time below rounds half up, so 12.5 shows as 13 days and 12.4 as 12.
        viewHolder.tv_timename.setText(usertime.getTimename());
        // 工期按整天显示
        viewHolder.tv_time.setText(Math.round(usertime.getTime()) + "天");
        return convertView;
    }

    /**
     * Kept on the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_timename, tv_time;
    }
}
