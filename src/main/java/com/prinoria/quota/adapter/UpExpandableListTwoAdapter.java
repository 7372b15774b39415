/*
 * Backs an expandable list of quota modules: each group row shows a module name, and its child
 * rows show that module's time entries followed by one extra add row. Tapping an entry or the add
 * row opens ThirdWorkQuotaActivity with the module's mid, type, utid and name as extras, plus the
 * entry's own fields when an existing entry is tapped. Long presses on groups or entries are
 * passed, by position, to a listener set through setOnItemclickLitener, which decides what to
 * delete. Rows read upGroupList by position when bound and again when clicked, so the list the
 * caller passes in is shared state.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prinoria.quota.R;
import com.prinoria.quota.activity.ThirdWorkQuotaActivity;
import com.prinoria.quota.bean.SecondQuotaBean;
import com.prinoria.quota.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UpExpandableListTwoAdapter extends BaseExpandableListAdapter {
    /**
     * Module list supplied by the caller and held by reference, so changes the caller makes to it
     * are seen here on the next bind or click.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList;
    private Context mContext;

    public UpExpandableListTwoAdapter(Context mContext, List<SecondQuotaBean.ModularListBean> upGroupList) {
        this.mContext = mContext;
        this.upGroupList = upGroupList;
    }

    @Override
    public int getGroupCount() {
        // At most two groups are shown. A list of 5 reports 2 groups.
        return Math.min(upGroupList.size(), 2);
    }

    @Override
    public int getChildrenCount(int i) {
        // One row per time entry plus one trailing add row: a module with 3 entries yields 4
        // children, positions 0 to 2 for entries and 3 for the add row.
        return upGroupList.get(i).getTimesList().size() + 1;
    }

    @Override
    public Object getGroup(int i) {
        return upGroupList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return upGroupList.get(i).getTimesList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // A group's id is its mid, so expanded groups stay expanded when others are removed.
        return upGroupList.get(i).getMid();
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are the position inside the group, so with hasStableIds true an id names a
        // slot, not a particular entry.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Receives long-press delete requests; it may stay null, and then long presses are still
     * consumed but do nothing.
     */
    private UpExpandableListTwoAdapter.OnLongItemclickLitener onItemclickLitener;

    @Override
    public View getGroupView(final int groupPosition, boolean b, View convertView, ViewGroup viewGroup) {
        UpExpandableListTwoAdapter.GroupViewHolder holder;
        // A recycled view already carries its holder in its tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.single_project_item, null);
            holder = new UpExpandableListTwoAdapter.GroupViewHolder();
            holder.ll_hide = convertView.findViewById(R.id.ll_hide);
            holder.tv_single_name = convertView.findViewById(R.id.tv_single_name);
            holder.tv_project_name = convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_day = convertView.findViewById(R.id.tv_project_day);
            convertView.setTag(holder);
        } else {
            holder = (UpExpandableListTwoAdapter.GroupViewHolder) convertView.getTag();
        }
        holder.tv_single_name.setText(upGroupList.get(groupPosition).getMname());
        holder.tv_single_name.setTextColor(mContext.getResources().getColor(R.color.black));
        // The listener is attached on every bind so that the captured groupPosition matches the
        // row this view currently shows.
        holder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int mid = upGroupList.get(groupPosition).getMid();
                if (onItemclickLitener != null) {
                    // Only the position is passed; the listener must map it back to upGroupList
                    // itself.
                    onItemclickLitener.onLongGroupItemDelete(groupPosition);
                }
                // Returning true consumes the long press so no normal click follows it, even when
                // no listener is set.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup viewGroup) {
        UpExpandableListTwoAdapter.ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.single_project_item, null);
            holder = new UpExpandableListTwoAdapter.ChildViewHolder();
            holder.tv_single_name = convertView.findViewById(R.id.tv_single_name);
            holder.tv_project_name = convertView.findViewById(R.id.tv_project_name);
            holder.tv_project_day = convertView.findViewById(R.id.tv_project_day);
            holder.ll_hide = convertView.findViewById(R.id.ll_hide);
            holder.iv_add = convertView.findViewById(R.id.iv_add);
            convertView.setTag(holder);
        } else {
            holder = (UpExpandableListTwoAdapter.ChildViewHolder) convertView.getTag();
        }
        // The index equal to the entry count is the trailing add row counted by getChildrenCount.
        if (childPosition == upGroupList.get(groupPosition).getTimesList().size()) {
            // Both visibilities are set in each branch because a recycled view may arrive from the
            // other kind of row and would otherwise keep its old state.
            holder.ll_hide.setVisibility(View.GONE);
            holder.iv_add.setVisibility(View.VISIBLE);
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (upGroupList.get(groupPosition).getTimesList() != null) {
                        // Type 2 modules allow a single entry: with 1 entry the toast saying only
                        // one can be created appears, and with 0 entries the add screen opens.
                        if (2 == upGroupList.get(groupPosition).getType() && upGroupList.get(groupPosition).getTimesList().size() > 0) {
                            ToastUtils.showToast(mContext, "只能建一个哦！");

                        } else {
                            Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                            // The xinjian extra marks this launch as creating a new entry, unlike
                            // the entry-row launch below, which carries the entry's fields
                            // instead.
                            intent.putExtra("xinjian","xinjian");
                            intent.putExtra("mid", upGroupList.get(groupPosition).getMid());
                            intent.putExtra("type", upGroupList.get(groupPosition).getType());
                            intent.putExtra("utid", upGroupList.get(groupPosition).getUtid());
                            intent.putExtra("groupName", upGroupList.get(groupPosition).getMname());
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            holder.ll_hide.setVisibility(View.VISIBLE);
            holder.iv_add.setVisibility(View.GONE);
            holder.tv_single_name.setText(upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimename());
            String tnum = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTnum();
            String newtime = String.valueOf(upGroupList.get(groupPosition).getTimesList().get(childPosition).getNewtime());
            // The second line shows the quota number after its label, and the third shows newtime
            // followed by the unit for days.
            holder.tv_project_name.setText("定额编号:" + tnum);
            holder.tv_project_day.setText(newtime + "天");
            holder.ll_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Values are read from upGroupList when the row is tapped, not when it is
                    // bound, so they reflect the list's contents at click time.
                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                    intent.putExtra("timeName", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimename());
                    intent.putExtra("timemname", upGroupList.get(groupPosition).getTimesList().get(childPosition).getMlstr());
                    intent.putExtra("condition", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTjstr());
                    intent.putExtra("tnum", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTnum());
                    // oldtime is sent as a string under "time", while the row itself displays
                    // newtime.
                    intent.putExtra("time", String.valueOf(upGroupList.get(groupPosition).getTimesList().get(childPosition).getOldtime()));
                    intent.putExtra("timem", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimem());
                    intent.putExtra("timec", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimec());
                    intent.putExtra("factor", upGroupList.get(groupPosition).getTimesList().get(childPosition).getFactor());
                    intent.putExtra("area", upGroupList.get(groupPosition).getTimesList().get(childPosition).getArea());
                    intent.putExtra("mid",  upGroupList.get(groupPosition).getMid());
                    intent.putExtra("tid", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTid());
                    intent.putExtra("timelimitid", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimelimitid());
                    intent.putExtra("type", upGroupList.get(groupPosition).getType());
                    intent.putExtra("utid", upGroupList.get(groupPosition).getUtid());
                    intent.putExtra("groupName", upGroupList.get(groupPosition).getMname());
                    mContext.startActivity(intent);
                }
            });
            holder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int tid = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTid();
                    if (onItemclickLitener != null) {
                        // Both positions are passed so the listener can locate the entry within
                        // its group.
                        onItemclickLitener.onLongChildItemDelete(groupPosition, childPosition);
                    }
                    return true;
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group rows inflate the same layout as entries; group binding sets only the name, so the
     * other two text views keep what the layout gives them.
     */
    class GroupViewHolder {
        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
        LinearLayout ll_hide;
    }

    /**
     * Adds iv_add, the control shown only on the trailing add row, held here as a TextView.
     */
    class ChildViewHolder {
        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
        LinearLayout ll_hide;
        TextView iv_add;
    }

    /**
     * Implemented by the host to act on long presses; positions refer to upGroupList and to that
     * group's times list.
     */
    public interface OnLongItemclickLitener {
        void onLongGroupItemDelete(int groupPosition);

        void onLongChildItemDelete(int groupPosition, int childPosition);
    }

    private List<String> independentList = new ArrayList<String>();

    /**
     * Builds a popup of six fixed structure options at the bottom of the screen and writes the
     * chosen one into tv_project_name.
     */
    private void showPopuWindow(View view, final TextView tv_project_name) {
        View contentView = View.inflate(mContext, R.layout.popu_consulting_item, null);
        ListView listView = contentView.findViewById(R.id.lv_list);
        independentList.add("同结构-同功能");
        independentList.add("同结构-不同功能-有变形缝");
        independentList.add("同结构-不同功能-无变形缝");
        independentList.add("不同结构-有变形缝");
        independentList.add("不同结构-无变形缝");
        independentList.add("不同层数");
        CatalogQuotaAdapter optionAdapter = new CatalogQuotaAdapter(mContext, independentList);
        listView.setAdapter(optionAdapter);
        // Full width, height fitted to the list, and focusable so it takes input while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_pop));
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int po = i + 1;
                // The tapped index selects its label from the same list the popup adapter shows,
                // then the popup closes.
                tv_project_name.setText(independentList.get(i));
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes long presses do nothing.
     */
    public void setOnItemclickLitener(UpExpandableListTwoAdapter.OnLongItemclickLitener onItemclickLitener) {
        this.onItemclickLitener = onItemclickLitener;
    }
}
