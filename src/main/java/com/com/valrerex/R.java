package com.com.valrerex;

public final class R {
    public static final class anim {
        public static final int loading_dialog = 0x7f040000;
    }
    public static final class attr {
        public static final int borderColor = 0x7f010001;
        public static final int borderRadius = 0x7f010002;
        public static final int borderWidth = 0x7f010000;
        public static final int passwordColor = 0x7f010005;
        public static final int passwordLength = 0x7f010003;
        public static final int passwordRadius = 0x7f010006;
        public static final int passwordWidth = 0x7f010004;
    }
    public static final class color {
        public static final int bg_theme = 0x7f070004;
        public static final int bg_white = 0x7f070005;
        public static final int default_ev_border_color = 0x7f070000;
        public static final int default_ev_password_color = 0x7f070001;
        public static final int text_gray = 0x7f070007;
        public static final int text_line = 0x7f070006;
        public static final int transparent_background = 0x7f070009;
        public static final int transparent_background_button = 0x7f070008;
        public static final int white = 0x7f070003;
        public static final int white_e = 0x7f070002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080007;
        public static final int activity_vertical_margin = 0x7f080008;
        public static final int custom_ev_border_radius = 0x7f080005;
        public static final int custom_ev_border_width = 0x7f080004;
        public static final int custom_ev_password_width = 0x7f080006;
        public static final int default_ev_border_radius = 0x7f080001;
        public static final int default_ev_border_width = 0x7f080000;
        public static final int default_ev_password_radius = 0x7f080003;
        public static final int default_ev_password_width = 0x7f080002;
    }
    public static final class drawable {
        public static final int app_logo = 0x7f020000;
        public static final int app_logo_temp = 0x7f020001;
        public static final int app_share = 0x7f020002;
        public static final int app_theme = 0x7f020003;
        public static final int b1 = 0x7f020004;
        public static final int b2 = 0x7f020005;
        public static final int bg_default_button_selector = 0x7f020006;
        public static final int check_off = 0x7f020007;
        public static final int check_on = 0x7f020008;
        public static final int head_left = 0x7f020009;
        public static final int ic_launcher = 0x7f02000a;
        public static final int loading = 0x7f02000b;
        public static final int loading_dialog_shape_black = 0x7f02000c;
        public static final int loading_juhua = 0x7f02000d;
        public static final int menu_icon = 0x7f02000e;
        public static final int next = 0x7f02000f;
        public static final int popupwin_menu_bg = 0x7f020010;
        public static final int refresh_loding_animation = 0x7f020011;
        public static final int shape_dialog_getcode = 0x7f020012;
        public static final int skip = 0x7f020013;
        public static final int view_checkbox_style = 0x7f020014;
        public static final int wel_1 = 0x7f020015;
        public static final int wel_2 = 0x7f020016;
        public static final int wel_3 = 0x7f020017;
        public static final int wel_4 = 0x7f020018;
    }
    public static final class id {
        public static final int dialog_pb = 0x7f0a0005;
        public static final int dialog_sure = 0x7f0a0008;
        public static final int dialog_tv = 0x7f0a0006;
        public static final int head_arrowImageView = 0x7f0a0017;
        public static final int head_contentLayout = 0x7f0a0016;
        public static final int head_tipsTextView = 0x7f0a0018;
        public static final int img_skip = 0x7f0a0024;
        public static final int imgbtn_return = 0x7f0a000f;
        public static final int include_head = 0x7f0a0000;
        public static final int iv_other = 0x7f0a0013;
        public static final int lay_about_us = 0x7f0a0020;
        public static final int lay_after_sale_service = 0x7f0a000c;
        public static final int lay_clear_cache = 0x7f0a001d;
        public static final int lay_contact_service = 0x7f0a001f;
        public static final int lay_exit_login = 0x7f0a0021;
        public static final int lay_help = 0x7f0a001c;
        public static final int lay_interlocution = 0x7f0a000b;
        public static final int lay_introduction = 0x7f0a0009;
        public static final int layout_include_title_main = 0x7f0a000d;
        public static final int layout_return = 0x7f0a000e;
        public static final int layout_other = 0x7f0a0011;
        public static final int txt_include_Title = 0x7f0a0010;
        public static final int ly_item1 = 0x7f0a0019;
        public static final int ly_item2 = 0x7f0a001a;
        public static final int ly_item3 = 0x7f0a001b;
        public static final int text_version_name = 0x7f0a0001;
        public static final int tv_catch = 0x7f0a000a;
        public static final int tv_clear_cache = 0x7f0a001e;
        public static final int txt_alertdialog_cancel = 0x7f0a0003;
        public static final int txt_alertdialog_sure = 0x7f0a0004;
        public static final int txt_alertdialog_title = 0x7f0a0002;
        public static final int txt_title = 0x7f0a0014;
        public static final int txt_message = 0x7f0a0007;
        public static final int wb_login = 0x7f0a0015;
        public static final int vp = 0x7f0a0023;
        public static final int wb_property = 0x7f0a0022;
        public static final int wv = 0x7f0a0025;
        public static final int txt_other =  0x7f0a0012;
    }
    public static final class integer {
        public static final int default_ev_password_length = 0x7f090000;
    }
    public static final class layout {
        public static final int about_us_activity = 0x7f030000;
        public static final int alert_dialog_layout = 0x7f030001;
        public static final int custom_dialog = 0x7f030002;
        public static final int dialog_getcode = 0x7f030003;
        public static final int help_center_activity = 0x7f030004;
        public static final int include_head_title = 0x7f030005;
        public static final int layout_alertdialog = 0x7f030006;
        public static final int load_activity = 0x7f030007;
        public static final int login_activity = 0x7f030008;
        public static final int mylistview_head = 0x7f030009;
        public static final int popup_menu = 0x7f03000a;
        public static final int set_activity = 0x7f03000b;
        public static final int webview_activity = 0x7f03000c;
        public static final int welcome_activity = 0x7f03000d;
        public static final int wx_entry_activity = 0x7f03000e;
    }
    public static final class string {
        public static final int action_settings = 0x7f050002;
        public static final int app_name = 0x7f050000;
        public static final int app_theme = 0x7f050003;
        public static final int hello_world = 0x7f050001;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060001;
        public static final int customDialogStyleBlack = 0x7f060002;
        public static final int WelcomeTheme = 0x7f060003;
        public static final int view_line = 0x7f060004;
    }
    public static final class styleable {
        public static final int[] YCPasswordEditText = {
                        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006};
        public static final int YCPasswordEditText_borderColor = 1;
        public static final int YCPasswordEditText_borderRadius = 2;
        public static final int YCPasswordEditText_borderWidth = 0;
        public static final int YCPasswordEditText_passwordColor = 5;
        public static final int YCPasswordEditText_passwordLength = 3;
        public static final int YCPasswordEditText_passwordRadius = 6;
        public static final int YCPasswordEditText_passwordWidth = 4;
    }
}
