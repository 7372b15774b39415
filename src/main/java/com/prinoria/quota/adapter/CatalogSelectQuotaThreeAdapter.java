/*
 * Third-level catalog list. Only the constructor differs, fixing the list type to the third nested
 * bean, and rows still show cname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.CatalogSelectOneBean;

import java.util.List;

/**
 * 目录选择：三级目录的名称
 */
public class CatalogSelectQuotaThreeAdapter extends CatalogSelectQuotaAdapter {

    public CatalogSelectQuotaThreeAdapter(Context mContext, List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX.TimeIndexListBeanX> list) {
        super(mContext, list);
    }
}
