/*
 * Lists ModularListBean items in a ListView, showing each item's name and time and, when present,
 * the name, number and time of the first entry in its timesList. getView reuses row views: a new
 * row gets a FloorHolder stored as the view's tag, and a recycled row reads it back, so
 * findViewById runs once per inflated view.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.SecondQuotaBean;

import java.util.List;

public class FloorProjectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference; getCount and getView read it live on each call.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList;

    public FloorProjectAdapter(Context mContext,List<SecondQuotaBean.ModularListBean> upGroupList) {
        this.mContext = mContext;
        this.upGroupList = upGroupList;
    }

    @Override
    public int getCount() {
        return upGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return upGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        FloorHolder floorHolder;

        // Only a new row inflates the layout and looks up its views; the holder is then kept in
        // the view's tag for reuse.
        if (convertView == null){
            floorHolder = new FloorHolder();
            // Inflated without a parent, so the row's root layout parameters from the XML are not
            // applied against the list.
            convertView = View.inflate(mContext, R.layout.adapter_floor_list, null);

            floorHolder.ll_hide = convertView.findViewById(R.id.ll_hide);
            floorHolder.tv_pName = convertView.findViewById(R.id.tv_pName);
            floorHolder.tv_pNumber = convertView.findViewById(R.id.tv_pNumber);
            floorHolder.tv_pName2 = convertView.findViewById(R.id.tv_pName2);
            floorHolder.tv_pName3 = convertView.findViewById(R.id.tv_pName3);
            floorHolder.tv_pDay = convertView.findViewById(R.id.tv_pDay);
            convertView.setTag(floorHolder);
        }else {
            floorHolder = (FloorHolder) convertView.getTag();
        }

        floorHolder.tv_pName.setText(upGroupList.get(position).getMname());
        double time = upGroupList.get(position).getTime();
        // String.valueOf on a double always shows a decimal part, for example 2 becomes "2.0".
        floorHolder.tv_pNumber.setText(String.valueOf(time));

        // Only the first timesList entry is displayed. When that list is null or empty these three
        // fields are cleared, so a recycled row does not keep the previous item's values.
        if (upGroupList.get(position).getTimesList()!=null && upGroupList.get(position).getTimesList().size()>0){
            String timename = upGroupList.get(position).getTimesList().get(0).getTimename();
            String tnum = upGroupList.get(position).getTimesList().get(0).getTnum();
            double newtime = upGroupList.get(position).getTimesList().get(0).getNewtime();
            floorHolder.tv_pName2.setText(timename);
            // The label is joined to tnum by concatenation, so a null tnum shows as the label
            // followed by "null".
            floorHolder.tv_pName3.setText("定额编号:"+tnum);
            floorHolder.tv_pDay.setText(String.valueOf(newtime));

        } else {
            floorHolder.tv_pName2.setText("");
            floorHolder.tv_pName3.setText("");
            floorHolder.tv_pDay.setText("");
        }

        return convertView;
    }

    /**
     * Per-row view cache, stored in the row view's tag.
     */
    class FloorHolder{
        LinearLayout ll_hide;

        TextView tv_pName;
        TextView tv_pNumber;

        TextView tv_pName2;
        TextView tv_pName3;
        TextView tv_pDay;
    }
}
