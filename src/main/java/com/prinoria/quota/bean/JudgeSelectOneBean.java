/*
 * Data classes for the condition tree. Top-level entries hold their children in timeConditionList,
 * nested down to a fourth level that has none. Every level extends ConditionBean, so one adapter
 * can list any level by zname, and a chosen entry at any depth carries the same fields.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * 判断条件树（phone_getConditionList），最多四级，每级的下一级在 timeConditionList 中。
 */
public class JudgeSelectOneBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 每一级条件共有的字段：nname 条件名称、zname 条件值、tnub 定额编号、time 工期、
     * tid 工期id、factor 换算因素
     */
    public static class ConditionBean {

        private int cid;
        private String nname;
        private String zname;
        private int tid;
        private String factor;
        private String tnub;
        /**
         * time is a String while the ids are int, so any arithmetic on it needs parsing first.
         */
        private String time;

        public int getCid() {
            return cid;
        }

        public String getNname() {
            return nname;
        }

        public String getZname() {
            return zname;
        }

        public int getTid() {
            return tid;
        }

        public String getFactor() {
            return factor;
        }

        public String getTnub() {
            return tnub;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Top level; its children are the XX type.
     */
    public static class ListBean extends ConditionBean {

        private List<TimeConditionListBeanXX> timeConditionList;

        public List<TimeConditionListBeanXX> getTimeConditionList() {
            return timeConditionList;
        }

        /**
         * The X suffixes shrink by one at each level: XX is the second level, X the third, and the
         * unsuffixed class the fourth.
         */
        public static class TimeConditionListBeanXX extends ConditionBean {

            private List<TimeConditionListBeanX> timeConditionList;

            public List<TimeConditionListBeanX> getTimeConditionList() {
                return timeConditionList;
            }

            public static class TimeConditionListBeanX extends ConditionBean {

                private List<TimeConditionListBean> timeConditionList;

                public List<TimeConditionListBean> getTimeConditionList() {
                    return timeConditionList;
                }

                /**
                 * Leaf level, with only the shared condition fields.
                 */
                public static class TimeConditionListBean extends ConditionBean {
                }
            }
        }
    }
}
