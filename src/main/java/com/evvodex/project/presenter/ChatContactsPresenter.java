package com.evvodex.project.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatNewFriendNoReadBean;
import com.evvodex.project.bean.ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean;
import com.evvodex.project.bean.MyProjectListModel;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SearchAsyncTask;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatContactsContract;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.util.CharacterParserUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ChatContactsPresenter extends ListRequestPresenter<ChatContactsContract.View> implements ChatContactsContract.Presenter {


    private List<PoUserListBean> mPoUserListBeans;
    /**
     * Sorts by index letter first. Within a letter the group header comes before its members, then
     * members are ordered by real name, then by contact id.
     */
    private Comparator pinyinCompartor = new Comparator<PoUserListBean>() {
        @Override
        public int compare(PoUserListBean o1, PoUserListBean o2) {
            int result = 0;
            // 按照首字母排序
            if (o1.getLetter() != null && o2.getLetter() != null) {
                result = o1.getLetter().compareTo(o2.getLetter());
            }

            if (result == 0) {
                String isGroupData1 = Boolean.toString(o1.isGroupData());
                String isGroupData2 = Boolean.toString(o2.isGroupData());
                if (!isGroupData1.equals(isGroupData2)) {
                    // The string "true" sorts after "false", so reversing the comparison gives a
                    // header a negative result against a member with the same letter.
                    return isGroupData2.compareTo(isGroupData1); // 反过来，分组标题排在前面
                } else {
                    String name1 = StringUtil.getNotNullString(o1.getU_realname());
                    String name2 = StringUtil.getNotNullString(o2.getU_realname());
                    result = name1.compareTo(name2);
                    if (result == 0) {
                        if (!TextUtils.isEmpty(o1.getContactId())) {
                            result = o1.getContactId().compareTo(o2.getContactId());
                        }
                    }
                }
            }
            return result;
        }
    };
    private CharacterParserUtil characterParserUtil;
    private ChatBaseModel mChatBaseModel;

    public ChatContactsPresenter(ChatContactsContract.View view) {
        super(view);
        characterParserUtil = CharacterParserUtil.getInstance();
        mChatBaseModel = new ChatBaseModel(this);
    }

    /**
     * proId is not used. Contacts come from the friend list of the logged-in user. On success the
     * stored list is replaced and redisplayed. executeOnLoadFinish runs after both success and
     * error.
     */
    public void sendData(String proId) { //获取全部联系人
        // 从好友列表中获取联系人
        String userId = UserInfoManager.getInstance().getUserId();
        mChatBaseModel.getFriendList(userId, new ChatBaseModel.ChatRequestCallback<ChatAddFriendUserInfo>() {
            @Override
            public void onResponse(boolean success, ChatAddFriendUserInfo result, String errorMsg) {
                if (success && result != null) {
                    List<ChatAddFriendUserInfo.ContentBean> resultContent = result.getContent();
                    mPoUserListBeans = convertData(resultContent);
                    // An empty filter matches every entry, so this pushes the whole sorted list to
                    // the view.
                    search("");
                } else {
                    executeOnLoadDataError(errorMsg);
                }
                executeOnLoadFinish();
            }
        });
    }

    /**
     * 把从联系人列表接口获取到的数据转换为PoUserListBeans对象
     */
    private List<PoUserListBean> convertData(List<ChatAddFriendUserInfo.ContentBean> resultContent) {
        List<PoUserListBean> list = new ArrayList<>();
        if (resultContent != null) {
            for (ChatAddFriendUserInfo.ContentBean temp : resultContent) {
                PoUserListBean po = new PoUserListBean();
                po.setUser_id(temp.getUserId());
                po.setU_realname(temp.getNickName());
                po.setU_pic(temp.getPic());
                po.setU_sex(temp.getSex());
                // The empty-string prefix stores the certification value in its string form, e.g.
                // 1 becomes "1".
                po.setU_cert("" + temp.getuCert());
                list.add(po);
            }
        }
        return list;
    }

    @Override
    public void getNewFriendAuthMsg() {
        mChatBaseModel.getNewAddFriendMsg(new ChatBaseModel.ChatRequestCallback<ChatNewFriendNoReadBean>() {
            @Override
            public void onResponse(boolean success, ChatNewFriendNoReadBean bean, String msg) {
                // Any failure or missing content is shown as zero pending friend requests.
                if(success && bean!= null && bean.getContent() != null) { //bean不为空且返回码为成功
                    ChatNewFriendNoReadBean.Content content = bean.getContent();
                    if (content != null) {
                        mView.bindNewFreindAuthNum(content.getNotReadNumber());
                    }
                } else { //认为没有新的好友请求
                    mView.bindNewFreindAuthNum(0);
                }
            }
        });
    }

    /**
     * 获取项目列表
     */
    public void getProjectList() {
        mChatBaseModel.getProjectList(new ChatBaseModel.ChatRequestCallback<MyProjectListModel>() {
            @Override
            public void onResponse(boolean success, MyProjectListModel bean, String msg) {
                if(success && bean != null && bean.getContent() != null) {
                    List<ProjectInfo> list = bean.getContent().getProjectList();
                    mView.callbackProjectList(list);
                } else {
                    // null tells the view that the project list could not be loaded.
                    mView.callbackProjectList(null);
                }
            }
        });
    }

    public void search(String filter) {
        // Searches the list from the last successful sendData, which is null until one has
        // succeeded.
        new PoUserSearchAsyncTask(mPoUserListBeans, filter).execute();
    }

    private class PoUserSearchAsyncTask extends SearchAsyncTask<PoUserListBean> {

        public PoUserSearchAsyncTask(List<PoUserListBean> originalSearchDatas, String keyword) {
            super(originalSearchDatas, keyword);
        }

        @Override
        public boolean filter(PoUserListBean data, List<String> keywords) {
            // Only the first keyword is used. An entry matches when the keyword is empty, when the
            // real name contains it, or when it equals the type name exactly.
            return (TextUtils.isEmpty(keywords.get(0)) || (!TextUtils.isEmpty(data.getU_realname()) && data.getU_realname().contains(keywords.get(0))) || (keywords.get(0)).equals(data.getP_typename()));
        }

        // 重写，返回排序后的List
        @Override
        protected List<PoUserListBean> doInBackground(Void... voids) {
            // Sorting runs in the background step, so the view receives the list already ordered
            // and with section headers.
            List<PoUserListBean> list =super.doInBackground(voids);
            return getSortList(list);
        }

        @Override
        public void searchDataCallbak(List<PoUserListBean> searchDatas) {
            mView.searchDataRefresh(searchDatas);
        }
    }

    @NonNull
    private ArrayList<PoUserListBean> getSortList(List<PoUserListBean> proChatUsers) {
        ArrayList<PoUserListBean> sortList = new ArrayList<>();
        if (proChatUsers != null) {
            final ArrayList<PoUserListBean> memberList = new ArrayList<>();
            Set<String> letterSet = new HashSet<>();
            for (int i = 0, size = proChatUsers.size(); i < size; i++) {
                PoUserListBean poUserListBean = proChatUsers.get(i);
                poUserListBean.setType(1);
                String u_realname = poUserListBean.getU_realname();
                String letter;
                if (TextUtils.isEmpty(u_realname)) {
                    letter = "#";
                } else {
                    letter = characterParserUtil.getUserSelling(u_realname).substring(0, 1).toUpperCase();
                    if (!Pattern.matches("[A-Z]", letter))
                        letter = "#";
                }
                poUserListBean.setLetter(letter);
                sortList.add(poUserListBean);
                try {
                    if (!letterSet.contains(letter)) {
                        PoUserListBean contactsInfoListBean = poUserListBean.clone();
                        contactsInfoListBean.setType(0);
                        contactsInfoListBean.setGroupData(true);
                        contactsInfoListBean.setContactId("0");
                        contactsInfoListBean.setLetter(letter);
                        contactsInfoListBean.setGroupName(letter);
                        memberList.add(contactsInfoListBean);
                        letterSet.add(letter);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            sortList.addAll(memberList);
            Collections.sort(sortList, pinyinCompartor);
        }
        return sortList;
    }

    /**
     * Converts the raw loaded members, without headers, to User. Returns an empty list if nothing
     * has loaded.
     */
    public List<User> getContacts() {//将PoUserListBean 转换为User
        List<User> contacts = new ArrayList<>();
        if (mPoUserListBeans != null) {
            for (int i = 0; i < mPoUserListBeans.size(); ++i) {
                contacts.add(mPoUserListBeans.get(i).toUser());
            }

        }
        return contacts;
    }
}
