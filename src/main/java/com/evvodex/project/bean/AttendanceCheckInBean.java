/*
 * Check-in screen response: content holds a status flag, location strings, six picture paths, the
 * server date and two lists of KqBean records kept under kq_sb and kq_xb. Picture getters turn
 * stored relative paths into full server URLs through getServerPic, while setters keep the raw
 * value. KqBean values, including k_pic, are returned exactly as parsed.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;

import java.util.List;

public class AttendanceCheckInBean extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**签到完成后，可做的操作标志，若要同时显示，则为0，若为单独显示，则传对应的值（1：仅限上班；2，仅限下班）*/
        private int sxb_zt;

        private String p_lbs_y;
        private String p_lbs_x;
        private String p_lbs_fw;
        private String pop_pic1;
        private String pop_pic2;
        private String pop_pic3;
        private String pop_pic4;
        private String pop_pic5;
        private String pop_pic6;
        private String server_date;
        private List<KqBean> kq_sb;
        private List<KqBean> kq_xb;

        /**
         * True only for sxb_zt 1; with 0 or any other value both this and isOnlyCanWork0ut return
         * false.
         */
        public boolean isOnlyCanWorkIn() {
            return 1 == sxb_zt;
        }


        /**
         * True only for sxb_zt 2.
         */
        public boolean isOnlyCanWork0ut() {
            return 2 == sxb_zt;
        }

        public String getP_lbs_y() {
            return p_lbs_y;
        }

        public void setP_lbs_y(String p_lbs_y) {
            this.p_lbs_y = p_lbs_y;
        }

        public String getP_lbs_x() {
            return p_lbs_x;
        }

        public void setP_lbs_x(String p_lbs_x) {
            this.p_lbs_x = p_lbs_x;
        }

        public String getP_lbs_fw() {
            return p_lbs_fw;
        }

        public void setP_lbs_fw(String p_lbs_fw) {
            this.p_lbs_fw = p_lbs_fw;
        }

        /**
         * The pop_pic getters all share getServerPic, so callers receive "" or a full address but
         * never null.
         */
        public String getPop_pic1() {
            return getServerPic(pop_pic1);
        }

        public void setPop_pic1(String pop_pic1) {
            this.pop_pic1 = pop_pic1;
        }

        public String getPop_pic2() {
            return getServerPic(pop_pic2);
        }

        public void setPop_pic2(String pop_pic2) {
            this.pop_pic2 = pop_pic2;
        }

        public String getPop_pic3() {
            return getServerPic(pop_pic3);
        }
        /**
         * Null or empty becomes "", a value starting with "http" (which includes "https") is
         * returned unchanged, and anything else, such as "/upload/a.png", goes through
         * KtpApi.getServerUrl.
         */
        private String getServerPic(String pic) {
            if (TextUtils.isEmpty(pic)) {
                pic = "";
            } else if(!TextUtils.isEmpty(pic) && !pic.startsWith("http")) {
                pic = KtpApi.getServerUrl(pic);
            }
            return pic;
        }

        public void setPop_pic3(String pop_pic3) {
            this.pop_pic3 = pop_pic3;
        }

        public String getPop_pic4() {
            return getServerPic(pop_pic4);
        }

        public void setPop_pic4(String pop_pic4) {
            this.pop_pic4 = pop_pic4;
        }

        public String getPop_pic5() {
            return getServerPic(pop_pic5);
        }

        public void setPop_pic5(String pop_pic5) {
            this.pop_pic5 = pop_pic5;
        }

        public String getPop_pic6() {
            return getServerPic(pop_pic6);
        }

        public void setPop_pic6(String pop_pic6) {
            this.pop_pic6 = pop_pic6;
        }

        public int getSxb_zt() {
            return sxb_zt;
        }

        public void setSxb_zt(int sxb_zt) {
            this.sxb_zt = sxb_zt;
        }

        /**
         * Kept as the raw string received; no date parsing happens here.
         */
        public String getServer_date() {
            return server_date;
        }

        public void setServer_date(String server_date) {
            this.server_date = server_date;
        }

        /**
         * Null when the response lacks this list, since nothing here initialises it.
         */
        public List<KqBean> getKq_sb() {
            return kq_sb;
        }

        public void setKq_sb(List<KqBean> kq_sb) {
            this.kq_sb = kq_sb;
        }

        public List<KqBean> getKq_xb() {
            return kq_xb;
        }

        public void setKq_xb(List<KqBean> kq_xb) {
            this.kq_xb = kq_xb;
        }

        /**
         * Unlike the pop_pic getters, k_pic is returned exactly as parsed, without getServerPic.
         */
        public static class KqBean {
            private String k_time;
            private String k_pic;
            private String k_lbsx;
            private String k_lbsy;
            private String k_xsd;

            public String getK_time() {
                return k_time;
            }

            public void setK_time(String k_time) {
                this.k_time = k_time;
            }

            public String getK_pic() {
                return k_pic;
            }

            public void setK_pic(String k_pic) {
                this.k_pic = k_pic;
            }

            public String getK_lbsx() {
                return k_lbsx;
            }

            public void setK_lbsx(String k_lbsx) {
                this.k_lbsx = k_lbsx;
            }

            public String getK_lbsy() {
                return k_lbsy;
            }

            public void setK_lbsy(String k_lbsy) {
                this.k_lbsy = k_lbsy;
            }

            public String getK_xsd() {
                return k_xsd;
            }

            public void setK_xsd(String k_xsd) {
                this.k_xsd = k_xsd;
            }
        }
    }
}
