/*
 * Carries one project record together with the list of time entries that belong to it, as plain
 * mutable fields with getters and setters. The nested types are data only, and nothing here links
 * the entries to the project or checks that their pid values agree. Fields start null or zero
 * until set. The getters hand back the stored objects themselves, so a caller that edits the
 * returned list changes this bean.
 */
package com.prinoria.quota.bean;

import java.util.List;

public class CatalogQuotaBean {

    private UserprojectBean userproject;
    /**
     * Stays null until setUsertimeList is called, so code that iterates it must check for null
     * first.
     */
    private List<UsertimeListBean> usertimeList;

    public UserprojectBean getUserproject() {
        return userproject;
    }

    public void setUserproject(UserprojectBean userproject) {
        this.userproject = userproject;
    }

    public List<UsertimeListBean> getUsertimeList() {
        return usertimeList;
    }

    public void setUsertimeList(List<UsertimeListBean> usertimeList) {
        this.usertimeList = usertimeList;
    }

    /**
     * Project record whose int fields read as 0 when never set, so an unset pid or t1 cannot be
     * told apart from a real zero.
     */
    public static class UserprojectBean {

        private int pid;
        private int t1;
        private int t2;
        private int userid;
        private String basid;
        private int limitType;
        private String pname;
        private String t1name;
        private String t2name;
        /**
         * These two fields are boxed, unlike the other numbers, so they can hold null. Assigning
         * an unset getConvert_time() to an int unboxes null and throws NullPointerException.
         */
        private Double convert_coefficient;
        private Integer convert_time;
        /**
         * Typed as String here but as Object in UsertimeListBean, so moving a formula from an
         * entry to the project needs a cast or toString.
         */
        private String calculate_formular;
        /**
         * An int, whereas each entry's time is a double. Storing an entry value such as 2.5 here
         * needs an explicit cast and keeps only 2.
         */
        private int time;
        private String addtime;
        private String uptime;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getT1() {
            return t1;
        }

        public void setT1(int t1) {
            this.t1 = t1;
        }

        public int getT2() {
            return t2;
        }

        public void setT2(int t2) {
            this.t2 = t2;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public String getBasid() {
            return basid;
        }

        public void setBasid(String basid) {
            this.basid = basid;
        }

        public int getLimitType() {
            return limitType;
        }

        public void setLimitType(int limitType) {
            this.limitType = limitType;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getT1name() {
            return t1name;
        }

        public void setT1name(String t1name) {
            this.t1name = t1name;
        }

        public String getT2name() {
            return t2name;
        }

        public void setT2name(String t2name) {
            this.t2name = t2name;
        }

        public Double getConvert_coefficient() {
            return convert_coefficient;
        }

        public void setConvert_coefficient(Double convert_coefficient) {
            this.convert_coefficient = convert_coefficient;
        }

        public Integer getConvert_time() {
            return convert_time;
        }

        public void setConvert_time(Integer convert_time) {
            this.convert_time = convert_time;
        }

        public String getCalculate_formular() {
            return calculate_formular;
        }

        public void setCalculate_formular(String calculate_formular) {
            this.calculate_formular = calculate_formular;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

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
    }

    /**
     * One time entry in the list. It repeats pid, so each entry can be matched to the project on
     * its own, but nothing here enforces that the two match.
     */
    public static class UsertimeListBean {

        private String timename;
        private int pid;
        private int mid;
        private int tid;
        private double time;
        private String mname;
        /**
         * Declared as Object, so it keeps whatever was assigned. Read it with an instanceof check
         * before casting.
         */
        private Object calculate_formular;
        private String addtime;
        private String uptime;

        public String getTimename() {
            return timename;
        }

        public void setTimename(String timename) {
            this.timename = timename;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public Object getCalculate_formular() {
            return calculate_formular;
        }

        public void setCalculate_formular(Object calculate_formular) {
            this.calculate_formular = calculate_formular;
        }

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
    }
}
