/*
 * Keeps an in-memory map of chat peers, loaded lazily from the local user table, and keeps the map
 * and the table in step with profile data carried in messages. Loading and writing run on
 * ImClient's executor. getImUser answers at once from the map when it can; otherwise it loads or
 * builds the user on the executor and posts the callback to the main thread. init, doAddOrUpdate,
 * clear and the saveImUser task hold the singleton's lock while they change the map. clear() drops
 * the map and closes the database, and the next init() reloads both.
 */
package com.evvodex.project.sdk.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.sdk.im.db.EaseUser;
import com.evvodex.project.sdk.im.db.IMDBManager;
import com.evvodex.project.sdk.im.db.ImUserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImUserLoader {

    /**
     * Bound to the main looper, so callbacks that had to wait for background work reach the caller
     * on the UI thread.
     */
    private Handler mHandler;
    private ImUserDao mImUserDao;
    private static ImUserLoader mLoader = new ImUserLoader();
    /**
     * Keyed by username and wrapped as a synchronized map. It is null until init runs and again
     * after clear.
     */
    private Map<String, EaseUser> mAllUserList;

    private ImUserLoader() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static synchronized ImUserLoader getInstance() {
        if (mLoader == null) {
            mLoader = new ImUserLoader();
        }
        return mLoader;
    }

    /**
     * Closing the database also drops IMDBManager's singleton, so the next DAO call opens a fresh
     * manager and helper.
     */
    public synchronized void clear() {
        if (mAllUserList != null) {
            mAllUserList.clear();
            mAllUserList = null;
        }
        mImUserDao = null;
        IMDBManager.getInstance().closeDB();
    }

    public interface ImUserCallback {
        void callback(EaseUser user);
    }

    /**
     * Moves the first database read onto the executor so the calling thread does not wait on it.
     */
    public void initImUserList() {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    /**
     * The DAO is created once. The table is read only while the map is null or empty, so an empty
     * table is queried again on every call. On any failure an empty map is installed, so callers
     * see a non-null map, and the next call retries the load because that map is empty.
     */
    private synchronized void init() {
        try {
            if (null == mImUserDao) {
                mImUserDao = new ImUserDao(KtpApp.getInstance().getApplicationContext());
            }
            if (mAllUserList == null || mAllUserList.size() == 0) {
                mAllUserList = Collections.synchronizedMap(mImUserDao.getContactList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAllUserList = Collections.synchronizedMap(new HashMap<String, EaseUser>());
        }
    }

    /**
     * The peer is the recipient for messages this client sent and the sender for received ones. On
     * a cache hit the callback runs synchronously on the caller's thread; otherwise it runs later
     * on the main thread.
     */
    public void getImUser(final EMMessage message, final ImUserCallback callback) {
        String from;
        if (message != null) {
            if (isMySeleMessage(message)) {
                from = message.getTo();
            } else {
                from = message.getFrom();
            }
        } else {
            from = "";
        }

        if (TextUtils.isEmpty(from) || mAllUserList == null || mAllUserList.get(from) == null) {
            final String fromUserId = from;
            ImClient.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    init();
                    EaseUser easeUser;
                    // Checked again after init, because the load may have brought in this user
                    // from the table.
                    if (TextUtils.isEmpty(fromUserId) || mAllUserList == null || mAllUserList.get(fromUserId) == null) {
                        // The user is built from the message's extension data and stored through
                        // doAddOrUpdate. For a null message getEaseUser returns null, so the
                        // callback receives null and nothing is stored.
                        ImExtMsg.ImMsgUser msgUser = ImClient.getInstance().getMsgUserInfo(message);
                        easeUser = getEaseUser(message, msgUser);
                        if (easeUser != null) {
                            List<EMMessage> messages = new ArrayList<>();
                            messages.add(message);
                            doAddOrUpdate(messages);
                        }
                    } else {
                        easeUser = mAllUserList.get(fromUserId);
                    }
                    final EaseUser result = easeUser;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(result);
                        }
                    });
                }
            });
        } else {
            callback.callback(mAllUserList.get(from));
        }
    }

    /**
     * True only for messages whose direction is SEND, meaning this client sent them.
     */
    private boolean isMySeleMessage(EMMessage message) {
        return message != null && EMMessage.Direct.SEND == message.direct();
    }


    /**
     * A null or empty list returns at once. Otherwise the work runs on the executor, and any
     * exception is printed and swallowed, so the caller never learns of a failed save.
     */
    public synchronized void saveOrUpdateImUsers(final List<EMMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doAddOrUpdate(messages);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Merges profile data from received messages into the cache and the table. Known users get
     * changed fields overwritten and are queued as updates. Unknown senders are queued as new
     * users, put into the map and inserted.
     */
    private synchronized void doAddOrUpdate(List<EMMessage> messages) {
        List<EaseUser> newUserList = new ArrayList<>();
        List<EaseUser> updateUserList = new ArrayList<>();
        init();
        for (EMMessage message :
                messages) {
            // Only received messages update peers here, so the peer id worked out below is the
            // sender.
            if (isMySeleMessage(message)) {
                continue;
            }
            ImExtMsg.ImMsgUser msgUser = ImClient.getInstance().getMsgUserInfo(message);
            EaseUser msgEaseUser = getEaseUser(message, msgUser);

            String userId = "";
            if (isMySeleMessage(message)) {//发送的消息
                userId = message.getTo();
            } else {//接收的消息
                userId = message.getFrom();
            }
            if (mAllUserList != null && mAllUserList.containsKey(userId)) {//判断内存列表是否存在
                EaseUser easeUser = mAllUserList.get(userId);
                // Every EaseUser username passes through IMUtil.getTestUserId, so it may differ
                // from the map key. Only an entry whose username exactly equals the key is
                // updated.
                if (userId.equals(easeUser.getUsername())) {//匹配
                    boolean isChangeDetail = false;
                    if (msgEaseUser != null) {//消息包含更新信息
                        boolean isChangeNick = false;
                        boolean isChangeAvatar = false;
                        boolean isChangeSex = false;
                        // Empty values in the message never clear a stored field. A field changes
                        // only when the message carries a non-empty value that differs from the
                        // cached one.
                        if (!TextUtils.isEmpty(msgEaseUser.getNickname()) && !msgEaseUser.getNickname().equals(easeUser.getNickname())) {
                            isChangeNick = true;
                        }
                        if (!TextUtils.isEmpty(msgEaseUser.getAvatar()) && !msgEaseUser.getAvatar().equals(easeUser.getAvatar())) {
                            isChangeAvatar = true;
                        }
                        if (!TextUtils.isEmpty(msgEaseUser.getSex()) && !msgEaseUser.getSex().equals(easeUser.getSex())) {
                            isChangeSex = true;
                        }
                        if (isChangeNick || isChangeAvatar || isChangeSex) {// 更新内存缓存人员信息
                            if (isChangeNick) {
                                easeUser.setNickname(msgEaseUser.getNickname());
                            }
                            if (isChangeAvatar) {
                                easeUser.setAvatar(msgEaseUser.getAvatar());
                            }
                            if (isChangeSex) {
                                easeUser.setSex(msgEaseUser.getSex());
                            }
                            isChangeDetail = true;
                        }
                    }
                    if (message.getChatType() == EMMessage.ChatType.Chat && !isMySeleMessage(message)) {//单聊 别人选择不接受你的消息
                        // Example: the cached flag is false and the message carries true, so the
                        // cached user is set to true and queued for the database update.
                        boolean isChangeIgnore = msgUser.isIgnore();
                        if (isChangeIgnore != easeUser.isIgnoreUserMsg()) {//更新内存缓存是否忽略用户消息
                            easeUser.setIgnoreUserMsg(isChangeIgnore);
                            isChangeDetail = true;
                        }
                    }
                    if (isChangeDetail) {//数据库保存更新详情
                        updateUserList.add(easeUser);
                    }
                }
            } else {
                // contains uses EaseUser.equals, which compares usernames only, so a sender
                // repeated within one batch is queued once.
                if (msgEaseUser != null && !newUserList.contains(msgEaseUser)) {
                    newUserList.add(msgEaseUser);
                }
            }
            // Both lists grow across the loop, so each pass puts and writes everything gathered so
            // far. With three new senders, the passes write one, two, then three rows. Because
            // rows are written with replace, the repeats overwrite the same rows.
            if (newUserList.size() > 0) {//更新内存缓存人员
                for (EaseUser easeUser : newUserList
                        ) {
                    mAllUserList.put(easeUser.getUsername(), easeUser);
                }
            }

            //数据库保存更新详情
            if (newUserList.size() > 0 || updateUserList.size() > 0) {
                mImUserDao.addAndSaveContactList(newUserList, updateUserList);
            }

        }
    }

    /**
     * Builds the peer's profile from the message's user info. A received message yields the sender
     * with the sender's own fields and sets isIgnoreUserMsg. A sent message yields the recipient
     * with the "other" fields and sets isIgnoreByOhter. A non-null message needs a non-null
     * msgUser; a null message returns null.
     */
    private EaseUser getEaseUser(EMMessage message, ImExtMsg.ImMsgUser msgUser) {
        //人员存储为对方信息
        EaseUser easeUser;
        if (message == null) {
            easeUser = null;
        } else if (!isMySeleMessage(message)) {//接收的消息 别人信息为发送人
            easeUser = new EaseUser(message.getFrom());
            easeUser.setNickname(msgUser.getMyUserName());
            easeUser.setSex(msgUser.getMySex());
            easeUser.setAvatar(msgUser.getMyPic());
            easeUser.setIgnoreUserMsg(msgUser.isIgnore());
        } else {//发送的消息 别人信息为接收人
            easeUser = new EaseUser(message.getTo());
            easeUser.setNickname(msgUser.getOtherUserName());
            easeUser.setSex(msgUser.getOtherSex());
            easeUser.setAvatar(msgUser.getOtherPic());
            easeUser.setIgnoreByOhter(msgUser.isIgnore());
        }
        return easeUser;
    }

    /**
     * Empty strings and null Booleans leave the matching fields unchanged. A cached user is
     * changed at once on the caller's thread, while the database write happens later on the
     * executor.
     */
    public void saveImUser(String uid, final String sex, final String avatar, final String nickName, final Boolean isIgnoreByOhter, final Boolean isIgnoreUserMsg) {
        final EaseUser imUser;
        final boolean isToAdd;
        // If the cache is not loaded yet, or is cleared meanwhile, uid counts as new, and the given
        // fields are merged into whatever init() loads for it.
        Map<String, EaseUser> users = mAllUserList;
        // The map is read once into a local, so a clear() on another thread cannot null it between
        // the null check and the lookup.
        EaseUser cached = users == null ? null : users.get(uid);
        if (cached != null) {
            imUser = cached;
            isToAdd = false;
        } else {
            imUser = new EaseUser(uid);
            isToAdd = true;
        }
        applyFields(imUser, sex, avatar, nickName, isIgnoreByOhter, isIgnoreUserMsg);

        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Holding the lock keeps the load, merge and save from interleaving with
                // doAddOrUpdate or clear.
                synchronized (ImUserLoader.this) {
                    init();
                    EaseUser saved = imUser;
                    // If the load brought in a row for this uid, the fields are merged into that
                    // object so the map keeps a single instance per user. Otherwise the new user
                    // is inserted.
                    if (isToAdd && mAllUserList != null) {
                        EaseUser loaded = mAllUserList.get(imUser.getUsername());
                        if (loaded != null) {
                            applyFields(loaded, sex, avatar, nickName, isIgnoreByOhter, isIgnoreUserMsg);
                            saved = loaded;
                        } else {
                            mAllUserList.put(imUser.getUsername(), imUser);
                        }
                    }
                    mImUserDao.saveContact(saved);
                }
            }
        });

    }

    /**
     * Copies only the non-empty strings and non-null flags; both saveImUser paths use it so they
     * merge the same way.
     */
    private static void applyFields(EaseUser user, String sex, String avatar, String nickName, Boolean isIgnoreByOhter, Boolean isIgnoreUserMsg) {
        if (!TextUtils.isEmpty(sex)) {
            user.setSex(sex);
        }
        if (!TextUtils.isEmpty(avatar)) {
            user.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(nickName)) {
            user.setNickname(nickName);
        }
        if (isIgnoreByOhter != null) {
            user.setIgnoreByOhter(isIgnoreByOhter);
        }
        if (isIgnoreUserMsg != null) {
            user.setIgnoreUserMsg(isIgnoreUserMsg);
        }
    }


}
