/*
 * Groups many small static nested classes, each named for one kind of event (projects, check-in,
 * face capture, organisation members, friends and instant messaging), while the outer class holds
 * no data itself. Each one is built with a single constructor call and read back through getters.
 * Most have no setters, but OnUpdateProjectUi, OnConfigBlockUserMsgEvent and UnReadMsgCoutEvent
 * can be changed after construction. Constructors assign their arguments directly, with no null,
 * range or copy step, so any list or object passed in stays shared with the code that created the
 * event. Classes with no fields tell a receiver something only through their type.
 */
package com.evvodex.project.bean;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public class ChatEventBean {

    /**
     * Has no fields, so a receiver can tell only from the object's type that this happened.
     */
    public static class OnAddIncubatorExperienceEvent {

    }

    public static class OnEditIncubatorExperienceEvent {

        /**
         * Holds the experience object that was passed in, not a copy, so changes the sender makes
         * to it afterwards are visible through getExperience.
         */
        private IncubatorProjectExperience mExperience;

        public OnEditIncubatorExperienceEvent(IncubatorProjectExperience mExperience) {
            this.mExperience = mExperience;
        }

        public IncubatorProjectExperience getExperience() {
            return mExperience;
        }
    }

    public static class OnDelIncubatorExperienceEvent {

        /**
         * Identifies the experience to delete as a string; a null passed to the constructor is
         * stored and returned unchanged.
         */
        private String expId;

        public OnDelIncubatorExperienceEvent(String expId) {
            this.expId = expId;
        }

        public String getExpId() {
            return expId;
        }
    }

    public static class OnCheckInSuccessEvent {

    }

    /**
     * 请求用户信息成功
     */
    public static class OnRequestUserInfoSuccess {

    }

    public static class OnRiskWarnMessageUnreadCountEvent {
        private int warnUnreadCount;
        private String projectId;

        /**
         * Takes projectId first and the count second, the reverse of the field order above, so
         * callers must keep this argument order. The count is stored without any check, so a
         * negative value passes through.
         */
        public OnRiskWarnMessageUnreadCountEvent(String projectId, int warnUnreadCount) {
            this.warnUnreadCount = warnUnreadCount;
            this.projectId = projectId;
        }

        public int getWarnUnreadCount() {
            return warnUnreadCount;
        }

        public String getProjectId() {
            return projectId;
        }
    }

    public static class OnUpdateProjectUi {
        /**
         * Unlike most events here, this flag can be changed after construction through setLogin,
         * so code that keeps one instance sees whatever value was set last.
         */
        private boolean isLogin;

        public OnUpdateProjectUi(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }
    }

    public static class OnSelectMainTabEvent {
        private int selectTabIndex;

        /**
         * The tab index is stored as given; nothing checks it against the number of tabs, so the
         * receiver has to handle an out-of-range value.
         */
        public OnSelectMainTabEvent(int selectTabIndex) {
            this.selectTabIndex = selectTabIndex;
        }

        public int getSelectTabIndex() {
            return selectTabIndex;
        }
    }

    /**
     * 选择部落成员
     */
    public static class OnChatSelectUsersFinishEvent {
        /**
         * Refers to the caller's list itself, not a copy; it may be null or empty if that is what
         * the caller passed.
         */
        private List<User> mUsers;
        /**
         * Lets a receiver tell which selection request this result answers, by comparing it with
         * the code it sent out.
         */
        private int mRequestCode;

        public OnChatSelectUsersFinishEvent(List<User> users,int requestCode) {
            this.mUsers = users;
            this.mRequestCode = requestCode;
        }

        public List<User> getUsers() {
            return mUsers;
        }

        public int getRequestCode() {
            return mRequestCode;
        }
    }

    /**
     * 添加人脸
     */
    public static class OnFaceLivenessEvent {
        /**
         * The three flags are independent; nothing here stops isSuccess and isCancel from both
         * being true, so receivers must decide which one wins.
         */
        private boolean isSuccess;
        private boolean isFaceAuth;
        private boolean isCancel;
        /**
         * Stored as given; nothing checks that it is non-null or valid Base64, even when isSuccess
         * is true.
         */
        private String base64Image;
        private int mRequestCode;

        /**
         * isFaceAuth comes before isSuccess and isCancel. All three are booleans, so swapping them
         * still compiles but silently changes the meaning.
         */
        public OnFaceLivenessEvent(boolean isFaceAuth,boolean isSuccess, boolean isCancel, String base64Image, int mRequestCode) {
            this.isFaceAuth = isFaceAuth;
            this.isSuccess = isSuccess;
            this.base64Image = base64Image;
            this.isCancel = isCancel;
            this.mRequestCode = mRequestCode;
        }

        public boolean isSuccess() {
            return isSuccess;
        }

        public String getBase64Image() {
            return base64Image;
        }

        public boolean isCancel() {
            return isCancel;
        }

        public boolean isFaceAuth(){
            return isFaceAuth;
        }


        public int getRequestCode() {
            return mRequestCode;
        }

        @Override
        public String toString() {
            // Leaves base64Image out, so logging the event prints only the flags and request code
            // rather than the whole image string.
            return "OnFaceLivenessEvent{" +
                    "isFaceAuth=" + isFaceAuth +
                    ", isCancel=" + isCancel +
                    ", isSuccess=" + isSuccess +
                    ", mRequestCode=" + mRequestCode +
                    '}';
        }
    }

    public static class OnConversationExtChangedEvent {
        private String conversationId;

        public OnConversationExtChangedEvent(String conversationId) {
            this.conversationId = conversationId;
        }

        public String getConversationId() {
            return conversationId;
        }
    }

    /**
     * Carries only the project id string, stored as given with no check for null or empty.
     */
    public static class OnUpdateProrjectInfoEvent {
        private String projectId;

        public OnUpdateProrjectInfoEvent(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return projectId;
        }
    }

    public static class OnRequestProrjectListFinishEvent {

        private boolean isSuccess;

        public OnRequestProrjectListFinishEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        public boolean isSuccess() {
            return isSuccess;
        }
    }

    /**
     * selecetProjectId is an int here, while the other project events carry String ids. The
     * no-argument constructor leaves it at 0, so a receiver cannot tell "no selection" from an id
     * of 0.
     */
    public static class OnRefreshProrjectListEvent {
        private int selecetProjectId;

        public OnRefreshProrjectListEvent() {
        }

        /**
         * The argument named projectId is the value that getSelecetProjectId later returns.
         */
        public OnRefreshProrjectListEvent(int projectId) {
            this.selecetProjectId = projectId;
        }

        public int getSelecetProjectId() {
            return selecetProjectId;
        }
    }

    public static class OnConfigBlockUserMsgEvent {
        private String userId;
        /**
         * The constructor fills this from its isShow argument, so isNotMind() returns whatever was
         * passed as isShow.
         */
        private boolean isNotMind;

        public OnConfigBlockUserMsgEvent(String userId, boolean isShow) {
            this.userId = userId;
            this.isNotMind = isShow;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public boolean isNotMind() {
            return isNotMind;
        }

        public void setNotMind(boolean notMind) {
            isNotMind = notMind;
        }
    }

    /**
     * Identifies the group by a String id, the same way OnGroupUserRemoved below does; neither
     * class checks the id.
     */
    public static class OnImGroupChanged {
        private String groupId;

        public OnImGroupChanged(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static class OnImUserChanged {

    }

    public static class OnProjectPointChangeEvent {

    }

    public static class UserCertSuccessEvent {

    }

    public static class PostUserDatasEvent {
        /**
         * Declared without private, so code in this package can read or replace the list directly
         * as well as through getUserList.
         */
        List<User> mUserList;

        public PostUserDatasEvent(List<User> mUserList) {
            this.mUserList = mUserList;
        }

        public List<User> getUserList() {
            return mUserList;
        }
    }

    public static class MovePersonsToOtherOrgEvent {

    }

    public static class UpdateOrgClassPersonEvent {
        /**
         * These package-private fields can be reached directly from within the package. The
         * Update, Delete and Add person events for org classes and departments that follow all
         * share this shape and differ only by type, so receivers must dispatch on the class.
         */
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Arguments go orgId, then userId. Both are Strings, so a swapped pair still compiles.
         */
        public UpdateOrgClassPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    public static class DeleteOrgClassPersonEvent {
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        public DeleteOrgClassPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    public static class AddOrgClassPersonEvent {
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        public AddOrgClassPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    public static class UpdateDepartmentPersonEvent {
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        public UpdateDepartmentPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    /**
     * Uses the field name orgId even though the class name refers to a department; getOrgId
     * returns the first constructor argument.
     */
    public static class DeleteDepartmentPersonEvent {
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        public DeleteDepartmentPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    public static class AddDepartmentPersonEvent {
        String orgId, userId;

        public String getOrgId() {
            return orgId;
        }

        public String getUserId() {
            return userId;
        }

        public AddDepartmentPersonEvent(String orgId, String userId) {
            this.orgId = orgId;
            this.userId = userId;
        }
    }

    public static class DeleteOrgClassEvent {
        String orgClassId;

        public DeleteOrgClassEvent(String orgClassId) {
            this.orgClassId = orgClassId;
        }

        public String getOrgClassId() {
            return orgClassId;
        }
    }

    public static class EditOrgClassEvent {
        String orgId, orgName, checkInType, authType, workTypeId,workTypeName;

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getCheckInType() {
            return checkInType;
        }

        public String getAuthType() {
            return authType;
        }

        public String getWorkTypeId() {
            return workTypeId;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        /**
         * Six positional String arguments, stored in the order orgId, orgName, checkInType,
         * authType, workTypeId, workTypeName. The compiler cannot catch a misordered call because
         * every parameter is a String.
         */
        public EditOrgClassEvent(String orgId, String orgName, String checkInType, String authType, String workTypeId,String workTypeName) {
            this.orgId = orgId;
            this.orgName = orgName;
            this.checkInType = checkInType;
            this.authType = authType;
            this.workTypeId = workTypeId;
            this.workTypeName = workTypeName;
        }
    }

    public static class AddOrgClassEvent {
        /**
         * Matches EditOrgClassEvent field for field, except that the id and name are called
         * orgClassId and orgClassName.
         */
        String orgClassId, orgClassName, checkInType, authType, workTypeId,workTypeName;

        public String getOrgClassId() {
            return orgClassId;
        }

        public String getOrgClassName() {
            return orgClassName;
        }

        public String getCheckInType() {
            return checkInType;
        }

        public String getAuthType() {
            return authType;
        }

        public String getWorkTypeId() {
            return workTypeId;
        }

        public String getWorkTypeName() {
            return workTypeName;
        }

        public AddOrgClassEvent(String orgClassId, String orgClassName, String checkInType, String authType, String workTypeId,
                                String workTypeName) {
            this.orgClassId = orgClassId;
            this.orgClassName = orgClassName;
            this.checkInType = checkInType;
            this.authType = authType;
            this.workTypeId = workTypeId;
            this.workTypeName = workTypeName;
        }
    }

    public static class DeleteDepartmentEvent {
        private String departmentID;

        public String getDepartmentID() {
            return departmentID;
        }

        public DeleteDepartmentEvent(String departmentID) {
            this.departmentID = departmentID;
        }
    }

    public static class EditDepartmentEvent {
        String departmentID, departmentName, checkInType, authType;

        public String getDepartmentID() {
            return departmentID;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCheckInType() {
            return checkInType;
        }

        public String getAuthType() {
            return authType;
        }

        /**
         * Four String arguments in the order departmentID, departmentName, checkInType, authType,
         * the same order AddDepartmentEvent uses below; a misordered call compiles silently.
         */
        public EditDepartmentEvent(String departmentID, String departmentName, String checkInType, String authType) {
            this.departmentID = departmentID;
            this.departmentName = departmentName;
            this.checkInType = checkInType;
            this.authType = authType;
        }
    }

    public static class AddDepartmentEvent {
        String departmentID, departmentName, checkInType, authType;

        public String getDepartmentID() {
            return departmentID;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getCheckInType() {
            return checkInType;
        }

        public String getAuthType() {
            return authType;
        }

        public AddDepartmentEvent(String departmentID, String departmentName, String checkInType, String authType) {
            this.departmentID = departmentID;
            this.departmentName = departmentName;
            this.checkInType = checkInType;
            this.authType = authType;
        }
    }

    public static class UpdateUserProfileEvent {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public UpdateUserProfileEvent(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Only unReadCount and type can be set through constructors. Every other field keeps its
     * default (0, null or false) until its setter is called. For example, new
     * UnReadMsgCoutEvent(3) gives getUnReadCount() 3, getType() 0, getActionType() 0 and
     * getFriendCircleBean() null.
     */
    public static class UnReadMsgCoutEvent {
        private int unReadCount;
        private int type;
        private int actionType;
        private FriendCircleBean friendCircleBean;
        /**
         * index and pageType are free-form strings; nothing here limits their values.
         */
        private String index;
        private String mCircleId;
        private String pageType;
        private List<FriendCircleCommentEntity> friendCircleCommentEntityList;
        private List<FriendCirclePraiseBean> likeList;
        private boolean isReply;
        private int position;

        public int getUnReadCount() {
            return unReadCount;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getCircleId() {
            return mCircleId;
        }

        public void setCircleId(String circleId) {
            mCircleId = circleId;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        /**
         * Returns the list reference set earlier, or null if setFriendCircleCommentEntity was
         * never called.
         */
        public List<FriendCircleCommentEntity> getFriendCircleCommentEntity() {
            return friendCircleCommentEntityList;
        }

        public void setFriendCircleCommentEntity(List<FriendCircleCommentEntity> pFriendCircleCommentEntity) {
            this.friendCircleCommentEntityList = pFriendCircleCommentEntity;
        }

        public List<FriendCirclePraiseBean> getLikeList() {
            return likeList;
        }

        public void setLikeList(List<FriendCirclePraiseBean> likeList) {
            this.likeList = likeList;
        }

        public boolean isReply() {
            return isReply;
        }

        public void setReply(boolean reply) {
            isReply = reply;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Leaves type at 0, so a receiver reading getType cannot tell this case from an explicit
         * type of 0.
         */
        public UnReadMsgCoutEvent(int unReadCount) {
            this.unReadCount = unReadCount;
        }

        public UnReadMsgCoutEvent(int unReadCount, int type) {
            this.unReadCount = unReadCount;
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public FriendCircleBean getFriendCircleBean() {
            return friendCircleBean;
        }

        public void setFriendCircleBean(FriendCircleBean friendCircleBean) {
            this.friendCircleBean = friendCircleBean;
        }
    }

    public static class CleanNewFriendCoutEvent {

    }

    public static class OnImSendCardMessageEvent {
        private String chatId;
        private ImExtMsg.ImCardInfo imCardInfo;
        private String attachMsg;


        /**
         * Stores the chat id, card details and extra text as given; attachMsg may be null or empty
         * and is neither trimmed nor checked.
         */
        public OnImSendCardMessageEvent(String chatId, ImExtMsg.ImCardInfo imCardInfo, String attachMsg) {
            this.chatId = chatId;
            this.imCardInfo = imCardInfo;
            this.attachMsg = attachMsg;
        }

        public String getChatId() {
            return chatId;
        }

        public ImExtMsg.ImCardInfo getImCardInfo() {
            return imCardInfo;
        }

        public String getAttachMsg() {
            return attachMsg;
        }
    }

    public static class OnGroupUserRemoved {
        private String groupId;

        public OnGroupUserRemoved(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    public static class OnImDeleteConversationEvent {

    }

    public static class OnImTranslateMsgReceivedEvent {
        /**
         * Holds the Hyphenate SDK message list by reference. This event and OnImMsgReceivedEvent
         * have the same shape and are told apart only by their type.
         */
        private List<EMMessage> messages;

        public OnImTranslateMsgReceivedEvent(List<EMMessage> messages) {
            this.messages = messages;
        }

        public List<EMMessage> getMessages() {
            return messages;
        }
    }

    public static class OnForwardMsgSuccessEvent {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public OnForwardMsgSuccessEvent(String userId) {
            this.userId = userId;
        }
    }

    public static class OnImMsgReceivedEvent {
        private List<EMMessage> messages;

        public OnImMsgReceivedEvent(List<EMMessage> messages) {
            this.messages = messages;
        }

        public List<EMMessage> getMessages() {
            return messages;
        }
    }

    public static class DeleteFriendEvent {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public DeleteFriendEvent(String userId) {
            this.userId = userId;
        }
    }

    public static class DeleteGroupEvent {
        private String chatId;

        public DeleteGroupEvent(String chatId) {
            this.chatId = chatId;
        }

        public String getChatId() {
            return chatId;
        }
    }

    public static class FriendAddRequestEvent {

    }

    public static class IMLoginEvent {
        /**
         * Package-private, so code in the same package can change it after construction even
         * though there is no setter.
         */
        boolean isLoginSuccess;

        public IMLoginEvent(boolean isLoginSuccess) {
            this.isLoginSuccess = isLoginSuccess;
        }

        public boolean isLoginSuccess() {
            return isLoginSuccess;
        }
    }
}
