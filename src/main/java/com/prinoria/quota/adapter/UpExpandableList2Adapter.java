/*
 * Feeds an expandable list with module groups, each showing its time entries plus one trailing
 * "add" row. Group rows show the module name, a label picked by its type, and its time. Tapping an
 * entry opens ThirdWorkQuotaActivity with that entry's fields as extras, and the add row opens the
 * same screen with a "xinjian" extra for a new entry. Long-presses on groups or entries are
 * forwarded to the listener set through setOnItemclickLitener, and are ignored when none is set. A
 * popup type picker sends the chosen type to the server through changeModular, whose reply is only
 * logged.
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
import com.prinoria.quota.utils.LogUtils;
import com.prinoria.quota.utils.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpExpandableList2Adapter extends BaseExpandableListAdapter {
    /**
     * Kept as the caller's own list object, not a copy, so the groups and entries read at bind
     * time and at click time are whatever that list holds then.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList;
    private Context mContext;
    /**
     * Labels for the type picker popup; the label at index p stands for type p + 1.
     */
    private List<String> independentList = new ArrayList<>();

    public UpExpandableList2Adapter(Context context, List<SecondQuotaBean.ModularListBean> list) {
        this.mContext = context;
        this.upGroupList = list;
    }

    @Override
    public int getGroupCount() {
        return upGroupList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // One row more than the entries, for the add row: a group with 3 entries reports 4
        // children, positions 0 to 2 being entries and 3 the add row. The group's times list must
        // not be null here.
        return upGroupList.get(i).getTimesList().size() + 1;
    }

    @Override
    public Object getGroup(int i) {
        return upGroupList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        // Only entry positions have a backing object; the add-row position equals the list size
        // and has none.
        return upGroupList.get(i).getTimesList().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids are positions, so they are unique only within one group.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {

        GroupViewHolder groupViewHolder = null;
        // Standard holder reuse: a layout is inflated only when no recycled view is passed in, and
        // its looked-up children are cached in the tag.
        if (null == view) {
            view = View.inflate(mContext, R.layout.single_project_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ll_hide = view.findViewById(R.id.ll_hide);
            groupViewHolder.tv_single_name = view.findViewById(R.id.tv_single_name);
            groupViewHolder.tv_project_name = view.findViewById(R.id.tv_project_name);
            groupViewHolder.tv_project_day = view.findViewById(R.id.tv_project_day);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        String mname = upGroupList.get(i).getMname();
        groupViewHolder.tv_single_name.setText(mname);
        groupViewHolder.tv_single_name.setTextColor(mContext.getResources().getColor(R.color.black));
        int mid = upGroupList.get(i).getMid();
        final int utid = upGroupList.get(i).getUtid();
        final int type = upGroupList.get(i).getType();


        // Types 0 and 1 show a blank, and 2 to 6 show a fixed label. Any other value sets no text,
        // so a recycled row keeps its previous label.
        if (type == 0) {
            groupViewHolder.tv_project_name.setText(" ");
        } else if (1 == type) {
            groupViewHolder.tv_project_name.setText(" ");

        } else if (2 == type) {
            groupViewHolder.tv_project_name.setText("同结构-不同功能-有变形缝");
        } else if (3 == type) {
            groupViewHolder.tv_project_name.setText("同结构-不同功能-无变形缝");

        } else if (4 == type) {
            groupViewHolder.tv_project_name.setText("不同结构-有变形缝");

        } else if (5 == type) {
            groupViewHolder.tv_project_name.setText("不同结构-无变形缝");

        } else if (6 == type) {
            groupViewHolder.tv_project_name.setText("不同层数");

        }
        // String.valueOf on the boxed time prints, for example, "12.5", or "null" when the bean
        // has no time.
        Double time = upGroupList.get(i).getTime();
        groupViewHolder.tv_project_day.setText(String.valueOf(time));
        // Set again on every bind so a recycled row reports its current group position. Returning
        // true consumes the long press, so no click follows it.
        groupViewHolder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemclickLitener != null) {
                    onItemclickLitener.onLongGroupItemDelete(i);
                }
                return true;
            }
        });
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder = null;

        if (null == view) {
            // Children reuse the group row layout and additionally look up the add button.
            view = View.inflate(mContext, R.layout.single_project_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_single_name = view.findViewById(R.id.tv_single_name);
            childViewHolder.tv_project_name = view.findViewById(R.id.tv_project_name);
            childViewHolder.tv_project_day = view.findViewById(R.id.tv_project_day);
            childViewHolder.ll_hide = view.findViewById(R.id.ll_hide);
            childViewHolder.iv_add = view.findViewById(R.id.iv_add);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // The extra last child is the "add" row
        if (i1 == upGroupList.get(i).getTimesList().size()) {
            // The entry content is hidden on the add row. The button itself shows unless the group
            // is type 1 and already has an entry. For example, a type 1 group with one entry hides
            // it, while a type 2 group with five entries still shows it.
            childViewHolder.ll_hide.setVisibility(View.GONE);

            if (1 == upGroupList.get(i).getType() && upGroupList.get(i).getTimesList().size() > 0) {
                childViewHolder.iv_add.setVisibility(View.GONE);
            } else {
                childViewHolder.iv_add.setVisibility(View.VISIBLE);
            }

            childViewHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The limit is checked again at tap time, because the list may have changed
                    // since the row was bound.
                    if (upGroupList.get(i).getTimesList() != null) {
                        if (1 == upGroupList.get(i).getType() && upGroupList.get(i).getTimesList().size() > 0) {
                            ToastUtils.showToast(mContext, "同功能只能建一个哦！");
                        } else {
                            // A new-entry request carries only the group's fields; the "xinjian"
                            // extra is what marks it as a creation.
                            Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                            intent.putExtra("xinjian", "xinjian");
                            intent.putExtra("mid", upGroupList.get(i).getMid());
                            intent.putExtra("type", upGroupList.get(i).getType());
                            intent.putExtra("utid", upGroupList.get(i).getUtid());
                            intent.putExtra("groupName", upGroupList.get(i).getMname());

                            mContext.startActivity(intent);

                        }

                    }
                }
            });
        } else {
            // Both visibilities are reset because a recycled view may last have been an add row.
            childViewHolder.ll_hide.setVisibility(View.VISIBLE);
            childViewHolder.iv_add.setVisibility(View.GONE);

            childViewHolder.tv_single_name.setText(upGroupList.get(i).getTimesList().get(i1).getTimename());

            String tnum = upGroupList.get(i).getTimesList().get(i1).getTnum();
            // The row displays the entry's new time, while the tap below passes its old time as
            // the "time" extra.
            String newtime = String.valueOf(upGroupList.get(i).getTimesList().get(i1).getNewtime());
            childViewHolder.tv_project_name.setText("定额编号:" + tnum);
            childViewHolder.tv_project_day.setText(newtime);
            childViewHolder.ll_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Extras are read from upGroupList when tapped, not from the values shown at
                    // bind time.
                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                    intent.putExtra("timeName", upGroupList.get(i).getTimesList().get(i1).getTimename());
                    intent.putExtra("timemname", upGroupList.get(i).getTimesList().get(i1).getMlstr());
                    intent.putExtra("condition", upGroupList.get(i).getTimesList().get(i1).getTjstr());
                    intent.putExtra("tnum", upGroupList.get(i).getTimesList().get(i1).getTnum());
                    intent.putExtra("time", String.valueOf(upGroupList.get(i).getTimesList().get(i1).getOldtime()));
                    intent.putExtra("timem", upGroupList.get(i).getTimesList().get(i1).getTimem());
                    intent.putExtra("timec", upGroupList.get(i).getTimesList().get(i1).getTimec());
                    intent.putExtra("factor", upGroupList.get(i).getTimesList().get(i1).getFactor());
                    intent.putExtra("area", upGroupList.get(i).getTimesList().get(i1).getArea());
                    intent.putExtra("mid", upGroupList.get(i).getMid());
                    intent.putExtra("tid", upGroupList.get(i).getTimesList().get(i1).getTid());
                    intent.putExtra("timelimitid", upGroupList.get(i).getTimesList().get(i1).getTimelimitid());
                    intent.putExtra("type", upGroupList.get(i).getType());
                    intent.putExtra("utid", upGroupList.get(i).getUtid());
                    intent.putExtra("groupName", upGroupList.get(i).getMname());

                    mContext.startActivity(intent);
                }
            });
            // Passes both positions, so the listener can find the entry inside its group.
            childViewHolder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemclickLitener != null) {
                        onItemclickLitener.onLongChildItemDelete(
                                i, i1);
                    }
                    return true;
                }
            });

        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Caches the group row's views between binds; it has no add button field.
     */
    class GroupViewHolder {
        LinearLayout ll_hide;
        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
    }

    class ChildViewHolder {
        LinearLayout ll_hide;
        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
        /**
         * Filled only for child rows; group rows never look this view up.
         */
        TextView iv_add;

    }

    /**
     * Shows a bottom-anchored list of type labels. Picking one sends the new type for the given
     * module and writes the label into the given TextView.
     */
    private void showPopuWindow(View anchorView, final TextView tv_project_name, final int mid, final int utid, final String mname) {
        View contentView = View.inflate(mContext, R.layout.popu_consulting_item, null);
        ListView listView = contentView.findViewById(R.id.lv_list);
        independentList.add("同结构-同功能");
        independentList.add("同结构-不同功能-有变形缝");
        independentList.add("同结构-不同功能-无变形缝");
        independentList.add("不同结构-有变形缝");
        independentList.add("不同结构-无变形缝");
        independentList.add("不同层数");


//构建ListView适配器
        CatalogQuotaAdapter optionAdapter = new CatalogQuotaAdapter(mContext, independentList);
        listView.setAdapter(optionAdapter);
        // The last argument makes the popup focusable, which, together with the background set
        // below, lets outside taps and Back dismiss it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        // 要为popWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_pop));
        // 设置popupWindow显示的位置，参数依次是参照View，对齐方式，x轴的偏移量，y轴的偏移量
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts list position to type. For example, the second label (index 1) sends
                // type 2, which getGroupView labels with that same text. The first (index 0) sends
                // type 1, which getGroupView shows as blank.
                int type = i + 1;
                changeModular(type, mid, utid, mname);
                // Only the on-screen label changes here. The group's type in upGroupList stays as
                // it was, so the next bind of that row shows the stored type's label.
                tv_project_name.setText(independentList.get(i));
                popupWindow.dismiss();


            }
        });
    }


    /**
     * Receives long-press events from rows; the adapter itself deletes nothing.
     */
    public interface OnLongItemclickLitener {
        void onLongGroupItemDelete(int groupPosition);

        void onLongChildItemDelete(int groupPosition, int childPosition);
    }

    /**
     * Null until set; both long-press handlers check for null before calling it.
     */
    private OnLongItemclickLitener onItemclickLitener;

    public void setOnItemclickLitener(OnLongItemclickLitener onItemclickLitener) {
        this.onItemclickLitener = onItemclickLitener;
    }

    /**
     * The utid argument is sent as modular.utid. The tag lets OkGo cancel pending requests by this
     * adapter.
     */
    private void changeModular(int type, int mid, int utid, String mname) {
        // The request is sent as form parameters named after the module fields. It runs
        // asynchronously, so this method returns before any reply arrives.
        OkGo.post("http://www.quota.example/api/phone_updateModularById")
                .tag(this)
                .params("modular.utid", utid)
                .params("modular.type", type)
                .params("modular.mname", mname)
                .params("modular.mid", mid)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a successful response is logged. Nothing here updates upGroupList
                        // or refreshes the list.
                        LogUtils.i("TAG", s);
                    }
                });
    }
}
