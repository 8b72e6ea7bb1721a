/*
 * Acts on the text of a scanned QR code. dealQRImage() picks an action by prefix: joining a
 * department or team, opening a user's detail page, opening a chat group, opening a web link, or
 * else showing the raw text. The join path asks OrgBaseModel for the organisation and builds a
 * confirmation view from the first list entry. On confirm it adds the current user, posts an
 * EventBus event and offers to switch to that project. Paths that leave the scan result close the
 * hosting Activity through finish().
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvodex.project.R;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.OrgAddPersonResultBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ScanResultContract;
import com.evvodex.project.fragment.ChatDetailFramgent;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.AvatarUtil;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScanResultPresenter extends BasePresenter<ScanResultContract.View>
        implements ScanResultContract.Presenter {

    private ScanResultContract.View mView;
    private ChatBaseModel mChatBaseModel;
    /**
     * This is the only model created in the constructor, and it serves both the organisation
     * lookup and adding the user.
     */
    private OrgBaseModel mOrgBaseModel;

    public ScanResultPresenter(ScanResultContract.View view) {
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
    }


    @Override
    public void dealQRImage(final String result) {
        LogUtil.d("扫描结果：" + result);
        // Empty or null results are ignored and nothing is shown.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // The payload after the prefix holds comma-separated project id, organisation id and an
        // optional inviter id. For "KTP-inbumen:12,34,56", poProId is 12, poId is 34 and inviteIdF
        // is 56. For "KTP-inbumen:12,34", the inviter id is an empty string.
        if (result.startsWith("KTP-inbumen:")) {
            //加入部门或班组
            String content = result.substring("KTP-inbumen:".length());
            if (!TextUtils.isEmpty(content)) {
                String[] contents = content.split(",");
                // With fewer than two parts nothing happens: no toast and no loading.
                if (contents != null && contents.length > 1) {
                    final String poProId = contents[0];
                    final String poId = contents[1];
                    String inviteId = "";
                    if (contents.length > 2) {
                        inviteId = contents[2];
                    }
                    final String inviteIdF = inviteId;
                    LogUtil.d("加入部门/班组：" + poId);
                    showLoading();
                    mOrgBaseModel.requestOrgById(poProId, poId, new OrgBaseModel.OrgRequestCallback<ContactsInfoListResponse.ContentBean>() {
                        @Override
                        public void onResponse(boolean success, ContactsInfoListResponse.ContentBean content, String errorMessage) {
                            // A response counts only when its list has at least one entry.
                            // Otherwise the server message is toasted, or a generic failure text
                            // when that message is empty.
                            if (success && content != null && content.getPro_list() != null && content.getPro_list().size() > 0) {
                                showJoinOrgDialog(inviteIdF, poProId, content);
                            } else if (!TextUtils.isEmpty(errorMessage)) {
                                ToastUtil.showMessage(errorMessage);
                            } else {
                                ToastUtil.showMessage("请求数据失败");
                            }
                            // Loading is hidden after every branch, including after the
                            // confirmation view is built.
                            hideLoading();
                        }
                    });
                }

            }
        } else if (result.startsWith("KTP-infriend:")) {
            //成为好友
            String userId = result.substring("KTP-infriend:".length());
            // The rest of the text after the prefix is used as the user id; an empty one is
            // ignored by applyFriend().
            applyFriend(userId);
        } else if (result.startsWith("KTP-inqun:")) {
            //群
            String chatGroupId = result.substring("KTP-inqun:".length());
            joinGroup(chatGroupId);
        } else if (result.startsWith("http://") || result.startsWith("https://")) {
            // Web links open in the in-app web view and the scan screen closes.
            WebViewFragment.launch(getContext(), result);
            finish();
        } else {
            // Any other text is shown in a selectable, long-clickable TextView so the user can
            // copy it.
            TextView tv = new TextView(getContext());
            tv.setTextIsSelectable(true);
            tv.setFocusable(true);
            tv.setLongClickable(true);
            tv.setText(result);
            mView.setScanResultView(tv);
        }
    }

    /**
     * Builds the join confirmation from the first organisation in the list and gives it to the
     * view, with a title naming the organisation type. Any exception, such as a failed cast of a
     * context that is not an Activity, is caught and only printed.
     */
    private void showJoinOrgDialog(final String inviteUserId, final String projectId, ContactsInfoListResponse.ContentBean content) {

        try {

            final ContactsInfoListResponse.ContentBean.ProListBean proListBean = content.getPro_list().get(0);
            final String poId = proListBean.getId();
            final String poState = proListBean.getPo_state();
            final String poName = proListBean.getPo_name();
            // A po_state of "1" labels the organisation a department and any other value a team;
            // joinOrg() uses the same rule to choose the event it posts.
            String title = "1".equals(poState) ? "部门" : "班组";
            title = getContext().getString(R.string.confirm_join_org, title);

            LayoutInflater inflater = LayoutInflater.from((Activity) getContext());
            View popContent = inflater.inflate(R.layout.layout_join_org, null);
            TextView tvOrgName = (TextView) popContent.findViewById(R.id.tv_org_name);
            TextView tvOrgManager = (TextView) popContent.findViewById(R.id.tv_manager_name);
            TextView tvOrgTypeName = (TextView) popContent.findViewById(R.id.tv_org_type_name);
            TextView tvPersonCount = (TextView) popContent.findViewById(R.id.tv_person_cout);
            final TextView tvProjectName = (TextView) popContent.findViewById(R.id.tv_project_name);
            TextView tvAddress = (TextView) popContent.findViewById(R.id.tv_address);
            TextView btnConfirm = (TextView) popContent.findViewById(R.id.btn_confirm);
            UserIconView userIconView = (UserIconView) popContent.findViewById(R.id.iv_user);

            List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> pro_user_list = proListBean.getPo_user_list();
            List<String> imagePaths = new ArrayList<>();
            // Avatars are drawn only when the member list is non-empty, and the count falls back
            // to 0 when the list is null.
            if(pro_user_list != null && pro_user_list.size() > 0){
                for(ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean popili : pro_user_list){
                    imagePaths.add(popili.getU_pic());
                }
                AvatarUtil.showAvatar(getContext(),proListBean.getId(),imagePaths,userIconView);
            }
            tvPersonCount.setText((pro_user_list != null? pro_user_list.size() : 0) + "人");
            tvOrgName.setText(poName);
            tvOrgManager.setText(proListBean.getFzr_u_realname());
            // The manager and type rows are hidden when their text is empty, so no blank line
            // appears.
            tvOrgManager.setVisibility(TextUtils.isEmpty(proListBean.getFzr_u_realname()) ? View.GONE : View.VISIBLE);
            tvOrgTypeName.setText(proListBean.getPo_gzname());
            tvOrgTypeName.setVisibility(TextUtils.isEmpty(proListBean.getPo_gzname()) ? View.GONE : View.VISIBLE);
            final String projectName = proListBean.getP_name();
            tvProjectName.setText(projectName);
            tvAddress.setText(proListBean.getSheng_name() + proListBean.getShi_name() + proListBean.getR_name());
            // The listener captures the ids and names read here, so the join targets the
            // organisation shown.
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinOrg(inviteUserId, projectId, projectName, poId, poName, poState);
                }
            });
            mView.setTitle(title);
            mView.setScanResultView(popContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current user to the organisation, passing the inviter id from the QR code and two
     * empty strings. On success the event matching the organisation type is posted before the
     * switch dialog appears. On failure a dialog shows the server message, but only when the
     * context is an Activity.
     */
    private void joinOrg(String inviteUserId, final String proId, final String projectName, final String orgId, final String orgName, final String orgtype) {
        String userId = UserInfoManager.getInstance().getUserId();
        mOrgBaseModel.addPerson(proId, orgId, inviteUserId, userId, "", "", new OrgBaseModel.OrgRequestCallback<OrgAddPersonResultBean>() {
            @Override
            public void onResponse(boolean success, OrgAddPersonResultBean content, String errorMessage) {
                if (success) {
                    if ("1".equals(orgtype)) {
                        //部门
                        EventBus.getDefault().post(new ChatEventBean.AddDepartmentPersonEvent(orgId, UserInfoManager.getInstance().getUserId()));
                    } else {
                        EventBus.getDefault().post(new ChatEventBean.AddOrgClassPersonEvent(orgId, UserInfoManager.getInstance().getUserId()));
                    }

                    showSwitchProjectDialog(proId, projectName, orgId, orgName, orgtype);
                } else {
                    if (getContext() instanceof Activity) {
                        DialogUtils.showSingleDialog((Activity) getContext(), "加入失败", errorMessage, "", null);
                    }
                }
            }
        });
    }

    private void showSwitchProjectDialog(final String proId, final String projectName, final String orgId, final String orgName, final String orgtype) {
        // The prompt puts the project name directly before the organisation name, so project "A"
        // and team "B" appear as "AB".
        DialogUtils.showDialog((Activity) getContext(), String.format("加入成功,是否切换到%s%s", projectName, orgName), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming posts a refresh event with the project id turned into an int by
                // StringUtil.parseToInt, then closes the scan screen; cancelling only dismisses
                // the dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
                //切换到该项目
                EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent(StringUtil.parseToInt(proId)));
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * An empty group id is ignored and the screen stays open; otherwise the chat detail opens and
     * the scan screen closes.
     */
    private void joinGroup(String teamID) {
        if (TextUtils.isEmpty(teamID)) {
            return;
        }
        ChatDetailFramgent.launch(getContext(), teamID, false, true);
        finish();
    }

    private void applyFriend(String accid) {
        if (TextUtils.isEmpty(accid)) {
            return;
        }
        ChatUserDetailFragment.luanch(getContext(), accid, ChatUserDetailFragment.PageType.FriendDetail);
        finish();
    }

    /**
     * Does nothing when the context is not an Activity, so the calling paths then leave the screen
     * open.
     */
    private void finish() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
