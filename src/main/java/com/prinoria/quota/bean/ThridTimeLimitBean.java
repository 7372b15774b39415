/*
 * Data classes for the conversion factors of a condition. Each factor has an id, a name, a type,
 * its list of options and the option saved for it. Only optionName, optionvalue and convert_time
 * have setters, so a new selection can be written back onto the factor while everything else stays
 * read-only.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * 判断条件所列的换算因素（phone_getTimesList）。type 1 系数、2 工程量、3 工程量系数；
 * optionId、optionName、optionvalue、convert_time 为已保存定额项的选择。
 */
public class ThridTimeLimitBean {

    private List<TimeFactorListBean> timeFactorList;

    public List<TimeFactorListBean> getTimeFactorList() {
        return timeFactorList;
    }

    public static class TimeFactorListBean {

        private int id;
        private String name;
        /**
         * Only 1, 2 and 3 are named in the class comment, and no check here limits the value.
         */
        private int type;
        private int optionId;
        private String optionName;
        private String optionvalue;
        /**
         * convert_time is an int while optionvalue is a String, so an option value needs parsing
         * before any arithmetic.
         */
        private int convert_time;
        private List<TimeFactorsListBean> timeFactorsList;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getOptionId() {
            return optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionvalue() {
            return optionvalue;
        }

        public void setOptionvalue(String optionvalue) {
            this.optionvalue = optionvalue;
        }

        public int getConvert_time() {
            return convert_time;
        }

        public void setConvert_time(int convert_time) {
            this.convert_time = convert_time;
        }

        public List<TimeFactorsListBean> getTimeFactorsList() {
            return timeFactorsList;
        }

        /**
         * 因素的一个选项
         */
        public static class TimeFactorsListBean {

            private int id;
            private String fname;
            /**
             * A String like optionvalue, so a chosen option's value can be passed to
             * setOptionvalue unchanged.
             */
            private String fvalue;

            public int getId() {
                return id;
            }

            public String getFname() {
                return fname;
            }

            public String getFvalue() {
                return fvalue;
            }
        }
    }
}
