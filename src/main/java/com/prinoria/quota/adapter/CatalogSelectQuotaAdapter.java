/*
 * Lists catalog entries of any level by their cname. The wildcard list type lets each level's
 * nested bean list be passed unchanged, so the level adapters only narrow the constructor.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.CatalogSelectOneBean;

import java.util.List;

/**
 * 目录选择：一级目录的名称。下面各级（Two、Three、Four）沿用此类。
 */
public class CatalogSelectQuotaAdapter extends TextListAdapter<CatalogSelectOneBean.CatalogBean> {

    public CatalogSelectQuotaAdapter(Context mContext, List<? extends CatalogSelectOneBean.CatalogBean> list) {
        super(mContext, list);
    }

    @Override
    protected String getText(CatalogSelectOneBean.CatalogBean item) {
        return item.getCname();
    }
}
