/*
 * Sends user feedback, with optional images. Text-only feedback goes straight to FeedbackModel.
 * With images, each file is compressed and uploaded through the Qiniu UploadManager. Each upload's
 * completion posts a message to the Handler, which counts successful uploads and sends the text
 * with the collected image URLs once the count reaches the number of images. Results reach the
 * view through the callback methods the model calls.
 */
package com.evvodex.project.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FeedbackContract;
import com.evvodex.project.model.FeedbackModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class FeedbackPresenter extends BasePresenter implements FeedbackContract.Presenter {
    private FeedbackContract.View mView;
    private FeedbackModel model;
    private String mContent;
    /**
     * Number of uploads that have succeeded so far. It is reset before each batch and compared
     * with imgSize in the handler.
     */
    private int imgTag = 0;
    private final int SEND_OK = 0x123;
    private final int SEND_FAIL = 0x124;
    /**
     * Number of non-empty image paths in the current batch; the feedback is submitted when imgTag
     * reaches it.
     */
    private int imgSize;
    /**
     * URLs of uploaded images, each built as the upload domain plus the returned key, which are
     * handed to the model with the text.
     */
    List<String> callBackImg;

    public FeedbackPresenter(FeedbackContract.View View) {
        model = new FeedbackModel(this);
        this.mView = View;
    }

    /**
     * Text-only path: submits the content with an empty image list.
     */
    public void commitFeedback(String content){
        mContent = content;
        callBackImg = new ArrayList<>();
        model.commitFeedback(content ,callBackImg);
    }

    @Override
    public void commitFeedback(String content, List<PhotoEntry> imagePaths ,String remark) {
        mContent = content;
        List<String> imList = new ArrayList<>();
        // A null or empty image list falls back to text-only submission. Entries with an empty
        // path are skipped, and if every path is empty the method returns without submitting
        // anything.
        if(imagePaths!=null && imagePaths.size()>0){
            for (PhotoEntry entry:imagePaths) {
                if(!TextUtils.isEmpty(entry.getPath())){
                    imList.add(entry.getPath());
                }
            }
        }else{
            commitFeedback(content);
            return;
        }

        if(imList.size()>0){
            imgSize = imList.size();
            imgTag = 0;
        } else {
            //无图片
            return;
        }
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();

        UploadManager uploadManager = new UploadManager(config);

        String userId = StringUtil.getNotNullString(UserInfoManager.getInstance().getUserId());
            // 图像压缩和上传
            for(int i=0;i<imList.size();i++){
                String imagePath = imList.get(i);

                callBackImg = new ArrayList<>();
                if (imList != null && imList.size() > 0) {
                    // remark, with its line breaks removed, is passed to put in the upload token
                    // position.
                    final String filePath = remark.replace("\n","").replace("","");
                    final String serverFilePath = "images/pic/";
                    String timeStampStr = DateUtil.getFormatCurrentTime("yyyyMMddHHmmssSSS");
                    // nextInt(9999) gives 0 to 9998, and % 9000 brings that to 0 to 8999, so
                    // randomNum is always four digits from 1000 to 9999. For example, 9500 becomes
                    // 500, giving 1500.
                    int randomNum = 1000 + (new Random().nextInt(9999)) % 9000;
                    // The server key is the folder, then the millisecond timestamp, user id,
                    // random number, and the suffix of the local file. This keeps keys from the
                    // same user in the same millisecond apart.
                    final String fileDir=serverFilePath + timeStampStr + userId + randomNum + "." + StringUtil.getSuffixName(imagePath);
                    File file = new File(imagePath);
                    try {
                        uploadManager.put(new Compressor(getContext()).compressToFile(file), fileDir, filePath, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    handler.sendEmptyMessage(SEND_OK);
                                    callBackImg.add(KtpApi.getUpLoadPicDomainName()+key);
                                } else {
                                    handler.sendEmptyMessage(SEND_FAIL);
                                }
                                Log.i("qiniu", "key:" + key + ", info" + info+","+response);
                            }
                        }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure while compressing or starting an upload is reported straight
                        // to the view as a failed submission.
                        commitFeedbackResult(false, e.getMessage());
                    }
                }
            }
    }


    /**
     * Upload completions are turned into messages so that the counting and the final submission
     * run on this Handler's thread. Only the imgSize-th success triggers model.commitFeedback.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SEND_OK){
                imgTag++;
                if(imgTag == imgSize){
                    model.commitFeedback(mContent,callBackImg);
                }
            }else if(msg.what == SEND_FAIL){
                // A failed upload tells the view through getUploadPicTokenResult with an empty
                // string. It does not count toward imgTag.
                mView.getUploadPicTokenResult("");
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void commitFeedbackResult(boolean isSuccess, String message) {
        mView.commitFeedbackResult(isSuccess ,message);
    }

    public void updataPersonalProfile(String headPortraitPath) {
        model.updataPersonalProfile(headPortraitPath);
    }

    @Override
    public void getUploadPicTokenResult(String imgFilePath) {
        mView.getUploadPicTokenResult(imgFilePath);
    }

    @Override
    public void updataPersonalProfile(boolean success) {
        mView.updataPersonalProfile(success);
    }

    public void getUpLoadPicToken(){
        model.getUpLoadPicToken();
    }
}
