/*
 * Loads one inspection score record and binds it to the detail view, showing a loading indicator
 * before the model request and hiding it when the result callback runs. The result handler fills
 * in the team name, total, date, checked nodes and scorer. It also binds four category scores
 * scaled to a hundred, their notes, and four image lists whose relative paths are made absolute.
 * Two helpers turn comma lists of images into full addresses and format a deduction.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SpCheckDetailBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.contract.SpotManageCheckDetailContract;
import com.evvodex.project.model.SpotManageCheckPointDetailModel;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 质量安全巡检的 检查详情 Presenter
 */

public class SpotManageCheckDetailPresenter extends BasePresenter<SpotManageCheckDetailContract.View> implements SpotManageCheckDetailContract.Presenter{
    private SpotManageCheckPointDetailModel mModel;
    private SpotManageCheckDetailContract.View mView;

    public SpotManageCheckDetailPresenter(SpotManageCheckDetailContract.View view) {
        mView = view;
        mModel = new SpotManageCheckPointDetailModel(this);
    }

    /**
     * Pairs with reqeustResult, which hides the indicator after handling the reply.
     */
    @Override
    public void requestDetail(String scoreDetailId) {
        showLoading();
        mModel.requestCheckPointDetail(scoreDetailId);
    }

    /**
     * Fills every binding with fixed sample text and scores. It then binds the image lists by
     * reusing one list that is cleared between calls, so the last binding gets an empty list.
     */
    private void test() {
        mView.bindProjectClassName("木工组1");
        mView.bindTotalScore("90");
        mView.bindCheckDate("2017.06.01");
        mView.bindProjectNames("一号楼 地下室，一层商铺");
        mView.bindProcessCheckScore("-3");
        mView.bindProcessCheckContent("天气原因");
        mView.bindQualityCheckScore("-2");
        mView.bindQualityCheckContent("模板原因等等");
        mView.bindCivilizedCheckScore("-5");
        mView.bindCivilizedCheckContent("1.未安装规范");
        mView.bindCooperateCheckScore("-0");
        mView.bindCooperateCheckContent("正常配合工种");

        List<String> imageList = new ArrayList<>();
        imageList.add("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=2059123493,1528087517&fm=27&gp=0.jpg");
        imageList.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1504789148479&di=ee44c10355aa0f27fccb2b5e9c7295e8&imgtype=0&src=http%3A%2F%2Fimg2.ooopic.com%2F15%2F41%2F62%2F17bOOOPIC1c_202.jpg");
        imageList.add("https://www.baidu.com/img/baidu_jgylogo3.gif");
        imageList.add("http://img3.cache.netease.com/photo/0003/2012-05-10/8168FJIJ00AJ0003.jpg");
        mView.bindProcessImages(imageList);

        imageList.clear();
        imageList.add("https://www.baidu.com/img/baidu_jgylogo3.gif");
        imageList.add("http://img3.cache.netease.com/photo/0003/2012-05-10/8168FJIJ00AJ0003.jpg");
        mView.bindQualityImages(imageList);
        imageList.clear();
        imageList.add("http://img3.cache.netease.com/photo/0003/2012-05-10/8168FJIJ00AJ0003.jpg");
        mView.bindCivilizedImages(imageList);
        imageList.clear();

        mView.bindCooperateImages(imageList);
    }

    @Override
    public void reqeustResult(boolean isSuccess, BaseBean response, String message) {
        if (isSuccess && response != null) {
            SpCheckDetailBean detailBean = (SpCheckDetailBean) response;
            if (detailBean != null) {
                SpCheckDetailBean.ContentBean contentBean = detailBean.getContent();
                if (contentBean != null) {
                    mView.bindProjectClassName(contentBean.getPo_name());
                    mView.bindTotalScore(contentBean.getE_fen());
                    // Reads the stored time in the slash date-time pattern and rebinds only the
                    // date part in the dash pattern.
                    Date exChangeDate = DateUtil.getFormatDate(contentBean.getE_intime(), "yyyy/MM/dd HH:mm:ss");
                    String exChangeDateString = DateUtil.getFormatDateTime(exChangeDate, "yyyy-MM-dd");
                    mView.bindCheckDate(exChangeDateString);

                    // Builds the node line as the prefix plus each item's parent name and name
                    // separated by a space, joined by commas with none after the last. For
                    // example, two items give "检查节点： A1 B1,A2 B2". The work list must not be null
                    // because its size is read directly.
                    StringBuilder sb = new StringBuilder("检查节点： ");
                    List<SpCheckDetailBean.ContentBean.WorkListBean> workListBeen = contentBean.getWork_list();
                    for (int i = 0; i < workListBeen.size(); i++) {
                        sb.append(workListBeen.get(i).getF_pw_name() + " " + workListBeen.get(i).getPw_name());
                        if (i < workListBeen.size() - 1) {
                            sb.append(",");
                        }
                    }
                    mView.bindProjectNames(sb.toString());
                    mView.bindScorePerson(String.format("评分人 %s", contentBean.getU_realname()));

                    // 各项得分按满分折算为百分制
                    String normalScore =  Integer.parseInt(contentBean.getE_type1_fen()) / 30.0f * 100f + "";
                    mView.bindProcessCheckScore(normalScore);
                    mView.bindProcessCheckContent(contentBean.getE_type1_content());
                    String qualityCheckScoreString = Integer.parseInt(contentBean.getE_type2_fen()) / 30.0f * 100f + "";
                    mView.bindQualityCheckScore(qualityCheckScoreString);
                    mView.bindQualityCheckContent(contentBean.getE_type2_content());
                    String civilizeScore = Integer.parseInt(contentBean.getE_type3_fen()) / 20.0f * 100f + "";
                    mView.bindCivilizedCheckScore(civilizeScore);
                    mView.bindCivilizedCheckContent(contentBean.getE_type3_content());
                    String cooeratCooperationScore = Integer.parseInt(contentBean.getE_type4_fen()) / 20.0f * 100f + "";
                    mView.bindCooperateCheckScore(cooeratCooperationScore);
                    mView.bindCooperateCheckContent(contentBean.getE_type4_content());

                    // Each category's comma list is expanded separately; a null or empty field
                    // gives an empty list rather than null.
                    mView.bindProcessImages(buildImages(contentBean.getE_type1_pic()));
                    mView.bindQualityImages(buildImages(contentBean.getE_type2_pic()));
                    mView.bindCivilizedImages(buildImages(contentBean.getE_type3_pic()));
                    mView.bindCooperateImages(buildImages(contentBean.getE_type4_pic()));

                }
            }
        }
        // Reached whether or not the reply was usable, so the indicator shown in requestDetail is
        // cleared either way.
        hideLoading();
    }


    /**
     * Subtracts the given score from the category maximum and prefixes a minus sign; for example,
     * 30 and "27" give "-3".
     */
    private String getScore(int totalScore, String s) {
        int score = totalScore - Integer.parseInt(s);
        return String.format("-%d", score);
    }

    /**
     * Splits on commas and keeps entry order. Entries starting with http are kept as they are, and
     * the others get the server host prepended; for example, "a.jpg,b.jpg" yields two
     * host-prefixed addresses.
     */
    private List<String> buildImages(String strImages) {
        List<String> images = new ArrayList<>();
        if (!StringUtil.isEmpty(strImages)) {
            String[] imageArray = strImages.split(",");
            if (imageArray != null && imageArray.length > 0) {
                for (String imageString : imageArray) {
                    // 相对路径补全服务器地址
                    if(imageString.startsWith("http") || imageString.startsWith("https:")){
                        images.add(imageString);
                    } else {
                        images.add(KtpApi.getServerHost() + imageString);
                    }
                }
            }
        }
        return images;
    }
}
