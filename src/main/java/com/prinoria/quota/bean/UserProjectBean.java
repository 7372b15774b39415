/*
 * Wraps a list of user project records, each a plain holder of ids, names and stamps with getters
 * and setters. It shares field names with the project record in CatalogQuotaBean but not their
 * types, so values cannot be copied across without conversion.
 */
package com.prinoria.quota.bean;

import java.util.List;

public class UserProjectBean {

    /**
     * Null until setUserprojectList is called, and the getter returns this same list, so callers
     * share it.
     */
    private List<UserprojectListBean> userprojectList;

    public List<UserprojectListBean> getUserprojectList() {
        return userprojectList;
    }

    public void setUserprojectList(List<UserprojectListBean> userprojectList) {
        this.userprojectList = userprojectList;
    }

    public static class UserprojectListBean {

        private String addtime;
        private String uptime;
        private int pid;
        private String pname;
        private int t1;
        private String t1name;
        private int t2;
        private String t2name;
        private String basid;
        /**
         * Object here but int in CatalogQuotaBean.UserprojectBean, so copying it there needs a
         * type check and a cast or parse. For example, an Integer 1 casts directly, while a String
         * "1" needs Integer.parseInt.
         */
        private Object limitType;
        private int userid;
        /**
         * time is a String here but an int in the other project record. Integer.parseInt("8")
         * gives 8, while "8.5" throws NumberFormatException.
         */
        private String time;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getUptime() {
            return uptime;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public int getT1() {
            return t1;
        }

        public void setT1(int t1) {
            this.t1 = t1;
        }

        public String getT1name() {
            return t1name;
        }

        public void setT1name(String t1name) {
            this.t1name = t1name;
        }

        public int getT2() {
            return t2;
        }

        public void setT2(int t2) {
            this.t2 = t2;
        }

        public String getT2name() {
            return t2name;
        }

        public void setT2name(String t2name) {
            this.t2name = t2name;
        }

        public String getBasid() {
            return basid;
        }

        public void setBasid(String basid) {
            this.basid = basid;
        }

        public Object getLimitType() {
            return limitType;
        }

        public void setLimitType(Object limitType) {
            this.limitType = limitType;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
