/*
 * Province entry for a picker: getPickerViewText shows the province name, and each CityBean holds
 * a city name with its list of area names. The getters return the stored lists themselves, not
 * copies.
 */
package com.zennovio;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * province.json 中的一个省：名称与城市列表，城市下有区县
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    @Override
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
