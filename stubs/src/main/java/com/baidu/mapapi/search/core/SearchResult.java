package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu Map SDK's SearchResult: the base of the search results, with the error
 * code of the search.
 */
public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_KEYWORD
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
