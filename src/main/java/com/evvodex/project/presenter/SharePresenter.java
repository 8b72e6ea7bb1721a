/*
 * Drives an invitation share screen: it holds the share title, text, link and image, lets a server
 * reply replace them, renders the share link as a QR image, and sends shares through WeixinHelper
 * or QQHelper. It also builds an invite ranking from two model requests whose callbacks may return
 * in either order. A shared countdown passes the list to the view only after both have answered,
 * with the current user's own entry placed first.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.InviteFriendsInfo;
import com.evvodex.project.bean.ShareKtpAppInfo;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ShareContract;
import com.evvodex.project.model.ShareModel;
import com.evvodex.project.sdk.tencent.QQHelper;
import com.evvodex.project.sdk.tencent.weixin.WeixinHelper;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.QRCodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SharePresenter extends ListRequestPresenter implements ShareContract.Presenter {

    private ShareContract.View mView;

    private String shareUrl;
    /**
     * Title, text and image start with built-in defaults and are replaced only by non-empty values
     * from loadShareInfoCallback.
     */
    private String shareTitle;
    private String shareContent;
    String shareImageUrl;

    private Activity mContext;

    /**
     * Collects both request results; it is cleared at each reload and handed to the view once both
     * callbacks have counted down.
     */
    List<InviteFriendsInfo> mInviteFriendsInfos;

    private ShareModel mShareModel;

    // 排行榜和我的邀请两个请求都返回后才回调
    private AtomicInteger mAtomicInteger = new AtomicInteger(2);

    public SharePresenter(Activity context, ShareContract.View view) {
        super(view);
        mView = view;
        mContext = context;
        mShareModel = new ShareModel(SharePresenter.this);
        shareTitle = "我正在使用“建信开太平”APP，大家快来下载吧。";
        shareContent = "加入建信开太平，未来有保障。帮助农民工尽早脱贫致富，实现向建筑产业工人的华丽转变";

        // Fixed at construction from the share address plus the current user id as the uid query
        // parameter; the QR image and every share use this value.
        shareUrl = KtpApi.getShareKtpAppUrl() + "?uid=" + UserInfoManager.getInstance().getUserId();
        shareImageUrl = "https://images.share-host.example/app_logo.png";

        mInviteFriendsInfos = new ArrayList<>();


    }

    /**
     * Starts three independent jobs: the share text fetch, QR rendering from the link set in the
     * constructor, and the two ranking requests. Only the ranking requests take part in the
     * countdown.
     */
    @Override
    public void loadData() {
        mShareModel.loadShareInfo();
        buildQRCode();
        loadInviteFriendsList();
    }

    /**
     * The reset and the clear must come before the two requests. Otherwise a reload would keep old
     * entries and would count down from the 0 the last load left, skipping straight past zero.
     */
    private void loadInviteFriendsList() {
        mAtomicInteger.set(2);
        mInviteFriendsInfos.clear();
        mShareModel.loadTInviteFriednsop10List();
        mShareModel.loadMyInviteFriednsInfo();

    }

    /**
     * Builds twenty sample entries with invite counts 0 to 19 and ranks 1 to 20, also puts the one
     * with i equal to 5 at the front, and feeds them to loadInviteTop10Callback as a successful
     * ranking reply.
     */
    private void test() {
        List<InviteFriendsInfo> friendsInfos = new ArrayList<>();
        InviteFriendsInfo myInviteFriendsInfo = null;
        for (int i = 0; i < 20; i++) {
            InviteFriendsInfo inviteFriendsInfo = new InviteFriendsInfo();
            inviteFriendsInfo.setInviteNum(i);
            inviteFriendsInfo.setRank(i + 1);
            inviteFriendsInfo.setUserName("用户" + i);
            inviteFriendsInfo.setUserIcon("");
            if (i == 5) {
                myInviteFriendsInfo = inviteFriendsInfo;
            }
            friendsInfos.add(inviteFriendsInfo);
        }
        if (myInviteFriendsInfo != null) {
            friendsInfos.add(0, myInviteFriendsInfo);
        }

        loadInviteTop10Callback(true, "", friendsInfos);
    }

    /**
     * Appends the ranking after anything already present. A failed or null reply adds nothing but
     * still counts down, so the other request can still finish the load.
     */
    public void loadInviteTop10Callback(boolean success, String errorMsg, List<InviteFriendsInfo> top10InviteFriends) {
        if (success && top10InviteFriends != null) {
            mInviteFriendsInfos.addAll(top10InviteFriends);
        }
        loadFinish();
    }

    /**
     * Whichever order the two replies arrive in, this entry ends up at index 0. If it comes first,
     * the ranking is appended after it; if it comes second, it is inserted ahead of the ranking.
     */
    public void loadMyInviteCallback(boolean success, String errorMsg, InviteFriendsInfo myInviteFriendsInfo) {
        if (success && myInviteFriendsInfo != null) {
            myInviteFriendsInfo.setMyRank(true);
            mInviteFriendsInfos.add(0, myInviteFriendsInfo);
        } else {
            // On failure or a null entry, one is built from the logged-in user with 0 invites and
            // rank -1, still flagged as the user's own. With no user, nothing is inserted.
            if (KtpApp.getInstance().getUser_2() != null) {
                User user = KtpApp.getInstance().getUser_2();
                InviteFriendsInfo info = new InviteFriendsInfo();
                info.setUserIcon(user.getUserFace());
                info.setUserId(user.getUserId());
                info.setInviteNum(0);
                info.setUserName(user.getNickName());
                info.setRank(-1);
                info.setMyRank(true);
                mInviteFriendsInfos.add(0, info);
            }
        }
        loadFinish();
    }

    /**
     * Each callback decrements once, and only the call that reaches 0 pushes the list and the
     * finish signal to the view. Example: the ranking reply takes 2 to 1 and nothing happens; the
     * my-invite reply takes 1 to 0 and the view updates.
     */
    private void loadFinish() {
        if (mAtomicInteger.decrementAndGet() == 0) {
            executeOnLoadDataSuccess(mInviteFriendsInfos);
            executeOnLoadFinish();
        }
    }

    @Override
    public void loadShareInfoCallback(boolean success, ShareKtpAppInfo info) {
        // The success flag is not consulted; a missing reply or content returns early and keeps
        // the current texts.
        if (info == null || info.getContent() == null) {
            return;
        }
        ShareKtpAppInfo.ContentBean contentBean = info.getContent();
        if (!TextUtils.isEmpty(contentBean.getShareTitle())) {
            shareTitle = contentBean.getShareTitle();
        }
        if (!TextUtils.isEmpty(contentBean.getShareContent())) {
            shareContent = contentBean.getShareContent();
        }
        if (!TextUtils.isEmpty(contentBean.getSharePic())) {
            shareImageUrl = contentBean.getSharePic();
        }

    }

    @Override
    public void buildQRCode() {
        String strUrl = shareUrl;
        // 120 dp converted to pixels gives the square bitmap size used for the share link.
        int size = DensityUtils.dipTopx(getContext(), 120.0F);
        QRCodeUtil.createQRImage(strUrl, size, size, null, new QRCodeUtil.OnCreateQRImageCallback() {
            @Override
            public void onCreateQRImage(boolean success, Bitmap bitmap) {
                mView.setQRImage(bitmap);
            }
        });
    }

    @Override
    public void shareWeixinFriend() {
        share(1);
    }

    @Override
    public void shareWeixinCycle() {
        share(0);
    }

    @Override
    public void shareQQ() {
        share(2);

    }


    // 0: 微信朋友圈, 1: 微信好友, 2: QQ
    private void share(int type) {
        // The type codes come from shareWeixinCycle, shareWeixinFriend and shareQQ. The two Weixin
        // branches differ only in the final flag, and any value other than 0, 1 or 2 sends
        // nothing.
        if (type == 0) {
            WeixinHelper weixinHelper = new WeixinHelper(mContext);
            weixinHelper.sendWebpage(mContext, shareTitle, shareContent, shareUrl, shareImageUrl, true);
        } else if (type == 1) {
            WeixinHelper weixinHelper = new WeixinHelper(mContext);
            weixinHelper.sendWebpage(mContext, shareTitle, shareContent, shareUrl, shareImageUrl, false);
        } else if (type == 2) {
            QQHelper.getInstance().sendToQQ(mContext, shareTitle, shareContent, shareUrl, shareImageUrl);
        }
    }
}
