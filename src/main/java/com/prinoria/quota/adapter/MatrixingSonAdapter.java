/*
 * Lists the options of one conversion factor by their fname. Row positions equal list indexes, so
 * a clicked position maps straight back to the option with its id and fvalue.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.ThridTimeLimitBean;

import java.util.List;

/**
 * 一个换算因素的选项列表（MatrixingAdapter 的弹框）
 */
public class MatrixingSonAdapter extends TextListAdapter<ThridTimeLimitBean.TimeFactorListBean.TimeFactorsListBean> {

    public MatrixingSonAdapter(Context mContext, List<ThridTimeLimitBean.TimeFactorListBean.TimeFactorsListBean> list) {
        super(mContext, list);
    }

    @Override
    protected String getText(ThridTimeLimitBean.TimeFactorListBean.TimeFactorsListBean item) {
        return item.getFname();
    }
}
