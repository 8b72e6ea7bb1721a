/*
 * Parses the points-activity response into Content, which pairs a list of lucky draws with an
 * Exchange holding a page of records; both lists hold IntegralActive. parse never returns null.
 */
package com.evvodex.project.bean;

import com.evvodex.project.util.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 积分活动: lucky draws for the banner and a page of exchange records.
 */
public class IntegralActiveModel extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static IntegralActiveModel parse(String json) {
        IntegralActiveModel bean = GsonUtil.fromJson(json, IntegralActiveModel.class);
        // A fallback wrapper has null content, so getContent() still needs a null check before the
        // lists are reached.
        return bean == null ? new IntegralActiveModel() : bean;
    }

    public static class Content implements Serializable {
        private List<IntegralActive> luckDraw;
        private Exchange exchange;

        public List<IntegralActive> getLuckDraw() {
            return luckDraw;
        }

        public Exchange getExchange() {
            return exchange;
        }
    }

    public static class Exchange implements Serializable {
        /**
         * Null when the data has no records, as nothing here supplies a default list.
         */
        private List<IntegralActive> records;

        public List<IntegralActive> getRecords() {
            return records;
        }
    }
}
