/*
 * Filled by field name for one province entry: name is read through getPickerViewText, city
 * through getCityList, and each CityBean lists its district names as plain strings.
 */
package com.daldelin.PatientPancreas.model;

import java.util.List;

/**
 * assets/province.json 中的一个省份：省名和它的城市列表，城市下是区县列表
 */
public class JsonBean {

    private String name;
    private List<CityBean> city;

    /**
     * 选择器显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
