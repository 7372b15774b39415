/*
 * Holds one time record plus a list of modules, each with its own list of time items, giving three
 * levels: this bean, ModularListBean and TimesListBean. All types are plain field holders with
 * getters and setters and no logic. Ids such as pid, mid and tid recur at each level, but nothing
 * here checks that they agree. Many fields are typed Object, so they keep whatever was assigned,
 * and readers must test the runtime type before casting.
 */
package com.prinoria.quota.bean;

import java.util.List;

public class SecondQuotaBean {

    private UserTimeBean userTime;
    /**
     * This typed list is separate from UserTimeBean.modularList, which is an untyped Object, and
     * setting one never updates the other.
     */
    private List<ModularListBean> modularList;

    public UserTimeBean getUserTime() {
        return userTime;
    }

    public void setUserTime(UserTimeBean userTime) {
        this.userTime = userTime;
    }

    public List<ModularListBean> getModularList() {
        return modularList;
    }

    public void setModularList(List<ModularListBean> modularList) {
        this.modularList = modularList;
    }

    /**
     * Its primitive ids read as 0 when never set, while mname and modularList are Object and read
     * as null.
     */
    public static class UserTimeBean {

        private String timename;
        private int pid;
        private int mid;
        private int tid;
        private double time;
        /**
         * Object here but String in ModularListBean. Reading it as text needs an instanceof String
         * check or toString, and toString on null throws NullPointerException.
         */
        private Object mname;
        private String calculate_formular;
        /**
         * No code links this to the outer modularList field, and this class never casts or fills
         * it from that list.
         */
        private Object modularList;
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

        public Object getMname() {
            return mname;
        }

        public void setMname(Object mname) {
            this.mname = mname;
        }

        public String getCalculate_formular() {
            return calculate_formular;
        }

        public void setCalculate_formular(String calculate_formular) {
            this.calculate_formular = calculate_formular;
        }

        public Object getModularList() {
            return modularList;
        }

        public void setModularList(Object modularList) {
            this.modularList = modularList;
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
     * One module. totalArea and time are doubles, while pid, type and utid are ints that read 0
     * when unset, so an unset module also reports type 0.
     */
    public static class ModularListBean {

        private String addtime;
        private String uptime;
        private int mid;
        private String mname;
        private String calculate_formular;
        private double totalArea;
        private int pid;
        private int type;
        private int utid;
        private String buildModelName;
        private double time;
        /**
         * Null until set, and the getter returns the stored list itself, so adding items through
         * it changes this module.
         */
        private List<TimesListBean> timesList;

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

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getCalculate_formular() {
            return calculate_formular;
        }

        public void setCalculate_formular(String calculate_formular) {
            this.calculate_formular = calculate_formular;
        }

        public double getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(double totalArea) {
            this.totalArea = totalArea;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUtid() {
            return utid;
        }

        public void setUtid(int utid) {
            this.utid = utid;
        }

        public String getBuildModelName() {
            return buildModelName;
        }

        public void setBuildModelName(String buildModelName) {
            this.buildModelName = buildModelName;
        }

        public double getTime() {
            return time;
        }

        public void setTime(double time) {
            this.time = time;
        }

        public List<TimesListBean> getTimesList() {
            return timesList;
        }

        public void setTimesList(List<TimesListBean> timesList) {
            this.timesList = timesList;
        }

        /**
         * One time item inside a module, mixing String, int, double and Object fields. The same
         * kind of value is typed differently across levels: time is a double in UserTimeBean,
         * while here time1, time2 and time3 are Object and timec and timem are String.
         */
        public static class TimesListBean {

            private String timename;
            private int tid;
            private String mlstr;
            /**
             * timeType, time1, time2 and time3 are Object, so any numeric use needs a type check
             * first. For example, the setter accepts both an Integer 3 and a String "3", but only
             * the first casts to Integer.
             */
            private Object timeType;
            private int timelimitid;
            private Object time1;
            private Object time2;
            private Object time3;
            /**
             * timec, timem, tnum, area and factor hold text even where a number is expected.
             * Double.parseDouble("1.2") gives 1.2, but null or non-numeric text throws, so guard
             * before parsing.
             */
            private String timec;
            private String timem;
            private String tnum;
            private String area;
            private String tjstr;
            private Object calculate_formular;
            private String factor;
            private Object areas;
            /**
             * areas and timeFactorList are Object rather than lists. Code expecting a List must
             * check instanceof List before casting, or a ClassCastException follows.
             */
            private Object timeFactorList;
            private int pid;
            private int mid;
            /**
             * uptime is Object in this class while addtime is String, so the two stamps cannot be
             * handled the same way without a type check.
             */
            private Object uptime;
            private int usertimeid;
            private String addtime;
            /**
             * oldtime is an int and newtime a double, so comparing them promotes oldtime to
             * double; for example, oldtime 3 and newtime 3.0 compare equal with ==. Assigning
             * newtime 2.7 back to an int field needs a cast that keeps 2.
             */
            private int oldtime;
            private double newtime;

            public String getTimename() {
                return timename;
            }

            public void setTimename(String timename) {
                this.timename = timename;
            }

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getMlstr() {
                return mlstr;
            }

            public void setMlstr(String mlstr) {
                this.mlstr = mlstr;
            }

            public Object getTimeType() {
                return timeType;
            }

            public void setTimeType(Object timeType) {
                this.timeType = timeType;
            }

            public int getTimelimitid() {
                return timelimitid;
            }

            public void setTimelimitid(int timelimitid) {
                this.timelimitid = timelimitid;
            }

            public Object getTime1() {
                return time1;
            }

            public void setTime1(Object time1) {
                this.time1 = time1;
            }

            public Object getTime2() {
                return time2;
            }

            public void setTime2(Object time2) {
                this.time2 = time2;
            }

            public Object getTime3() {
                return time3;
            }

            public void setTime3(Object time3) {
                this.time3 = time3;
            }

            public String getTimec() {
                return timec;
            }

            public void setTimec(String timec) {
                this.timec = timec;
            }

            public String getTimem() {
                return timem;
            }

            public void setTimem(String timem) {
                this.timem = timem;
            }

            public String getTnum() {
                return tnum;
            }

            public void setTnum(String tnum) {
                this.tnum = tnum;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getTjstr() {
                return tjstr;
            }

            public void setTjstr(String tjstr) {
                this.tjstr = tjstr;
            }

            public Object getCalculate_formular() {
                return calculate_formular;
            }

            public void setCalculate_formular(Object calculate_formular) {
                this.calculate_formular = calculate_formular;
            }

            public String getFactor() {
                return factor;
            }

            public void setFactor(String factor) {
                this.factor = factor;
            }

            public Object getAreas() {
                return areas;
            }

            public void setAreas(Object areas) {
                this.areas = areas;
            }

            public Object getTimeFactorList() {
                return timeFactorList;
            }

            public void setTimeFactorList(Object timeFactorList) {
                this.timeFactorList = timeFactorList;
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

            public Object getUptime() {
                return uptime;
            }

            public void setUptime(Object uptime) {
                this.uptime = uptime;
            }

            public int getUsertimeid() {
                return usertimeid;
            }

            public void setUsertimeid(int usertimeid) {
                this.usertimeid = usertimeid;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public int getOldtime() {
                return oldtime;
            }

            public void setOldtime(int oldtime) {
                this.oldtime = oldtime;
            }

            public double getNewtime() {
                return newtime;
            }

            public void setNewtime(double newtime) {
                this.newtime = newtime;
            }
        }
    }
}
