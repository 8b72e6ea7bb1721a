package com.evvodex.project.bean;

/**
 * An item of a pop-up menu.
 */
public class PopMenu {
}
