/*
 * Builds the URL of every HTTP endpoint the app calls, as static methods that each join a base
 * host with a fixed path. Hosts come from three pairs of constants: a legacy API server, a shop
 * server and a new platform server. The public static OFFICIAL flag picks one member of each pair,
 * and host() lets the ktp.server system property replace that choice; uploadHost() does the same
 * for the two upload domains. Legacy endpoints go through getServerApiUrl, which puts "api/"
 * before a "v100/…" script path, while the other getters append their paths directly to
 * getShopServerHost() or getNewPlatformHost(). Nothing is cached, so a change to OFFICIAL or to
 * the property shows in every URL built afterwards.
 */
package com.evvodex.project.common;

import com.evvodex.project.KtpApp;
import com.evvodex.project.util.PackageUtil;

/**
 * 网络请求配置，包括服务器地址，具体接口地址
 */
public class KtpApi {
    /**
     * Picks between the production and test base in each of the three host getters below. The
     * initial value, true, selects SERVER_URL, JAVA_NEW_SERVER_URL and NEW_PLATFORM_URL. The field
     * is neither final nor cached, so assigning it at runtime redirects every URL built
     * afterwards, while strings that callers already hold keep the old host. The ktp.server
     * property still wins over either setting.
     */
    public static boolean OFFICIAL = true;

    /**
     * Base of the shop server family, used by getShopServerHost when OFFICIAL is true. Every base
     * here ends with "/", and the getters append relative paths straight after it, so a base
     * without that trailing slash would run host and path together.
     */
    public static final String JAVA_NEW_SERVER_URL = "https://sys.worksite.example/";
    /**
     * Test counterpart of JAVA_NEW_SERVER_URL, chosen only when OFFICIAL is false and ktp.server
     * is unset.
     */
    public static final String JAVA_NEW_TEST_SERVER_URL = "https://syscs.worksite.example/";
    /**
     * 新平台测试地址
     */
    public static final String NEW_PLATFORM_TEST_URL = "https://admin.worksite.example/";
    /**
     * Base for getNewPlatformHost when OFFICIAL is true; the business and auth paths further down
     * are appended to it.
     */
    public static final String NEW_PLATFORM_URL = "http://203.0.113.10:9999/";

    /**
     * The system property ktp.server (a base URL ending in "/"), when it is set, stands for every host.
     */
    private static String host(String given) {
        // System.getProperty with a default returns the given base when the property is absent, so
        // nothing changes unless it is set. When it is set, the same value replaces the legacy,
        // shop and new-platform hosts and the external face host alike, since all of them pass
        // through here. Example: with ktp.server set to B, getTokenUrl() returns B +
        // "api/v100/get_token.asp" whatever OFFICIAL holds.
        return System.getProperty("ktp.server", given);
    }

    /**
     * Base of the legacy API family, on which getServerApiUrl and getServerUrl build. It reads
     * SERVER_URL and TEST_SERVER_URL, declared further down; that is legal because a method may
     * refer to static fields in any order, and these are compile-time constants.
     */
    public static String getServerHost() {
        // Order of precedence: the ktp.server property first, then OFFICIAL choosing between the
        // production and test base.
        return host(OFFICIAL ? SERVER_URL : TEST_SERVER_URL);
    }

    public static String getShopServerHost() {
        // Same precedence as getServerHost, applied to the shop pair; many getters below build on
        // it, among them the friend, mall, circle, job, benefit and upload-token endpoints.
        return host(OFFICIAL ? JAVA_NEW_SERVER_URL : JAVA_NEW_TEST_SERVER_URL);
    }

    public static String getNewPlatformHost() {
        // Same precedence again, for the new-platform pair; a false OFFICIAL returns
        // NEW_PLATFORM_TEST_URL.
        return host(OFFICIAL ? NEW_PLATFORM_URL : NEW_PLATFORM_TEST_URL);
    }

    public final static String DOMAIN = ".worksite.example";
    /**
     * Production base for getServerHost; getServerApiUrl adds "api/" after it.
     */
    public static final String SERVER_URL = "https://t.worksite.example/";// api
    /**
     * Test base for getServerHost, used only when OFFICIAL is false and ktp.server is unset.
     */
    public static final String TEST_SERVER_URL = "https://tcs.worksite.example/";// api

    /**
     * Builds the User-Agent text from the version name and version code that PackageUtil returns
     * for the given app; only those two values vary and the rest is fixed. Example: version name
     * "2.3" with code 41 gives "Mozilla/5.0 KtpWebKit/1.0 (KHTML, like Android 2.3/41 API/1.0)".
     */
    public static String getUserAgent(KtpApp app) {
        return "Mozilla/5.0 KtpWebKit/1.0 (KHTML, like Android "
                + PackageUtil.getVersionName(app) + "/"
                + PackageUtil.getVersionCode(app) + " API/1.0)";
    }

    /**
     * 获取服务器地址
     */
    public static String getServerApiUrl(String uri) {
        // Joins the host, the fixed "api/" segment and the caller's path with no separator
        // handling, so uri is appended exactly as given. Example: with OFFICIAL true and no
        // property, "v100/user_login.asp" becomes SERVER_URL followed by
        // "api/v100/user_login.asp".
        return getServerHost() + "api/" + uri;
    }

    /**
     * Like getServerApiUrl but without the "api/" segment, for paths that sit directly under the
     * legacy host.
     */
    public static String getServerUrl(String uri) {
        return getServerHost() + uri;
    }

    /**
     * The legacy endpoints from here on pass fixed "v100/…" script paths through getServerApiUrl,
     * so each one follows the OFFICIAL and ktp.server choice made there.
     */
    public static String getTokenUrl() {
        return getServerApiUrl("v100/get_token.asp");
    }

    public static String getLoginUrl() {
        return getServerApiUrl("v100/user_login.asp");
    }

    public static String getRegisterUrl() {
        return getServerApiUrl("v100/user_reg.asp");
    }

    public static String getImageCodeUrl() {
        return getServerApiUrl("v100/get_code.asp");
    }

    public static String getVertifyCodeUrl() {
        return getServerApiUrl("v100/user_getsms.asp");
    }

    public static String getWordSortUrl() {
        return getServerApiUrl("v100/word_sort.asp");
    }

    public static String getWordListUrl() {
        return getServerApiUrl("v100/word_list.asp");
    }

    public static String getWordDetailUrl() {
        return getServerApiUrl("v100/word_value.asp");
    }

    public static String getHomeWordListUrl() {
        return getServerApiUrl("v100/word_list2.asp");
    }

    public static String getAdvertisingListUrl() {
        return getServerApiUrl("v100/ad_list.asp");
    }

    public static String getSystemInfo() {
        return getServerApiUrl("v100/sys_info.asp");
    }

    /**
     * Unlike its legacy neighbours, the avatar upload goes to the new-platform host, so it follows
     * getNewPlatformHost rather than getServerHost.
     */
    public static String getUploadUserPicUrl() {
        return getNewPlatformHost() + "business/userInfo/modify/avater";
    }

    public static String getFeedAddUrl() {
        return getServerApiUrl("v100/feed_add.asp");
    }

    /**
     * Both feedback getters stay available and return different script paths on the same legacy
     * host; callers choose between them.
     */
    public static String getFeedAddUrlNew() {
        return getServerApiUrl("v100/feed_add2.asp");
    }

    public static String getChangePhoneUrl() {
        return getServerApiUrl("v100/change_phone.asp");
    }

    public static String getFileSortUrl() {
        return getServerApiUrl("v100/file_sort.asp");
    }

    /**
     * File listing goes to the shop host, while file sorting (getFileSortUrl just above) stays on
     * the legacy host, so the two are switched through different bases.
     */
    public static String getFileListUrl() {
        return getShopServerHost() + "/api/project/getFileList";
    }

    public static String getUserInfoUrl() {
        return getServerApiUrl("v100/user_info.asp");
    }

    public static String getWageWorkerList() {
        return getServerApiUrl("v100/wage_worker_list.asp");
    }

    public static String getWageListWorkerUrl() {
        return getServerApiUrl("v100/wage_list_worker.asp");
    }

    /**
     * Several getters here are named as actions rather than get…, but each one only returns a URL
     * string and sends nothing.
     */
    public static String createWageTable() {
        return getServerApiUrl("v100/wage_add.asp");
    }

    public static String getWageTableList() {
        return getServerApiUrl("v100/wage_list.asp");
    }

    public static String getWageTableDetail() {
        return getServerApiUrl("v100/wage_list_content.asp");
    }

    public static String changeWageTable() {
        return getServerApiUrl("v100/wage_edit.asp");
    }

    public static String getProjectInfoUrl() {
        return getServerApiUrl("v100/user_project.asp");
    }

    public static String getOrganPersonListUrl() {
        return getServerApiUrl("v100/organ_per_list.asp");
    }

    public static String getWorkerJobList() {
        return getServerApiUrl("v100/job_list.asp");
    }

    /**
     * Three apply endpoints sit on three hosts: applyForJob on the legacy host, applyRecruit on
     * the shop host and applyJobUrl on the new-platform host. Each follows its own base when
     * OFFICIAL or ktp.server changes.
     */
    public static String applyForJob() {
        return getServerApiUrl("v100/jobs_apply_add.asp");
    }

    public static String getCreditEventRecordList() {
        return getServerApiUrl("v100/xy_list.asp");
    }

    public static String getCreditEventRecordDetail() {
        return getServerApiUrl("v100/xy_list_content.asp");
    }

    public static String getProClassUrl() {
        return getServerApiUrl("v100/pro_banzu.asp");
    }

    public static String getProCheckPointUrl() {
        return getServerApiUrl("v100/pro_work.asp");
    }

    public static String getAddCheckPointUrl() {
        return getServerApiUrl("v100/eva_add.asp");
    }

    public static String getCheckPointRecordListUrl() {
        return getServerApiUrl("v100/eva_list.asp");
    }

    public static String getSkillScoreAllListUrl() {
        return getServerApiUrl("v100//eva_work.asp");
    }

    public static String getSkillScoreNodeDetailUrl() {
        return getServerApiUrl("v100//eva_work_list.asp");
    }

    public static String getCheckPointRecordDetailUrl() {
        return getServerApiUrl("v100/eva_list_content.asp");
    }

    public static String getAddCreditEventUrl() {
        return getServerApiUrl("v100/xy_add.asp");
    }

    public static String getProjectWorkerListUrl() {
        return getServerApiUrl("v100/gr_list.asp");
    }

    public static String getCheckWorkerCreditList() {
        return getServerApiUrl("v100/gr_xy_list.asp");
    }

    public static String getCheckWorkerSkillList() {
        return getServerApiUrl("v100/gr_eva_list.asp");
    }

    public static String getForeManAttendenceList() {
        return getServerApiUrl("v100/tongji_bz_my.asp");
    }

    public static String getProjectAttendenceList() {
        return getServerApiUrl("v100/tongji_bz.asp");
    }

    public static String getProjectAttendenceListNew() {
        return getServerApiUrl("v100/tongji_bz_new.asp");
    }

    public static String getHomeInfoUrl() {
        return getServerApiUrl("v100/index_zb.asp");
    }

    public static String getSiteInfoUrl() {
        return getServerApiUrl("v100/index_bz.asp");
    }

    public static String getWorkerAttendanceDetailUrl() {
        return getServerApiUrl("v100/tongji_gr_kq.asp");
    }

    public static String getProjectStatisticsListUrl() {
        return getServerApiUrl("v100/index_zb_tj.asp");
    }

    public static String getProjectTeamList() {
        return getServerApiUrl("v100/index_bzlist.asp");
    }

    public static String getWorkerInfo() {
        return getServerApiUrl("v100/gr_userinfo.asp");
    }

    public static String checkIdentityCard() {
        return getServerApiUrl("v100/check_sfz.asp");
    }

    /**
     * setIdentityCardOld and setIdentityCard point at different hosts, a legacy script path and a
     * shop-server path, and each is built independently.
     */
    public static String setIdentityCardOld() {
        return getServerApiUrl("v100/change_psw.asp");
    }

    public static String setIdentityCard() {
        return getShopServerHost() + "api/user/setCodeAndPWSNew";
    }

    public static String loginIdentityCard() {
        return getServerApiUrl("v100/sfz_login.asp");
    }

    /**
     * Points at an external face-matching service. Its host still goes through host(), so setting
     * ktp.server sends this request to that server as well. The result ends with "access_token="
     * and holds no token value, which the caller appends.
     */
    public static String getMatchFace() {
        return host("https://aip.baidubce.com/") + "rest/2.0/face/v2/match?access_token=";
    }

    /**
     * Same host handling as getMatchFace, with the verification path; the access token is likewise
     * appended by the caller.
     */
    public static String getFaceVerify() {
        return host("https://aip.baidubce.com/") + "rest/2.0/face/v2/faceverify?access_token=";
    }

    public static String getWorkerInListUrl() {
        return getServerApiUrl("v100/gr_in_list.asp");
    }

    /**
     * Token endpoint for picture uploads on the shop host. The matching serving domain comes from
     * getUpLoadPicDomainName, which goes through uploadHost rather than the shop host, so the two
     * bases can differ.
     */
    public static String getUpLoadPicToken() {
        return getShopServerHost() + "api/qiniu/token";
    }

    /**
     * Video counterpart of getUpLoadPicToken, paired with getUpLoadVideoDomainName.
     */
    public static String getUpLoadVideoToken() {
        return getShopServerHost() + "api/qiniu/filetoken";
    }

    /**
     * Domain that serves uploaded pictures: the fixed image base when ktp.server is unset,
     * otherwise the value uploadHost derives from the property.
     */
    public static String getUpLoadPicDomainName() {
        return uploadHost("https://images.worksite.example/");
    }

    /**
     * Video counterpart of getUpLoadPicDomainName, with its own fixed base when the property is
     * unset.
     */
    public static String getUpLoadVideoDomainName() {
        return uploadHost("https://file.worksite.example/");
    }

    /**
     * With ktp.server set, uploaded files are served by it at "qiniu/file/".
     */
    private static String uploadHost(String given) {
        // Uses the one-argument getProperty, which yields null when the property is absent; only
        // that null case returns given unchanged.
        String server = System.getProperty("ktp.server");
        // Example: with ktp.server set to B, getUpLoadPicDomainName and getUpLoadVideoDomainName
        // both return B followed by the same fixed file path, so pictures and videos share one
        // base under the override.
        return server == null ? given : server + "qiniu/file/";
    }

    public static String getSearchUserByPhoneUrl() {
        // String.format("%s%s", a, b) gives the same text as a + b for these non-null strings; the
        // friend getters use it while others concatenate, and the results do not differ.
        return String.format("%s%s", getShopServerHost(), "api/friend/queryFriend");
    }

    public static String getNewAddFriendMsgUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/queryNewFriendNotReadNumber");
    }

    public static String getAddFriendListUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/queryNewFriends");
    }

    public static String getAddFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/applyAddFriend");
    }

    public static String getAgreeAddFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/agreeAddFriend");
    }

    public static String getRefuseAddFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "/api/friend/refuseAddFriend");
    }

    public static String getDeleteFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/removeFriend");
    }

    public static String getIsFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/isFriend");
    }

    public static String getIsFriendAndProFriendUrl() {
        return String.format("%s%s", getShopServerHost(), "api/user/relation");
    }

    public static String getFriendListUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friend/friends");
    }

    /**
     * This path sits directly under the shop host, outside the api tree.
     */
    public static String getChatUserRegisterUrl() {
        return String.format("%s%s", getShopServerHost(), "registerUser");
    }

    public static String payOrder() {
        return getShopServerHost() + "api/mall/order/pay";
    }

    public static String createOrder() {
        return getShopServerHost() + "api/mall/order/create";
    }

    public static String getGoodsClassify() {
        return getShopServerHost() + "api/mall/good/getSortList";
    }

    public static String getGoodsList() {
        return getShopServerHost() + "api/mall/good/getMallGoodList";
    }

    public static String getGoodsDetail() {
        return getShopServerHost() + "api/mall/good/getMallGoodDetail";
    }

    public static String getShippingAddress() {
        return getShopServerHost() + "api/mall/address/list";
    }

    public static String saveShippingAddress() {
        return getShopServerHost() + "api/mall/address/save";
    }

    public static String setDefaultShippingAddress() {
        return getShopServerHost() + "api/mall/address/default";
    }

    public static String deleteShippingAddress() {
        return getShopServerHost() + "api/mall/address/delete";
    }

    public static String calculateFreight() {
        return getShopServerHost() + "api/mall/order/calculate";
    }

    public static String saveShopCar() {
        return getShopServerHost() + "api/mall/good/saveMallCarGood";
    }

    public static String getShopCarList() {
        return getShopServerHost() + "api/mall/good/getMallCarList";
    }

    public static String deleteShopCarGoods() {
        return getShopServerHost() + "api/mall/good/deleteMallCarGood";
    }

    public static String getMyOrderList() {
        return getShopServerHost() + "api/mall/order/getMallOrderList";
    }

    public static String getOrderDetail() {
        return getShopServerHost() + "api/mall/order/getOrderDetail";
    }

    public static String deleteOrderDetail() {
        return getShopServerHost() + "api/mall/order/deleteMallOrder";
    }

    public static String cancelMallOrder() {
        return getShopServerHost() + "api/mall/order/cancelMallOrder";
    }

    public static String getFriendCircleList() {
        return getShopServerHost() + "api/friendCircle/getAllContentByNew";
    }

    public static String doPraise() {
        return getShopServerHost() + "api/friendCircle/saveOrCancelLike";
    }

    public static String addComment() {
        return getShopServerHost() + "api/friendCircle/saveComment";
    }

    public static String deleteComment() {
        return getShopServerHost() + "api/friendCircle/deleteComment";
    }

    public static String postShare() {
        return getShopServerHost() + "api/friendCircle/saveContent";
    }

    public static String deleteShare() {
        return getShopServerHost() + "api/friendCircle/deleteContent";
    }

    /**
     * Ends with "?", so the caller's query string is appended with no further separator.
     */
    public static String isRefusedLookPerson() {
        return getShopServerHost() + "isRefusedLookPerson?";
    }

    public static String refusedLookShuoshuo() {
        return getShopServerHost() + "api/friendCircle/saveOrCancelRefusedContent";
    }

    /**
     * Same "?" ending as isRefusedLookPerson, as are the next two getters.
     */
    public static String postFindWorker() {
        return getShopServerHost() + "postFindWorker?";
    }

    public static String postFindWork() {
        return getShopServerHost() + "postFindWork?";
    }

    public static String postNetworkArticle() {
        return getShopServerHost() + "postNetworkArticle?";
    }

    public static String getAlbumShare() {
        return getShopServerHost() + "api/friendCircle/getMyContent";
    }

    public static String getNearUsers() {
        return getShopServerHost() + "api/user/getNearUserList";
    }

    public static String getUserAlbumUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friendCircle/getAlbumListByUserId");
    }

    /**
     * Two endpoints carry the isRefusedLookPerson name: this one under api/friendCircle, and the
     * one returned by isRefusedLookPerson(), which sits at the shop host root with a trailing "?".
     */
    public static String getIsRefusedLookPersonUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friendCircle/isRefusedLookPerson");
    }

    public static String getRefusedLookPersonUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friendCircle/saveOrCancelRefusedPerson");
    }

    public static String passiveRefusedLookUrl() {
        return String.format("%s%s", getShopServerHost(), "api/friendCircle/passiveRefusedLook");
    }
    /**
     * The annotation changes nothing about the result; the legacy URL is still built through
     * getServerApiUrl.
     */
    @Deprecated
    public static String getAttendanceCheckInSaveUrl(){
        return getServerApiUrl("v100/zj_sj_save.asp");
    }
    @Deprecated
    public static String getAttendanceCheckInDetailUrl(){
        return getServerApiUrl("v100/zj_sj_dk.asp");
    }

    public static String updateUserCoordinate() {
        return getShopServerHost() + "api/user/active";
    }

    public static String getChangeUserTypeUrl() {
        return getShopServerHost() + "api/user/changeType";
    }

    public static String getRegisterNewUrl() {
        return getServerApiUrl("v100/user_reg_new.asp");
    }

    public static String authenticationUrl() {
        return getShopServerHost() + "api/user/cert";
    }

    /**
     * Ends with "?", leaving the query string for the caller to append.
     */
    public static String openBank() {
        return getShopServerHost() + "api/icbc/account?";
    }

    public static String getBankList() {
        return getShopServerHost() + "api/user/bank/list";
    }

    public static String saveBankCard() {
        return getShopServerHost() + "api/user/bank/save";
    }

    public static String deleteBankCard() {
        return getShopServerHost() + "api/user/bank/delete";
    }

    public static String updataDefaultBankCard() {
        return getShopServerHost() + "api/user/bank/prodefault";
    }

    public static String getSysBankCard() {
        return getShopServerHost() + "api/user/sysbank/list";
    }

    public static String getDefaultBankCard() {
        return getShopServerHost() + "api/user/bank/default";
    }

    public static String uploadKaoqinTrack() {
        return getShopServerHost() + "api/kaoqin/track";
    }

    /**
     * Job endpoints under api/job on the shop host; the jobslist and jobslooking getters further
     * down are separate endpoints on the new-platform host, so changing one set does not touch the
     * other.
     */
    public static String saveOrUpdateRecruit() {
        return getShopServerHost() + "api/job/save";
    }

    public static String getMyRecruitList() {
        return getShopServerHost() + "api/job/mylist";
    }

    public static String getMyJobLookingList() {
        return getShopServerHost() + "api/job/looking/mylist";
    }

    public static String getProjectFindJob() {
        return getShopServerHost() + "api/job/looking/list";
    }

    public static String getScreenList() {
        return getShopServerHost() + "api/job/selection";
    }

    /**
     * Like the avatar upload and editNickname, this profile edit lives under
     * business/userInfo/modify on the new-platform host.
     */
    public static String getPersonalProfile() {
        return getNewPlatformHost() + "business/userInfo/modify/introduce";
    }

    public static String stopRecruit() {
        return getShopServerHost() + "api/job/stop";
    }

    public static String deleteRecruit() {
        return getShopServerHost() + "api/job/delete";
    }

    public static String stopJobLooking() {
        return getShopServerHost() + "api/job/looking/stop";
    }

    public static String deleteJobLooking() {
        return getShopServerHost() + "api/job/looking/delete";
    }

    public static String getRecruitDetail() {
        return getShopServerHost() + "api/job/detail";
    }

    public static String getUpdateUserIMInfo() {
        return getShopServerHost() + "/updateUserInIm";
    }

    public static String getRecruitList() {
        return getShopServerHost() + "api/job/list";
    }

    public static String saveOrUpdateFindJob() {
        return getShopServerHost() + "api/job/looking/save";
    }

    public static String applyRecruit() {
        return getShopServerHost() + "api/job/apply";
    }

    public static String uploadFacecert() {
        return getShopServerHost() + "api/user/facecert";
    }

    /**
     * Adding a work record goes to the shop host, while listing, editing and viewing records below
     * stay on the legacy host, so OFFICIAL switches them through different bases.
     */
    public static String newAddWorkRecord() {
        return getShopServerHost() + "api/workLog/work_log_add";
    }

    public static String getWorkRecordList() {
        return getServerApiUrl("v100/work_log.asp");
    }

    public static String deleteWorkRecord() {
        return getServerApiUrl("v100/work_log_edit.asp");
    }

    public static String lookOtherWorkRecord() {
        return getServerApiUrl("v100/user_jilu.asp");
    }

    /**
     * Organ endpoints are split across hosts: add, delete, member move and member edit use legacy
     * scripts, while organ edit, member add and member delete use the shop host.
     */
    public static String getOrganAddUrl() {
        return getServerApiUrl("v100/organ_add.asp");
    }
    @Deprecated
    public static String getOrganDelUrl() {
        return getServerApiUrl("v100/organ_del.asp");
    }

    public static String getOrganEditUrl() {
        return getShopServerHost() + "api/organ/updateOrgan";
    }

    public static String getAddOrganPersonUrl() {
        return getShopServerHost() + "api/proOrganPer/createByIdCardOrErCode";
    }

    public static String getMoveOrganPersonsUrl() {
        return getServerApiUrl("v100/organ_per_move.asp");
    }

    public static String getEditOrganPersonUrl() {
        return getServerApiUrl("v100/organ_per_edit.asp");
    }

    public static String getKeyContentUrl() {
        return getServerApiUrl("v100/key_content.asp");
    }

    public static String getEditProjectUrl() {
        return getServerApiUrl("v100/project_edit.asp");
    }

    public static String getDelOrgPersonUrl() {
        return getShopServerHost() + "api/proOrganPer/delete";
    }

    public static String getUpdateUserSettingUrl() {
        return getServerApiUrl("v100/user_shezhi.asp");
    }

    public static String getUpdateUserLocationUrl() {
        return getServerApiUrl("v100/user_gj.asp");
    }

    public static String editNickname() {
        return getNewPlatformHost() + "business/userInfo/modify/nickname";
    }

    public static String editUserInfo() {
        return getShopServerHost() + "api/user/editUserInfo";
    }

    /**
     * Returns a page path (.jsp) rather than an api endpoint, still under the shop host choice.
     */
    public static String getShareKtpAppUrl() {
        return getShopServerHost() + "share.jsp";
    }

    public static String getShareKtpAppInfoUrl() {
        return getShopServerHost() + "api/share/appShareInfo";
    }

    /**
     * Delegates to getProCheckPointUrl, so both return the same "v100/pro_work.asp" URL, and a
     * change to that method's path moves this one too.
     */
    public static String getProjectPointListUrl() {
        return getProCheckPointUrl();
    }

    public static String getProjectPointAddUrl() {
        return getServerApiUrl("v100/pro_work_add.asp");
    }

    public static String getProjectPointEditUrl() {
        return getServerApiUrl("v100/pro_work_edit.asp");
    }

    public static String getProjectPointDelUrl() {
        return getServerApiUrl("v100/pro_work_del.asp");
    }

    public static String getUserListUrl() {
        return getShopServerHost() + "api/group/queryUsersInfo";
    }

    public static String getBlockUserUrl() {
        return getShopServerHost() + "api/friend/ignoreMsg";
    }

    public static String getUnBlockUserUrl() {
        return getShopServerHost() + "api/friend/unIgnoreMsg";
    }

    public static String getBenefitListUrl() {
        return getShopServerHost() + "api/benefit/benefitList";
    }

    public static String getDonateListUrl() {
        return getShopServerHost() + "api/benefit/donateList";
    }

    public static String getBenefitUrl() {
        return getShopServerHost() + "api/benefit/benefit";
    }

    public static String getDonateFinishListUrl() {
        return getShopServerHost() + "api/benefit/donateFinishList";
    }

    public static String getMyDonateDetail() {
        return getShopServerHost() + "api/benefit/myDonateDetail";
    }

    public static String pubDonateUrl() {
        return getShopServerHost() + "api/benefit/donateSubmit";
    }

    public static String applyDonateUrl() {
        return getShopServerHost() + "api/benefit/applyRecipientSubmit";
    }

    public static String getMyDonateListUrl() {
        return getShopServerHost() + "api/benefit/getMyDonateList";
    }

    public static String getMyApplyListUrl() {
        return getShopServerHost() + "api/benefit/myRecipientList";
    }

    public static String getMyDonateApplyList() {
        return getShopServerHost() + "api/benefit/myDonateApplyDetailList";
    }

    public static String getApplyCommentUrl() {
        return getShopServerHost() + "api/benefit/evaluate";
    }

    public static String editApplyStatusUrl() {
        return getShopServerHost() + "api/benefit/myBenefitRecipientDispose";
    }

    public static String getDonateSelectionUrl() {
        return getShopServerHost() + "api/benefit/getDonateSelection";
    }

    public static String doBatchDonationUrl() {
        return getShopServerHost() + "api/benefit/myDonateDisposeList";
    }

    public static String getMyReceiveDetailUrl() {
        return getShopServerHost() + "api/benefit/myReceiveDetail";
    }

    public static String getInfoEditDonateUrl() {
        return getShopServerHost() + "api/benefit/joinCompile";
    }

    public static String getEditOutDonateUrl() {
        return getShopServerHost() + "api/benefit/exitCompile";
    }

    /**
     * This getter and the three after it return .jsp page paths under benefit rather than api
     * paths, on the shop host.
     */
    public static String getAgreementH5Url() {
        return getShopServerHost() + "benefit/agreement.jsp";
    }

    public static String getShareDonateH5Url() {
        return getShopServerHost() + "benefit/share_donate.jsp";
    }

    public static String getShareActiveH5Url() {
        return getShopServerHost() + "benefit/share_active.jsp";
    }

    public static String getShareApplyDetailH5Url() {
        return getShopServerHost() + "benefit/share_apply_detail.jsp";
    }

    public static String getDonateSuccessListUrl() {
        return getShopServerHost() + "api/benefit/actAndDonRecipientList";
    }

    public static String getDonateNotReadNum() {
        return getShopServerHost() + "api/benefit/queryCommentAndApplyByUserId";
    }

    public static String getSaveProjectInfoUrl() {
        return getShopServerHost() + "api/project/saveProject";
    }

    public static String getProjectInfoNewUrl() {
        return getShopServerHost() + "api/project/getProjectInfo";
    }
    @Deprecated
    public static String getAllProjectUserList() {
        return getServerApiUrl("v100/project_user_list.asp");
    }

    public static String getProjectDeptListUrl() {
        return getShopServerHost() + "api/project/getDeptList";
    }

    public static String getProjectDetailUrl() {
        return getShopServerHost() + "api/project/getProjectDetail";
    }

    public static String getCcbEncryptUrl() {
        return getShopServerHost() + "api/ccb/doEncrypt";
    }

    public static String getSetClassManagerUrl() {
        return getShopServerHost() + "api/organUser/setOrganLeader";
    }

    public static String getEducationListUrl() {
        return getShopServerHost() + "api/education/educationList";
    }

    public static String getEducationVideoTypeUrl() {
        return getShopServerHost() + "api/education/videoType";
    }

    public static String getEducationVideoLikeUrl() {
        return getShopServerHost() + "api/education/videoLike";
    }

    public static String getEducationVideoDetailUrl() {
        return getShopServerHost() + "api/education/videoDetail";
    }

    public static String getEducationVideoCommentUrl() {
        return getShopServerHost() + "api/education/videoComment";
    }

    public static String getEducationVideoPlayUrl() {
        return getShopServerHost() + "api/education/videoLook";
    }

    public static String getEducationVideoCommentListUrl() {
        return getShopServerHost() + "api/education/getVideoComment";
    }

    public static String getLikeAndCommentCounts() {
        return getShopServerHost() + "api/friendCircle/getLikeAndCommentCounts";
    }

    public static String getLikeAndCommentList() {
        return getShopServerHost() + "api/friendCircle/getLikeAndCommentList";
    }

    public static String saveVideo() {
        return getShopServerHost() + "api/friendCircle/saveVideo";
    }

    public static String getFriendCircleDetail() {
        return getShopServerHost() + "api/friendCircle/getContentInfo";
    }

    public static String getMaShangHuaMallUrl() {
        return getShopServerHost() + "api/mshmall/url";
    }

    public static String getUpdateDeviceUrl() {
        return getShopServerHost() + "api/user/updateDevice";
    }

    public static String getFriendRecommendUrl() {
        return getShopServerHost() + "api/laoxiang/getLaoXiangChatFriendList";
    }

    public static String getShareFriendCircle() {
        return getShopServerHost() + "api/friendCircle/share/details?";
    }

    public static String getAnnouncementListUrl() {
        return getShopServerHost() + "api/announcement/getAnnouncementList";
    }

    public static String pubAnnouncementUrl() {
        return getShopServerHost() + "api/announcement/insertAnnouncement";
    }

    public static String getAnnouncementDetailUrl() {
        return getShopServerHost() + "api/announcement/getAnnouncementDetails";
    }

    public static String getCreateOrgUrl() {
        return getShopServerHost() + "api/organ/create";
    }

    public static String getDeleteOrgUrl() {
        return getShopServerHost() + "/api/organ/remove";
    }

    public static String getProjectUserListByTypeUrl() {
        return getShopServerHost() + "/api/group/getNewUserList";
    }

    /**
     * The returned string holds two "%s" placeholders, making it a format pattern: the caller
     * fills it with String.format, id first and userId second. Used unfilled, the literal "%s"
     * stays in the query.
     */
    public static String getEducationShareUrl() {
        return getShopServerHost() + "api/education/share/details?id=%s&userId=%s";
    }

    public static String getTeamStatisticsUrl() {
        return getShopServerHost() + "api/proOrgan/count";
    }

    public static String getListByConditionUrl() {
        return getShopServerHost() + "api/workLogGather/listByCondition";
    }

    public static String getWorkRecordEventUrl() {
        return getShopServerHost() + "api/workLog/listWorkLogByMore";
    }

    public static String getLogoutUrl() {
        return getShopServerHost() + "/api/user/logout";
    }

    public static String getSendMsgUrl() {
        return getShopServerHost() + "/api/user/sendMessage";
    }

    public static String getCreateProjectUrl() {
        return getShopServerHost() + "api/project/create";
    }

    /**
     * Ends with "?", so the caller appends the query string directly.
     */
    public static String getUserList() {
        return getShopServerHost() + "api/proxy/clockIn/getUserList?";
    }

    public static String getProxyClockInList() {
        return getShopServerHost() + "api/proxy/clockIn/getProxyClockInList";
    }

    /**
     * Saving a check-in uses the new-platform host, while the proxy check-in list and detail
     * getters next to it use the shop host.
     */
    public static String getSaveCheckInUrl() {
        return getNewPlatformHost() + "business/clockIn/create";
    }
    @Deprecated
    public static String getCheckInDetailListUrl() {
        return getShopServerHost() + "api/proxy/clockIn/getProxyClockInDetail";
    }

    /**
     * The only getter that takes arguments. The three values are concatenated into the query
     * string as given, with no encoding applied, and a null argument appears as the text "null".
     * Example: userId "7", proId "12" and organId "3" give the shop host followed by
     * "share_invite_join.jsp?userId=7&proId=12&organId=3".
     */
    public static String getOrgAddPersonShareUrl(String userId, String proId, String organId) {
        return getShopServerHost() + "share_invite_join.jsp?userId=" + userId + "&proId=" + proId + "&organId=" + organId;
    }

    public static String getContactStatusListUrl() {
        return getShopServerHost() + "api/shareAndInvite/judgePhoneIfRegister";
    }

    public static String getInviteFriendTop10ListUrl() {
        return getShopServerHost() + "api/shareAndInvite/queryInviteLogTopTen";
    }

    public static String getMyInviteFriendtUrl() {
        return getShopServerHost() + "api/shareAndInvite/queryInviteLogByInviteId";
    }

    public static String getAboutKtpVideoInfoUrl() {
        return getShopServerHost() + "api/linkVideo/h5/videoAddress";
    }

    public static String getAboutKtpShareVideoH5Url() {
        return getShopServerHost() + "home/link_video.jsp";
    }

    public static String getWorkLogStatistics() {
        return getShopServerHost() + "api/workLogWeekly/workLogStatistics";
    }

    public static String getWorkLogStatisticsDetail() {
        return getShopServerHost() + "api/workLogWeekly/workLogStatisDetail";
    }

    public static String getWorkLogListbyTeam() {
        return getShopServerHost() + "api/workLogWeekly/workLogListbyTeam";
    }

    public static String getWeekLogAttendance() {
        return getShopServerHost() + "api/arstatistics/getDetails";
    }

    public static String getWorkRecordDetail() {
        return getShopServerHost() + "api/workLog/worklogDetail";
    }

    public static String getWarnSettingListUrl() {
        return getShopServerHost() + "api/riskWarning/getList";
    }

    public static String getWarnSetStatusUrl() {
        return getShopServerHost() + "api/riskWarning/setStatus";
    }

    public static String getProjectInviteUserListUrl() {
        return getShopServerHost() + "api/shareAndInvite/queryProjectFence";
    }

    public static String joinProjectDepartmentByMobileUrl() {
        return getShopServerHost() + "api/shareAndInvite/joinKtpFamilyByMobile";
    }

    public static String joinProjectDepartmentByUserIdsUrl() {
        return getShopServerHost() + "api/shareAndInvite/joinKtpFamilyByUserIds";
    }

    public static String updateCommitRegisterByMobile() {
        return getShopServerHost() + "api/shareAndInvite/updateCommitRegisterByMobile";
    }

    public static String getAdvertiseList() {
        return getShopServerHost() + "api/advertise/getAdvertiseList";
    }

    /**
     * These points lookups use the shop host, while the integralact endpoints further down use the
     * new-platform host.
     */
    public static String getIntegralUrl() {
        return getShopServerHost() + "api/userjf/getJfByUserId";
    }

    public static String getIntegralDetailUrl() {
        return getShopServerHost() + "api/userjf/getJfDetailByUserId";
    }

    public static String getHasCcbCode() {
        return getShopServerHost() + "api/user/isRegistered";
    }

    public static String setCcbCodeUrl() {
        return getShopServerHost() + "api/user/insertCcbPush";
    }

    public static String getFristPageAdvertiseList() {
        return getShopServerHost() + "api/advertise/getAdvertiseListMy";
    }

    public static String getFristPageNotifyList() {
        return getShopServerHost() + "api/announcement/getAnnouncementListS";
    }

    /**
     * From here most getters use the new-platform host; getHomeAnnouncementListUrl and the last
     * four group and user getters use the shop host instead.
     */
    public static String getWeatherUrl() {
        return getNewPlatformHost() + "business/weather/weatherandtime";
    }

    /**
     * Login token endpoint under auth rather than business, still resolved through
     * getNewPlatformHost.
     */
    public static String getLoginAuthTokenUrl() {
        return getNewPlatformHost() + "auth/app/token/login";
    }

    public static String getOrgListUrl() {
        return getNewPlatformHost() + "business/organ/list";
    }

    public static String getOrgClassDetailUrl() {
        return getNewPlatformHost() + "/business/organ/detail";
    }

    public static String getFirstPageWelcomeUrl() {
        return getNewPlatformHost() + "business/user/getKaoQin";
    }

    public static String getFirstPageMenuUrl() {
        return getNewPlatformHost() + "business/appmenu/getmenu";
    }

    public static String getFirstPageEditMenuUrl() {
        return getNewPlatformHost() + "business/appmenu/editMenu";
    }

    public static String getSignInOfMonthUrl() {
        return getNewPlatformHost() + "business/clockInStats/getSignInOfMonth";
    }

    public static String getAttendanceRecordOfDaily() {
        return getNewPlatformHost() + "business/clockInStats/getRecordOfDaily";
    }
    @Deprecated
    public static String getAttendanceMonthByOrgUrl() {
        return getNewPlatformHost() + "business/clockInStats/totalTimeList";
    }
    public static String getAttendancUserCountByOrgUrl() {
        return getNewPlatformHost() + "business/clockInStats/clockInNumList";
    }

    public static String getMonthUsersAttendanceListUrl() {
        return getNewPlatformHost() + "business/clockInStats/organList";
    }

    public static String getOrgListNewUrl() {
        return getNewPlatformHost() + "business/organ/newList";
    }

    public static String getRecruitRecommendUrl() {
        return getNewPlatformHost() + "business/jobslooking/queryJobLookingList";
    }

    public static String getRecruitRecommendDetailUrl() {
        return getNewPlatformHost() + "business/jobslooking/queryJobLookingInfo";
    }

    public static String getFindJobPeopleNumUrl() {
        return getNewPlatformHost() + "business/jobslooking/queryJobLookingCount";
    }

    public static String getHomeJobListUrl() {
        return getNewPlatformHost() + "business/jobHotRecom/jobList";
    }

    public static String getWorkerIssFindJobUrl() {
        return getNewPlatformHost() + "business/jobslist/getWork";
    }

    public static String getForemanIssFindJobUrl() {
        return getNewPlatformHost() + "business/jobslist/getBanZuLook";
    }

    public static String getForemanIssRecruitJobUrl() {
        return getNewPlatformHost() + "business/jobslist/getBanZu";
    }

    public static String getProjectIssRecruitJobUrl() {
        return getNewPlatformHost() + "business/jobslist/getZongBao";
    }

    public static String getFindJobDeatilUrl() {
        return getNewPlatformHost() + "business/jobslooking/getZhaoGongMy";
    }

    public static String getRecruitJobDeatilUrl() {
        return getNewPlatformHost() + "business/jobslist/getZhaoGong";
    }

    public static String saveRecruitJobUrl() {
        return getNewPlatformHost() + "business/jobslist/saveOrUpdate";
    }

    public static String saveFindJobUrl() {
        return getNewPlatformHost() + "business/jobslooking/saveOrUpdate";
    }

    public static String deleteRecruitJobUrl() {
        return getNewPlatformHost() + "business/jobslist/delete";
    }

    public static String deleteFindJobUrl() {
        return getNewPlatformHost() + "business/jobslooking/delete";
    }

    public static String applyJobUrl() {
        return getNewPlatformHost() + "business/jobslist/applyJob";
    }

    public static String queryByKeyIdUrl() {
        return getNewPlatformHost() + "business/keycontent/queryByKeyId";
    }

    public static String getIntegralTaskUrl() {
        return getNewPlatformHost() + "business/integralact/getAlltask";
    }

    public static String getIntegralActiveUrl() {
        return getNewPlatformHost() + "business/integralact/getIntegralActByType";
    }

    public static String getIntegralRankingUrl() {
        return getNewPlatformHost() + "business/integralact/queryRanking";
    }

    public static String getMyAttendanceHourUrl() {
        return getNewPlatformHost() + "business/clockInStats/myClockInStats";
    }

    public static String getAllIntegralActiveUrl() {
        return getNewPlatformHost() + "business/integralact/getIntegralAct";
    }

    public static String getIntegralActiveExchangeUrl() {
        return getNewPlatformHost() + "business/integralact/changerecount";
    }

    public static String getWorkRecordSelfPubUrl() {
        return getNewPlatformHost() + "business/workRecord/create";
    }

    public static String getWorkRecordSelfListUrl() {
        return getNewPlatformHost() + "business/workRecord/page";
    }

    public static String getWishhelpListUrl() {
        return getNewPlatformHost() + "business/wishhelp/appPage";
    }

    public static String getWishHomeListUrl() {
        return getNewPlatformHost() + "business/wishhelp/getWishAppPage";
    }

    public static String getWorkRecordSelfDeleteUrl() {
        return getNewPlatformHost() + "business/workRecord/remove";
    }

    public static String addWishUrl() {
        return getNewPlatformHost() + "business/wishhelp/edit";
    }

    public static String getWishHomeImgUrl() {
        return getNewPlatformHost() + "business/wishhelp/getWishHelpPicture";
    }

    public static String getWishDetailUrl() {
        return getNewPlatformHost() + "business/wishhelp/getAppById";
    }

    public static String getFundspecialListUrl() {
        return getNewPlatformHost() + "business/fundspecial/appPage";
    }

    public static String getFundspecialPicUrl() {
        return getNewPlatformHost() + "business/wishhelp/getFundSpecialPicture";
    }

    public static String getHotActivitivListUrl() {
        return getNewPlatformHost() + "business/popularactivities/getPopularActivities";
    }

    public static String getPublicWelfareActivityListUrl() {
        return getNewPlatformHost() + "business/benefitinact/actList";
    }

    public static String getPublicWelfareActivityDetailUrl() {
        return getNewPlatformHost() + "business/benefitinact/getActById";
    }

    public static String signUpPublicWelfareActivityUrl() {
        return getNewPlatformHost() + "business/benefitinact/enroll";
    }

    public static String donationPublicWelfareActivityUrl() {
        return getNewPlatformHost() + "business/benefitinact/donationIntegral";
    }

    public static String saveIntegralFractionUrl() {
        return getNewPlatformHost() + "business/integralact/saveIntegralFraction";
    }

    public static String getPublicWelfareRecordUrl() {
        return getNewPlatformHost() + "business/benefitinact/benefitinactRecount";
    }

    public static String doConfirmWishUrl() {
        return getNewPlatformHost() + "business/wishhelp/updateByIdApp";
    }

    public static String doHelpWishUrl() {
        return getNewPlatformHost() + "business/wishhelp/toHelpUser";
    }

    public static String getWorkRecordSelfDetailUrl() {
        return getNewPlatformHost() + "business/workRecord/detail";
    }

    /**
     * Back on the shop host, unlike the new-platform getters around it; getFristPageNotifyList
     * uses another path under the same announcement tree.
     */
    public static String getHomeAnnouncementListUrl() {
        return getShopServerHost() + "api/announcement/getAnnouncementListShou";
    }

    public static String getCreateProjectExperienceUrl() {
        return getNewPlatformHost() + "business/hatchProjectExperience";
    }

    public static String getIncubatorApplyStatusUrl() {
        return getNewPlatformHost() + "business/hatch/getApplyStatus";
    }

    public static String getIncubatorUserBasicInfoUrl() {
        return getNewPlatformHost() + "business/hatch/getUserBasicInfo";
    }

    public static String getIncubatorApplyWorker() {
        return getNewPlatformHost() + "business/hatchworkerapply/saveOrUpdate";
    }

    public static String getIncubatorMeWorkerUrl() {
        return getNewPlatformHost() + "business/hatch/individualCenter";
    }

    public static String getIncubatorProjectExperienceUrl() {
        return getNewPlatformHost() + "business/hatchProjectExperience/queryByUserId";
    }

    public static String getHatchDispatchListUrl() {
        return getNewPlatformHost() + "business/hatch/dispatchList";
    }

    public static String getIncubatorMeCompanyUrl() {
        return getNewPlatformHost() + "business/hatch/companyIndividualCenter";
    }

    /**
     * Unlike the others, the returned path ends in "/", so the next path segment is left for the
     * caller to append.
     */
    public static String getIncubatorDelExperienceUrl() {
        return getNewPlatformHost() + "/business/hatchProjectExperience/";
    }

    public static String getIncubatorProjectListUrl() {
        return getNewPlatformHost() + "business/hatch/listProjectByUserId";
    }

    public static String getIncubatorApplyCompanyUrl() {
        return getNewPlatformHost() + "/business/hatchCompanyApply";
    }

    /**
     * The final four group and user actions go to the shop host, and each one only returns a URL
     * string.
     */
    public static String getPublicAddUsersUrl() {
        return getShopServerHost() + "/api/group/publicAddUsers";
    }

    public static String changeModifyMobileUrl() {
        return getShopServerHost() + "/api/user/modifyMobile";
    }

    public static String quitGroupAndProjectUrl() {
        return getShopServerHost() + "/api/group/quitGroupAndProject";
    }

    public static String joinGroupAndProjectUrl() {
        return getShopServerHost() + "/api/group/joinGroupAndProject";
    }

}
