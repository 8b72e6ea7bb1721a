/*
 * Maps each creator role to the int code getRole returns: Worker 1, Company 2, NONE 0.
 */
package com.evvodex.project.bean;

/**
 * 创客的角色：个人创客or公司创客
 */

public enum IncubatorRole {
    Worker(1),
    Company(2),
    NONE(0);

    private int role;

    IncubatorRole(int role) {
        this.role = role;
    }

    public int getRole() {
        return role;
    }
}
