/*
 * Wraps the freight response; its Content holds one float sendPrice, which stays 0 when the data
 * omits it.
 */
package com.evvodex.project.bean;

import java.io.Serializable;

/**
 * 运费
 */
public class FreightBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private float sendPrice;

        public float getSendPrice() {
            return sendPrice;
        }
    }
}
