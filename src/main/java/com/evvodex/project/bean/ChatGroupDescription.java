/*
 * Pairs an id with a group-type code, read from the JSON keys id and groupType through Gson
 * annotations; the String constants cover the codes 0 to 2.
 */
package com.evvodex.project.bean;

import com.google.gson.annotations.SerializedName;

public class ChatGroupDescription {

    public static final String GroupTypeNormal = "0";
    public static final String GroupTypeProject = "1";
    public static final String GroupTypeClass = "2";

    public enum GROUP_TYPE {
        Normal(GroupTypeNormal),
        ProjectType(GroupTypeProject),
        ClassType(GroupTypeClass),
        DepartmentType("3");

        /**
         * The constructor ignores its argument, so the enum constants keep no code, and
         * DepartmentType's 3 has no matching String constant.
         */
        GROUP_TYPE(String value) {

        }
    }

    @SerializedName("id")
    String projectIdOrGroupId;
    @SerializedName("groupType")
    String groupType;

    public String getProjectIdOrGroupId() {
        return projectIdOrGroupId;
    }

    public void setProjectIdOrGroupId(String projectIdOrGroupId) {
        this.projectIdOrGroupId = projectIdOrGroupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
