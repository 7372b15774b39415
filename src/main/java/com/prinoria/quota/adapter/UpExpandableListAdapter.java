/*
 * Binds a list of groups, each with a times list, to an expandable list as two-level rows. Every
 * group gets one extra trailing child that acts as an add button. A group row shows its name, a
 * type label and a day count; tapping the label opens a bottom popup of six types. Picking one
 * updates the bean and row at once and posts the change through changeModular. Tapping a child or
 * the add row starts ThirdWorkQuotaActivity with that row's fields as extras, while long presses
 * pass positions to the listener set through setOnItemclickLitener.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied, so setType calls in the popup change the caller's beans too,
     * and any outside change to the list shows on the next rebind.
     */
    private List<SecondQuotaBean.ModularListBean> upGroupList;
    private Context mContext;
    /**
     * Labels for the type popup, rebuilt on each opening; an entry's index plus one is the type it
     * stands for.
     */
    private List<String> independentList = new ArrayList<>();

    public UpExpandableListAdapter(Context mContext, List<SecondQuotaBean.ModularListBean> upGroupList) {
        this.mContext = mContext;
        this.upGroupList = upGroupList;
    }

    @Override
    public int getGroupCount() {
        return upGroupList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // One more than the data rows, for the add row. A group with 2 times has 3 children:
        // positions 0 and 1 are data, and position 2 equals the list size and is drawn as the add
        // row.
        return upGroupList.get(i).getTimesList().size() + 1;
    }

    @Override
    public Object getGroup(int i) {
        return upGroupList.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return upGroupList.get(groupPosition).getTimesList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // A group's id is its mid, so expanded groups stay expanded when others are removed.
        return upGroupList.get(groupPosition).getMid();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids come from mid rather than position, which is what makes this claim hold for
        // groups.
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        if (convertView == null) {
            // Groups and children inflate the same item layout; the holder stored as the tag skips
            // the findViewById lookups when a view is recycled.
            convertView = View.inflate(mContext, R.layout.single_project_item, null);
            groupHolder = new GroupViewHolder();
            groupHolder.ll_hide = convertView.findViewById(R.id.ll_hide);
            groupHolder.tv_single_name = convertView.findViewById(R.id.tv_single_name);
            groupHolder.tv_project_name = convertView.findViewById(R.id.tv_project_name);
            groupHolder.tv_project_day = convertView.findViewById(R.id.tv_project_day);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        final String mname;
        mname = upGroupList.get(groupPosition).getMname();
        //返回所选组的组名称
        groupHolder.tv_single_name.setText(mname);
        groupHolder.tv_single_name.setTextColor(mContext.getResources().getColor(R.color.black));
        final int mid;
        mid = upGroupList.get(groupPosition).getMid();
        final int utid;
        utid = upGroupList.get(groupPosition).getUtid();
        final int type;
        type = upGroupList.get(groupPosition).getType();
        // Types 1 to 6 map to the same labels, in the same order, that showPopuWindow offers. Type
        // 0 shows a blank label and cannot open the popup.
        if (type == 0) {
            groupHolder.tv_project_name.setText(" ");
        } else if (1 == type) {
            groupHolder.tv_project_name.setText("同结构-同功能");
        } else if (2 == type) {
            groupHolder.tv_project_name.setText("同结构-不同功能-有变形缝");
        } else if (3 == type) {
            groupHolder.tv_project_name.setText("同结构-不同功能-无变形缝");
        } else if (4 == type) {
            groupHolder.tv_project_name.setText("不同结构-有变形缝");
        } else if (5 == type) {
            groupHolder.tv_project_name.setText("不同结构-无变形缝");
        } else if (6 == type) {
            groupHolder.tv_project_name.setText("不同层数");
        }
        groupHolder.tv_project_name.setTextColor(mContext.getResources().getColor(R.color.black));
        String time = String.valueOf(upGroupList.get(groupPosition).getTime());
        groupHolder.tv_project_day.setText(time + "天");

        // Registering a listener, even an empty one, makes the name view clickable.
        groupHolder.tv_single_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // An effectively final copy of the holder, so the anonymous listener below can capture it.
        final GroupViewHolder finalGroupHolder = groupHolder;
        groupHolder.tv_project_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 0 groups never open the popup, so their type cannot be changed from this
                // row.
                if (type != 0) {
                    showPopuWindow(view, finalGroupHolder.tv_project_name, mid, utid, mname, groupPosition);
                }
            }
        });
        groupHolder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemclickLitener != null) {
                    //拦截到了长按事件之后我们return true，此时将不会再触发点击事件
                    onItemclickLitener.onLongGroupItemDelete(groupPosition);
                }
                // Returns true even with no listener set, so the long press is always consumed.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder childHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.single_project_item, null);
            childHolder = new ChildViewHolder();
            childHolder.tv_single_name = convertView.findViewById(R.id.tv_single_name);
            childHolder.tv_project_name = convertView.findViewById(R.id.tv_project_name);
            childHolder.tv_project_day = convertView.findViewById(R.id.tv_project_day);
            childHolder.ll_hide = convertView.findViewById(R.id.ll_hide);
            childHolder.iv_add = convertView.findViewById(R.id.iv_add);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // The position one past the last time is the add row. The data row layout is hidden and
        // only the add control shows.
        if (childPosition == upGroupList.get(groupPosition).getTimesList().size()) {
            childHolder.ll_hide.setVisibility(View.GONE);
            childHolder.iv_add.setVisibility(View.VISIBLE);
            childHolder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (upGroupList.get(groupPosition).getTimesList() != null) {
                        // A type 1 group may hold only one child: with one or more times already
                        // present, a toast is shown instead of opening the screen.
                        if (1 == upGroupList.get(groupPosition).getType() && upGroupList.get(groupPosition).getTimesList().size() > 0) {
                            ToastUtils.showToast(mContext, "同功能只能建一个哦！");
                        } else {
                            Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                            // Only the add row sends this extra; the edit launch below never does,
                            // which tells the two launches apart. The group's mid, type, utid and
                            // name go with it so the new entry lands in this group.
                            intent.putExtra("xinjian", "xinjian");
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

            // Both visibilities are reset on every bind because a recycled view may last have been
            // an add row.
            childHolder.ll_hide.setVisibility(View.VISIBLE);
            childHolder.iv_add.setVisibility(View.GONE);
            String timename;
            timename = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimename();
            childHolder.tv_single_name.setText(timename);


            String tnum = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTnum();
            String newtime = String.valueOf(upGroupList.get(groupPosition).getTimesList().get(childPosition).getNewtime());

            // The list shows newtime as the day value, while the edit launch below sends oldtime
            // under the "time" key.
            childHolder.tv_project_name.setText("定额编号:" + tnum);
            childHolder.tv_project_day.setText(newtime);
            childHolder.ll_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passes every field of the tapped time, plus its group's mid, type, utid and
                    // name, so the opened screen can edit this entry.
                    Intent intent = new Intent(mContext, ThirdWorkQuotaActivity.class);
                    intent.putExtra("timeName", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimename());
                    intent.putExtra("timemname", upGroupList.get(groupPosition).getTimesList().get(childPosition).getMlstr());
                    intent.putExtra("condition", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTjstr());
                    intent.putExtra("tnum", upGroupList.get(groupPosition).getTimesList().get(childPosition).getTnum());
                    String time = String.valueOf(upGroupList.get(groupPosition).getTimesList().get(childPosition).getOldtime());
                    intent.putExtra("time", time);
                    String timem = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimem();
                    intent.putExtra("timem", timem);
                    String timec = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimec();
                    intent.putExtra("timec", timec);
                    String factor = upGroupList.get(groupPosition).getTimesList().get(childPosition).getFactor();
                    intent.putExtra("factor", factor);
                    String area = upGroupList.get(groupPosition).getTimesList().get(childPosition).getArea();
                    intent.putExtra("area", area);
                    int mid = upGroupList.get(groupPosition).getMid();
                    intent.putExtra("mid", mid);
                    int tid = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTid();
                    intent.putExtra("tid", tid);
                    int timelimitid = upGroupList.get(groupPosition).getTimesList().get(childPosition).getTimelimitid();
                    intent.putExtra("timelimitid", timelimitid);
                    intent.putExtra("type", upGroupList.get(groupPosition).getType());
                    intent.putExtra("utid", upGroupList.get(groupPosition).getUtid());
                    intent.putExtra("groupName", upGroupList.get(groupPosition).getMname());
                    mContext.startActivity(intent);
                }
            });
            // Forwards both positions so the listener can find the time to delete. Returning true
            // consumes the long press.
            childHolder.ll_hide.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemclickLitener != null) {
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
     * Cached views of a group row. It has no add control, since groups never show one.
     */
    class GroupViewHolder {

        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
        LinearLayout ll_hide;
    }

    /**
     * Cached views of a child row, including the add control used only on the trailing row.
     */
    class ChildViewHolder {
        TextView tv_single_name;
        TextView tv_project_name;
        TextView tv_project_day;
        LinearLayout ll_hide;
        TextView iv_add;
    }

    /**
     * dialog弹框
     */
    private void showPopuWindow(View view, final TextView tv_project_name, final int mid, final int utid, final String mname,
                                final int groupPosition) {
        // Each call inflates a new popup and list; the row's own label view, ids, name and
        // position are captured for the item click below.
        View contentView = View.inflate(mContext, R.layout.popu_consulting_item, null);
        ListView listView = contentView.findViewById(R.id.lv_list);
        // Cleared first so repeated openings do not stack up duplicate options. The order must
        // match the type labels in getGroupView, because an index maps directly to a type.
        independentList.clear();
        independentList.add("同结构-同功能");
        independentList.add("同结构-不同功能-有变形缝");
        independentList.add("同结构-不同功能-无变形缝");
        independentList.add("不同结构-有变形缝");
        independentList.add("不同结构-无变形缝");
        independentList.add("不同层数");
        CatalogQuotaAdapter optionAdapter = new CatalogQuotaAdapter(mContext, independentList);
        listView.setAdapter(optionAdapter);
        // Full width, sized to its list, and focusable (the true argument), so it takes focus and
        // the back key while shown.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.Popu_Animation);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_pop));
        // Shown at the bottom centre of the window that holds the tapped view.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //响应触摸事件，响应返回键必须得为true
        popupWindow.setTouchable(true);
        // Returning false never intercepts, so each touch is handled by the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 maps to type 1. Picking "不同结构-有变形缝" at index 3 sends type 4, which
                // getGroupView draws as that same label.
                int type = i + 1;
                changeModular(type, mid, utid, mname);//修改项目分类：
                // The label and the group's type are set right away, so the row text does not wait
                // for the server. changeModular tells the user when the change fails.
                tv_project_name.setText(independentList.get(i));
                // Writing the type into the bean keeps it across rebinds and gates the add row's
                // one-child rule for type 1.
                upGroupList.get(groupPosition).setType(type);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Callbacks for long presses on rows; the adapter only reports positions and leaves any
     * removal to the listener.
     */
    public interface OnLongItemclickLitener {
        void onLongGroupItemDelete(int grouppostion);

        void onLongChildItemDelete(int grouppostion, int childposition);
    }

    /**
     * Null until set; both long press handlers check for null before calling it.
     */
    private OnLongItemclickLitener onItemclickLitener;

    public void setOnItemclickLitener(OnLongItemclickLitener onItemclickLitener) {
        this.onItemclickLitener = onItemclickLitener;
    }
    /**
     * Sends the chosen type for the group identified by mid and utid, with the current name, and
     * shows a toast when the server refuses it or cannot be reached. The request is tagged with
     * this adapter so it can be cancelled by that tag.
     */
    private void changeModular(int type, int mid , int utid, String mname){
        // The server receives utid, type, mname and mid as form fields. The local label and bean
        // have already changed by the time the reply arrives.
        OkGo.post("http://api.example/app/phone_updateModularById")
                .tag(this)
                .params("modular.utid", utid)
                .params("modular.type", type)
                .params("modular.mname", mname)
                .params("modular.mid", mid)
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(String s, Call call, Response response) {
                                 try {
                                     // optBoolean gives false when "result" is missing or not a
                                     // boolean, so such replies also show the failure toast. A
                                     // body that is not JSON only prints a stack trace and shows
                                     // no toast.
                                     if (!new JSONObject(s).optBoolean("result")) {
                                         ToastUtils.showToast(mContext, "修改失败！");
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onError(Call call, Response response, Exception e) {
                                 // Network or HTTP errors show the same failure toast as a refused
                                 // change.
                                 super.onError(call, response, e);
                                 ToastUtils.showToast(mContext, "修改失败！");
                             }
                         });
    }
}
