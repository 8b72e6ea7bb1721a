package com.baidu.ocr.sdk.model;

/**
 * Stand-in for the Baidu OCR SDK's Word: one recognised text field.
 */
public class Word {
    private String mWords;

    public String getWords() {
        return mWords;
    }

    public void setWords(String words) {
        mWords = words;
    }

    @Override
    public String toString() {
        return mWords;
    }
}
