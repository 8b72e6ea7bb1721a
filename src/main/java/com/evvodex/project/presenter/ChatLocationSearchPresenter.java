/*
 * Runs Baidu Map POI keyword searches. The constructor creates a PoiSearch and attaches a result
 * listener. search then issues a city-scoped query for the first result page. Results arrive
 * asynchronously on that listener, which logs the suggested city list and ignores detail and
 * indoor results.
 */
package com.evvodex.project.presenter;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evvodex.project.contract.ChatLocationSearchContract;
import com.evvodex.project.util.LogUtil;

public class ChatLocationSearchPresenter extends ListRequestPresenter<ChatLocationSearchContract.View> implements ChatLocationSearchContract.Presenter {
    PoiSearch mPoiSearch;

    public ChatLocationSearchPresenter(final ChatLocationSearchContract.View view) {
        super(view);
        // One PoiSearch per presenter; the constructor attaches the listener before any search can
        // be issued.
        mPoiSearch = PoiSearch.newInstance();
        OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(final PoiResult poiResult) {//poi回调
                LogUtil.d(poiResult.getSuggestCityList().toString());
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
    }

    @Override
    public void search(String keyWord) {
        String cityCode = "";
        // pageNum(0) asks for the first page; the keyword comes from the caller and the city from
        // cityCode.
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption().city(cityCode).keyword(keyWord).pageNum(0);
        mPoiSearch.searchInCity(poiCitySearchOption);
    }
}
