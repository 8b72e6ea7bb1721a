package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu Map SDK's SuggestionSearchOption: the keyword and the city to prefer.
 */
public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
