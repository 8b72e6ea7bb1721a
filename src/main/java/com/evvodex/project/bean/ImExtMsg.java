/*
 * Collects the string constants and small beans used for the extension data attached to chat
 * messages. The value stored under Key_Type is one of the Ext_Type_ strings and says which kind of
 * message it is: a file, a business card, a birthday note, a thanks push, a certificate reminder,
 * or a system, safety or quality notice with its own warning subtypes. For each kind, the nested
 * classes supply either the key names of that message's payload or a bean whose fields mirror it.
 * Only ImMsgUser has logic, which turns relative picture paths into full addresses; everything
 * else is constants, getters and setters.
 */
package com.evvodex.project.bean;

import android.text.TextUtils;

import com.evvodex.project.common.KtpApi;

import java.io.Serializable;
import java.util.List;

public class ImExtMsg {

    /**
     * Key under which one of the Ext_Type_ values below is stored; ImCardInfo.type defaults to
     * Ext_Type_Card for the same purpose. Matching is on exact string values, so each constant
     * must equal what the other side writes.
     */
    public static final String Key_Type = "type";
    public static final String Ext_Type_File = "file";  //图片及其他文件
    public static final String Ext_Type_Card = "card";  //一个名片信息
    public static final String Ext_Type_Ktp_Birthday = "birthday";  //好友生日提示
    public static final String Ext_Type_Ktp_Thinks = "ktp_thanks_push";  //感谢语输送信息格式
    public static final String Ext_Type_Ktp_Idcard_Remind = "idCardValidity";  //证书到期提醒

    public static final String Ext_Type_System = "system";   //系统通知
    public static final String Ext_Type_Safe = "save";     //安全提醒类型
    public static final String Ext_Type_Quality = "quality";   //质量提醒类型

    //系统信息type
    public static final String Ext_Type_AGE_OlDER = "ageWarning";   //工种老龄化
    /**
     * These values mix camelCase and all-lower-case spellings; they are compared as written, so
     * their case must be kept exactly.
     */
    public static final String Ext_Type_Manager_Check_Score = "projectWarning_manage";   //管理人员打分信息
    public static final String Ext_Type_Manager_Check_Score_Percent = "projectWarning_manage_count";   //管理人员检查信息
    public static final String Ext_Type_Warn_Attendance_Low = "attendancePercentLowWarning";   //工日低
    public static final String Ext_Type_Warn_WorkType_Attendance_Low = "percentagegz";   //工种工日低
    public static final String Ext_Type_Warn_Weekly_Times_Low = "weeklywork";   //上周工时过低
    public static final String Ext_Type_WorkType_Persons_Change = "worktypechange";   //工种变化（增加或者减少）
    public static final String Ext_Type_Manager_Check_Total_Person = "managechecktotalperson";   //管理人员检查情况
    //建班未点名提醒
    public static final String Ext_Type_Attendance_Record_NO_Record = "clockInDaysToLeader";
    //建班点名不完全提醒
    public static final String Ext_Type_Attendance_Record_NOT_Complete = "clockInTimesInTodayToLeader";
    //今日出勤低提醒
    public static final String Ext_Type_Attendance_Today_CheckIn_Low = "clockInTimesInTodayToWorker";

    //不同系统信息的json结构
    /**
     * 未点名提醒求解内容需要使用
     */
    public static class ImWarnAttendanceRecordNoRecordInfo {
        /**
         * Name of the payload key whose value has the shape of this class: date, organisation,
         * leader and work type, plus the per-person details list.
         */
        public static final String Key_Data = "data";

        /**
         * None of these fields has a default, so any that the payload leaves unset stay null.
         */
        private String date;
        private String organName;
        private String leaderRealName;
        private String workTypeName;

        public static String getKey_Data() {
            return Key_Data;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public String getLeaderRealName() {
            return leaderRealName;
        }

        public void setLeaderRealName(String leaderRealName) {
            this.leaderRealName = leaderRealName;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * One Details entry per listed person; it is null until set, so callers must check it
         * before iterating.
         */
        private List<Details> details;

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        public static class Details {

            private String realName;
            /**
             * Stays 0 when a payload omits it, which cannot be told apart from a real zero.
             */
            private int days;

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getDays() {
                return days;
            }

            public void setDays(int days) {
                this.days = days;
            }
        }

    }

    /**
     * 点名不完整信息
     */
    public static class ImWarnAttendanceRecordNoCompleteInfo {
        /**
         * Same outer shape and key as ImWarnAttendanceRecordNoRecordInfo; only the Details entries
         * differ, holding enter and out counts instead of days.
         */
        public static final String Key_Data = "data";
        private String date;
        private String organName;
        private String leaderRealName;
        private String workTypeName;

        public static String getKey_Data() {
            return Key_Data;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public void setWorkTypeName(String workTypeName) {
            this.workTypeName = workTypeName;
        }

        public String getLeaderRealName() {
            return leaderRealName;
        }

        public void setLeaderRealName(String leaderRealName) {
            this.leaderRealName = leaderRealName;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        private List<Details> details;

        public List<Details> getDetails() {
            return details;
        }

        public void setDetails(List<Details> details) {
            this.details = details;
        }

        public static class Details {

            private String realName;
            /**
             * Both counters are primitive ints, so a missing value reads as 0 rather than null.
             */
            private int enter;
            private int out;

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public int getEnter() {
                return enter;
            }

            public void setEnter(int enter) {
                this.enter = enter;
            }

            public int getOut() {
                return out;
            }

            public void setOut(int out) {
                this.out = out;
            }
        }
    }

    /**
     * Holds only key names and no fields, so readers take the date and count straight from the
     * payload by these keys.
     */
    public static class ImWarnAttendanceTodayCheckInLowInfo {
        public static final String Key_Date = "date";
        public static final String Key_Count = "count";
    }

    /**
     * 管理者检查信息提醒
     */
    public static class ImWarnManageCheckScoreInfo {
        /**
         * Key of the payload object that fills the fields below.
         */
        public static final String Key_Data = "data";

        private int projectId;
        private String projectName;
        private String title;
        private String remark;
        /**
         * checkScore and userId are ints while checkRate is kept as a String, so the rate is
         * passed on as written, without parsing.
         */
        private int checkScore;
        private String checkRate;
        private int userId;
        private String managerInfo;
        private String date;

        public String getCheckRate() {
            return checkRate;
        }

        public void setCheckRate(String checkRate) {
            this.checkRate = checkRate;
        }

        public int getCheckScore() {
            return checkScore;
        }

        public void setCheckScore(int checkScore) {
            this.checkScore = checkScore;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getManagerInfo() {
            return managerInfo;
        }

        public void setManagerInfo(String managerInfo) {
            this.managerInfo = managerInfo;
        }

        public int getProjectId() {
            return projectId;
        }

        public void setProjectId(int projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * 管理者检查人次的信息
     */
    public class ImWarnManageCheckPercentInfo {
        /**
         * Unlike its siblings, this class is declared without static, so creating an instance
         * needs an enclosing ImExtMsg; this compile-time constant can still be read as
         * ImExtMsg.ImWarnManageCheckPercentInfo.Key_Data without one.
         */
        public static final String Key_Data = "data";

    }

    public static class ImWarnWeeklyTimesLowInfo {

        /**
         * Key_IINFO names the nested object shaped like this class; Key_StartDate and Key_EndDate
         * name the week's bounds, and Key_DATE names the report date.
         */
        public static final String Key_IINFO = "workingHoursDto";
        public static final String Key_StartDate = "lastMonday";
        public static final String Key_EndDate = "lastSunday";
        public static final String Key_DATE = "date";

        /**
         * {"userId":181,"timeCount":"2"}
         */
        private int userId;
        /**
         * Kept as a String, matching the quoted value in the sample payload above.
         */
        private String timeCount;

        public String getTimeCount() {
            return timeCount;
        }

        public void setTimeCount(String timeCount) {
            this.timeCount = timeCount;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Only two key names; this class defines no type for the list entries.
     */
    public static class ImWarnWorkTypeInfo {
        public static final String Key_list = "list";
        public static final String Key_Date = "date";
    }

    public static class ImWarnAgeOlderInfo {

        /**
         * Keys and role values shared by the two subclasses below, which inherit them, so Key_ROLE
         * on either subclass resolves to the same "role" key.
         */
        public static final String Key_DATE = "date";
        public static final String Key_ROLE = "role";
        /**
         * The two values expected under Key_ROLE.
         */
        public static final String ROLE_PROJECT_MANAGER = "projectManager";
        public static final String ROLE_TEAM_MANAGER = "teamManager";
    }

    public static class ImWarnAgeOlderForProjectInfo extends ImWarnAgeOlderInfo {

        /**
         * Adds keys for the project-level list and counts on top of the inherited date and role
         * keys.
         */
        public static final String Key_InfoList = "infoList";
        public static final String Key_ProjectName = "projectName";
        public static final String Key_OrgCount = "organCount";

    }

    public static class ImWarnAgeOlderForClassInfo extends ImWarnAgeOlderInfo {

        /**
         * Adds keys for the counts of men and women and the organisation name on top of the
         * inherited date and role keys.
         */
        public static final String Key_Mam = "men";
        public static final String Key_Woman = "women";
        public static final String Key_OrgName = "organName";

    }

    public static class ImWarnAttendanceLowInfo {

        /**
         * Key_Total_Person and Key_Today_Person hold the headcount and the number present;
         * Key_Attendance_Percent holds the ratio, which this class neither computes nor checks
         * against the other two.
         */
        public static final String Key_Total_Person = "total";
        public static final String Key_Today_Person = "attendance";
        public static final String Key_Attendance_Percent = "attendanceratio";
        public static final String Key_Date = "date";
    }

    public static class ImWarnSafeyInfo {

        /**
         * Both this key and ImWarnQualityInfo.Key_Quality are "worklog", so a safety payload and a
         * quality payload are told apart only by Ext_Type_Safe or Ext_Type_Quality under Key_Type.
         */
        public static final String Key_Safe = "worklog";

    }

    public static class ImWarnQualityInfo {

        /**
         * Same key string as ImWarnSafeyInfo.Key_Safe.
         */
        public static final String Key_Quality = "worklog";

    }

    public static class ImBirthdayInfo {

        /**
         * Keys for the friend's name, picture, sex and birthday in a birthday notice.
         */
        public static final String Key_UserName = "uRealname";
        public static final String Key_UserPic = "uPic";
        public static final String Key_UserSex = "uSex";
        public static final String Key_UserBirthday = "uBirthday";

    }

    public static class ImIdcardRemindInfo {

        /**
         * Keys for the holder's name and the date in a certificate expiry reminder.
         */
        public static final String Key_Idcard_Remind_UserName = "realName";
        public static final String Key_Idcard_Remind_Date = "date";

    }

    public static class ImKtpThinksInfo {

        /**
         * Keys for the thanked user's name and a year value in a thanks push.
         */
        public static final String Key_Thanks_UserName = "ktp_thanks_username";
        public static final String Key_Thanks_Year = "ktp_thanks_year";

    }

    public static class ImVoiceInfo {

        /**
         * Keys for the stored translation text and for the flag that says whether a voice message
         * was translated.
         */
        public static final String Key_Voice_Translate_Result = "translationStrtranslationStr";
        public static final String Key_Voice_Is_Translate = "translation";

    }

    public static class ImCardInfo {

        /**
         * Each key string equals the name of the field it pairs with (cardPic with cardPic, and so
         * on), so a key and its field must be renamed together.
         */
        public static final String Key_Card_Pic = "cardPic";
        public static final String Key_Card_Name = "cardName";
        public static final String Key_Card_User_ID = "cardUserId";
        public static final String Key_Card_Phone = "cardPhone";
        public static final String Key_Card_Sex = "cardSex";
        public static final String Key_Card_Position = "cardPosition";

        //名片类型
        private String type = Ext_Type_Card;
        private String cardUserId;
        private String cardName;
        private String cardPhone;
        private String cardPic;
        private String cardPosition;
        private String cardSex;

        public String getType() {
            return type;
        }

        public String getCardUserId() {
            return cardUserId;
        }

        public void setCardUserId(String cardUserId) {
            this.cardUserId = cardUserId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public String getCardPic() {
            return cardPic;
        }

        public void setCardPic(String cardPic) {
            this.cardPic = cardPic;
        }

        public String getCardPosition() {
            return cardPosition;
        }

        public void setCardPosition(String cardPosition) {
            this.cardPosition = cardPosition;
        }

        public String getCardSex() {
            return cardSex;
        }

        public void setCardSex(String cardSex) {
            this.cardSex = cardSex;
        }
    }

    /**
     * Unlike the other nested beans, this one implements Serializable, so it can travel through
     * Java serialization; any field added later becomes part of that serialized form.
     */
    public static class ImMsgUser implements Serializable {

        public static final String Key_My_Pic = "myPic";
        public static final String Key_My_UserName = "myUserName";
        public static final String Key_My_Sex = "mySex";
        public static final String Key_Other_Pic = "otherPic";
        public static final String Key_Other_UserName = "otherUserName";
        public static final String Key_Other_Sex = "otherSex";
        public static final String Key_Message_Ignore = "isIgnore";
        public static final String Key_Project_Id = "projectId";
        public static final String Key_Group_Name = "groupName";

        //我的头像
        private String myPic = "";
        //我的昵称
        private String myUserName = "";
        //我的性别
        private String mySex = "";
        //对方头像
        private String otherPic = "";
        //对方昵称
        private String otherUserName = "";
        //对方性别
        private String otherSex = "";
        //用户设置的消息免打扰
        private boolean isIgnore;
        /**
         * Unlike the six text fields above, which start as empty strings, groupName has no default
         * and is null until set.
         */
        private String groupName;


        /**
         * Returns the stored value unchanged when it is null, empty or starts with "http" (which
         * also covers "https"). Otherwise it treats the value as a server-relative path and puts
         * KtpApi.getServerHost() in front. Example: "/img/a.png" comes back as the host followed
         * by "/img/a.png". The setter keeps the raw value, so the prefix is added on each call and
         * never stored.
         */
        public String getMyPic() {
            if (!TextUtils.isEmpty(myPic) && !myPic.startsWith("http")) {
                return KtpApi.getServerHost() + myPic;
            }
            return myPic;
        }

        public void setMyPic(String myPic) {
            this.myPic = myPic;
        }

        public String getMyUserName() {
            return myUserName;
        }

        public void setMyUserName(String myUserName) {
            this.myUserName = myUserName;
        }

        public String getMySex() {
            return mySex;
        }

        public void setMySex(String mySex) {
            this.mySex = mySex;
        }

        /**
         * Same rule as getMyPic, applied to the other party's picture.
         */
        public String getOtherPic() {
            if (!TextUtils.isEmpty(otherPic) && !otherPic.startsWith("http")) {
                return KtpApi.getServerHost() + otherPic;
            }
            return otherPic;
        }

        public void setOtherPic(String otherPic) {
            this.otherPic = otherPic;
        }

        public String getOtherUserName() {
            return otherUserName;
        }

        public void setOtherUserName(String otherUserName) {
            this.otherUserName = otherUserName;
        }

        public String getOtherSex() {
            return otherSex;
        }

        public void setOtherSex(String otherSex) {
            this.otherSex = otherSex;
        }

        /**
         * isIgnore() and setIgnore() follow the JavaBean pattern for a boolean property named
         * ignore, while the field and Key_Message_Ignore both use "isIgnore".
         */
        public boolean isIgnore() {
            return isIgnore;
        }

        public void setIgnore(boolean ignore) {
            isIgnore = ignore;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

    }

}
