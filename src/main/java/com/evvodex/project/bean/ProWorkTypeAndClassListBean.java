/*
 * Maps a project's work types and their teams: content.gz_list holds each work type's gz_id and
 * gz_name, and its banzu_list holds the teams under it, each with a po_id and po_name. Every level
 * is Serializable and read through getters.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目工种及其班组
 */
public class ProWorkTypeAndClassListBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<ProWorkTypeBean> gz_list;

        public List<ProWorkTypeBean> getGz_list() {
            return gz_list;
        }
    }

    /**
     * 工种
     */
    public static class ProWorkTypeBean implements Serializable {
        private String gz_id;
        private String gz_name;
        /**
         * Teams are reached through their work type; there is no flat list of all teams.
         */
        private List<ProClassBean> banzu_list;

        public String getGz_id() {
            return gz_id;
        }

        public String getGz_name() {
            return gz_name;
        }

        public List<ProClassBean> getBanzu_list() {
            return banzu_list;
        }
    }

    /**
     * 班组
     */
    public static class ProClassBean implements Serializable {
        /**
         * The team id is text here, while ProjectGzPersons carries an organisation id as the int
         * poId.
         */
        private String po_id;
        private String po_name;

        public String getPo_id() {
            return po_id;
        }

        public String getPo_name() {
            return po_name;
        }
    }
}
