/*
 * Fourth-level condition list. Only the constructor differs, fixing the list type to the deepest
 * nested bean, and rows still show zname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.JudgeSelectOneBean;

import java.util.List;

/**
 * 判断选择：四级条件的取值
 */
public class JudgeSelectQuotaFourAdapter extends JudgeSelectQuotaAdapter {

    public JudgeSelectQuotaFourAdapter(Context mContext, List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX.TimeConditionListBeanX.TimeConditionListBean> list) {
        super(mContext, list);
    }
}
