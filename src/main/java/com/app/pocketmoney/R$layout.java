/*
 * Maps each layout resource name to a fixed int resource id, so code can refer to a layout by a
 * checked field name instead of a bare number. Every member is a static final int holding a
 * hexadecimal literal, so the class keeps no state and needs no call order. Values share the top
 * half 0x7f0b and rise by exactly one per line, from 0x7f0b0000 to 0x7f0b011e, which gives 287
 * distinct constants. Names run in ascending character order, so a name's position in the list
 * equals its id minus 0x7f0b0000.
 */
package com.app.pocketmoney;

/**
 * Being final, the class cannot be subclassed; it holds only static constants, so an instance
 * would carry no data, and nothing here turns an id back into its name.
 */
public final class R$layout {
    /**
     * Each field is a compile-time constant, so Java copies its value into every class that reads
     * it; changing a number here without recompiling those readers leaves them holding the old
     * value. This first entry is 0x7f0b0000, so its position is 0.
     */
    public static final int abc_action_bar_title_item = 0x7f0b0000;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_menu_item_layout = 0x7f0b0002;
    public static final int abc_action_menu_layout = 0x7f0b0003;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    /**
     * abc_action_mode_close_item_material follows abc_action_mode_bar because the names match up
     * to "abc_action_mode_" and 'b' is below 'c'; its id 0x7f0b0005 is 5, one above the previous
     * line's 0x7f0b0004.
     */
    public static final int abc_action_mode_close_item_material = 0x7f0b0005;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_dialog_title_material = 0x7f0b000b;
    public static final int abc_expanded_menu_layout = 0x7f0b000c;
    public static final int abc_list_menu_item_checkbox = 0x7f0b000d;
    public static final int abc_list_menu_item_icon = 0x7f0b000e;
    public static final int abc_list_menu_item_layout = 0x7f0b000f;
    public static final int abc_list_menu_item_radio = 0x7f0b0010;
    public static final int abc_popup_menu_header_item_layout = 0x7f0b0011;
    public static final int abc_popup_menu_item_layout = 0x7f0b0012;
    public static final int abc_screen_content_include = 0x7f0b0013;
    public static final int abc_screen_simple = 0x7f0b0014;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0015;
    public static final int abc_screen_toolbar = 0x7f0b0016;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0017;
    public static final int abc_search_view = 0x7f0b0018;
    public static final int abc_select_dialog_material = 0x7f0b0019;
    /**
     * activity_about_us takes 0x7f0b001a, decimal 26, which equals the count of abc_ names above
     * it, since all 26 of those sort before it and each takes the next integer.
     */
    public static final int activity_about_us = 0x7f0b001a;
    public static final int activity_ads_web_view = 0x7f0b001b;
    public static final int activity_base = 0x7f0b001c;
    public static final int activity_bianxianmao = 0x7f0b001d;
    public static final int activity_cash = 0x7f0b001e;
    public static final int activity_cash_attention = 0x7f0b001f;
    public static final int activity_cash_bind_alipay = 0x7f0b0020;
    public static final int activity_cash_bind_wechat = 0x7f0b0021;
    public static final int activity_cash_bind_wechat_auth = 0x7f0b0022;
    public static final int activity_cash_history = 0x7f0b0023;
    public static final int activity_champion = 0x7f0b0024;
    public static final int activity_daily_sign = 0x7f0b0025;
    public static final int activity_feedback = 0x7f0b0026;
    /**
     * activity_income (0x7f0b0027) comes before activity_income_behavior (0x7f0b0028) because a
     * name that is a prefix of another sorts first; activity_cash at 0x7f0b001e likewise precedes
     * its five longer variants, 0x7f0b001f to 0x7f0b0023.
     */
    public static final int activity_income = 0x7f0b0027;
    public static final int activity_income_behavior = 0x7f0b0028;
    public static final int activity_invitation_history = 0x7f0b0029;
    public static final int activity_invite_friend = 0x7f0b002a;
    public static final int activity_login = 0x7f0b002b;
    public static final int activity_lottery = 0x7f0b002c;
    public static final int activity_main = 0x7f0b002d;
    public static final int activity_new_user_task = 0x7f0b002e;
    public static final int activity_news_web_view = 0x7f0b002f;
    public static final int activity_normal_web_view = 0x7f0b0030;
    public static final int activity_splash = 0x7f0b0031;
    /**
     * ad_view_banner_html is 0x7f0b0032, decimal 50, because 26 abc_ entries plus 24 activity_
     * entries precede it.
     */
    public static final int ad_view_banner_html = 0x7f0b0032;
    public static final int ad_view_banner_image = 0x7f0b0033;
    public static final int ad_view_banner_image_text = 0x7f0b0034;
    public static final int ad_view_banner_lander_tuia = 0x7f0b0035;
    public static final int ad_view_banner_text = 0x7f0b0036;
    public static final int ad_view_banner_tuia = 0x7f0b0037;
    public static final int ad_view_fixed_image = 0x7f0b0038;
    public static final int ad_view_fixed_image_text = 0x7f0b0039;
    public static final int ad_view_fixed_tuia = 0x7f0b003a;
    /**
     * Digits sort before letters, so ad_view_info_flow_750_180_tuia and
     * ad_view_info_flow_750_420_tuia come ahead of ad_view_info_flow_html; the pair hold
     * 0x7f0b003b and 0x7f0b003c in that order because '1' is below '4'.
     */
    public static final int ad_view_info_flow_750_180_tuia = 0x7f0b003b;
    public static final int ad_view_info_flow_750_420_tuia = 0x7f0b003c;
    public static final int ad_view_info_flow_html = 0x7f0b003d;
    public static final int ad_view_info_flow_image = 0x7f0b003e;
    public static final int ad_view_info_flow_left_image_right_text = 0x7f0b003f;
    public static final int ad_view_info_flow_left_text_right_image = 0x7f0b0040;
    public static final int ad_view_info_flow_top_image_bottom_text = 0x7f0b0041;
    public static final int ad_view_info_flow_top_text_bottom_image = 0x7f0b0042;
    public static final int ad_view_info_flow_top_text_three_image = 0x7f0b0043;
    public static final int ad_view_interstitial_html = 0x7f0b0044;
    public static final int ad_view_interstitial_image = 0x7f0b0045;
    public static final int ad_view_interstitial_image_text = 0x7f0b0046;
    public static final int ad_view_interstitial_small_image_text = 0x7f0b0047;
    public static final int ad_view_splash_image = 0x7f0b0048;
    public static final int ad_view_web_download_button = 0x7f0b0049;
    /**
     * Ids are plain int rather than a distinct type, so the compiler accepts
     * alert_dialog_retry_cancel wherever any int is expected; only the top half, 0x7f0b here
     * against 0x7f0d in R$mipmap, keeps a layout id from equaling an id in another class.
     */
    public static final int alert_dialog_retry_cancel = 0x7f0b004a;
    public static final int alert_invitation = 0x7f0b004b;
    public static final int appdownloader_notification_layout = 0x7f0b004c;
    public static final int bpush_download_progress = 0x7f0b004d;
    public static final int bpush_media_list = 0x7f0b004e;
    public static final int bpush_media_list_item = 0x7f0b004f;
    public static final int bpush_setundistur_time = 0x7f0b0050;
    public static final int cash_alert = 0x7f0b0051;
    public static final int cash_confirm_alert = 0x7f0b0052;
    public static final int cash_failure_layout = 0x7f0b0053;
    public static final int cash_ongoing_layout = 0x7f0b0054;
    public static final int cash_success_layout = 0x7f0b0055;
    /**
     * cc_dialog_request_accessibility_permission comes before cc_dialog_request_permission because
     * after the shared prefix 'a' is below 'p'; the three cc_dialog_request_ entries take
     * 0x7f0b0056 to 0x7f0b0058 in that order.
     */
    public static final int cc_dialog_request_accessibility_permission = 0x7f0b0056;
    public static final int cc_dialog_request_permission = 0x7f0b0057;
    public static final int cc_dialog_request_usage = 0x7f0b0058;
    public static final int cc_view_toast_custom = 0x7f0b0059;
    public static final int cc_webview = 0x7f0b005a;
    public static final int chronograph = 0x7f0b005b;
    public static final int common_group_separation = 0x7f0b005c;
    public static final int common_loading_progress = 0x7f0b005d;
    public static final int custom_activity = 0x7f0b005e;
    public static final int custom_alert_header = 0x7f0b005f;
    public static final int custom_alert_notitle = 0x7f0b0060;
    public static final int custom_alert_one_button = 0x7f0b0061;
    public static final int custom_alert_top = 0x7f0b0062;
    public static final int custom_alert_two_button = 0x7f0b0063;
    public static final int custom_alert_two_button_new = 0x7f0b0064;
    /**
     * design_ entries run from 0x7f0b0065 to 0x7f0b0072, fourteen consecutive ids; removing or
     * adding one by hand without renumbering the rest breaks the rule that an id minus 0x7f0b0000
     * equals the name's position.
     */
    public static final int design_bottom_navigation_item = 0x7f0b0065;
    public static final int design_bottom_sheet_dialog = 0x7f0b0066;
    public static final int design_layout_snackbar = 0x7f0b0067;
    public static final int design_layout_snackbar_include = 0x7f0b0068;
    public static final int design_layout_tab_icon = 0x7f0b0069;
    public static final int design_layout_tab_text = 0x7f0b006a;
    public static final int design_menu_item_action_area = 0x7f0b006b;
    public static final int design_navigation_item = 0x7f0b006c;
    public static final int design_navigation_item_header = 0x7f0b006d;
    public static final int design_navigation_item_separator = 0x7f0b006e;
    public static final int design_navigation_item_subheader = 0x7f0b006f;
    public static final int design_navigation_menu = 0x7f0b0070;
    public static final int design_navigation_menu_item = 0x7f0b0071;
    public static final int design_text_input_password_icon = 0x7f0b0072;
    /**
     * dialog_ names occupy 0x7f0b0073 through 0x7f0b0083, seventeen values (0x83 - 0x73 + 1 = 17);
     * within them a name that is a prefix of a longer one, such as dialog_red_packet before
     * dialog_red_packet_result, comes first.
     */
    public static final int dialog_agreement = 0x7f0b0073;
    public static final int dialog_aso_task = 0x7f0b0074;
    public static final int dialog_cash_failure = 0x7f0b0075;
    public static final int dialog_comment = 0x7f0b0076;
    public static final int dialog_download_task = 0x7f0b0077;
    public static final int dialog_get_new_user_red_packet = 0x7f0b0078;
    public static final int dialog_new_user_red_packet = 0x7f0b0079;
    public static final int dialog_notification_setting = 0x7f0b007a;
    public static final int dialog_red_packet = 0x7f0b007b;
    public static final int dialog_red_packet_result = 0x7f0b007c;
    public static final int dialog_red_packet_result_style2 = 0x7f0b007d;
    public static final int dialog_red_packet_share = 0x7f0b007e;
    public static final int dialog_red_packet_small = 0x7f0b007f;
    public static final int dialog_red_packet_style2 = 0x7f0b0080;
    public static final int dialog_reward_video = 0x7f0b0081;
    public static final int dialog_share = 0x7f0b0082;
    public static final int dialog_uncompleted_tasks_notice = 0x7f0b0083;
    public static final int force_update_alert = 0x7f0b0084;
    /**
     * fragment_news (0x7f0b008d) precedes fragment_news_list (0x7f0b008e) by the prefix rule, and
     * fragment_new_cash (0x7f0b008b) precedes both because '_' is below 's'.
     */
    public static final int fragment_cash = 0x7f0b0085;
    public static final int fragment_home = 0x7f0b0086;
    public static final int fragment_income = 0x7f0b0087;
    public static final int fragment_invitation = 0x7f0b0088;
    public static final int fragment_login = 0x7f0b0089;
    public static final int fragment_my = 0x7f0b008a;
    public static final int fragment_new_cash = 0x7f0b008b;
    public static final int fragment_new_user_task = 0x7f0b008c;
    public static final int fragment_news = 0x7f0b008d;
    public static final int fragment_news_list = 0x7f0b008e;
    public static final int fragment_task = 0x7f0b008f;
    public static final int giraffe_player = 0x7f0b0090;
    public static final int guide_activity = 0x7f0b0091;
    public static final int guide_item = 0x7f0b0092;
    public static final int guide_to_item_mask = 0x7f0b0093;
    /**
     * home_ entries take 0x7f0b0094 to 0x7f0b009a; home_new_user_task_item precedes
     * home_non_download_task_item because 'e' is below 'o' at the seventh character.
     */
    public static final int home_common_task_item = 0x7f0b0094;
    public static final int home_daily_sign_in_task_item = 0x7f0b0095;
    public static final int home_download_task_item = 0x7f0b0096;
    public static final int home_invite_friend_task_item = 0x7f0b0097;
    public static final int home_new_user_task_item = 0x7f0b0098;
    public static final int home_non_download_task_item = 0x7f0b0099;
    public static final int home_sign_in_task_item = 0x7f0b009a;
    /**
     * hwpush_collect_tip_dialog (0x7f0b009c) precedes hwpush_collection_item (0x7f0b009d) because
     * the underscore, character code 95, is below 'i' at 105; the same rule puts
     * item_news_custom_ad after item_new_user_task.
     */
    public static final int hwpush_buttons_layout = 0x7f0b009b;
    public static final int hwpush_collect_tip_dialog = 0x7f0b009c;
    public static final int hwpush_collection_item = 0x7f0b009d;
    public static final int hwpush_collection_listview = 0x7f0b009e;
    public static final int hwpush_icons_layout = 0x7f0b009f;
    public static final int hwpush_layout2 = 0x7f0b00a0;
    public static final int hwpush_layout4 = 0x7f0b00a1;
    public static final int hwpush_layout7 = 0x7f0b00a2;
    public static final int hwpush_layout8 = 0x7f0b00a3;
    public static final int hwpush_msg_show = 0x7f0b00a4;
    public static final int indicator_top_content_view_round = 0x7f0b00a5;
    public static final int isb_indicator = 0x7f0b00a6;
    /**
     * item_ names occupy 0x7f0b00a7 through 0x7f0b00bb, twenty-one ids (0xbb - 0xa7 + 1 = 21);
     * nothing in the class groups them, so the shared prefix means nothing to code beyond the name
     * itself.
     */
    public static final int item_ad_layout = 0x7f0b00a7;
    public static final int item_ad_small_layout = 0x7f0b00a8;
    public static final int item_cash_history = 0x7f0b00a9;
    public static final int item_cash_list = 0x7f0b00aa;
    public static final int item_cash_money = 0x7f0b00ab;
    public static final int item_daily_sign = 0x7f0b00ac;
    public static final int item_daily_sign_section_header = 0x7f0b00ad;
    public static final int item_fixed_ad_layout = 0x7f0b00ae;
    public static final int item_income_empty = 0x7f0b00af;
    public static final int item_income_history = 0x7f0b00b0;
    public static final int item_invitation_guide = 0x7f0b00b1;
    public static final int item_invitation_history_activated_invitation = 0x7f0b00b2;
    public static final int item_invitation_history_unactivated_invitation = 0x7f0b00b3;
    public static final int item_last_read = 0x7f0b00b4;
    public static final int item_new_user_task = 0x7f0b00b5;
    public static final int item_news_custom_ad = 0x7f0b00b6;
    public static final int item_news_single_layout = 0x7f0b00b7;
    public static final int item_news_third_layout = 0x7f0b00b8;
    public static final int item_news_video_layout = 0x7f0b00b9;
    public static final int item_pm_native_ad_layout = 0x7f0b00ba;
    public static final int item_separator = 0x7f0b00bb;
    public static final int jpush_popwin_layout = 0x7f0b00bc;
    public static final int jpush_webview_layout = 0x7f0b00bd;
    /**
     * layout_load_more_footer and its seven longer variants take 0x7f0b00be to 0x7f0b00c5 in
     * order, with suffixes _error_view, _income, _loading_view, _the_end_view,
     * _the_end_view_income, _view and _view_income following the letters e, i, l, t, v.
     */
    public static final int layout_load_more_footer = 0x7f0b00be;
    public static final int layout_load_more_footer_error_view = 0x7f0b00bf;
    public static final int layout_load_more_footer_income = 0x7f0b00c0;
    public static final int layout_load_more_footer_loading_view = 0x7f0b00c1;
    public static final int layout_load_more_footer_the_end_view = 0x7f0b00c2;
    public static final int layout_load_more_footer_the_end_view_income = 0x7f0b00c3;
    public static final int layout_load_more_footer_view = 0x7f0b00c4;
    public static final int layout_load_more_footer_view_income = 0x7f0b00c5;
    public static final int layout_operate_windows = 0x7f0b00c6;
    public static final int layout_refresh_header = 0x7f0b00c7;
    public static final int layout_refresh_header_view = 0x7f0b00c8;
    public static final int layout_withdraw_progress = 0x7f0b00c9;
    public static final int leftmenu = 0x7f0b00ca;
    public static final int main = 0x7f0b00cb;
    public static final int my_about_item = 0x7f0b00cc;
    public static final int my_cash_item = 0x7f0b00cd;
    public static final int my_daily_sign_item = 0x7f0b00ce;
    public static final int my_feedback_item = 0x7f0b00cf;
    public static final int my_guide_item = 0x7f0b00d0;
    public static final int my_show_reward_item = 0x7f0b00d1;
    /**
     * notification_ entries span 0x7f0b00d2 to 0x7f0b00e1, sixteen ids;
     * notification_template_big_media_narrow_custom sits between _big_media_narrow and _custom_big
     * because shared text is compared one character at a time before length matters.
     */
    public static final int notification_action = 0x7f0b00d2;
    public static final int notification_action_tombstone = 0x7f0b00d3;
    public static final int notification_custom_builder = 0x7f0b00d4;
    public static final int notification_media_action = 0x7f0b00d5;
    public static final int notification_media_cancel_action = 0x7f0b00d6;
    public static final int notification_template_big_media = 0x7f0b00d7;
    public static final int notification_template_big_media_custom = 0x7f0b00d8;
    public static final int notification_template_big_media_narrow = 0x7f0b00d9;
    public static final int notification_template_big_media_narrow_custom = 0x7f0b00da;
    public static final int notification_template_custom_big = 0x7f0b00db;
    public static final int notification_template_icon_group = 0x7f0b00dc;
    public static final int notification_template_lines_media = 0x7f0b00dd;
    public static final int notification_template_media = 0x7f0b00de;
    public static final int notification_template_media_custom = 0x7f0b00df;
    public static final int notification_template_part_chronometer = 0x7f0b00e0;
    public static final int notification_template_part_time = 0x7f0b00e1;
    public static final int one_button_weixin_cash_alert = 0x7f0b00e2;
    public static final int openapp = 0x7f0b00e3;
    public static final int optional_update_alert = 0x7f0b00e4;
    public static final int overlay_return_to = 0x7f0b00e5;
    public static final int red_packet_write_invite_code_alert = 0x7f0b00e6;
    public static final int reward_video_download_notification_layout = 0x7f0b00e7;
    /**
     * sec_dlg at 0x7f0b00e8 comes before select_dialog_item_material at 0x7f0b00e9 because 'c' is
     * below 'l' at the third character.
     */
    public static final int sec_dlg = 0x7f0b00e8;
    public static final int select_dialog_item_material = 0x7f0b00e9;
    public static final int select_dialog_multichoice_material = 0x7f0b00ea;
    public static final int select_dialog_singlechoice_material = 0x7f0b00eb;
    public static final int slidingmenumain = 0x7f0b00ec;
    public static final int support_simple_spinner_dropdown_item = 0x7f0b00ed;
    public static final int swipeback_layout = 0x7f0b00ee;
    public static final int tab_red = 0x7f0b00ef;
    public static final int tab_red_packet = 0x7f0b00f0;
    /**
     * tm_ entries 0x7f0b00f1 to 0x7f0b00f5 sort before toast_image_text because 'm' is below 'o';
     * tooltip (0x7f0b00f8) then follows toast_main because 'a' is below 'o' at the third
     * character.
     */
    public static final int tm_activity_webview_in_sdk = 0x7f0b00f1;
    public static final int tm_browser_controller = 0x7f0b00f2;
    public static final int tm_dialog_tmit = 0x7f0b00f3;
    public static final int tm_progress_horizontal = 0x7f0b00f4;
    public static final int tm_splash_container = 0x7f0b00f5;
    public static final int toast_image_text = 0x7f0b00f6;
    public static final int toast_main = 0x7f0b00f7;
    public static final int tooltip = 0x7f0b00f8;
    /**
     * tt_ names run from 0x7f0b00f9 to 0x7f0b010c, twenty ids, crossing from 0xff to 0x100 without
     * a gap: tt_custom_dailog_layout is 0x7f0b00ff and tt_dialog_listview_item is 0x7f0b0100,
     * positions 255 and 256.
     */
    public static final int tt_activity_rewardvideo = 0x7f0b00f9;
    public static final int tt_activity_ttlandingpage = 0x7f0b00fa;
    public static final int tt_activity_videolandingpage = 0x7f0b00fb;
    public static final int tt_browser_download_layout = 0x7f0b00fc;
    public static final int tt_browser_titlebar = 0x7f0b00fd;
    public static final int tt_browser_titlebar_for_dark = 0x7f0b00fe;
    public static final int tt_custom_dailog_layout = 0x7f0b00ff;
    public static final int tt_dialog_listview_item = 0x7f0b0100;
    public static final int tt_dislike_dialog_layout = 0x7f0b0101;
    public static final int tt_insert_ad_layout = 0x7f0b0102;
    public static final int tt_insert_express_ad_layout = 0x7f0b0103;
    public static final int tt_native_video_ad_view = 0x7f0b0104;
    public static final int tt_native_video_img_cover_layout = 0x7f0b0105;
    public static final int tt_splash_view = 0x7f0b0106;
    public static final int tt_video_ad_cover_layout = 0x7f0b0107;
    public static final int tt_video_detail_layout = 0x7f0b0108;
    public static final int tt_video_draw_btn_layout = 0x7f0b0109;
    public static final int tt_video_play_layout_for_live = 0x7f0b010a;
    public static final int tt_video_traffic_tip = 0x7f0b010b;
    public static final int tt_video_traffic_tips_layout = 0x7f0b010c;
    /**
     * upush_notification is 0x7f0b010d, decimal 269, and the view_ entries after it take
     * 0x7f0b010e to 0x7f0b011d, sixteen ids.
     */
    public static final int upush_notification = 0x7f0b010d;
    public static final int view_cash_footer = 0x7f0b010e;
    public static final int view_cash_history_header = 0x7f0b010f;
    public static final int view_error_layout = 0x7f0b0110;
    public static final int view_fixed_ad_header = 0x7f0b0111;
    public static final int view_floating_mask = 0x7f0b0112;
    public static final int view_floating_no_mask = 0x7f0b0113;
    public static final int view_income_header = 0x7f0b0114;
    public static final int view_invitation_history_header = 0x7f0b0115;
    public static final int view_new_user_tab_pop = 0x7f0b0116;
    public static final int view_read_coin_reward = 0x7f0b0117;
    public static final int view_red_read_progress = 0x7f0b0118;
    public static final int view_refresh_count = 0x7f0b0119;
    public static final int view_tab_text = 0x7f0b011a;
    public static final int view_toast_custom = 0x7f0b011b;
    public static final int view_toast_reward_video_rule = 0x7f0b011c;
    public static final int view_video_ad = 0x7f0b011d;
    /**
     * This is the last and highest id, 0x7f0b011e or 286, so the class holds 287 layout ids; to
     * keep the rule that position equals id minus 0x7f0b0000, a name inserted earlier in the order
     * moves every later value up by one.
     */
    public static final int wx_entry_layout = 0x7f0b011e;
}
