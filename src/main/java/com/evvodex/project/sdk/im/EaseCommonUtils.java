/*
 * Turns a Hyphenate chat message into a short one-line preview and adds small helpers for message
 * attributes and conversation types. getMessageDigest switches on the message body type. For text
 * messages it reads the custom "type" string attribute through getMessageExtType and picks a fixed
 * label for that type. Some types build their label instead from a JSON object attribute, which
 * the shared Gson instance parses into a bean. The other helpers map EaseConstant chat type codes
 * to SDK conversation types and read the "em_ignore_notification" flag.
 */
package com.evvodex.project.sdk.im;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.WarnManagerCheckPercentInfo;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONObject;

public class EaseCommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Shared by every JSON-attribute branch of getMessageDigest; a Gson instance can be reused
     * across calls.
     */
    private static Gson gson = new Gson();

    /**
     * Returns an empty string for a null message and for any body type without a case below. For
     * TXT messages the label depends on the custom "type" attribute. When that attribute matches
     * no branch, including the empty string getMessageExtType returns on failure, the raw text
     * body is returned.
     */
    public static String getMessageDigest(EMMessage message, Context context) {
        String digest = "";
        if (message == null) {
            return digest;
        }
        switch (message.getType()) {
            case LOCATION: // 位置消息
                // Only the message direction decides which location label is used.
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    digest = String.format("[位置]", message.getFrom());
                } else {
                    digest = "[我的位置]";
                }
                break;

            case IMAGE: // 图片消息
                digest = "[图片]";
                break;

            case VOICE:// 语音消息
                digest = "[语音]";
                break;
            case VIDEO: // 视频消息
                digest = "[视频]";
                break;
            case TXT: // 文本消息
                // The body is read only by branches that return the raw text, such as
                // worktypechange, managechecktotalperson and the final else.
                EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
                // Every comparison below is written as "literal".equals(txtType), so a null or
                // empty type just falls through to the final else.
                String txtType = getMessageExtType(message);
                if ("card".equals(txtType)) {
                    digest = "[名片]";
                } else if ("system".equals(txtType)) { // 系统消息
                    digest = "[系统消息]";
                } else if ("ktp_thanks_push".equals(txtType)) { // 感谢函
                    digest = "[感谢函]";
                } else if ("idCardValidity".equals(txtType)) { // 身份证过期提醒
                    digest = "[身份证过期提醒]";
                } else if ("birthday".equals(txtType)) { // 生日提醒
                    digest = "[生日提醒]";
                } else if ("attendancePercentLowWarning".equals(txtType)) {
                    digest = "[考勤预警]出勤人数占比偏低，请查看。";
                } else if ("percentagegz".equals(txtType)) {
                    digest = "[考勤预警]工种出勤人数占比不足，请留意。";
                } else if ("weeklywork".equals(txtType)) {
                    try {
                        JSONObject warningObj = null;
                        warningObj = message.getJSONObjectAttribute("workingHoursDto");
                        ImExtMsg.ImWarnWeeklyTimesLowInfo warnWeeklyTimesLowInfo = gson.fromJson(warningObj.toString(),
                                ImExtMsg.ImWarnWeeklyTimesLowInfo.class);
                        // timeCount is parsed with StringUtil.parseDouble and compared against 30.
                        // For example, 29.5 gives the "too short" label, while 30 or 45 gives the
                        // "too long" label.
                        double weeklyTime = StringUtil.parseDouble(warnWeeklyTimesLowInfo.getTimeCount());
                        if (weeklyTime < 30d) {
                            digest = "[考勤预警]上周工作时长不足，请留意。";
                        } else {
                            digest = "[考勤预警]上周工作时长过长，请留意。";
                        }

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if ("clockInTimesInTodayToWorker".equals(txtType)) {
                    digest = "[考勤预警]今天考勤次数不足，请留意。";
                } else if ("clockInTimesInTodayToLeader".equals(txtType)) {
                    try {
                        JSONObject warningObj = message.getJSONObjectAttribute("data");
                        ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo imWarnAttendanceRecordNoCompleteInfo = gson.fromJson(warningObj.toString(), ImExtMsg.ImWarnAttendanceRecordNoCompleteInfo.class);
                        LogUtil.d("考勤记录异常:" + warningObj);
                        String date = imWarnAttendanceRecordNoCompleteInfo.getDate();
                        String orgName = imWarnAttendanceRecordNoCompleteInfo.getOrganName();
                        String leaderRealName = imWarnAttendanceRecordNoCompleteInfo.getLeaderRealName();
                        String postName = imWarnAttendanceRecordNoCompleteInfo.getWorkTypeName();
                        List<?> detailsList = imWarnAttendanceRecordNoCompleteInfo.getDetails();
                        // The label joins the leader name, the organisation name and the number of
                        // detail entries, with a null list counted as 0. For example, leader "A",
                        // organisation "B" and 3 details give "[考勤预警]AB3人考勤记录异常，请留意。".
                        digest = String.format("[考勤预警]%s%s%d人考勤记录异常，请留意。", leaderRealName, orgName, detailsList != null ? detailsList.size() : 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception in this branch, including Gson parse errors, resets the
                        // preview to an empty string.
                        digest = "";
                    }
                } else if ("clockInDaysToLeader".equals(txtType)) {
                    try {
                        JSONObject warningObj = message.getJSONObjectAttribute("data");
                        ImExtMsg.ImWarnAttendanceRecordNoRecordInfo imWarnAttendanceRecordNoRecordInfo = gson.fromJson(warningObj.toString(), ImExtMsg.ImWarnAttendanceRecordNoRecordInfo.class);
                        LogUtil.d("考勤记录异常:" + warningObj);
                        String date = imWarnAttendanceRecordNoRecordInfo.getDate();
                        String orgName = imWarnAttendanceRecordNoRecordInfo.getOrganName();
                        String leaderRealName = imWarnAttendanceRecordNoRecordInfo.getLeaderRealName();
                        String postName = imWarnAttendanceRecordNoRecordInfo.getWorkTypeName();
                        List<ImExtMsg.ImWarnAttendanceRecordNoRecordInfo.Details> detailsList = imWarnAttendanceRecordNoRecordInfo.getDetails();
                        // Uses the same format as the clockInTimesInTodayToLeader branch, but the
                        // count comes from the no-record bean's details list.
                        digest = String.format("[考勤预警]%s%s%d人考勤记录异常，请留意。", leaderRealName, orgName, detailsList != null ? detailsList.size() : 0);

                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if ("worktypechange".equals(txtType)) { // 工种变化提醒
                    digest = txtBody.getMessage();
                } else if ("ageWarning".equals(txtType)) {
                    // The fallback argument "" means a missing role attribute yields the default
                    // instead of an exception.
                    String role = message.getStringAttribute("role", "");
                    if ("projectManager".equals(role)) {
                        digest = "[考勤预警]项目中班组工种年龄偏大占比较高，请留意。";
                    } else {
                        digest = "[考勤预警]项目中班组工种年龄偏大占比较高，请留意。";
                    }
                } else if ("quality".equals(txtType)) {
                    digest = "[质量预警]收到一条新的工作记录，质量评分偏低，请留意。";
                } else if ("save".equals(txtType)) {
                    digest = "[安全文明预警]收到一条新的工作记录，安全文明施工不规范，请留意。";
                } else if ("projectWarning_manage".equals(txtType)) {
                    try {
                        JSONObject warningObj = message.getJSONObjectAttribute("data");
                        ImExtMsg.ImWarnManageCheckScoreInfo warnInfo = gson.fromJson(warningObj.toString(), ImExtMsg.ImWarnManageCheckScoreInfo.class);
                        String mangerName = warnInfo.getManagerInfo();
                        // 分数低于60视为不合格
                        String checkConclusion = warnInfo.getCheckScore() < 60 ? "不合格" : "合格";
                        if ("合格".equals(checkConclusion)) {
                            digest = String.format("[管理人员考核预警]%s考核合格，但分数偏低，请留意", mangerName);
                        } else {
                            digest = String.format("[管理人员考核预警]%s考核不合格，请留意", mangerName);
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else if ("projectWarning_manage_count".equals(txtType)) {
                    try {
                        String projectName = "";
                        JSONObject warningObj = message.getJSONObjectAttribute("data");
                        WarnManagerCheckPercentInfo warnInfo = gson.fromJson(warningObj.toString(), WarnManagerCheckPercentInfo.class);
                        List<WarnManagerCheckPercentInfo.ManagerInfosBean> list = warnInfo.getManagerInfos();
                        // An empty or null list leaves projectName as "", so the label reads with
                        // no project name.
                        if (list != null && list.size() > 0) {
                            // 取第一个非空的项目名称
                            for (WarnManagerCheckPercentInfo.ManagerInfosBean tmpWarn : list) {
                                // The loop stops at the first non-empty name. If no entry has one,
                                // projectName keeps whatever the last entry returned.
                                projectName = tmpWarn.getProjectName();
                                if (!TextUtils.isEmpty(projectName)) {
                                    break;
                                }
                            }
                        }
                        digest = String.format("[管理人员考核预警]%s项目管理人员考核不合格占比偏高，请留意", projectName);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }


                } else if ("managechecktotalperson".equals(txtType)) {
                    digest = txtBody.getMessage();
                } else {
                    digest = txtBody.getMessage();
                }
                break;

            case FILE: // 普通文件消息
                digest = "[文件]";
                break;

            default:
                // Logs the unhandled type and returns early, skipping the digest variable.
                EMLog.e(TAG, "error, unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Returns an empty string when the message is null or when reading the "type" attribute
     * throws. Callers therefore never need to catch HyphenateException themselves.
     */
    public static String getMessageExtType(EMMessage message) {
        String txtType = "";
        if (message != null) {
            try {
                txtType = message.getStringAttribute("type");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }

        return txtType;
    }

    /**
     * get conversation type
     * 
     * @param chatType 聊天类型 1单聊，2群聊，其他为聊天室
     */
    public static EMConversation.EMConversationType getConversationType(int chatType) {
        // Every value other than CHATTYPE_SINGLE and CHATTYPE_GROUP, including 0 and negatives,
        // maps to ChatRoom.
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        } else {
            return EMConversation.EMConversationType.ChatRoom;
        }
    }

    static String getString(Context context, int resId) {
        // context must be non-null, since it is used directly to resolve the string resource.
        return context.getResources().getString(resId);
    }

    /**
     * 判断一个消息是否设置了忽略通知
     * 
     * @param message
     */
    public static boolean isSilentMessage(EMMessage message) {
        // Messages without the attribute default to false, meaning they are not silent. Unlike the
        // helpers above, a null message is not checked here.
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

}
