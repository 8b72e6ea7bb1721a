/*
 * Maps a fixed set of page constants to three values each: an integer id, an Android string
 * resource id used as the page title, and a Class object naming the screen class for that page.
 * Code can pass a constant around directly, or carry only its integer id and turn it back into a
 * constant with getPageByValue, which scans every constant in declaration order. The title and
 * class are read through getTitle and getClz. All three fields also have public setters. An enum
 * constant exists only once per process, so a change made through a setter is seen by every later
 * reader of that constant, including later id lookups.
 */
package com.evvodex.project.common;

import com.evvodex.project.R;
import com.evvodex.project.fragment.AboutFragment;
import com.evvodex.project.fragment.ApplyForJobFragment;
import com.evvodex.project.fragment.AttendanceBukaAuditFragment;
import com.evvodex.project.fragment.AttendanceBukaFragment;
import com.evvodex.project.fragment.AttendanceCheckInFragment;
import com.evvodex.project.fragment.AttendanceDefaultProjectFragment;
import com.evvodex.project.fragment.AttendanceHelpCheckInFragment;
import com.evvodex.project.fragment.AttendanceOutInFragment;
import com.evvodex.project.fragment.AttendanceRecordStatisticsFragment;
import com.evvodex.project.fragment.AttendanceReloadLocationFragment;
import com.evvodex.project.fragment.AttendanceSelectPeopleFragment;
import com.evvodex.project.fragment.AttendanceStatisticsMyFragment;
import com.evvodex.project.fragment.AttendanceWorkerTodayFragment;
import com.evvodex.project.fragment.BaiduMapFragment;
import com.evvodex.project.fragment.BusinessCooperationFragment;
import com.evvodex.project.fragment.CcbCodeFragment;
import com.evvodex.project.fragment.ChangeNameFragment;
import com.evvodex.project.fragment.ChangeUserPhoneFragment;
import com.evvodex.project.fragment.ChatAddFriendFragment;
import com.evvodex.project.fragment.ChatAtMemberFragment;
import com.evvodex.project.fragment.ChatAttendanceRecordNoRecordDetailFragment;
import com.evvodex.project.fragment.ChatAttendanceRecordNotCompleteDetailFragment;
import com.evvodex.project.fragment.ChatContactsFragment;
import com.evvodex.project.fragment.ChatDetailFramgent;
import com.evvodex.project.fragment.ChatFragment;
import com.evvodex.project.fragment.ChatGroupDetailFragment;
import com.evvodex.project.fragment.ChatGroupMembersListFragment;
import com.evvodex.project.fragment.ChatGroupMmbersAddFragment;
import com.evvodex.project.fragment.ChatGroupModifyNameFragment;
import com.evvodex.project.fragment.ChatGroupModifyNoticeFragment;
import com.evvodex.project.fragment.ChatGroupNoticeFragment;
import com.evvodex.project.fragment.ChatGroupQRCodeFramgent;
import com.evvodex.project.fragment.ChatLocationMapFragment;
import com.evvodex.project.fragment.ChatLocationSearchFragment;
import com.evvodex.project.fragment.ChatNewFriendListFragment;
import com.evvodex.project.fragment.ChatNewGroupFragment;
import com.evvodex.project.fragment.ChatSelectFileTabFragment;
import com.evvodex.project.fragment.ChatSelectProjectListFragment;
import com.evvodex.project.fragment.ChatSelectUserFragment;
import com.evvodex.project.fragment.ChatTeamGroupFragment;
import com.evvodex.project.fragment.ChatUserApplyFragment;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.fragment.ChatWarnAgeOlderDetailFragment;
import com.evvodex.project.fragment.ChatWarnManagerCheckScorePercentDetailFragment;
import com.evvodex.project.fragment.ChooseDateFragment;
import com.evvodex.project.fragment.ChooseJobFragment;
import com.evvodex.project.fragment.ClassPersonListFragment;
import com.evvodex.project.fragment.CompanyInfoFragment;
import com.evvodex.project.fragment.ConfirmationOrderFragment;
import com.evvodex.project.fragment.ContactListFragment;
import com.evvodex.project.fragment.ContactListInProjectFragment;
import com.evvodex.project.fragment.ConversationListFragment;
import com.evvodex.project.fragment.CreditEventAddFragment;
import com.evvodex.project.fragment.CreditEventRecordDetailFragment;
import com.evvodex.project.fragment.CreditEventRecordFragment;
import com.evvodex.project.fragment.CreditEventRecordPlatformListFragment;
import com.evvodex.project.fragment.DiscoverShopTabFragment;
import com.evvodex.project.fragment.DiscoverTrainFragment;
import com.evvodex.project.fragment.DonateApplyDetailFragment;
import com.evvodex.project.fragment.DonateApplyDetailOtherFragment;
import com.evvodex.project.fragment.DonateApplyPubFragment;
import com.evvodex.project.fragment.DonateApplySuccessFragment;
import com.evvodex.project.fragment.DonateCommentPubFragment;
import com.evvodex.project.fragment.DonatePubFragment;
import com.evvodex.project.fragment.DonatedGoodsFragment;
import com.evvodex.project.fragment.DonatedGoodsReceiveTabFragment;
import com.evvodex.project.fragment.DonatedGoodsTabFragment;
import com.evvodex.project.fragment.FaceAuthSuccessFragment;
import com.evvodex.project.fragment.FeedbackFragment;
import com.evvodex.project.fragment.ForeManHireInfoFragment;
import com.evvodex.project.fragment.ForeManItemFragment;
import com.evvodex.project.fragment.ForeManStatisticsFragment;
import com.evvodex.project.fragment.ForemanRecruitTabFragment;
import com.evvodex.project.fragment.FriendCircleDetailFragment;
import com.evvodex.project.fragment.FriendCircleIssueFragment;
import com.evvodex.project.fragment.FriendCircleMessageFragment;
import com.evvodex.project.fragment.FriendCircleTabFragment;
import com.evvodex.project.fragment.FriendRecommendListFragment;
import com.evvodex.project.fragment.FunctionFragment;
import com.evvodex.project.fragment.GuideFragment;
import com.evvodex.project.fragment.IdentityCardFragment;
import com.evvodex.project.fragment.IdentityCardPasswordFragment;
import com.evvodex.project.fragment.IdentityChangePasswordFragment;
import com.evvodex.project.fragment.IdentitySetPasswordFragment;
import com.evvodex.project.fragment.IdentityVerifyFragment;
import com.evvodex.project.fragment.IncubatorAddExpFragment;
import com.evvodex.project.fragment.IncubatorApplyProjectFragment;
import com.evvodex.project.fragment.IncubatorDataInputFragment;
import com.evvodex.project.fragment.IncubatorExperienceFragment;
import com.evvodex.project.fragment.IntegralActiveFragment;
import com.evvodex.project.fragment.IntroduceVideoFragment;
import com.evvodex.project.fragment.IssueFindJobNewFragment;
import com.evvodex.project.fragment.IssueFindJobTabFragment;
import com.evvodex.project.fragment.IssueRecruitSelectFragment;
import com.evvodex.project.fragment.IssueRecruitWorkerFragment;
import com.evvodex.project.fragment.KnowledgeFragment;
import com.evvodex.project.fragment.LoginSuccessFragment;
import com.evvodex.project.fragment.ManagerInfoFragment;
import com.evvodex.project.fragment.ManagerListFragment;
import com.evvodex.project.fragment.MessageListFragment;
import com.evvodex.project.fragment.MyBankCardSelectFragment;
import com.evvodex.project.fragment.MyBankCardTabFragment;
import com.evvodex.project.fragment.MyDonationRecordFragment;
import com.evvodex.project.fragment.MyFileFragment;
import com.evvodex.project.fragment.MyGradeFragment;
import com.evvodex.project.fragment.MyGradeRecordFragment;
import com.evvodex.project.fragment.MyIntegralFragment;
import com.evvodex.project.fragment.MyIntegralRecordFragment;
import com.evvodex.project.fragment.MyIntegralUseRecordFragment;
import com.evvodex.project.fragment.MyIssueRecruitDetailFragment;
import com.evvodex.project.fragment.MyJobLookingFragment;
import com.evvodex.project.fragment.MyOrderTabListFragment;
import com.evvodex.project.fragment.MyPersonalInfoFragment;
import com.evvodex.project.fragment.MyProjectListFragment;
import com.evvodex.project.fragment.MyQRCodeFramgent;
import com.evvodex.project.fragment.MySafeEventFragment;
import com.evvodex.project.fragment.MyWorkRecordFragment;
import com.evvodex.project.fragment.NearByPeopleFragment;
import com.evvodex.project.fragment.NewAddBankCardFragment;
import com.evvodex.project.fragment.NoticeHomeListFragment;
import com.evvodex.project.fragment.NoticeListFragment;
import com.evvodex.project.fragment.NoticePubFragment;
import com.evvodex.project.fragment.OrderDetailFragment;
import com.evvodex.project.fragment.OrgAddClassFragment;
import com.evvodex.project.fragment.OrgAddDepartmentFragment;
import com.evvodex.project.fragment.OrgAddPersonByFriendFragment;
import com.evvodex.project.fragment.OrgAddPersonByIdNumFragment;
import com.evvodex.project.fragment.OrgAddPersonByLocalContactFragment;
import com.evvodex.project.fragment.OrgAddPersonByMobileFragment;
import com.evvodex.project.fragment.OrgAddPersonByQRCodeFragment;
import com.evvodex.project.fragment.OrgAddPersonIndexFragment;
import com.evvodex.project.fragment.OrgArchitectureFragment;
import com.evvodex.project.fragment.OrgClassDetailFramgent;
import com.evvodex.project.fragment.OrgDepartmentListFragment;
import com.evvodex.project.fragment.OrgEditPersonFramgent;
import com.evvodex.project.fragment.OrgEditProjectSecondPointFragment;
import com.evvodex.project.fragment.OrgModifyPersonsFragment;
import com.evvodex.project.fragment.OrgProjectCheckInAreaDetailFragment;
import com.evvodex.project.fragment.OrgProjectCheckInAreaFragment;
import com.evvodex.project.fragment.OrgProjectPointAddFragment;
import com.evvodex.project.fragment.OrgProjectPointFramgent;
import com.evvodex.project.fragment.OrgProjectSettingFragment;
import com.evvodex.project.fragment.OrgUnAuthUserDetailFragment;
import com.evvodex.project.fragment.OtherIssueRecruitDetailFragment;
import com.evvodex.project.fragment.PersonalIntroductionInputFragment;
import com.evvodex.project.fragment.PhotoAlbumFragment;
import com.evvodex.project.fragment.PrivacySettingFragment;
import com.evvodex.project.fragment.ProjectCreateFragment;
import com.evvodex.project.fragment.ProjectCreateNewFragment;
import com.evvodex.project.fragment.ProjectIssueRecruitRecordFragment;
import com.evvodex.project.fragment.ProjectIssueRecruitRecordTabFragment;
import com.evvodex.project.fragment.ProjectItemFragment;
import com.evvodex.project.fragment.ProjectMoreTabItemFragment;
import com.evvodex.project.fragment.ProjectRecruitDetailFragment;
import com.evvodex.project.fragment.ProjectRecruitFragment;
import com.evvodex.project.fragment.ProjectRecruitTabFragment;
import com.evvodex.project.fragment.ProjectSearchWorkerFragment;
import com.evvodex.project.fragment.ProjectStatisticsFragment;
import com.evvodex.project.fragment.ProjectTeamInformationFragment;
import com.evvodex.project.fragment.ProjectUserInfoFragment;
import com.evvodex.project.fragment.ProjectWagesManagerFragment;
import com.evvodex.project.fragment.ProjectWeeklyFragment;
import com.evvodex.project.fragment.PublicWalfareActListFragment;
import com.evvodex.project.fragment.PublicWelfareActDetailFragment;
import com.evvodex.project.fragment.PublicWelfareActDonateScoreFragment;
import com.evvodex.project.fragment.PublicWelfareActInputInfoFragment;
import com.evvodex.project.fragment.PublicWelfareDefaultFragment;
import com.evvodex.project.fragment.PublicWelfareDetailFragment;
import com.evvodex.project.fragment.PublicWelfareFragment;
import com.evvodex.project.fragment.PublicWelfareRecordTabFragment;
import com.evvodex.project.fragment.PublicWelfareTabFragment;
import com.evvodex.project.fragment.QualityCheckStatisticsDetailFragment;
import com.evvodex.project.fragment.QualityCheckStatisticsFragment;
import com.evvodex.project.fragment.RealNameVerifyFragment;
import com.evvodex.project.fragment.RealNameVerifySuccessFragment;
import com.evvodex.project.fragment.ReceivableAccountFragment;
import com.evvodex.project.fragment.RecruitInfoIssueFragment;
import com.evvodex.project.fragment.RecruitRecommendFragment;
import com.evvodex.project.fragment.RecruitWorkerHireFragment;
import com.evvodex.project.fragment.RegisterFragment;
import com.evvodex.project.fragment.SafeEventFragment;
import com.evvodex.project.fragment.ScanResultFragment;
import com.evvodex.project.fragment.SelectDateListFragment;
import com.evvodex.project.fragment.SelectFriendTabFramgent;
import com.evvodex.project.fragment.SelectPersonGroupFragment;
import com.evvodex.project.fragment.SelectProjectPersonFragment;
import com.evvodex.project.fragment.SelectTeamFragment;
import com.evvodex.project.fragment.SelectTimeToWorkFragment;
import com.evvodex.project.fragment.SettingFragment;
import com.evvodex.project.fragment.ShareFragment;
import com.evvodex.project.fragment.ShippingAddressEditFragment;
import com.evvodex.project.fragment.ShippingAddressFragment;
import com.evvodex.project.fragment.ShippingAreaSelectFragment;
import com.evvodex.project.fragment.ShopPayFragment;
import com.evvodex.project.fragment.ShopPayResultFragment;
import com.evvodex.project.fragment.ShoppingCartFragment;
import com.evvodex.project.fragment.SimpleGroupExpandFragment;
import com.evvodex.project.fragment.SkillScoreNodeListFragment;
import com.evvodex.project.fragment.SpecialFundListFragment;
import com.evvodex.project.fragment.SpotManageCheckDetailFragment;
import com.evvodex.project.fragment.SpotManageNewCheckPointFragment;
import com.evvodex.project.fragment.StatisticsSearchFragment;
import com.evvodex.project.fragment.SystemBankCardSelectFragment;
import com.evvodex.project.fragment.TrainVideoDetailFragment;
import com.evvodex.project.fragment.TrainVideoSearchFragment;
import com.evvodex.project.fragment.UserDetailInputFragment;
import com.evvodex.project.fragment.WageQueryFragment;
import com.evvodex.project.fragment.WageTableCreateCopyFragment;
import com.evvodex.project.fragment.WageTableDetailFragment;
import com.evvodex.project.fragment.WagesManagementFragment;
import com.evvodex.project.fragment.WarnSettingFragment;
import com.evvodex.project.fragment.WebViewFragment;
import com.evvodex.project.fragment.WebpageIssueFragment;
import com.evvodex.project.fragment.WishAddFragment;
import com.evvodex.project.fragment.WishDetailFragment;
import com.evvodex.project.fragment.WishListFragment;
import com.evvodex.project.fragment.WordDetailFragment;
import com.evvodex.project.fragment.WorkAttendanceDetailTabFragment;
import com.evvodex.project.fragment.WorkAttendanceListFragment;
import com.evvodex.project.fragment.WorkManHireInfoFragment;
import com.evvodex.project.fragment.WorkManItemFramgent;
import com.evvodex.project.fragment.WorkRecordDetailFragment;
import com.evvodex.project.fragment.WorkRecordFragment;
import com.evvodex.project.fragment.WorkRecordIssueFragment;
import com.evvodex.project.fragment.WorkRecordSelfDetailFragment;
import com.evvodex.project.fragment.WorkRecordSelfListFragment;
import com.evvodex.project.fragment.WorkRecordStatisticsFragment;
import com.evvodex.project.fragment.WorkerFindJobTabFragment;

/**
 * Ids are written by hand and are not taken from ordinal(). They start at 0 and rise in
 * declaration order, but some numbers are skipped, so a constant's position in values() is not its
 * id. For example, SP_CHECKDETAIL is the eighteenth constant (ordinal 17) but carries id 18.
 * Several constants share a title resource, and two share a class. Because of this, neither the
 * title nor the class identifies a constant; among the declared constants, only the id is
 * distinct.
 */
public enum SimpleBackPage {
    /**
     * The first id is 0, which is also the default value of an int field. So getPageByValue(0)
     * returns SETTING rather than null, and code that passes an int it never assigned will land on
     * this page.
     */
    SETTING(0, R.string.setting, SettingFragment.class),
    MYFILE(1, R.string.myfile, MyFileFragment.class),
    KNOWLEDGE(2, R.string.me_knowledge, KnowledgeFragment.class),
    /**
     * WORDDETAIL, CHAT and WEBVIEW all pass R.string.app_name as their title. Wherever the title
     * resource is resolved, these three pages show the same heading text.
     */
    WORDDETAIL(3, R.string.app_name, WordDetailFragment.class),
    GUIDE(4, R.string.me_help, GuideFragment.class),
    MESSAGE(5, R.string.message, MessageListFragment.class),
    MYGRADE(6, R.string.my_grade, MyGradeFragment.class),
    WAGEDETAIL(7, R.string.wage_detail, WageTableDetailFragment.class),
    WAGECREATE(8, R.string.create_new_wage_table, WageTableCreateCopyFragment.class),
    ADDTEAM(9, R.string.select_team, SelectTeamFragment.class),
    ABOUT(10, R.string.about, AboutFragment.class),
    /**
     * CONTACTS (id 11) and CONTACT_LIST (id 225) open different classes,
     * ContactListInProjectFragment and ContactListFragment. Choose between them by id and class,
     * not by their similar names.
     */
    CONTACTS(11, R.string.me_contact, ContactListInProjectFragment.class),
    BAIDUMAP(12, R.string.project_address, BaiduMapFragment.class),
    FEEDBACK(13, R.string.feedback, FeedbackFragment.class),
    MYPERSONALINFO(14, R.string.my_personal_info, MyPersonalInfoFragment.class),
    CHANGEUSERPHONE(15, R.string.change_user_phone, ChangeUserPhoneFragment.class),
    NEWCHECKPOINT(16, R.string.spot_new_check, SpotManageNewCheckPointFragment.class),
    /**
     * No constant uses id 17. getPageByValue(17) therefore walks every constant without a match
     * and returns null.
     */
    SP_CHECKDETAIL(18, R.string.spot_check_detail, SpotManageCheckDetailFragment.class),
    CREDIT_EVENT_ADD(19, R.string.credit_event_add, CreditEventAddFragment.class),

    CREDIT_EVENT_RECORD_LIST(20, R.string.credit_event_record, CreditEventRecordFragment.class),
    CREDIT_EVENT_RECORD_DETAIL(21, R.string.credit_event_record_detail, CreditEventRecordDetailFragment.class),
    APPLY_THE_JOB(22, R.string.apply_task, ApplyForJobFragment.class),
    /**
     * WORKATTENDANCEDETAIL, WORKATTENDANCELIST and WORKATTENDANCE_TAB (id 204) all use the
     * work_attendance_count title, but each opens a different class. The title alone cannot tell
     * them apart.
     */
    WORKATTENDANCEDETAIL(23, R.string.work_attendance_count, AttendanceStatisticsMyFragment.class),
    WORKATTENDANCELIST(24, R.string.work_attendance_count, WorkAttendanceListFragment.class),
    PROJECTSTATISTICS(25, R.string.project_statistics, ProjectStatisticsFragment.class),
    PROJECTTEAMINFO(26, R.string.team_info, ProjectTeamInformationFragment.class),
    SIMPLE_GROUP(27, R.string.select_team, SimpleGroupExpandFragment.class),
    SELECT_PERSON(28, R.string.select_relative_person, SelectProjectPersonFragment.class),
    PROJECT_SEARCH_WORKER(29, R.string.search, ProjectSearchWorkerFragment.class),
    PROJECT_WORKER_INFO(30, R.string.user_info, ProjectUserInfoFragment.class),
    /**
     * IDENTITY, IDCARDINPUT_SET_PW and IDCARDINPUT_PW share the first_id_card_verify title while
     * opening three different classes.
     */
    IDENTITY(31, R.string.first_id_card_verify, IdentityVerifyFragment.class),
    IDCARDINPUT(32, R.string.id_card_login, IdentityCardFragment.class),
    IDCARDINPUT_SET_PW(33, R.string.first_id_card_verify, IdentitySetPasswordFragment.class),
    IDCARDINPUT_PW(34, R.string.first_id_card_verify, IdentityCardPasswordFragment.class),
    IDCARDINPUT_CHANGE_PW(35, R.string.my_personal_change_pw, IdentityChangePasswordFragment.class),

    WAGE_MANAGER(36, R.string.tab_wage, ProjectWagesManagerFragment.class),
    /**
     * Id 37 is not used. This constant and WAGES_MANAGEMENT_TAB (id 74) both pass
     * WagesManagementFragment.class, with different titles. A reverse lookup from class to
     * constant would therefore have two answers.
     */
    WAGE_FOREMAN_MANAGER(38, R.string.tab_wage, WagesManagementFragment.class),  //班组长工资管理

    MANGERLIST(39, R.string.manger, ManagerListFragment.class),
    MANGER_INFO(40, R.string.user_info, ManagerInfoFragment.class),
    ATTENDANCE_OUT_IN(41, R.string.work_attendance_out_in, AttendanceOutInFragment.class),
    PLATFORM_CREDIT_EVENT_RECORD(42, R.string.credit_event_black_list, CreditEventRecordPlatformListFragment.class),

    SELECT_DATE_LIST(43, R.string.wage_select_date, SelectDateListFragment.class),
    CLASS_PERSONS(44, R.string.class_persons, ClassPersonListFragment.class),

    SKILL_SCORE_NODE_LIST(45, R.string.skill_score_node_detail, SkillScoreNodeListFragment.class),

    /**
     * CHOOSE_DATE reuses the wage_select_date title of SELECT_DATE_LIST (id 43) but points at
     * ChooseDateFragment instead of SelectDateListFragment.
     */
    CHOOSE_DATE(46, R.string.wage_select_date, ChooseDateFragment.class),

    ATTENDANCE_WORKER_TODAY(47, R.string.attendance_workder_toady, AttendanceWorkerTodayFragment.class),

    CHAT(48, R.string.app_name, ChatFragment.class),

    WEBVIEW(49, R.string.app_name, WebViewFragment.class),

    FRIEND_CIRCLE(50, R.string.share, FriendCircleTabFragment.class),
    FRIEND_CIRCLE_DETAIL(51, R.string.friend_detail, FriendCircleDetailFragment.class),
    FRIEND_CIRCLE_MESSAGE(52, R.string.message, FriendCircleMessageFragment.class),
    PHOTO_ALBUM(53, R.string.me_photo_album, PhotoAlbumFragment.class),
    FRIEND_CIRCLE_ISSUE(54, R.string.discover_share, FriendCircleIssueFragment.class),
    NEARBY_PEOPLE(55, R.string.discover_people_nearby, NearByPeopleFragment.class),

    /**
     * Id 56 is skipped between NEARBY_PEOPLE (55) and PUBLIC_BENEFIT (57). The discover_poverty
     * title used here is also used by PUBLIC_WELFARE (183) and PUBLIC_WELFARE_DEFAULT (218), each
     * with its own class.
     */
    PUBLIC_BENEFIT(57, R.string.discover_poverty, PublicWelfareTabFragment.class),
    DISCOVER_TRAIN(58, R.string.discover_train, DiscoverTrainFragment.class),
    DISCOVER_SHOP(59, R.string.discover_shop, DiscoverShopTabFragment.class),

    /**
     * Ids 60 and 61 are unused, so the ids jump from 59 to 62 at this point. Lookups for either
     * missing id return null.
     */
    CHAT_CONTACTS(62, R.string.conversation_contact, ChatContactsFragment.class),
    CHAT_NEW_FRIEND(63, R.string.new_friend, ChatNewFriendListFragment.class),
    CHAT_TEAM_GROUP(64, R.string.team_group, ChatTeamGroupFragment.class),

    ISSUE_RECRUIT_INFO(65, R.string.tab_hire_info, RecruitInfoIssueFragment.class),
    ISSUE_WEBPAGE(66, R.string.share_web, WebpageIssueFragment.class),

    /**
     * The missing space after the comma is only formatting; the constant takes the same three
     * arguments as every other entry.
     */
    CHAT_GROUP_DETAIL(67, R.string.chat_group_detail,ChatGroupDetailFragment.class),
    CHAT_GROUP_NOTICE(68, R.string.chat_group_notice, ChatGroupNoticeFragment.class),
    CHAT_ADD_FRIEND(69, R.string.menu_add_friend, ChatAddFriendFragment.class),
    CHAT_MODIFY_GROUP_NOTICE(70, R.string.chat_modify_group_notice, ChatGroupModifyNoticeFragment.class),
    CHAT_USER_DETAIL(71, R.string.chat_user_detail, ChatUserDetailFragment.class),
    CHAT_USER_APPLY(72, R.string.chat_user_apply, ChatUserApplyFragment.class),

    BUSINESS_COOPERATION(73, R.string.me_business_cooperation, BusinessCooperationFragment.class),

    /**
     * This is the second constant bound to WagesManagementFragment.class, after
     * WAGE_FOREMAN_MANAGER (id 38). Here the title is labor_service_bill instead of tab_wage.
     */
    WAGES_MANAGEMENT_TAB(74, R.string.labor_service_bill, WagesManagementFragment.class),

    COMPANY_INFO(75, R.string.incubation_company_info, CompanyInfoFragment.class),

    /**
     * Ids 76 and 77 are unused, so this constant follows COMPANY_INFO (75) with id 78.
     */
    MY_BANK_CARD(78, R.string.discover_my_bank_card, MyBankCardTabFragment.class),

    /**
     * Id 79 is unused, so the ids run 78, then 80.
     */
    MY_GRADE_RECORD(80, R.string.my_grade_record, MyGradeRecordFragment.class),

    CHAT_GROUP_MEMBERS(81, R.string.chat_group_members, ChatGroupMembersListFragment.class),

    FRIEND_CIRECLE_SELECT_TIME_WORK(82,R.string.select_the_time_to_work,SelectTimeToWorkFragment.class),
    FRIEND_CIRECLE_WORKER_HIRE(83,R.string.discover_worker_hire,RecruitWorkerHireFragment.class),

    CHOOSE_JOB(84,R.string.choose_jop,ChooseJobFragment.class),

    LOGIN_SUCCESS(85,R.string.login_success,LoginSuccessFragment.class),

    REAL_NAME_AUTHENTICATION(86,R.string.real_name_authentication,RealNameVerifyFragment.class),

    /**
     * REAL_NAME_SUCCESS uses the same real_name_authentication title as REAL_NAME_AUTHENTICATION
     * (86), but opens the success class instead of the verify class.
     */
    REAL_NAME_SUCCESS(87,R.string.real_name_authentication,RealNameVerifySuccessFragment.class),

    SHOPPING_CAR(88,R.string.shopping_car,ShoppingCartFragment.class),

    /**
     * CHAT_AT_MEMBER shares the chat_group_members title with CHAT_GROUP_MEMBERS (81), but maps to
     * ChatAtMemberFragment.
     */
    CHAT_AT_MEMBER(89, R.string.chat_group_members, ChatAtMemberFragment.class),

    CONFIRMATION_ORDER(90, R.string.confirmation_order, ConfirmationOrderFragment.class),
    SELECT_ADDRESS(91, R.string.select_address, ShippingAddressFragment.class),

    /**
     * SELECT_AREA reuses the select_address title of SELECT_ADDRESS (91), with a different class.
     */
    SELECT_AREA(92, R.string.select_address, ShippingAreaSelectFragment.class),

    SHOP_PAY(93, R.string.pay, ShopPayFragment.class),
    /**
     * SHOP_PAY and SHOP_PAY_RESULT both carry the pay title; only the class and id distinguish
     * them.
     */
    SHOP_PAY_RESULT(94, R.string.pay, ShopPayResultFragment.class),
    ORDER_DETAIL(95, R.string.order_detail, OrderDetailFragment.class),
    MY_ORDER_TAB_LIST(96, R.string.order_my, MyOrderTabListFragment.class),

    CHAT_LOCATION_MAP(97, R.string.chat_location_detail, ChatLocationMapFragment.class),
    CHAT_LOCATION_SEARCH(98, R.string.chat_sender_location, ChatLocationSearchFragment.class),

    ATTENDANCE_CHECK_IN(99, R.string.attendance_check_in, AttendanceCheckInFragment.class),
    /**
     * ATTENDANCE_RELOAD_LOCATION shows the same attendance_check_in title as ATTENDANCE_CHECK_IN
     * (99).
     */
    ATTENDANCE_RELOAD_LOCATION(100, R.string.attendance_check_in, AttendanceReloadLocationFragment.class),

    WAGE_QUERY_TAG(101, R.string.tab_check_wage, WageQueryFragment.class),

    ATTENDANCE_BUKA(102, R.string.attendance_buka, AttendanceBukaFragment.class),
    ATTENDANCE_BUKA_AUDIT(103, R.string.attendance_buka_audit, AttendanceBukaAuditFragment.class),

    EDIT_SHIPPING_ADDRESS(104, R.string.edit_ship_address, ShippingAddressEditFragment.class),
    NEW_ADD_BANK_CARD(105, R.string.add_bank_card, NewAddBankCardFragment.class),
    RECEIVABLE_ACCOUNT(106, R.string.receivable_account, ReceivableAccountFragment.class),
    /**
     * MY_BANK_CARD_SELECT shares the receivable_account title with RECEIVABLE_ACCOUNT (106).
     */
    MY_BANK_CARD_SELECT(107, R.string.receivable_account, MyBankCardSelectFragment.class),
    MY_BANK_CARD_SELECT_SYS(108, R.string.select_bank, SystemBankCardSelectFragment.class),
    CHAT_DETAIL(109, R.string.chat_detail, ChatDetailFramgent.class),
    CHAT_MODIFY_GROUP_NAME(110, R.string.chat_modify_group_name, ChatGroupModifyNameFragment.class),
    CHAT_SELECT_USER(111, R.string.chat_select_user, ChatSelectUserFragment.class),
    CHAT_GROUP_MAMBERS_ADD(112, R.string.chat_group_mambers, ChatGroupMmbersAddFragment.class),

    FORE_MAN_HIRE(113, R.string.discover_going_to_hire, ForeManHireInfoFragment.class),          //招工信息详情
    WORK_MAN_HIRE(114, R.string.discover_worker_hire, WorkManHireInfoFragment.class),            //找活儿详情

    ATTENDANCE_DEFAULT_PROJECT(115, R.string.attendance_defalut_project, AttendanceDefaultProjectFragment.class),

    PROJECT_RECRUIT_TAB(116, R.string.my_recruit, ProjectRecruitTabFragment.class),
    WORKER_FIND_JOB_TAB(117, R.string.find_job_recruit, WorkerFindJobTabFragment.class),
    PROJECT_ISSUE_RECRUIT_WORKER(118, R.string.issue_recruitment_construction_workers, IssueRecruitWorkerFragment.class),
    /**
     * ISSUE_RECRUIT_SELECT and PROJECT_ISSUE_RECRUIT_WORKER (118) share a title resource but open
     * different classes.
     */
    ISSUE_RECRUIT_SELECT(119, R.string.issue_recruitment_construction_workers, IssueRecruitSelectFragment.class),
    PROJECT_RECRUIT_DETAIL(120, R.string.project_recruit_detail, ProjectRecruitDetailFragment.class),

    ORG_ARCHITECTURE(121, R.string.org_architecture, OrgArchitectureFragment.class),             //组织架构
    ORG_CLASS_DETAIL(122, R.string.org_class_detail, OrgClassDetailFramgent.class),             //工班详情
    ORG_ADD_DEPARTMENT(123, R.string.org_add_department, OrgAddDepartmentFragment.class),           //新增部门
    ORG_ADD_CLASS(124, R.string.org_add_class, OrgAddClassFragment.class),                     //新增工班
    ORG_MODIFY_PERSONS(125, R.string.org_modify_persons, OrgModifyPersonsFragment.class),           //修改人员变动
    ORG_ADD_PERSON(126, R.string.org_add_person, OrgAddPersonIndexFragment.class),          //新增人员

    /**
     * FORMAN_RECRUIT_TAB reuses the find_job_recruit title of WORKER_FIND_JOB_TAB (117).
     */
    FORMAN_RECRUIT_TAB(127, R.string.find_job_recruit, ForemanRecruitTabFragment.class),
    /**
     * Id 128 is unused, so the ids go from 127 straight to 129.
     */
    FACE_AUTH_SUCCESS(129, R.string.face_auth, FaceAuthSuccessFragment.class),


    ORG_EDIT_PERSON(130, R.string.department_person, OrgEditPersonFramgent.class),

    WORK_RECORD(131, R.string.work_record, WorkRecordFragment.class),
    WORK_RECORD_ISSUE(132, R.string.work_record, WorkRecordIssueFragment.class),
    /**
     * WORK_RECORD_DETAIL uses the friend_detail title, the same one as FRIEND_CIRCLE_DETAIL (51).
     */
    WORK_RECORD_DETAIL(133, R.string.friend_detail, WorkRecordDetailFragment.class),

    /**
     * The work_record title is shared by WORK_RECORD, WORK_RECORD_ISSUE, SAFE_EVENT, MY_SAFE_EVENT
     * (182) and WORK_RECORD_SELF_LIST (226), all with different classes.
     */
    SAFE_EVENT(134, R.string.work_record, SafeEventFragment.class),

    ORG_UN_AUTH_USER_DETAIL(135, R.string.org_new_user_info, OrgUnAuthUserDetailFragment.class),

    ORG_DEPARTMENT_LIST(136, R.string.org_department_list, OrgDepartmentListFragment.class),
    SCAN_RESULT(137, R.string.scan_result, ScanResultFragment.class),

    ORG_PROJECT_SETTING(138, R.string.org_project_setting, OrgProjectSettingFragment.class),
    ORG_PROJECT_CHECKIN_AREA(139, R.string.org_project_checkiin_area, OrgProjectCheckInAreaFragment.class),//打卡范围设置
    ORG_PROJECT_CHECKIN_AREA_DETAIL(140, R.string.org_project_checkiin_area_detail, OrgProjectCheckInAreaDetailFragment.class),
    ORG_PROJECT_POINT(141, R.string.org_project_point, OrgProjectPointFramgent.class),
    MY_QRCODE(142, R.string.my_personal_qr, MyQRCodeFramgent.class),
    CHAT_GROUP_QRCODE(143, R.string.group_qrcdoe, ChatGroupQRCodeFramgent.class),
    SELECT_PERSON_GROUP(144, R.string.select_people, SelectPersonGroupFragment.class),

    CHANGE_NAME(145, R.string.edit_name, ChangeNameFragment.class),
    SELECT_FRIEND_TAB(146, R.string.fragment_select_friend_tab, SelectFriendTabFramgent.class),
    ORG_EDIT_PROJECT_SECOND_POINT(147, R.string.fragment_org_edit_project_point, OrgEditProjectSecondPointFragment.class),
    ORG_PROJECT_ADD_POINT(148, R.string.fragment_org_project_point_add, OrgProjectPointAddFragment.class),

    SHARE(149, R.string.fragment_share, ShareFragment.class),
    CHAT_SELECT_FILE_TAB(150, R.string.select_file, ChatSelectFileTabFragment.class),

    DONATE_PUB(151, R.string.donate_pub_title, DonatePubFragment.class),
    DONATE_APPLY_PUB(152, R.string.donate_apply_pub_title, DonateApplyPubFragment.class),
    DONATE_APPLY_SUCCESS(153, R.string.donate_apply_pub_success_title, DonateApplySuccessFragment.class),
    DONATE_COMMENT_PUB(154, R.string.leave_message, DonateCommentPubFragment.class),
    PUBLIC_WELFARE_DETAIL(155, R.string.details_of_activities, PublicWelfareDetailFragment.class),
    DONATED_GOODS_TAB(156, R.string.details_goods, DonatedGoodsTabFragment.class),

    DONATE_GOODS_DETAIL(157, R.string.details_goods, DonatedGoodsFragment.class),

    DONATE_APPLY_DETAIL(158, R.string.donate_apply_detail_title, DonateApplyDetailFragment.class),

    DONATE_SUCCESS_TAB(159, R.string.details_goods, DonatedGoodsReceiveTabFragment.class),
    DONATE_SUCCESS(160, R.string.success_donate, MyDonationRecordFragment.class),
    DONATE_APPLY_DETAIL_OTHER(161, R.string.donate_apply_detail_title, DonateApplyDetailOtherFragment.class),
    /**
     * CHAT_SELECT_PROJECT_LIST and CHAT_NEW_GROUP (167) reuse the chat_select_user title of
     * CHAT_SELECT_USER (111).
     */
    CHAT_SELECT_PROJECT_LIST(162, R.string.chat_select_user, ChatSelectProjectListFragment.class),
    USER_DETAIL_INPUT(163, R.string.user_detail_input, UserDetailInputFragment.class),

    PROJECT_CREATE(164, R.string.create_project, ProjectCreateFragment.class),         //创建项目

    MY_PROJECT_LIST(165, R.string.project_workers, MyProjectListFragment.class),
    /**
     * MY_JOB_LOOKING shares the my_recruit title with PROJECT_RECRUIT_TAB (116).
     */
    MY_JOB_LOOKING(166, R.string.my_recruit, MyJobLookingFragment.class),


    CHAT_NEW_GROUP(167, R.string.chat_select_user, ChatNewGroupFragment.class),

    PROJECT_RECRUIT(168, R.string.my_recruit_info, ProjectRecruitFragment.class),         //我的招工

    ISSUE_FIND_JOB_TAB(169, R.string.issue_find_job, IssueFindJobTabFragment.class),
    /**
     * Id 170 is unused, so TRAIN_VIDEO_DETAIL takes 171 right after ISSUE_FIND_JOB_TAB (169).
     */
    TRAIN_VIDEO_DETAIL(171, R.string.train_video_detail, TrainVideoDetailFragment.class),
    FRIEND_RECOMMEND_LIST(172, R.string.friend_recommend_list, FriendRecommendListFragment.class),

    TRAIN_VIDEO_SEARCH(173, R.string.train_video_search, TrainVideoSearchFragment.class),
    /**
     * REGISTER uses the user_detail_input title, which is also used by USER_DETAIL_INPUT (163) and
     * INCUBATOR_DATA_INPUT (232), each with its own class.
     */
    REGISTER(174, R.string.user_detail_input, RegisterFragment.class),

    NOTICE_LIST(175, R.string.notice, NoticeListFragment.class),
    NOTICE_PUB(176, R.string.notice_pub_title,NoticePubFragment.class),

    /**
     * PROJECT_CREATE_NEW shares the create_project title with PROJECT_CREATE (164) but opens
     * ProjectCreateNewFragment. The two constants are separate pages with separate ids.
     */
    PROJECT_CREATE_NEW(177, R.string.create_project, ProjectCreateNewFragment.class),

    MY_WORK_RECORD(178, R.string.record_statistics, MyWorkRecordFragment.class),

    /**
     * STATISTICS_SEARCH reuses the train_video_search title of TRAIN_VIDEO_SEARCH (173) while
     * opening StatisticsSearchFragment.
     */
    STATISTICS_SEARCH(179, R.string.train_video_search, StatisticsSearchFragment.class),
    FORE_MAN_STATISTICS(180, R.string.foreman_statistics, ForeManStatisticsFragment.class),

    WORK_RECORD_STATISTICS(181,R.string.record_statistics, WorkRecordStatisticsFragment.class),
    MY_SAFE_EVENT(182,R.string.work_record, MySafeEventFragment.class),

    PUBLIC_WELFARE(183, R.string.discover_poverty, PublicWelfareFragment.class),

    ATTENDANCE_SELECT_PEOPLE(184, R.string.counter_punch_card, AttendanceSelectPeopleFragment.class),
    ATTENDANCE_HELP_CHECK_IN(185, R.string.attendance_help_check_in, AttendanceHelpCheckInFragment.class),

    ORG_ADD_PERSON_BY_QR_CODE(186,R.string.org_add_person, OrgAddPersonByQRCodeFragment.class),
    ORG_ADD_PERSON_BY_IDNUM(187, R.string.org_add_person, OrgAddPersonByIdNumFragment.class),

    PRIVACY_SETTING(188, R.string.privacy_set, PrivacySettingFragment.class),

    PROJECT_WEEKLY(189, R.string.project_weekly, ProjectWeeklyFragment.class),
    /**
     * QUALITY_CHECK_STATISTICS and QUALITY_CHECK_STATISTICS_DETAIL reuse the project_weekly title
     * of PROJECT_WEEKLY (189).
     */
    QUALITY_CHECK_STATISTICS(190, R.string.project_weekly, QualityCheckStatisticsFragment.class),

    QUALITY_CHECK_STATISTICS_DETAIL(191, R.string.project_weekly, QualityCheckStatisticsDetailFragment.class),

    ATTENDANCE_RECORD_STATISTICS(192, R.string.attendance_record_statistics, AttendanceRecordStatisticsFragment.class),

    /**
     * Six constants share the org_add_person title: ORG_ADD_PERSON (126) and the by-QR-code,
     * by-id-number, by-phone, by-friend and by-contact variants (186, 187, 193, 194, 195). Only
     * the id and class separate them.
     */
    ORG_ADD_PERSON_BY_PHONE(193, R.string.org_add_person, OrgAddPersonByMobileFragment.class),
    ORG_ADD_PERSON_BY_FRIEND(194, R.string.org_add_person, OrgAddPersonByFriendFragment.class),
    ORG_ADD_PERSON_BY_CONTACT(195, R.string.org_add_person, OrgAddPersonByLocalContactFragment.class),

    INTRODUCE_VIDEO(196,R.string.about_ktp_introduce_video, IntroduceVideoFragment.class),

    /**
     * R.string.detail is the title of this constant and of the next three, and also of
     * WORK_RECORD_SELF_DETAIL (227).
     */
    ATTENDANCE_RECORED_NOT_COMPLETE(197, R.string.detail, ChatAttendanceRecordNotCompleteDetailFragment.class),
    ATTENDANCE_RECORED_NO_RECORD(198, R.string.detail, ChatAttendanceRecordNoRecordDetailFragment.class),
    ATTENDANCE_WARN_AGE_OLDER_DETAIL(199, R.string.detail, ChatWarnAgeOlderDetailFragment.class),
    /**
     * The arguments wrap onto a second line, but this is still a single constant with id 200.
     */
    ATTENDANCE_WARN_MANAGER_CHECK_SCORE_PERCENT_DETAIL(200,
            R.string.detail, ChatWarnManagerCheckScorePercentDetailFragment.class),

    /**
     * WARN_SETTING shows the same setting title as SETTING (id 0) while opening
     * WarnSettingFragment.
     */
    WARN_SETTING(201,R.string.setting, WarnSettingFragment.class),

    MY_INTEGRAL(202, R.string.my_integral_title, MyIntegralFragment.class),

    MY_CCB_CODE(203, R.string.me_ccb_code, CcbCodeFragment.class),

    WORKATTENDANCE_TAB(204, R.string.work_attendance_count, WorkAttendanceDetailTabFragment.class),

    /**
     * The more title is shared by FUNCTION, PROJECT_MORE_TAB_ITEM, RECRUIT_RECOMMEND,
     * OTHER_ISSUE_RECRUIT_DETAIL and MY_ISSUE_RECRUIT_DETAIL.
     */
    FUNCTION(205, R.string.more, FunctionFragment.class),
    PROJECT_ISSUE_RECRUIT_RECORD_TAB(206, R.string.issue_record, ProjectIssueRecruitRecordTabFragment.class),
    PROJECT_ISSUE_RECRUIT_RECORD(207, R.string.issue_record, ProjectIssueRecruitRecordFragment.class),

    /**
     * ISSUE_FIND_HOB_NEW uses the issue_find_job title of ISSUE_FIND_JOB_TAB (169) with a
     * different class.
     */
    ISSUE_FIND_HOB_NEW(208, R.string.issue_find_job, IssueFindJobNewFragment.class),


    PERSONAL_INTRODUCTION_INPUT(209, R.string.personal_introduction, PersonalIntroductionInputFragment.class),
    CONVERSATIONLIST(210, R.string.me_chat, ConversationListFragment.class),

    PROJECT_MORE_TAB_ITEM(211, R.string.more, ProjectMoreTabItemFragment.class),
    MY_INTEGRAL_RECORD(212, R.string.my_integral_record, MyIntegralRecordFragment.class),
    INTEGRAL_ACTIVE(213, R.string.my_integral_active, IntegralActiveFragment.class),
    INTEGRAL_USE_RECORD(214, R.string.my_integral_use_record, MyIntegralUseRecordFragment.class),

    RECRUIT_RECOMMEND(215, R.string.more, RecruitRecommendFragment.class),

    OTHER_ISSUE_RECRUIT_DETAIL(216, R.string.more, OtherIssueRecruitDetailFragment.class),
    MY_ISSUE_RECRUIT_DETAIL(217, R.string.more, MyIssueRecruitDetailFragment.class),

    PUBLIC_WELFARE_DEFAULT(218, R.string.discover_poverty, PublicWelfareDefaultFragment.class),
    WISH_LIST(219, R.string.wish_list, WishListFragment.class),
    WISH_DETAIL(220, R.string.wish_detial, WishDetailFragment.class),

    WISH_ADD(221, R.string.wish_add, WishAddFragment.class),
    SPECIAL_FUND(222, R.string.special_fund, SpecialFundListFragment.class),

    PUBLIC_WELFARE_RECORD(223, R.string.public_welfare_record, PublicWelfareRecordTabFragment.class),

    PUBLIC_WELFARE_ACT_LIST(224, R.string.public_welfare_act, PublicWalfareActListFragment.class),

    CONTACT_LIST(225, R.string.contact, ContactListFragment.class),

    WORK_RECORD_SELF_LIST(226, R.string.work_record, WorkRecordSelfListFragment.class),
    WORK_RECORD_SELF_DETAIL(227, R.string.detail, WorkRecordSelfDetailFragment.class),

    PUBLIC_WELFARE_ACT_DETAIL(228, R.string.public_welfare_act_detail, PublicWelfareActDetailFragment.class),

    PUBLIC_WELFARE_ACT_INPUT_INFO(229, R.string.welfare_act_input_join_info, PublicWelfareActInputInfoFragment.class),

    PUBLIC_WELFARE_ACT_DONATE_SCORE(230, R.string.welfare_act_select_score, PublicWelfareActDonateScoreFragment.class),

    NOTICE_HOME_LIST(231, R.string.notice_home_list_title, NoticeHomeListFragment.class),

    INCUBATOR_DATA_INPUT(232, R.string.user_detail_input, IncubatorDataInputFragment.class),

    INCUBATOR_ADD_EXP(233, R.string.incubator_add_exp, IncubatorAddExpFragment.class),

    INCUBATOR_EXP_DETAIL(234, R.string.incubator_exp_detail, IncubatorExperienceFragment.class),

    INCUBATOR_APPLY_PROJECT(235, R.string.incubator_apply_project, IncubatorApplyProjectFragment.class),
    /**
     * PROJECT_ITEM, WORKMAN_ITEM and FOREMAN_ITEM all reuse the incubator_apply_project title of
     * INCUBATOR_APPLY_PROJECT (235).
     */
    PROJECT_ITEM(236, R.string.incubator_apply_project, ProjectItemFragment.class),

    WORKMAN_ITEM(237, R.string.incubator_apply_project, WorkManItemFramgent.class),
    FOREMAN_ITEM(238, R.string.incubator_apply_project, ForeManItemFragment.class),
    /**
     * The lone semicolon ends the constant list, and the trailing comma before it is legal Java.
     * New constants go above this line. The highest id in use is 238. If a new id repeats an
     * existing one, getPageByValue returns whichever of the two constants is declared first, and
     * the later one can never be found by id.
     */
    ;

    /**
     * Holds the id compared by getPageByValue. The field is not final, so setValue can change it
     * after the enum is initialised.
     */
    private int value;
    /**
     * Holds an R.string resource id, not text. Turning it into a string needs an Android Context
     * or Resources, for example getString(title).
     */
    private int title;
    /**
     * The type does not require a fragment class. Every constant declared here passes a class from
     * com.evvodex.project.fragment, and code that instantiates it relies on that.
     */
    private Class<?> clz;

    /**
     * Enum constructors run once per constant, in declaration order, when the enum class is
     * initialised. The arguments are stored without any check, so ids stay distinct only because
     * the list above is written that way.
     */
    SimpleBackPage(int value, int _title, Class<?> clz) {
        this.value = value;
        this.title = _title;
        this.clz = clz;
    }

    /**
     * Returns the stored resource id as an int. Turning it into displayed text is left to the
     * caller.
     */
    public int getTitle() {
        return title;
    }

    /**
     * Replaces the title for this constant everywhere in the process, because every user shares
     * the same constant. The change is held only in memory and is gone when the enum is
     * initialised again in a new process.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Returns the Class object exactly as stored. Creating an instance from it, and any casting
     * that requires, is up to the caller.
     */
    public Class<?> getClz() {
        return clz;
    }

    /**
     * Replaces the class that every later getClz call on this constant returns. Nothing here
     * rejects null, so a null passed in would come back from getClz unchanged.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    /**
     * Returns the id that getPageByValue compares against. This may differ from the declared
     * number if setValue has run.
     */
    public int getValue() {
        return value;
    }

    /**
     * Changing an id also changes what getPageByValue finds. For example, setValue(5) on SETTING
     * makes getPageByValue(5) return SETTING, because SETTING is declared before MESSAGE, and
     * makes getPageByValue(0) return null, since no other constant holds 0.
     */
    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Finds a constant by its id with a linear search over more than two hundred constants in
     * declaration order, returning the first one whose stored value equals the argument. Each call
     * costs one full pass in the worst case.
     */
    public static SimpleBackPage getPageByValue(int value) {
        // values() returns a new copy of the constants array on every call, so each lookup
        // allocates an array holding every constant.
        final SimpleBackPage[] pages = SimpleBackPage.values();
        for (SimpleBackPage page : pages) {
            // The comparison uses the stored id, not ordinal(). For example, getPageByValue(18)
            // returns SP_CHECKDETAIL, whose ordinal is 17, while values()[18] would be
            // CREDIT_EVENT_ADD, which has id 19.
            if (page.getValue() == value) {
                return page;
            }
        }
        // Reached when no constant holds the id: a skipped number such as 17, 37 or 170, a
        // negative number, or anything above 238. The caller receives null and has to check for it
        // before calling getTitle or getClz on the result.
        return null;
    }
}
