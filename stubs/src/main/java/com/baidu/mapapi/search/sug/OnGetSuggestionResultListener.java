package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu Map SDK's OnGetSuggestionResultListener: receives SuggestionSearch
 * answers.
 */
public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
