/*
 * Parses the province, city and district tree from JSON through GsonUtil.jsonToList, and serves
 * each level to the pickerview library as an OptionDataSet: getCharSequence gives the name shown
 * and getSubs gives the next level down. A Region's subs are its cities, a City's subs are its
 * districts, and a District returns null, which ends the tree. Each level also has a select flag
 * with a setter for keeping the user's choice.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import org.jaaksi.pickerview.dataset.OptionDataSet;

import java.io.Serializable;
import java.util.List;

/**
 * 省 with its cities and districts, as read from the regions.json asset. Each level is an option of
 * the area pickers.
 */
public class Region implements Serializable, OptionDataSet {

    private String code;
    private String name;
    /**
     * nickname has a getter but no setter, unlike code and name, so it can be read but not changed
     * by other classes.
     */
    private String nickname;
    private List<City> cityList;
    private boolean select;

    /**
     * The result, and what happens on empty or malformed text, are whatever GsonUtil.jsonToList
     * returns; this method adds no handling of its own.
     */
    public static List<Region> parseList(String json) {
        return GsonUtil.jsonToList(json, Region.class);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public CharSequence getCharSequence() {
        return name;
    }

    /**
     * Returns the same list object as getCityList, so the picker and other code work on one shared
     * list.
     */
    @Override
    public List<City> getSubs() {
        return cityList;
    }

    public static class City implements Serializable, OptionDataSet {
        private String code;
        private String name;
        private List<District> districtList;
        private boolean select;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<District> getDistrictList() {
            return districtList;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        @Override
        public CharSequence getCharSequence() {
            return name;
        }

        @Override
        public List<District> getSubs() {
            return districtList;
        }

        /**
         * A District has a name and a select flag but no code, unlike Region and City.
         */
        public static class District implements Serializable, OptionDataSet {
            private String name;
            private boolean select;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            @Override
            public CharSequence getCharSequence() {
                return name;
            }

            @Override
            public List<OptionDataSet> getSubs() {
                // Null marks the last level: the picker finds nothing below a district.
                return null;
            }
        }
    }
}
