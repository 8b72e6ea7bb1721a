package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu Map SDK's PoiCitySearchOption: city and keyword of a search in a city (the
 * page number is taken; the search answers no places, only where the keyword is found).
 */
public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
