/*
 * Gathers enums for organisation settings. Three of them carry a string code, "1" or "2", through
 * getValue, and OrgType has no code at all.
 */
package com.evvodex.project.bean;

public class OrgEnum {
    /**
     * getValue gives the constant's code, e.g. Hide yields "2"; nothing here maps a code back to a
     * constant.
     */
    public enum NearByLocationType{
        Show("1"),
        Hide("2");
        private String value;
        NearByLocationType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum AuthType{
        IdNum("1"),
        Face("2");
        private String value;
        AuthType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum CheckInType{
        LocationCheck("1"),
        None("2");
        private String value;
        CheckInType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Without a code, its constants are told apart only by name or ordinal.
     */
    public enum OrgType{
        OrgDepartment,
        OrgClass
    }
}
