package com.evvodex.project.bean;

/**
 * Answer to updating the device the user logged in on.
 */
public class UpdateDeviceBean extends BaseBean {
}
