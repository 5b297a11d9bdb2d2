package com.mivivel.phtxnjd;

public final class R {
    public static final class styleable {
        public static final int ActionSheet_actionSheetBackground = 0x00000000;
        public static final int ActionSheet_actionSheetPadding = 0x00000008;
        public static final int ActionSheet_actionSheetTextSize = 0x0000000b;
        public static final int ActionSheet_cancelButtonBackground = 0x00000001;
        public static final int ActionSheet_cancelButtonMarginTop = 0x0000000a;
        public static final int ActionSheet_cancelButtonTextColor = 0x00000006;
        public static final int ActionSheet_otherButtonBottomBackground = 0x00000004;
        public static final int ActionSheet_otherButtonMiddleBackground = 0x00000003;
        public static final int ActionSheet_otherButtonSingleBackground = 0x00000005;
        public static final int ActionSheet_otherButtonSpacing = 0x00000009;
        public static final int ActionSheet_otherButtonTextColor = 0x00000007;
        public static final int ActionSheet_otherButtonTopBackground = 0x00000002;
        public static final int ActionSheets_actionSheetStyle = 0x00000000;
        public static final int CircleImageView_name = 0x00000000;
        public static final int Circle_circleBackground = 0x00000001;
        public static final int Circle_circle_firstChildPosition = 0x00000000;
        public static final int Circle_firstChildPosition = 0x00000002;
        public static final int Circle_isRotating = 0x00000004;
        public static final int Circle_rotateToCenter = 0x00000003;
        public static final int CircularImageView_border = 0x00000000;
        public static final int CircularImageView_border_color = 0x00000002;
        public static final int CircularImageView_border_width = 0x00000001;
        public static final int CircularImageView_shadow = 0x00000003;
        public static final int LockPatternView_arrowGreenUp = 0x00000007;
        public static final int LockPatternView_arrowRedUp = 0x00000008;
        public static final int LockPatternView_aspect = 0x00000000;
        public static final int LockPatternView_btnNormal = 0x00000002;
        public static final int LockPatternView_btnTouched = 0x00000003;
        public static final int LockPatternView_circleGreen = 0x00000005;
        public static final int LockPatternView_circleNormal = 0x00000004;
        public static final int LockPatternView_circleRed = 0x00000006;
        public static final int LockPatternView_line = 0x00000001;
        public static final int Panel_animationDuration = 0x00000000;
        public static final int Panel_closedHandle = 0x00000007;
        public static final int Panel_content = 0x00000003;
        public static final int Panel_handle = 0x00000002;
        public static final int Panel_linearFlying = 0x00000004;
        public static final int Panel_openedHandle = 0x00000006;
        public static final int Panel_position = 0x00000001;
        public static final int Panel_weight = 0x00000005;
        public static final int ProgressWheel_barColor = 0x00000003;
        public static final int ProgressWheel_barLength = 0x0000000b;
        public static final int ProgressWheel_barWidth = 0x0000000a;
        public static final int ProgressWheel_circleColor = 0x00000008;
        public static final int ProgressWheel_contourColor = 0x0000000c;
        public static final int ProgressWheel_contourSize = 0x0000000d;
        public static final int ProgressWheel_delayMillis = 0x00000007;
        public static final int ProgressWheel_radius = 0x00000009;
        public static final int ProgressWheel_rimColor = 0x00000004;
        public static final int ProgressWheel_rimWidth = 0x00000005;
        public static final int ProgressWheel_spinSpeed = 0x00000006;
        public static final int ProgressWheel_text = 0x00000000;
        public static final int ProgressWheel_textColor = 0x00000001;
        public static final int ProgressWheel_textSize = 0x00000002;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
        public static final int PullToRefresh_ptrDrawable = 0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
        public static final int PullToRefresh_ptrMode = 0x00000004;
        public static final int PullToRefresh_ptrOverScroll = 0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
        public static final int RoundProgressBar_RoundProgressBar_textColor = 0x00000003;
        public static final int RoundProgressBar_RoundProgressBar_textSize = 0x00000004;
        public static final int RoundProgressBar_max = 0x00000005;
        public static final int RoundProgressBar_roundColor = 0x00000000;
        public static final int RoundProgressBar_roundProgressColor = 0x00000001;
        public static final int RoundProgressBar_roundWidth = 0x00000002;
        public static final int RoundProgressBar_style = 0x00000007;
        public static final int RoundProgressBar_textIsDisplayable = 0x00000006;
        public static final int ShaderImageView_siArrowPosition = 0x00000000;
        public static final int ShaderImageView_siBorderAlpha = 0x00000007;
        public static final int ShaderImageView_siBorderColor = 0x00000005;
        public static final int ShaderImageView_siBorderType = 0x00000001;
        public static final int ShaderImageView_siBorderWidth = 0x00000006;
        public static final int ShaderImageView_siForeground = 0x00000008;
        public static final int ShaderImageView_siRadius = 0x00000009;
        public static final int ShaderImageView_siShape = 0x0000000b;
        public static final int ShaderImageView_siSquare = 0x00000004;
        public static final int ShaderImageView_siStrokeCap = 0x00000002;
        public static final int ShaderImageView_siStrokeJoin = 0x00000003;
        public static final int ShaderImageView_siStrokeMiter = 0x0000000c;
        public static final int ShaderImageView_siTriangleHeight = 0x0000000a;
        public static final int SmoothButton_transitionDrawable = 0x00000000;
        public static final int SmoothButton_transitionDrawableLength = 0x00000001;
        public static final int SmoothButton_transitionTextColorDown = 0x00000003;
        public static final int SmoothButton_transitionTextColorUp = 0x00000002;
        public static final int Switcher_animationDuration = 0x00000000;
        public static final int Switcher_decreaseButton = 0x00000002;
        public static final int Switcher_idleTimeout = 0x00000001;
        public static final int Switcher_increaseButton = 0x00000003;
        public static final int Theme_circularImageViewStyle = 0x00000000;
        public static final int auto_textview_auto_textview_textSize = 0x00000000;
        public static final int auto_textview_inDownAnim = 0x00000003;
        public static final int auto_textview_inUpAnim = 0x00000001;
        public static final int auto_textview_outDownAnim = 0x00000004;
        public static final int auto_textview_outUpAnim = 0x00000002;
        public static final int gallery_paddingLeft = 0x00000000;
        public static final int[] ActionSheet = new int[] {
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int[] ActionSheets = new int[] {
                0x7f010010
        };
        public static final int[] Circle = new int[] {
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015
        };
        public static final int[] CircleImageView = new int[] {
                0x7f010016
        };
        public static final int[] CircularImageView = new int[] {
                0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int[] LockPatternView = new int[] {
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022,
                0x7f010023
        };
        public static final int[] Panel = new int[] {
                0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
                0x7f010028, 0x7f010029, 0x7f01002a, 0x7f01002b
        };
        public static final int[] ProgressWheel = new int[] {
                0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
                0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033,
                0x7f010034, 0x7f010035, 0x7f010036, 0x7f010037,
                0x7f010038, 0x7f010039
        };
        public static final int[] PullToRefresh = new int[] {
                0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d,
                0x7f01003e, 0x7f01003f, 0x7f010040, 0x7f010041,
                0x7f010042, 0x7f010043, 0x7f010044, 0x7f010045,
                0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049,
                0x7f01004a, 0x7f01004b, 0x7f01004c
        };
        public static final int[] RoundProgressBar = new int[] {
                0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
                0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054
        };
        public static final int[] ShaderImageView = new int[] {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
                0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
                0x7f01005d
        };
        public static final int[] SmoothButton = new int[] {
                0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061
        };
        public static final int[] Switcher = new int[] {
                0x7f010024, 0x7f010062, 0x7f010063, 0x7f010064
        };
        public static final int[] Theme = new int[] {
                0x7f010065
        };
        public static final int[] auto_textview = new int[] {
                0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
                0x7f01006a
        };
        public static final int[] gallery = new int[] {
                0x7f01006b
        };
    }
    public static final class style {
        public static final int ActionSheetStyleIOS6 = 0x7f080001;
        public static final int ActionSheetStyleIOS7 = 0x7f080002;
        public static final int AppBaseTheme = 0x7f080000;
        public static final int AppTheme = 0x7f080003;
        public static final int ButtonGreen = 0x7f080004;
        public static final int ButtonRed = 0x7f080005;
        public static final int Common_Activity_Layout = 0x7f080006;
        public static final int LoadingActTheme = 0x7f080007;
        public static final int MyAlertDialog = 0x7f080008;
        public static final int MyDialogStyle = 0x7f080009;
        public static final int NavPage = 0x7f08000a;
        public static final int Theme_Dialog = 0x7f08000b;
        public static final int about_divid_line = 0x7f08000c;
        public static final int ac_Transparent = 0x7f08000d;
        public static final int ac_acType_commmonLinearLayout = 0x7f08000e;
        public static final int ac_acType_commonTextView = 0x7f08000f;
        public static final int ac_activity_item_textView = 0x7f080010;
        public static final int acc_bottom_in_out_parent = 0x7f080011;
        public static final int acc_enter_img_new_style = 0x7f080012;
        public static final int acc_enter_img_style = 0x7f080013;
        public static final int acc_enter_item_new_style = 0x7f080014;
        public static final int acc_enter_item_style = 0x7f080015;
        public static final int acc_enter_right = 0x7f080016;
        public static final int acc_enter_tv_new_style = 0x7f080017;
        public static final int acc_enter_tv_style = 0x7f080018;
        public static final int acc_user_info_left_style = 0x7f080019;
        public static final int acc_user_info_right_style = 0x7f08001a;
        public static final int activity_in_out_onAnimation = 0x7f08001b;
        public static final int add_project_edt_style = 0x7f08001c;
        public static final int bank_iterm_buttom_textview_style = 0x7f08001d;
        public static final int bank_iterm_container_style = 0x7f08001e;
        public static final int bank_iterm_icon_style = 0x7f08001f;
        public static final int bank_iterm_top_textview_style = 0x7f080020;
        public static final int bottom_menu_tab_style = 0x7f080021;
        public static final int btn_commit_style = 0x7f080022;
        public static final int button_on_dialog = 0x7f080023;
        public static final int chat_content_date_style = 0x7f080024;
        public static final int chat_text_name_style = 0x7f080025;
        public static final int comm_divid_line = 0x7f080026;
        public static final int comm_horizontal_item_linear = 0x7f080027;
        public static final int comm_no_padandmargin_parent_style = 0x7f080028;
        public static final int comm_parent_style = 0x7f080029;
        public static final int comm_right_edt_style = 0x7f08002a;
        public static final int comm_sms_btn_style = 0x7f08002b;
        public static final int comm_validate_btn_style = 0x7f08002c;
        public static final int comm_validate_edt_normal_style = 0x7f08002d;
        public static final int comm_validate_edt_psd_style = 0x7f08002e;
        public static final int comm_validate_edt_style = 0x7f08002f;
        public static final int comm_validate_edt_style_number = 0x7f080030;
        public static final int comm_validate_edt_style_phone = 0x7f080031;
        public static final int commonListItem_content_style = 0x7f080032;
        public static final int commonListItem_style = 0x7f080033;
        public static final int commonListItem_title_style = 0x7f080034;
        public static final int common_click_first_item_style = 0x7f080035;
        public static final int common_click_item_style = 0x7f080036;
        public static final int common_click_last_item_style = 0x7f080037;
        public static final int cp_bar_icon_style = 0x7f080038;
        public static final int cp_bar_unit_style = 0x7f080039;
        public static final int cp_label_style = 0x7f08003a;
        public static final int cust_unity_circle_view = 0x7f08003b;
        public static final int default_editex_style = 0x7f08003c;
        public static final int default_textview_style = 0x7f08003d;
        public static final int divider_horizontal = 0x7f08003e;
        public static final int divider_virtal = 0x7f08003f;
        public static final int editex_style_with_margin_left = 0x7f080040;
        public static final int event_person_text = 0x7f080041;
        public static final int fill_info_validate_edt_style = 0x7f080042;
        public static final int finc_buy_black_info = 0x7f080043;
        public static final int finc_buy_grey_info = 0x7f080044;
        public static final int finc_detail_person_back = 0x7f080045;
        public static final int finc_detail_person_pre = 0x7f080046;
        public static final int first_ListItem_content_style = 0x7f080047;
        public static final int help_center_answer = 0x7f080048;
        public static final int help_center_question = 0x7f080049;
        public static final int home_bottom_img_style = 0x7f08004a;
        public static final int home_bottom_text_style = 0x7f08004b;
        public static final int home_icon = 0x7f08004c;
        public static final int home_icon_label = 0x7f08004d;
        public static final int home_icon_panel_row = 0x7f08004e;
        public static final int home_icon_unit = 0x7f08004f;
        public static final int http_progress_style = 0x7f080050;
        public static final int imgLoadActivityTheme = 0x7f080051;
        public static final int imgLoad_activity_in_out_Animation = 0x7f080052;
        public static final int loan_request_img_point = 0x7f080053;
        public static final int loan_request_parent = 0x7f080054;
        public static final int loan_request_tv = 0x7f080055;
        public static final int loan_textview_info = 0x7f080056;
        public static final int loan_textview_title_header = 0x7f080057;
        public static final int local_address_img = 0x7f080058;
        public static final int more_item_left_img_style = 0x7f080059;
        public static final int more_item_right_img_style = 0x7f08005a;
        public static final int more_item_tv_style = 0x7f08005b;
        public static final int mrore_item_type_tv_style = 0x7f08005c;
        public static final int my_account_tv_big = 0x7f08005d;
        public static final int my_account_tv_small = 0x7f08005e;
        public static final int my_zjr_shouyi_bottom = 0x7f08005f;
        public static final int my_zjr_shouyi_parent = 0x7f080060;
        public static final int my_zjr_shouyi_top = 0x7f080061;
        public static final int mycsd_loan_detail_text_left = 0x7f080062;
        public static final int mycsd_loan_detail_text_parent = 0x7f080063;
        public static final int mycsd_loan_detail_text_right = 0x7f080064;
        public static final int pay_checkbox_style = 0x7f080065;
        public static final int pay_divider = 0x7f080066;
        public static final int pay_psd_item_parent_style = 0x7f080067;
        public static final int pay_psd_item_point = 0x7f080068;
        public static final int pay_tv_style = 0x7f080069;
        public static final int pop_left = 0x7f08006a;
        public static final int prod_common_item = 0x7f08006b;
        public static final int prod_item_big = 0x7f08006c;
        public static final int prod_item_img_style = 0x7f08006d;
        public static final int prod_item_unit = 0x7f08006e;
        public static final int prod_list_style = 0x7f08006f;
        public static final int prod_recicle_item = 0x7f080070;
        public static final int safe_center_item_bottom_right = 0x7f080071;
        public static final int safe_center_item_bottom_style = 0x7f080072;
        public static final int safe_center_item_in = 0x7f080073;
        public static final int safe_center_item_out = 0x7f080074;
        public static final int safe_center_item_up_style = 0x7f080075;
        public static final int scrollview_fill = 0x7f080076;
        public static final int segment_radio = 0x7f080077;
        public static final int share_menu_tvStyle = 0x7f080078;
        public static final int sign_list_item_date_style = 0x7f080079;
        public static final int sign_list_item_sign_company_style = 0x7f08007a;
        public static final int sign_list_item_sign_remarks_style = 0x7f08007b;
        public static final int sign_list_item_sign_type_style = 0x7f08007c;
        public static final int state_lable = 0x7f08007d;
        public static final int tab_finc_top = 0x7f08007e;
        public static final int tab_tab = 0x7f08007f;
        public static final int tab_tab_center = 0x7f080080;
        public static final int tab_tab_left = 0x7f080081;
        public static final int tab_tab_out = 0x7f080082;
        public static final int tab_tab_right = 0x7f080083;
        public static final int titleBar = 0x7f080084;
        public static final int topbar_left_right_tv_style = 0x7f080085;
        public static final int topbar_title_style = 0x7f080086;
        public static final int user_name_left_style = 0x7f080087;
        public static final int user_paid_item_info_style = 0x7f080088;
        public static final int user_paid_item_label_style = 0x7f080089;
        public static final int yellow_campus_iv = 0x7f08008a;
        public static final int yellow_campus_tv = 0x7f08008b;
        public static final int yellow_in_detail_ll = 0x7f08008c;
        public static final int yellow_in_detail_rl = 0x7f08008d;
        public static final int yellow_in_detail_tv = 0x7f08008e;
    }
}
