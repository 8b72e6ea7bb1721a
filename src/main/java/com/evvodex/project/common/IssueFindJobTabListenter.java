/*
 * Receives the chosen work type (id, name, type id), work age and city.
 */
package com.evvodex.project.common;

/**
 * 用于 发布/找工作 
 */
public interface IssueFindJobTabListenter {
    public void getWorkType(String id, String name, int typeId);

    public void getWorkAge(String name);

    public void getCity(String cityName);
}
