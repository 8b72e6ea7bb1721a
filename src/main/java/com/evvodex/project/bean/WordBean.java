/*
 * Wraps an article list answer. The nested content object holds wordList with the Word entries,
 * and both classes are Serializable so the whole list can be serialized.
 */
package com.evvodex.project.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文章列表
 */
public class WordBean extends BaseBean {

    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content implements Serializable {
        private List<Word> wordList;

        public List<Word> getWordList() {
            return wordList;
        }
    }
}
