/*
 * Second-level catalog list. Only the constructor differs, fixing the list type to the first
 * nested bean, and rows show cname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.CatalogSelectOneBean;

import java.util.List;

/**
 * 目录选择：二级目录的名称
 */
public class CatalogSelectQuotaTwoAdapter extends CatalogSelectQuotaAdapter {

    public CatalogSelectQuotaTwoAdapter(Context mContext, List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX> list) {
        super(mContext, list);
    }
}
