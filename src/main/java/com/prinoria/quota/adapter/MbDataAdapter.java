/*
 * Lists charge options, one row per entry, showing its count, price and points. A status of "0"
 * shows the plain money, and any other status shows amoney with money struck through beside it. A
 * check icon marks only the row at selectedPosition, which the caller sets.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.MbDataDialogBean;

import java.util.List;

public class MbDataAdapter extends BaseAdapter {

    private Context mContext;
    private List<MbDataDialogBean.VipchargelistBean> vipList;
    /**
     * -1 matches no row, so no check shows until a position is set.
     */
    private int selectedPosition = -1;// 选中的位置；

    public MbDataAdapter(Context mContext, List<MbDataDialogBean.VipchargelistBean> vipList) {
        this.mContext = mContext;
        this.vipList = vipList;
    }

    /**
     * This only stores the index. Rows already on screen keep their icon until they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return vipList.size();
    }

    @Override
    public Object getItem(int position) {
        return vipList.get(position);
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
            convertView = View.inflate(mContext, R.layout.adapter_mbdata_item, null);
            viewHolder.tv_data = convertView.findViewById(R.id.tv_data);
            viewHolder.tv_money = convertView.findViewById(R.id.tv_money);
            viewHolder.tv_subtract_money = convertView.findViewById(R.id.tv_subtract_money);
            viewHolder.tv_integral = convertView.findViewById(R.id.tv_integral);
            viewHolder.iv_check = convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MbDataDialogBean.VipchargelistBean vipchargelistBean = vipList.get(position);
        viewHolder.tv_data.setText(vipchargelistBean.getVipnum());
        String status = vipchargelistBean.getStatus();
        // Every status other than "0", including null, takes the second branch.
        if ("0".equals(status)) {
            viewHolder.tv_money.setText("(¥" + vipchargelistBean.getMoney() + ")");
            viewHolder.tv_subtract_money.setVisibility(View.GONE);
        } else {
            viewHolder.tv_money.setText("(¥" + vipchargelistBean.getAmoney() + ")");
            viewHolder.tv_subtract_money.setVisibility(View.VISIBLE);
            viewHolder.tv_subtract_money.setText("¥" + vipchargelistBean.getMoney());
            // The strike-through flag is ORed in and never cleared on recycled views. It only
            // matters in this branch, because the "0" branch hides the view.
            viewHolder.tv_subtract_money.getPaint().setFlags(
                    viewHolder.tv_subtract_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The icon is set in both branches, so a recycled row never carries a stale check.
        if (selectedPosition == position) {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_check.setVisibility(View.GONE);
        }

        viewHolder.tv_integral.setText(vipchargelistBean.getIntegral() + "积分");

        return convertView;
    }

    class ViewHolder {
        TextView tv_data, tv_money, tv_subtract_money, tv_integral;
        ImageView iv_check;
    }
}
