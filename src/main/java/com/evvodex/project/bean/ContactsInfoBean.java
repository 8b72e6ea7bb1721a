/*
 * Contact row for an expandable address-book list that converts to and from the database's
 * Data.ContactsInfo. The constructor taking a ContactsInfo copies seventeen fields in, and
 * toContactsInfoData copies the same seventeen out; the list-state fields below never take part in
 * that round trip. The no-argument constructor makes a child row, while the int constructor lets
 * callers pick a group or head type. clone gives a shallow copy.
 */
package com.evvodex.project.bean;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.ExpandableRecyclerAdapter;
import com.evvodex.project.logic.database.Data;

import java.io.Serializable;

/**
 * A contact of the project's address book: a person row (1001), or a group header (1000) or the
 * list's head placeholder (1003) when isGroupData.
 */
public class ContactsInfoBean extends ExpandableRecyclerAdapter.ListItem implements Serializable, Cloneable {
    private String contactId;
    /**
     * Spelled as in Data.ContactsInfo's getContantName and setContantName, which both conversions
     * use.
     */
    private String contantName;
    private String userId;
    private String phone;
    private String userTypeId;
    private String userTypeName;
    private String description;
    private String department;
    private String departmentId;
    private String position;
    private String projectId;
    private String projectName;
    /**
     * Maps to ContactsInfo's loginUserId in both conversions.
     */
    private String currentLoginUserId;
    /**
     * Maps to ContactsInfo's userImage in both conversions.
     */
    private String userImgUrl;
    private String userIDCards;
    private String poState;
    private String sex;
    /**
     * From here down the fields are list state only: neither conversion copies them, so a row
     * built from the database starts with null groupName and letter, groupData, selected and added
     * false, and parentPosition 0.
     */
    private String groupName;
    private String letter;
    private boolean groupData;
    private boolean selected;
    private boolean added;
    /**
     * Set by the caller and only stored here; it stays 0 until then.
     */
    private int parentPosition;

    /**
     * Default row type is TYPE_CHILD, a person row; the database constructor also goes through
     * here.
     */
    public ContactsInfoBean() {
        super(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
    }

    /**
     * For group or head rows the caller passes the type, and every contact field stays null.
     */
    public ContactsInfoBean(int type) {
        super(type);
    }

    /**
     * info must not be null, or its first getter call throws NullPointerException.
     */
    public ContactsInfoBean(Data.ContactsInfo info) {
        this();
        userId = info.getUserId();
        contactId = info.getContactId();
        contantName = info.getContantName();
        phone = info.getPhone();
        department = info.getDepartment();
        departmentId = info.getDepartmentId();
        userTypeId = info.getUserTypeId();
        userTypeName = info.getUserTypeName();
        projectId = info.getProjectId();
        projectName = info.getProjectName();
        position = info.getPosition();
        description = info.getDescription();
        currentLoginUserId = info.getLoginUserId();
        userImgUrl = info.getUserImage();
        userIDCards = info.getUserIDCards();
        poState = info.getPoState();
        sex = info.getSex();
    }

    /**
     * Creates a fresh ContactsInfo on each call and sets the same fields the constructor reads;
     * the list-state fields are dropped.
     */
    public Data.ContactsInfo toContactsInfoData() {
        Data.ContactsInfo info = new Data.ContactsInfo();
        info.setUserId(userId);
        info.setContactId(contactId);
        info.setContantName(contantName);
        info.setPhone(phone);
        info.setDepartment(department);
        info.setDepartmentId(departmentId);
        info.setUserTypeId(userTypeId);
        info.setUserTypeName(userTypeName);
        info.setProjectId(projectId);
        info.setProjectName(projectName);
        info.setPosition(position);
        info.setDescription(description);
        info.setLoginUserId(currentLoginUserId);
        info.setUserImage(userImgUrl);
        info.setUserIDCards(userIDCards);
        info.setPoState(poState);
        info.setSex(sex);
        return info;
    }

    /**
     * Shallow copy via Object.clone: the copy shares the same String references but gets its own
     * flags and parentPosition, so setSelected(true) on the clone leaves the original's selected
     * false. Because the class implements Cloneable, Object.clone does not throw here.
     */
    @Override
    public ContactsInfoBean clone() throws CloneNotSupportedException {
        return (ContactsInfoBean) super.clone();
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContantName() {
        return contantName;
    }

    public void setContantName(String contantName) {
        this.contantName = contantName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * userTypeId, description, projectId, projectName, currentLoginUserId and poState have setters
     * but no getters; within this class only toContactsInfoData and clone read them.
     */
    public void setUserTypeId(String userTypeId) {
        this.userTypeId = userTypeId;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserIDCards() {
        return userIDCards;
    }

    public void setUserIDCards(String userIDCards) {
        this.userIDCards = userIDCards;
    }

    public void setPoState(String poState) {
        this.poState = poState;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Set by the caller; nothing here derives the letter from the name.
     */
    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isGroupData() {
        return groupData;
    }

    public void setGroupData(boolean groupData) {
        this.groupData = groupData;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected and added are independent flags; setting one leaves the other unchanged.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
