/*
 * An empty holder whose nested list item type has no fields or methods.
 */
package com.prinoria.quota.bean;

/**
 * 系数选择的记录。MatrixingAdapter 只声明了它的列表，未读取任何字段。
 */
public class SaveMatrixingBean {

    public static class SaveMatrixingListBean {
    }
}
