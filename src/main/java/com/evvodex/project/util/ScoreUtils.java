/*
 * Permission checks compare KtpApp.sPositionType with PositionType keys. The display helpers map a
 * 0–100 score to a half-star count and to one of three color resources.
 */
package com.evvodex.project.util;

import android.content.Context;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.bean.PositionType;

public class ScoreUtils {
    /**
     * True only for two position types. A null sPositionType gives false, because equals is called
     * on the key.
     */
    public static boolean isCanAddCredit(){
        String currentPositionType = KtpApp.sPositionType;

        LogUtil.d("currentPositionType: " + currentPositionType);

        return PositionType.PositionType_XiangMuJingli.getKey().equals(currentPositionType)
                || PositionType.PositionType_XiangMuZeRenRen.getKey().equals(currentPositionType);
    }

    /**
     * Same check as isCanAddCredit, but five position types are allowed.
     */
    public static boolean isCanAddSkill(){
        String currentPositionType = KtpApp.sPositionType;
        LogUtil.d("currentPositionType: " + currentPositionType);
        return PositionType.PositionType_ShengChanJingli.getKey().equals(currentPositionType)
                || PositionType.PositionType_ShiGongYuan.getKey().equals(currentPositionType)
                || PositionType.PositionType_XiangMuJingli.getKey().equals(currentPositionType)
                || PositionType.PositionType_XiangMuZeRenRen.getKey().equals(currentPositionType)
                || PositionType.PositionType_ZhongHeGongZhang.getKey().equals(currentPositionType);
    }

    /**
     * Clamps the score to 0–100, drops it to whole tens, and gives half a star per ten. For
     * example, 87 → 8 → 4.0, 100 → 5.0, and 9.9 → 0.
     */
    public static float getHalfStar(double score) {
        float halfStarCount = 0.0f;
        if(score < 0){
            score = 0;
        }

        if(score > 100){
            score = 100;
        }
        int pre = (int)(score / 10);
        halfStarCount = pre * 0.5f;
        return halfStarCount;
    }

    /**
     * Scores of 80 or more are green, 60 up to 80 are yellow, and anything lower, including
     * negatives, is red; for example, 79.9 is yellow.
     */
    public static int getScoreColor(Context context, float score){
        int color = 0;

        if(score >= 80){
            color = context.getResources().getColor(R.color.score_green);
        }else if(score >= 60){
            color = context.getResources().getColor(R.color.score_yellow);
        }else {
            color = context.getResources().getColor(R.color.score_red);
        }
        return color;
    }
}
