/*
 * Response envelope whose content carries the fence as three parallel strings, the server's clock
 * text, a flag and the day's clock-in list. The bean only holds the raw values and leaves
 * splitting, parsing and comparing to its callers.
 */
package com.evvodex.project.bean;

import java.util.List;

/**
 * Check-in detail of one user and day: the project fence and the day's clock-ins.
 */
public class CheckInDetailBean extends BaseBean {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Fence points as '#'-separated lists: latitudes, longitudes and radii (metres).
         */
        private String pLatitude;
        /**
         * Parallel to pLatitude: the nth '#' piece of each string describes the same point, e.g.
         * "30.1#30.2", "120.1#120.2" and "50#80" give two points with radii 50 and 80 metres.
         */
        private String pLongitude;
        private String projectFW;
        /**
         * yyyy-MM-dd HH:mm:ss
         */
        private String serverTime;
        private boolean onlyCanWorkIn;
        /**
         * Null when the reply has no clock-ins, so check before iterating.
         */
        private List<ClockInsBean> clockIns;

        public String getpLatitude() {
            return pLatitude;
        }

        public String getpLongitude() {
            return pLongitude;
        }

        public String getProjectFW() {
            return projectFW;
        }

        public String getServerTime() {
            return serverTime;
        }

        public boolean isOnlyCanWorkIn() {
            return onlyCanWorkIn;
        }

        public List<ClockInsBean> getClockIns() {
            return clockIns;
        }

        public static class ClockInsBean {
            /**
             * Clock-in time kept as text; no format is fixed here.
             */
            private String createTime;
            private String image;
            private String latitude;
            private String longitude;
            /**
             * Similarity and the coordinates are strings, so callers parse them before comparing.
             */
            private String similarity;
            private boolean workIn;

            public String getCreateTime() {
                return createTime;
            }

            public String getImage() {
                return image;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getSimilarity() {
                return similarity;
            }

            public boolean isWorkIn() {
                return workIn;
            }
        }
    }
}
