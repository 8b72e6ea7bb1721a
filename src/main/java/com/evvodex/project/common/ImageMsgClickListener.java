/*
 * Opens an image pager for a chat image message and shows every image message in the same
 * conversation in order. onClick walks the conversation's messages and maps each image to a cached
 * local file if one exists, otherwise to its remote URL. It records the index of the clicked
 * message and launches ImagePagerActivity with that index and the list.
 */
package com.evvodex.project.common;

import android.app.Activity;
import android.view.View;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.evvodex.project.KtpApp;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.util.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageMsgClickListener implements View.OnClickListener {
    private EMConversation mEMConversation;
    private String mContactId;
    private EMMessage mMessage;
    private Activity mActivity;

    public ImageMsgClickListener(Activity activity, EMConversation eMConversation, EMMessage emMessage, String contactId) {
        this.mActivity = activity;
        this.mEMConversation = eMConversation;
        this.mMessage = emMessage;
        this.mContactId = contactId;
    }

    private String getImageUrl(EMMessage emMessage){
        EMImageMessageBody imageMessageBody = (EMImageMessageBody) emMessage.getBody();
        // The cache file is named by the MD5 of the thumbnail URL and lives in the app's external
        // image directory; when no such file exists the remote URL is used.
        String fileName = MD5Util.MD5(imageMessageBody.getThumbnailUrl());

        final String localPath = KtpApp.getExternImageFilesDir() + File.separator + fileName;
        File file = new File(localPath);
        return file.exists() ? file.getAbsolutePath() : imageMessageBody.getRemoteUrl();
    }
    @Override
    public void onClick(View v) {
        if (mEMConversation != null && mMessage != null) {
            List<String > imgUrlList = new ArrayList<>();
            int position = 0;
            final List<EMMessage> emMessageList = mEMConversation.getAllMessages();
            if (emMessageList !=null && emMessageList.size()>0){
                for (int i=0;i < emMessageList.size();i++){
                    EMMessage emMessage = emMessageList.get(i);
                    if (emMessage.getType() == EMMessage.Type.IMAGE){
                        imgUrlList.add(getImageUrl(emMessage));
                        // Messages are matched by id; if the clicked one isn't in the list,
                        // position stays 0 and the pager opens on the first image.
                        if (emMessage.getMsgId().equals(mMessage.getMsgId())){
                            position = imgUrlList.size()-1;
                        }
                    }
                }
            }
            ImagePagerActivity.launch(mActivity,position, imgUrlList.toArray(new String[imgUrlList.size()]));
        }
    }
}
