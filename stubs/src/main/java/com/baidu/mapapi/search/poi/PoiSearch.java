package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Places;

/**
 * Stand-in for the Baidu Map SDK's PoiSearch, answering from the place list stub/places.json on
 * the main looper. searchInCity finds the places of the city (an empty city means any) whose name
 * or address contains the keyword, 10 to a page. When the city has none but other cities do, the
 * error is AMBIGUOUS_KEYWORD and those cities are the suggested cities; when no city has any, it
 * is RESULT_NOT_FOUND.
 */
public class PoiSearch {
    private static final int PAGE_CAPACITY = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            return false;
        }
        List<Places.Place> matches = Places.matching(option.keyword);
        List<PoiInfo> inCity = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        for (Places.Place p : matches) {
            if (Places.cityMatches(option.city, p.city)) {
                PoiInfo info = new PoiInfo();
                info.name = p.name;
                info.address = p.address;
                info.city = p.city;
                info.location = new LatLng(p.lat, p.lng);
                inCity.add(info);
            } else {
                Integer n = otherCities.get(p.city);
                otherCities.put(p.city, n == null ? 1 : n + 1);
            }
        }
        final PoiResult result = new PoiResult();
        if (!inCity.isEmpty()) {
            int from = Math.min(inCity.size(), option.pageNum * PAGE_CAPACITY);
            int to = Math.min(inCity.size(), from + PAGE_CAPACITY);
            result.allPoi = new ArrayList<>(inCity.subList(from, to));
        } else if (!otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                CityInfo city = new CityInfo();
                city.city = e.getKey();
                city.num = e.getValue();
                result.suggestCityList.add(city);
            }
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
