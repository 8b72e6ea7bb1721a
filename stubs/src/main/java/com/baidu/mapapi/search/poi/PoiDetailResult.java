package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu Map SDK's PoiDetailResult (details of one place). The stand-in offers
 * no detail search, so none is ever delivered.
 */
public class PoiDetailResult extends SearchResult {
}
