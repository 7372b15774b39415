/*
 * Shows one row per time factor with its name and chosen option. Tapping a row opens a drop-down
 * popup listing that factor's options through MatrixingSonAdapter. Picking an option writes it
 * back into the factor bean and into numString. numString holds one encoded slot per row and is
 * saved as a whole through SpUtils under "numArray". optionList is shared by every row and the
 * open popup, and each tap refills it with that row's options.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.bean.SaveMatrixingBean;
import com.prinoria.quota.bean.ThridTimeLimitBean;
import com.prinoria.quota.utils.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatrixingAdapter extends BaseAdapter {
    private Context mContext;
    private int projectMid;
    private String cnameOne;
    private List<ThridTimeLimitBean.TimeFactorListBean.TimeFactorsListBean> optionList = new ArrayList<>();
    private List<SaveMatrixingBean.SaveMatrixingListBean> matrixingList = new ArrayList<>();
    private List<ThridTimeLimitBean.TimeFactorListBean> factorsBeansBeanList;
    private String[] numString = null;

    public MatrixingAdapter(Context mContext, List<ThridTimeLimitBean.TimeFactorListBean> factorsBeansBeanList) {
        this.mContext = mContext;
        this.factorsBeansBeanList = factorsBeansBeanList;
        // There is one slot per factor, sized at construction. A slot stays null until its row is
        // auto-filled or an option is picked, and Arrays.toString renders such a slot as "null".
        numString = new String[factorsBeansBeanList.size()];
        // These two values are read once here. getView compares them to decide when an empty row
        // is auto-filled.
        projectMid = SpUtils.getSpint(mContext, "projectMid");
        cnameOne = SpUtils.getSp(mContext, "cnameOne");
    }

    @Override
    public int getCount() {
        return factorsBeansBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return factorsBeansBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_matri_list, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_add = convertView.findViewById(R.id.ll_add);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_fname = convertView.findViewById(R.id.tv_fname);
            viewHolder.tv_fvalue = convertView.findViewById(R.id.tv_fvalue);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // With width 0, each view's share of the free width follows its weight: the name gets 1
        // part and the option name 2.
        LinearLayout.LayoutParams layout_name = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout.LayoutParams layout_fname = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 2);

        viewHolder.tv_name.setLayoutParams(layout_name);
        viewHolder.tv_fname.setLayoutParams(layout_fname);

        viewHolder.tv_name.setText(factorsBeansBeanList.get(position).getName());
        String fname = factorsBeansBeanList.get(position).getOptionName();
        String fvalue = factorsBeansBeanList.get(position).getOptionvalue();
        // An empty or null option name means the bean holds no choice yet. Otherwise the stored
        // choice is shown, which keeps a recycled row correct.
        if ("".equals(fname) || fname == null) {
            // Only in this project/category case, the row's slot is filled from its factor's first
            // option.
            if (56 == projectMid && "±0.000以下工程-有地下室".equals(cnameOne)) {
                viewHolder.tv_fname.setText("地下室工期执行民用建筑工程，系数0.7；");
                // A null or empty option list on the row's factor throws here. The exception is
                // caught and numString is left unchanged.
                try {
                    // The slot format is type_id_optionId_fname_fvalue plus a trailing comma. The
                    // popup's selection handler writes the same shape.
                    numString[position] = factorsBeansBeanList.get(position).getType() + "_"
                            + factorsBeansBeanList.get(position).getId() + "_"
                            + factorsBeansBeanList.get(position).getTimeFactorsList().get(0).getId() + "_"
                            + factorsBeansBeanList.get(position).getTimeFactorsList().get(0).getFname() + "_"
                            + factorsBeansBeanList.get(position).getTimeFactorsList().get(0).getFvalue() + ",";
                    // With two factors and only row 0 drawn so far, the saved string is
                    // "[2_5_9_A_0.7,, null]".
                    SpUtils.setSp(mContext, "numArray", Arrays.toString(numString));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                viewHolder.tv_fname.setText("请选择系数");
            }
        } else {
            viewHolder.tv_fname.setText(fname);
        }

        // The value view is hidden on every bind, though its text is still kept in step here and
        // by the popup.
        viewHolder.tv_fvalue.setVisibility(View.GONE);
        if ("".equals(fvalue) || fvalue == null) {
            viewHolder.tv_fvalue.setText("");
        } else {
            viewHolder.tv_fvalue.setText(fvalue);
        }

        viewHolder.ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing before refilling makes the shared list hold only the tapped row's
                // options, so the popup adapter built from it shows just those. A factor with a
                // null option list opens no popup.
                optionList.clear();
                if (factorsBeansBeanList.get(position).getTimeFactorsList() != null) {
                    int selId = factorsBeansBeanList.get(position).getId();
                    int selType = factorsBeansBeanList.get(position).getType();
                    optionList.addAll(factorsBeansBeanList.get(position).getTimeFactorsList());
                    showPopuWindow(viewHolder.ll_add, viewHolder.tv_fname,viewHolder.tv_fvalue
                            , selId, selType, position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_fname, tv_fvalue;
        LinearLayout ll_add;
    }

    /**
     * 弹窗
     */
    private void showPopuWindow(LinearLayout ll_add, TextView tv_fname, TextView tv_fvalue, int id, int type, int position) {
        View popupView = View.inflate(mContext, R.layout.popu_catalog_item, null);
        ListView lv_one = popupView.findViewById(R.id.lv_one);
        // With no options the ListView gets no adapter, and the popup shows an empty list.
        if (optionList.size() > 0) {
            MatrixingSonAdapter sonAdapter = new MatrixingSonAdapter(mContext, optionList);
            if (sonAdapter != null) {
                lv_one.setAdapter(sonAdapter);
            }
        }
        // The last argument makes the popup focusable, so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false consumes no touch events, so they reach the popup's own
                // handling.
                return false;
            }
        });

        // 设置背景，点击弹框外时弹框消失
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_pop));
        // The popup is anchored directly below the tapped row's container.
        popupWindow.showAsDropDown(ll_add);

        lv_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's views, its factor bean (so that a rebound row shows the choice) and
                // numString change.
                tv_fname.setText(optionList.get(i).getFname());
                tv_fvalue.setText(optionList.get(i).getFvalue());
                factorsBeansBeanList.get(position).setOptionName(optionList.get(i).getFname());
                factorsBeansBeanList.get(position).setOptionvalue(optionList.get(i).getFvalue());

                // Only this row's slot is replaced, so the saved string keeps every row's latest
                // choice. If row 0 already holds "2_5_9_A_0.7," and row 1 picks option 11
                // "B"/"1.1" of type 3, id 6, the saved value becomes "[2_5_9_A_0.7,,
                // 3_6_11_B_1.1,]".
                numString[position] = type + "_"
                        + id + "_"
                        + optionList.get(i).getId() + "_"
                        + optionList.get(i).getFname() + "_"
                        + optionList.get(i).getFvalue() + ",";

                // The full array is saved again, overwriting the previous "numArray" value.
                SpUtils.setSp(mContext, "numArray", Arrays.toString(numString));
                popupWindow.dismiss();
            }
        });
    }
}
