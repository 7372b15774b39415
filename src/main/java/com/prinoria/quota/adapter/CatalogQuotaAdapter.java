/*
 * Shows a plain list of strings, one row each, with every string used as its own row text.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import java.util.List;

/**
 * 弹框中的文字列表（气候区、土质类别、分项工程等）
 */
public class CatalogQuotaAdapter extends TextListAdapter<String> {

    public CatalogQuotaAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
