/*
 * Holds a quota book's catalogue entries, each pairing its pname with an int page number in pages.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * The catalogue of a quota book (phone_queryPicturecatalogslist): each entry's name and its page.
 */
public class PicturePopuBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String pname;
        private int pages;

        public String getPname() {
            return pname;
        }

        public int getPages() {
            return pages;
        }
    }
}
