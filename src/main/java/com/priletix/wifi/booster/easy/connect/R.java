package com.priletix.wifi.booster.easy.connect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int after_boosted=0x7f04000b;
        public static final int before_boosted=0x7f04000c;
        public static final int category_header_text=0x7f040009;
        public static final int common_blue=0x7f04000a;
        public static final int common_deep_gray_on_blue=0x7f040006;
        public static final int common_gray_on_blue=0x7f040005;
        public static final int common_grey=0x7f040004;
        public static final int common_white=0x7f040003;
        public static final int common_white_shadow=0x7f040007;
        public static final int list_header_background=0x7f040008;
        public static final int list_item_background_normal=0x7f040001;
        public static final int list_item_background_pressed=0x7f040002;
        public static final int list_item_devider_line=0x7f040000;
    }
    public static final class dimen {
        public static final int common_list_item_app_icon_left_margin=0x7f050013;
        public static final int common_list_item_app_icon_right_margin=0x7f050014;
        public static final int common_module_page_margin_bottom=0x7f05000d;
        public static final int common_module_page_margin_left=0x7f05000a;
        public static final int common_module_page_margin_right=0x7f05000b;
        public static final int common_module_page_margin_top=0x7f05000c;
        public static final int common_page_shadow_height=0x7f050012;
        public static final int common_text_size_middle=0x7f05000e;
        public static final int common_text_size_small=0x7f050011;
        public static final int common_text_size_small_3=0x7f05000f;
        public static final int info_textsize=0x7f050005;
        public static final int main_title_holder_width=0x7f050010;
        public static final int padding_large=0x7f050003;
        public static final int padding_lr=0x7f050000;
        public static final int padding_medium=0x7f050002;
        public static final int secondary_page_header_margin_right=0x7f050007;
        public static final int secondary_page_header_mid_margin=0x7f050006;
        public static final int secondary_page_title_comment_size=0x7f050009;
        public static final int secondary_page_title_size=0x7f050008;
        public static final int signalstr_textsize=0x7f050004;
        public static final int title_padding_top=0x7f050001;
    }
    public static final class drawable {
        public static final int ad=0x7f020000;
        public static final int boost_speed_bg=0x7f020001;
        public static final int btn_accel0=0x7f020002;
        public static final int btn_accel1=0x7f020003;
        public static final int btn_accelerate=0x7f020004;
        public static final int btn_revert=0x7f020005;
        public static final int btn_revert0=0x7f020006;
        public static final int btn_revert1=0x7f020007;
        public static final int close_btn=0x7f020008;
        public static final int header_shadow=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int icon_default=0x7f02000b;
        public static final int icon_remote=0x7f02000c;
        public static final int icon_wifibooster=0x7f02000d;
        public static final int list_item_arrow=0x7f02000e;
        public static final int list_item_bkg=0x7f02000f;
        public static final int list_sep=0x7f020010;
        public static final int main_screen_bkg=0x7f020011;
        public static final int scrollbar_vertical=0x7f020012;
        public static final int title_bar=0x7f020013;
        public static final int titlebar_logo=0x7f020014;
        public static final int wave=0x7f020015;
    }
    public static final class id {
        public static final int ad_btn=0x7f080000;
        public static final int ad_description=0x7f080004;
        public static final int ad_image=0x7f080003;
        public static final int ad_root=0x7f080002;
        public static final int app_mgr_main_bg=0x7f080010;
        public static final int app_mgr_view=0x7f08000f;
        public static final int boostbtn=0x7f080016;
        public static final int btn_connect=0x7f080005;
        public static final int btn_disconnect=0x7f080009;
        public static final int btn_moreapps=0x7f08000a;
        public static final int btn_share=0x7f08000c;
        public static final int btn_topapps=0x7f08000d;
        public static final int close_btn=0x7f080001;
        public static final int holder=0x7f080017;
        public static final int icon=0x7f080006;
        public static final int item_arrow=0x7f08000b;
        public static final int logo=0x7f080018;
        public static final int speed=0x7f080011;
        public static final int speed_boosted_plus_value=0x7f080014;
        public static final int speed_increased_intro=0x7f080013;
        public static final int speed_summary=0x7f080012;
        public static final int status_smmary=0x7f080015;
        public static final int summary=0x7f080008;
        public static final int title=0x7f080007;
        public static final int title_panel=0x7f080019;
        public static final int titlebar=0x7f08000e;
    }
    public static final class layout {
        public static final int dx_list_sep=0x7f030000;
        public static final int enter_dialog=0x7f030001;
        public static final int enter_smalldialog=0x7f030002;
        public static final int list_item_connect=0x7f030003;
        public static final int list_item_disconnect=0x7f030004;
        public static final int list_item_moreapps=0x7f030005;
        public static final int list_item_share=0x7f030006;
        public static final int list_item_topapps=0x7f030007;
        public static final int main_activity=0x7f030008;
        public static final int main_header=0x7f030009;
        public static final int main_titlebar=0x7f03000a;
    }
    public static final class string {
        public static final int accelerate=0x7f060010;
        public static final int accelerate_summary=0x7f06000d;
        public static final int app_name=0x7f060000;
        public static final int connect=0x7f060004;
        public static final int connect_summary=0x7f060003;
        public static final int disconnect=0x7f060005;
        public static final int disconnect_summary=0x7f060006;
        public static final int moreapps=0x7f060007;
        public static final int moreapps_summary=0x7f060008;
        public static final int revert=0x7f060011;
        public static final int root_tag=0x7f060001;
        public static final int second_tag=0x7f060002;
        public static final int share=0x7f060009;
        public static final int share_summary=0x7f06000a;
        public static final int speed=0x7f060012;
        public static final int speed_boost_after=0x7f06000e;
        public static final int speed_boost_before=0x7f06000f;
        public static final int topapps=0x7f06000b;
        public static final int topapps_summary=0x7f06000c;
    }
    public static final class style {
        public static final int MyWidget=0x7f070002;
        public static final int MyWidget_AdapterView=0x7f070001;
        public static final int MyWidget_CategoryHeaderLayout=0x7f070003;
        public static final int MyWidget_CategoryHeaderText=0x7f070004;
        public static final int MyWidget_ModuleListItemIcon=0x7f070006;
        public static final int MyWidget_PageHeaderShadow=0x7f070005;
        public static final int MyWidget_ScrollView=0x7f070000;
        public static final int MyWidget_TitleBarTextBase=0x7f070007;
        public static final int enter_dialog=0x7f070008;
    }
}
