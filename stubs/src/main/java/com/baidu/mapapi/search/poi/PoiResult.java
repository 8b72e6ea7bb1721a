package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's PoiResult: the other cities where the keyword was found.
 */
public class PoiResult extends SearchResult {
    List<CityInfo> suggestCityList = new ArrayList<>();

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
