/*
 * Groups a user's integral value with a list of charge options, each a set of string fields with
 * getters and setters. Every field, including the money-like ones, is stored as text, so any
 * arithmetic needs parsing first.
 */
package com.prinoria.quota.bean;

import java.util.List;

public class MbDataDialogBean {

    private String userintegral;
    /**
     * Null until set, and the getter returns this same list rather than a copy.
     */
    private List<VipchargelistBean> vipchargelist;

    public String getUserintegral() {
        return userintegral;
    }

    public void setUserintegral(String userintegral) {
        this.userintegral = userintegral;
    }

    public List<VipchargelistBean> getVipchargelist() {
        return vipchargelist;
    }

    public void setVipchargelist(List<VipchargelistBean> vipchargelist) {
        this.vipchargelist = vipchargelist;
    }

    public static class VipchargelistBean {

        private String vipnum;
        private String datenum;
        private String datetype;
        /**
         * money, integral and amoney are strings. Double.parseDouble("12.5") gives 12.5, but
         * parsing null throws NullPointerException and text like "abc" throws
         * NumberFormatException, so check the value before converting.
         */
        private String money;
        private String integral;
        private String amoney;
        /**
         * status and vcid are plain strings too, so compare them with equals, not ==, because two
         * equal strings need not be the same object.
         */
        private String status;
        private String vcid;

        public String getVipnum() {
            return vipnum;
        }

        public void setVipnum(String vipnum) {
            this.vipnum = vipnum;
        }

        public String getDatenum() {
            return datenum;
        }

        public void setDatenum(String datenum) {
            this.datenum = datenum;
        }

        public String getDatetype() {
            return datetype;
        }

        public void setDatetype(String datetype) {
            this.datetype = datetype;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getAmoney() {
            return amoney;
        }

        public void setAmoney(String amoney) {
            this.amoney = amoney;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVcid() {
            return vcid;
        }

        public void setVcid(String vcid) {
            this.vcid = vcid;
        }
    }
}
