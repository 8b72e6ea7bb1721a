/*
 * Shows the week, date, lunar date, weather text and a weather icon from a WeatherBean. The
 * constructors chain into init, which inflates the child layout, binds its views with ButterKnife
 * and adds it to this view. bindData copies fields from the bean into the bound views, and
 * getDrawableId picks the icon from the weather type text.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.WeatherBean;

/**
 * 日期、农历、天气、温度view
 */
public class DateWeatherView extends LinearLayout {
    @BindView(R.id.tv_week)
    TextView mTvWeek;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_lunar_calendar)
    TextView mTvLunarCalendar;
    @BindView(R.id.tv_weather)
    TextView mTvWeather;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    public DateWeatherView(Context context) {
        this(context, null);
    }

    public DateWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are ignored and addView gives
        // it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_date_weather_view, null, false);
        ButterKnife.bind(this, view);
        addView(view);
    }

    /**
     * 绑定数据
     */
    public void bindData(WeatherBean weatherBean) {
        // A null bean or null content leaves every view unchanged; if only the weather is null,
        // the date fields update but the weather text and icon keep their previous values.
        if (weatherBean != null && weatherBean.getContent() != null) {
            WeatherBean.ContentBean content = weatherBean.getContent();
            mTvWeek.setText(content.getWeek());
            mTvDate.setText(content.getTime());
            mTvLunarCalendar.setText(content.getLunar());
            WeatherBean.ContentBean.Weather weather = content.getWeather();
            if (weather != null) {
                mTvWeather.setText(String.format("%s %s", weather.getWeatherType(), weather.getWeatherWendu()));
                int drawableId = getDrawableId(weather.getWeatherType());
                mIvIcon.setImageResource(drawableId);
            }
        }
    }

    /**
     * 获取天气图标Id
     */
    private int getDrawableId(String weatherType) {
        // The checks use substring matches in order and the first match wins: a mixed type
        // containing 晴 always gets the sunny icon, and 雷阵雨 matches the thunderstorm check before
        // the plain 雨 check. Lone 雷 is tested last, and anything unmatched gets the fallback icon.
        // A null weatherType throws NullPointerException here.
        if (weatherType.contains("晴")) {
            return R.drawable.ic_weather_sunny;
        }
        if (weatherType.contains("阴")) {
            return R.drawable.ic_weather_yintian;
        }
        if (weatherType.contains("多云")) {
            return R.drawable.ic_weather_duoyun;
        }
        if (weatherType.contains("雷雨") || weatherType.contains("雷阵雨")) {
            return R.drawable.ic_weather_leiyu;
        }
        if (weatherType.contains("雨")) {
            return R.drawable.ic_weather_yu;
        }
        if (weatherType.contains("雪")) {
            return R.drawable.ic_weather_xue;
        }
        if (weatherType.contains("雾")) {
            return R.drawable.ic_weather_wu;
        }
        if (weatherType.contains("沙")) {
            return R.drawable.ic_weather_sha;
        }
        if (weatherType.contains("风")) {
            return R.drawable.ic_weather_feng;
        }
        if (weatherType.contains("雷")) {
            return R.drawable.ic_weather_lei;
        }
        return R.drawable.ic_weather_weizhi;
    }
}
