package com.icbc.ifop.ocr;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int btn_back = 2130837871;
        public static final int btn_back_nomal = 2130837872;
        public static final int btn_back_pressed = 2130837873;
        public static final int camera_back = 2130837891;
        public static final int camera_back_nomal = 2130837892;
        public static final int camera_back_pressed = 2130837893;
        public static final int ex_doc = 2130837928;
        public static final int ex_folder = 2130837929;
        public static final int flash_off = 2130837944;
        public static final int flash_on = 2130837945;
        public static final int folder = 2130837946;
        public static final int ic_launcher = 2130838102;
        public static final int ifopocr_camera_back = 2130838369;
        public static final int ifopocr_camera_back_nomal = 2130838370;
        public static final int ifopocr_camera_back_nomal_old = 2130838371;
        public static final int ifopocr_camera_back_pressed = 2130838372;
        public static final int ifopocr_camera_back_pressed_old = 2130838373;
        public static final int ifopocr_flash_off = 2130838374;
        public static final int ifopocr_flash_on = 2130838375;
        public static final int locker_btn = 2130838444;
        public static final int locker_btn_def = 2130838445;
        public static final int locker_btn_def01 = 2130838446;
        public static final int locker_btn_down = 2130838447;
        public static final int locker_btn_down01 = 2130838448;
        public static final int ocr_import_icon = 2130838470;
        public static final int picture = 2130838474;
        public static final int spot_dection_off = 2130838548;
        public static final int spot_dection_on = 2130838549;
        public static final int style_toast = 2130838550;
        public static final int tack_pic_btn = 2130838560;
    }
    public static final class layout {
        public static final int ifopocr_activity_carmera = 2130968903;
        public static final int permission_layout = 2130969253;
        public static final int sort_dialog = 2130969274;
        public static final int toast_layout = 2130969279;
    }
    public static final class id {
        public static final int imbtn_camera_back = 2131756221;
        public static final int imbtn_eject = 2131756223;
        public static final int imbtn_flash = 2131756219;
        public static final int imbtn_import = 2131756225;
        public static final int imbtn_spot_dection = 2131756224;
        public static final int imbtn_takepic = 2131756222;
        public static final int relativeLayouttotal = 2131756218;
        public static final int showToastInformation = 2131756864;
        public static final int surfaceViwe = 2131755398;
        public static final int toast_layout_root = 2131756863;
        public static final int tv_QQ_share_way = 2131756852;
        public static final int tv_camera_doctype = 2131756220;
        public static final int tv_email_share_way = 2131756853;
        public static final int tv_http_share_way = 2131756855;
        public static final int tv_null = 2131756856;
        public static final int tv_reject_recog = 2131756226;
        public static final int tv_sort_title = 2131756851;
        public static final int tv_wexin_share_way = 2131756854;
        public static final int viewfinder_view = 2131755402;
    }
    
    public static final class color {
        public static final int ifop_ocr_idcard_line = 2131624070;
    }
    
    
    public static final class string {
        public static final int Beijingsscard = 2131296340;
        public static final int California_driver_license = 2131296341;
        public static final int ChineseOfficer = 2131296342;
        public static final int Driver_license = 2131296343;
        public static final int EPT_HK_Macau = 2131296344;
        public static final int HK_IDcard = 2131296345;
        public static final int HRPO = 2131296346;
        public static final int HRPR = 2131296347;
        public static final int IDCard_Macau = 2131296348;
        public static final int ID_card = 2131296349;
        public static final int Indonesia_Id_Card = 2131296350;
        public static final int Intelligent_detecting_edges = 2131296351;
        public static final int MRTTTP = 2131296352;
        public static final int MyKad = 2131296353;
        public static final int NEEPT_HK_Macau = 2131296354;
        public static final int NTRTTTMTP = 2131296355;
        public static final int NTRTTTMTP_01 = 2131296356;
        public static final int National_health_insurance_card = 2131296357;
        public static final int New_IDCard_Macau = 2131296358;
        public static final int Picture_sharing_mode = 2131296359;
        public static final int Singapore_IDcard = 2131296360;
        public static final int TRTTTMTP = 2131296361;
        public static final int Taiwan_IDcard_front = 2131296362;
        public static final int Taiwan_IDcard_reverse = 2131296363;
        public static final int Thailand_id_card = 2131296364;
        public static final int US = 2131296365;
        public static final int app_name = 2131296415;
        public static final int china_driver = 2131296548;
        public static final int china_driver01 = 2131296549;
        public static final int china_driving_license = 2131296550;
        public static final int closeddetectLightspot = 2131296561;
        public static final int detectLightspot = 2131296625;
        public static final int exception = 2131296755;
        public static final int exception1 = 2131296756;
        public static final int exception2 = 2131296757;
        public static final int exception3 = 2131296758;
        public static final int exception4 = 2131296759;
        public static final int exception5 = 2131296760;
        public static final int exception6 = 2131296761;
        public static final int exception7 = 2131296762;
        public static final int exception8 = 2131296763;
        public static final int exception9 = 2131296764;
        public static final int idcard_cuePharses = 2131296881;
        public static final int ifop_ocr_id_card = 2131296888;
        public static final int ifop_ocr_idcard_exception = 2131296889;
        public static final int ifop_ocr_idcard_exception1 = 2131296890;
        public static final int ifop_ocr_idcard_exception2 = 2131296891;
        public static final int ifop_ocr_idcard_exception3 = 2131296892;
        public static final int ifop_ocr_idcard_exception4 = 2131296893;
        public static final int ifop_ocr_idcard_exception5 = 2131296894;
        public static final int ifop_ocr_idcard_exception6 = 2131296895;
        public static final int ifop_ocr_idcard_exception7 = 2131296896;
        public static final int ifop_ocr_idcard_exception8 = 2131296897;
        public static final int ifop_ocr_idcard_exception9 = 2131296898;
        public static final int ifop_ocr_idcard_recognized_failed = 2131296899;
        public static final int ifop_ocr_idcard_toast_autofocus_failure = 2131296900;
        public static final int ifop_ocr_idcard_unsupport_auto_focus = 2131296901;
        public static final int ifop_ocr_idcard_unsupportflash = 2131296902;
        public static final int mrz = 2131297077;
        public static final int network_unused = 2131297123;
        public static final int networkunused = 2131297124;
        public static final int noFoundProgram = 2131297146;
        public static final int openCameraPermission = 2131297178;
        public static final int opendetectLightspot = 2131297181;
        public static final int passport = 2131297226;
        public static final int please_connect_network = 2131297296;
        public static final int please_place = 2131297307;
        public static final int recognized_failed = 2131297385;
        public static final int save_full_picture = 2131297462;
        public static final int too_far_away = 2131297591;
        public static final int tv_QQ_share_way = 2131297603;
        public static final int tv_email_share_way = 2131297604;
        public static final int tv_http_share_way = 2131297605;
        public static final int tv_httpupload_title = 2131297606;
        public static final int tv_wexin_share_way = 2131297607;
        public static final int unsupport_auto_focus = 2131297610;
        public static final int upload_File_failed = 2131297612;
        public static final int upload_success = 2131297616;
        public static final int visa = 2131297624;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131427340;
        public static final int AppTheme = 2131427387;
        public static final int IFOPOcrIdCardText = 2131427598;
        public static final int IFOPOcrIdCardViewLine = 2131427599;
        public static final int IFOPOcrIdCardEdit = 2131427597;
        public static final int IFOPOcrTextSample = 2131427600;
    }
    public static final class dimen {
    	public static final int activity_horizontal_margin = 2131361816;
    	public static final int activity_vertical_margin = 2131361880;
    }
    public static final class menu {
    	public static final int main = 2131820544;
	}
}
