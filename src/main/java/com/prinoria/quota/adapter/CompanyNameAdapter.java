/*
 * Company name list. It behaves exactly like CatalogQuotaAdapter, with each string shown as its
 * own row.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import java.util.List;

/**
 * 公司名称列表（CompanyDialog）
 */
public class CompanyNameAdapter extends CatalogQuotaAdapter {

    public CompanyNameAdapter(Context mContext, List<String> list) {
        super(mContext, list);
    }
}
