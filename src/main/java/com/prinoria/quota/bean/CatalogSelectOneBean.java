/*
 * Data classes for the catalog tree: a list of top-level entries, each holding its children in
 * timeIndexList, down to a fourth level that has none. Every level extends CatalogBean, so one
 * adapter can show any level by its cname. Only getters exist, and nothing in this code sets the
 * fields.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * 定额目录树（phone_getCatalogList），最多四级，每级的下一级在 timeIndexList 中。
 */
public class CatalogSelectOneBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 每一级目录共有的 cid 与 cname
     */
    public static class CatalogBean {

        private int cid;
        private String cname;

        public int getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }
    }

    public static class ListBean extends CatalogBean {

        private List<TimeIndexListBeanXX> timeIndexList;

        public List<TimeIndexListBeanXX> getTimeIndexList() {
            return timeIndexList;
        }

        /**
         * Second level. The X suffixes shrink by one at each level down: XX is the second level, X
         * the third, and the unsuffixed class the fourth.
         */
        public static class TimeIndexListBeanXX extends CatalogBean {

            private List<TimeIndexListBeanX> timeIndexList;

            public List<TimeIndexListBeanX> getTimeIndexList() {
                return timeIndexList;
            }

            public static class TimeIndexListBeanX extends CatalogBean {

                private List<TimeIndexListBean> timeIndexList;

                public List<TimeIndexListBean> getTimeIndexList() {
                    return timeIndexList;
                }

                /**
                 * Leaf level, with only cid and cname.
                 */
                public static class TimeIndexListBean extends CatalogBean {
                }
            }
        }
    }
}
