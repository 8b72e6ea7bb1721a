/*
 * Wraps the day-header answer. The content object gives the week day, date and lunar date as
 * strings, plus a nested Weather that holds weatherType and weatherWendu. The data sits two levels
 * deep, so callers go through getContent().getWeather() and must check each step for null before
 * they read a value.
 */
package com.evvodex.project.bean;

/**
 * Today's date line (week day, date, lunar date) and the weather at the project.
 */
public class WeatherBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String week;
        private String time;
        private String lunar;
        private Weather weather;

        public String getWeek() {
            return week;
        }

        public String getTime() {
            return time;
        }

        public String getLunar() {
            return lunar;
        }

        public Weather getWeather() {
            return weather;
        }

        public static class Weather {
            private String weatherType;
            private String weatherWendu;

            public String getWeatherType() {
                return weatherType;
            }

            public String getWeatherWendu() {
                return weatherWendu;
            }
        }
    }
}
