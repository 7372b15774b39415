/*
 * Fourth-level catalog list. Only the constructor differs, fixing the list type to the deepest
 * nested bean, and rows still show cname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.CatalogSelectOneBean;

import java.util.List;

/**
 * 目录选择：四级目录的名称
 */
public class CatalogSelectQuotaFourAdapter extends CatalogSelectQuotaAdapter {

    public CatalogSelectQuotaFourAdapter(Context mContext, List<CatalogSelectOneBean.ListBean.TimeIndexListBeanXX.TimeIndexListBeanX.TimeIndexListBean> list) {
        super(mContext, list);
    }
}
