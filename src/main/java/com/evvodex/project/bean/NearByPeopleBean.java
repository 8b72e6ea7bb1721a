/*
 * Maps the nearby people answer: content.data lists User entries. The answer and its Content are
 * both Serializable.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * People near the user.
 */
public class NearByPeopleBean extends BaseBean implements Serializable {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<User> data;

        public List<User> getData() {
            return data;
        }
    }
}
