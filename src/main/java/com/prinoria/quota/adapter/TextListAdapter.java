/*
 * Base for lists whose rows are a single line of text: a subclass only says which text an item
 * shows. A row is inflated from item_text once and then reused. Its root view is cast straight to
 * TextView, so that layout's root must be a TextView.
 */
package com.prinoria.quota.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinoria.quota.R;

import java.util.List;

/**
 * 每项一行文字的列表（弹框中的选择列表等），行的文字由子类从该项取出。
 */
public abstract class TextListAdapter<T> extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed and read on every getCount and getView, so it must be non-null. Changes the
     * caller makes to it show up in the rows.
     */
    private List<? extends T> mList;

    public TextListAdapter(Context mContext, List<? extends T> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * @return 该项显示的文字
     */
    protected abstract String getText(T item);

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text, null);
        }
        ((TextView) convertView).setText(getText(mList.get(position)));
        return convertView;
    }
}
