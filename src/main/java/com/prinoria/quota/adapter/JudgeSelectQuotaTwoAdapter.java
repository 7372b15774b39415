/*
 * Second-level condition list. Only the constructor differs, fixing the list type to the first
 * nested bean, and rows show zname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.JudgeSelectOneBean;

import java.util.List;

/**
 * 判断选择：二级条件的取值
 */
public class JudgeSelectQuotaTwoAdapter extends JudgeSelectQuotaAdapter {

    public JudgeSelectQuotaTwoAdapter(Context mContext, List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX> list) {
        super(mContext, list);
    }
}
