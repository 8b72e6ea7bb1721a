/*
 * Enumerates friend relation states, each tied to a fixed int code returned by getValue; for
 * example RELATION_TYPE_IS_FRIEND gives 2 and RELATION_TYPE_NOT_READED gives 99.
 */
package com.evvodex.project.bean;

public enum FriendRelationType {
    RELATION_TYPE_NOT_ADDED(1), RELATION_TYPE_IS_FRIEND(2), RELATION_TYPE_DELETED(3), RELATION_TYPE_REJ(4),
    RELATION_TYPE_REJ_3DAYS(5), RELATION_TYPE_REJ_NEVER(6), RELATION_TYPE_NOT_READED(99);

    private int value = 0;

    private FriendRelationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
