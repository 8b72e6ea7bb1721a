package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

import stub.Places;

/**
 * Stand-in for the Baidu Map SDK's SuggestionSearch, answering from the place list
 * stub/places.json on the main looper: the places whose name or address contains the keyword,
 * those of the option's city first. With none the error is RESULT_NOT_FOUND and the list null.
 * No answer is delivered after destroy().
 */
public class SuggestionSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener mListener;
    private boolean mDestroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        mListener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (mDestroyed || option == null || option.keyword == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> sameCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
        for (Places.Place p : Places.matching(option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = p.name;
            info.city = p.city;
            info.district = p.district;
            info.pt = new LatLng(p.lat, p.lng);
            boolean preferred = option.city != null && !option.city.isEmpty() && Places.cityMatches(option.city, p.city);
            (preferred ? sameCity : others).add(info);
        }
        sameCity.addAll(others);
        final SuggestionResult result = new SuggestionResult();
        if (sameCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allSuggestions = sameCity;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
