/*
 * Backs a popup list with one text per entry: its pname followed by its page number. Views are
 * recycled through a holder kept in the row's tag.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.PicturePopuBean;

import java.util.List;

public class PicturePopuAdapter extends BaseAdapter {

    private Context mContext;
    private List<PicturePopuBean.ListBean> popuBeanList;

    public PicturePopuAdapter(Context mContext, List<PicturePopuBean.ListBean> popuBeanList) {
        this.mContext = mContext;
        this.popuBeanList = popuBeanList;
    }

    @Override
    public int getCount() {
        return popuBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return popuBeanList.get(position);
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
            convertView = View.inflate(mContext, R.layout.item_picture_list, null);
            viewHolder.tv_nul = convertView.findViewById(R.id.tv_nul);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // For example, pname "A" with pages 3 shows "A[第3页]". A null in either field appears as
        // "null".
        viewHolder.tv_nul.setText(popuBeanList.get(position).getPname()+"[第"+popuBeanList.get(position).getPages()+"页]");
        return convertView;
    }

    class ViewHolder {
        TextView tv_nul;
    }
}
