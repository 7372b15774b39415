/*
 * Base for every screen: declares the two setup hooks each subclass calls from onCreate, and a
 * shared showToast that passes this activity as the context to ToastUtils.
 */
package com.prinoria.quota.activity;

import android.app.Activity;

import com.prinoria.quota.utils.ToastUtils;

/**
 * 所有页面的父类：页面在 onCreate 中先 initData 再 initListener。
 */
public abstract class BaseActivity extends Activity {

    /**
     * 初始化页面数据
     */
    public abstract void initData();

    /**
     * 设置页面的监听
     */
    public abstract void initListener();

    /**
     * 显示一条提示
     */
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
