/*
 * Third-level condition list. Only the constructor differs, fixing the list type to the third
 * nested bean, and rows still show zname.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.JudgeSelectOneBean;

import java.util.List;

/**
 * 判断选择：三级条件的取值
 */
public class JudgeSelectQuotaThreeAdapter extends JudgeSelectQuotaAdapter {

    public JudgeSelectQuotaThreeAdapter(Context mContext, List<JudgeSelectOneBean.ListBean.TimeConditionListBeanXX.TimeConditionListBeanX> list) {
        super(mContext, list);
    }
}
