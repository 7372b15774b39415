/*
 * Holds the climate zone list, each zone an int id with its areaname. Only getters exist.
 */
package com.prinoria.quota.bean;

import java.util.List;

/**
 * 气候区列表（phone_getTypeAreaList）
 */
public class WeatherBean {

    private List<TypeAreaListBean> typeAreaList;

    public List<TypeAreaListBean> getTypeAreaList() {
        return typeAreaList;
    }

    public static class TypeAreaListBean {

        private int id;
        private String areaname;

        public int getId() {
            return id;
        }

        public String getAreaname() {
            return areaname;
        }
    }
}
