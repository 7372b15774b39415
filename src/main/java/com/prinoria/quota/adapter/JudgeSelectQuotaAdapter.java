/*
 * Lists condition entries of any level by their zname. The wildcard list type lets each level's
 * nested bean list be passed as it is, so the level adapters only narrow the constructor.
 */
package com.prinoria.quota.adapter;

import android.content.Context;

import com.prinoria.quota.bean.JudgeSelectOneBean;

import java.util.List;

/**
 * 判断选择：一级条件的取值。下面各级（Two、Three、Four）沿用此类。
 */
public class JudgeSelectQuotaAdapter extends TextListAdapter<JudgeSelectOneBean.ConditionBean> {

    public JudgeSelectQuotaAdapter(Context mContext, List<? extends JudgeSelectOneBean.ConditionBean> list) {
        super(mContext, list);
    }

    @Override
    protected String getText(JudgeSelectOneBean.ConditionBean item) {
        return item.getZname();
    }
}
