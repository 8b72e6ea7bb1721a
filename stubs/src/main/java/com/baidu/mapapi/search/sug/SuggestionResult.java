package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu Map SDK's SuggestionResult: the suggested places for a keyword (null
 * when there are none).
 */
public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> allSuggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;

        @Override
        public String toString() {
            return key + " " + city + district + " " + pt;
        }
    }

    @Override
    public String toString() {
        return "SuggestionResult{error=" + error + ", suggestions=" + allSuggestions + "}";
    }
}
