/*
 * Sets group avatar images. loadGroupIcon shows a fixed drawable, while showGroupImage, run on the
 * ImClient executor, gathers face URLs of up to four group members. It caches them in a static map
 * keyed by group id and passes the cached list to AvatarUtil.
 */
package com.evvodex.project.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function 群组头像合成
 *
 */
public class ChatGroupImageUtil {

    /**
     * Shared by all calls and keyed by group id; each load replaces the group's entry, and writes
     * happen inside executor tasks.
     */
    private static HashMap<String, List<String>> membersUrls = new HashMap<>();

    /**
     * imResource 0 selects the default group drawable; any other value is used as a drawable id.
     */
    public static void loadGroupIcon(Context mContext, String groupId, ImageView imageView, int imResource) {
        if (imResource == 0) {
            imageView.setImageResource(R.drawable.ic_default_group);
        } else {
            imageView.setImageResource(imResource);
        }
    }

    private static void showGroupImage(final Context mContext, final EMGroup group, final ImageView imageView) {

        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> useImgs = new ArrayList<>();
                List<User> members = ImGroupHelper.getInstance().syncGetGroupTop4UserList(group);
                if (members != null) {
                    for (int i = 0; i < members.size(); i++) {
                        // At most four members are read even if the helper returns more; empty
                        // face URLs are skipped, so the list can be shorter or empty.
                        if (i >= 4) break;
                        String img = members.get(i).getUserFace();
                        if (!TextUtils.isEmpty(img))
                        useImgs.add(img);
                    }
                    membersUrls.put(group.getGroupId(), useImgs);
                    // Runs inside the executor task; when members is null nothing is cached or
                    // shown.
                    AvatarUtil.showAvatar(mContext, group.getGroupId(), membersUrls.get(group.getGroupId()), imageView);
                }
            }

        });
    }


}
