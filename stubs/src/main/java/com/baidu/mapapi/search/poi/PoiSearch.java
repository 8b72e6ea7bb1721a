package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.Places;

/**
 * Stand-in for the Baidu Map SDK's PoiSearch, answering from the place list stub/places.json on
 * the main looper. searchInCity looks for the places whose name or address contains the keyword.
 * When the city (an empty city means any) has one, there is no error; when it has none but other
 * cities do, the error is AMBIGUOUS_KEYWORD and those cities are the suggested cities; when no city
 * has any, it is RESULT_NOT_FOUND.
 */
public class PoiSearch {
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
        boolean inCity = false;
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        for (Places.Place p : matches) {
            if (Places.cityMatches(option.city, p.city)) {
                inCity = true;
            } else {
                Integer n = otherCities.get(p.city);
                otherCities.put(p.city, n == null ? 1 : n + 1);
            }
        }
        final PoiResult result = new PoiResult();
        if (!inCity && !otherCities.isEmpty()) {
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                CityInfo city = new CityInfo();
                city.city = e.getKey();
                city.num = e.getValue();
                result.suggestCityList.add(city);
            }
        } else if (!inCity) {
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
