/*
 * Carries a key naming an event and an untyped value; any constructor's fields can also be changed
 * later through the setters.
 */
package com.evvodex.project.bean;

/**
 * EventBus event: a key naming what happened and an optional value.
 */
public class PostEvent {

    private String key;
    /**
     * Because the value is an Object, a reader must cast it to the type the sender stored; a wrong
     * cast throws ClassCastException.
     */
    private Object value;

    public PostEvent() {
    }

    public PostEvent(String key) {
        this.key = key;
    }

    public PostEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
