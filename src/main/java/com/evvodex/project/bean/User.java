/*
 * Models one person for many server answers and is also a row of an expandable list, since it
 * extends ListItem. The no-argument constructor makes a child row and the int constructor sets any
 * other row type. isAuth and isExistReqProject turn raw server codes into booleans, and clone
 * makes a shallow copy through Object.clone. Most fields have both a getter and a setter; some,
 * such as the scores, the position and interval, have only a getter.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.ExpandableRecyclerAdapter;

import java.io.Serializable;

/**
 * A person as the server describes it (login, user info, members, contacts, statistics rows).
 * The JSON keys are the field names. As a row of an expandable list, ItemType tells a person
 * (1001) from a group header (1000) or a parent header (1003).
 */
public class User extends ExpandableRecyclerAdapter.ListItem implements Serializable, Cloneable {
    /**
     * userId is a String here, while UserMonthAttendance holds worker ids as ints.
     */
    private String userId;
    private String userName;
    private String nickName;
    private String userFace;
    private String sex;
    /**
     * age is text, not a number; parse it before any arithmetic, and expect a
     * NumberFormatException from Integer.parseInt on empty or non-numeric text.
     */
    private String age;
    private String mobile;
    private String identity;
    /**
     * identityPic and personalProfile have getters but no setters, so code outside this class can
     * read them but not change them.
     */
    private String identityPic;
    private String nativePlace;
    private String personalProfile;
    /**
     * "2" once the real-name check has passed.
     */
    private String cert;
    /**
     * authState is kept apart from cert and only read here; isAuth looks at cert alone.
     */
    private String authState;
    private String u_cert_pic;
    private String loginType;
    private String userType;
    private String positionType;
    private String position;
    private String realPosition;
    private String job;
    private String workType;
    private String department;
    private String proId;
    private String proName;
    private String poId;
    private String poGzidName;
    private String popId;
    private String popTypeName;
    /**
     * 1 when the person already belongs to the requested project.
     */
    private int existReqProject;
    /**
     * The scores and counts from here down to allCount are Strings; for example "85" must go
     * through Integer.parseInt to give 85 before it can be added or compared as a number.
     */
    private String creditScore;
    private String skillScore;
    private String starNum;
    private String misconductNum;
    private String safeEventNum;
    private String kaoqiTag;
    private String attendanceCount;
    private String attendanceDays;
    private String allCount;
    /**
     * The money the person can draw from the wage account.
     */
    private String availableFuns;
    private String beginTime;
    private String endTime;
    /**
     * The four visibility flags are independent and start as false; nothing here keeps them
     * consistent, so hideMobile and showMobileToFriend can both be true.
     */
    private boolean hideMobile;
    private boolean showMobileToFriend;
    private boolean showMobileInProject;
    private boolean showInNearby;
    /**
     * latitude and longitude have no setters and default to 0.0, so a person whose answer carried
     * no position reads as 0.0, 0.0; check for that before using them as a real position.
     */
    private double latitude;
    private double longitude;
    /**
     * distance is an int with a setter, so it can be filled in on the client; any fraction is lost
     * when a double is cast into it.
     */
    private int distance;
    /**
     * Milliseconds since the person was last active.
     */
    private long interval;
    /**
     * groupData, select and show start as false on each new User and, being primitives, are copied
     * into a clone separately from the original.
     */
    private boolean groupData;
    private boolean select;
    private boolean show;

    /**
     * With no argument the row type is ExpandableBaseRecyclerAdapter.TYPE_CHILD, so a plain person
     * list needs no type passed in.
     */
    public User() {
        super(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
    }

    /**
     * The type goes to ListItem unchanged; this constructor does not check it against the known
     * row types.
     */
    public User(int itemType) {
        super(itemType);
    }

    /**
     * Calling equals on the literal makes a null cert give false instead of a
     * NullPointerException; "1" or any code other than "2" also gives false.
     */
    public boolean isAuth() {
        return "2".equals(cert);
    }

    /**
     * Only exactly 1 gives true; the default 0, or any other value such as 2, gives false.
     */
    public boolean isExistReqProject() {
        return existReqProject == 1;
    }

    /**
     * The copy shares every String but gets its own primitive fields, so setSelect(true) on the
     * clone leaves the original unselected. The covariant return saves a cast; callers must still
     * handle the checked CloneNotSupportedException it declares.
     */
    @Override
    public User clone() throws CloneNotSupportedException {
        return (User) super.clone();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserFace() {
        return userFace;
    }

    public void setUserFace(String userFace) {
        this.userFace = userFace;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getIdentityPic() {
        return identityPic;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getPersonalProfile() {
        return personalProfile;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getAuthState() {
        return authState;
    }

    public String getU_cert_pic() {
        return u_cert_pic;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRealPosition() {
        return realPosition;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkType() {
        return workType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getPoId() {
        return poId;
    }

    public void setPoId(String poId) {
        this.poId = poId;
    }

    public String getPoGzidName() {
        return poGzidName;
    }

    public void setPoGzidName(String poGzidName) {
        this.poGzidName = poGzidName;
    }

    public String getPopId() {
        return popId;
    }

    public void setPopId(String popId) {
        this.popId = popId;
    }

    public String getPopTypeName() {
        return popTypeName;
    }

    public void setPopTypeName(String popTypeName) {
        this.popTypeName = popTypeName;
    }

    /**
     * Takes the raw int; isExistReqProject reads it back as true only for 1.
     */
    public void setExistReqProject(int existReqProject) {
        this.existReqProject = existReqProject;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public String getSkillScore() {
        return skillScore;
    }

    public String getStarNum() {
        return starNum;
    }

    public void setStarNum(String starNum) {
        this.starNum = starNum;
    }

    public String getMisconductNum() {
        return misconductNum;
    }

    public void setMisconductNum(String misconductNum) {
        this.misconductNum = misconductNum;
    }

    public String getSafeEventNum() {
        return safeEventNum;
    }

    public String getKaoqiTag() {
        return kaoqiTag;
    }

    public String getAttendanceCount() {
        return attendanceCount;
    }

    public void setAttendanceCount(String attendanceCount) {
        this.attendanceCount = attendanceCount;
    }

    public String getAttendanceDays() {
        return attendanceDays;
    }

    public void setAttendanceDays(String attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAvailableFuns() {
        return availableFuns;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isHideMobile() {
        return hideMobile;
    }

    public void setHideMobile(boolean hideMobile) {
        this.hideMobile = hideMobile;
    }

    public boolean isShowMobileToFriend() {
        return showMobileToFriend;
    }

    public void setShowMobileToFriend(boolean showMobileToFriend) {
        this.showMobileToFriend = showMobileToFriend;
    }

    public boolean isShowMobileInProject() {
        return showMobileInProject;
    }

    public void setShowMobileInProject(boolean showMobileInProject) {
        this.showMobileInProject = showMobileInProject;
    }

    public boolean isShowInNearby() {
        return showInNearby;
    }

    public void setShowInNearby(boolean showInNearby) {
        this.showInNearby = showInNearby;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * For example, an interval of 150000 gives 150000 / 60000 = 2 whole minutes with 30000 ms,
     * that is 30 seconds, left over.
     */
    public long getInterval() {
        return interval;
    }

    public boolean isGroupData() {
        return groupData;
    }

    public void setGroupData(boolean groupData) {
        this.groupData = groupData;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this object; a clone made earlier keeps its own select value.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
