/*
 * Maps each string resource name of the app to the int identifier that Android's resource APIs
 * accept, such as Context.getString(int) or TextView.setText(int). The class holds only public
 * static final int constants, with no methods and no mutable state, so any thread can read it and
 * nothing has to run first. The values are dense and ascending: the entry at position n (counting
 * from 0) holds 0x7f100000 + n, and the names follow ascending character order. Callers pick a
 * name here and hand its number to the platform, which looks up the text for the current
 * configuration.
 */
package com.app.pocketmoney;

/**
 * Every field is a constant variable in the Java sense: static, final, primitive and set from a
 * constant expression. Java therefore inlines the value into each class that references it.
 * Changing a number here without rebuilding every referencing class leaves those classes holding
 * the old number. The final modifier only blocks subclassing; no field depends on an instance.
 */
public final class R$string {
    /**
     * An Android resource id packs three parts into one int. The top byte is the package (0x7f
     * here), the next byte is the resource type (0x10 for every field of this class), and the low
     * 16 bits are the entry index, 0x0000 for this first entry. Because 0x7f leaves the sign bit
     * clear, every value here is a positive int and none is 0. Resources.getIdentifier returns 0
     * for a name it cannot find, so that result can never collide with a field of this class.
     */
    public static final int abc_action_bar_home_description = 0x7f100000;
    public static final int abc_action_bar_up_description = 0x7f100001;
    public static final int abc_action_menu_overflow_description = 0x7f100002;
    public static final int abc_action_mode_done = 0x7f100003;
    public static final int abc_activity_chooser_view_see_all = 0x7f100004;
    public static final int abc_activitychooserview_choose_application = 0x7f100005;
    public static final int abc_capital_off = 0x7f100006;
    public static final int abc_capital_on = 0x7f100007;
    public static final int abc_font_family_body_1_material = 0x7f100008;
    public static final int abc_font_family_body_2_material = 0x7f100009;
    public static final int abc_font_family_button_material = 0x7f10000a;
    public static final int abc_font_family_caption_material = 0x7f10000b;
    public static final int abc_font_family_display_1_material = 0x7f10000c;
    public static final int abc_font_family_display_2_material = 0x7f10000d;
    public static final int abc_font_family_display_3_material = 0x7f10000e;
    public static final int abc_font_family_display_4_material = 0x7f10000f;
    public static final int abc_font_family_headline_material = 0x7f100010;
    public static final int abc_font_family_menu_material = 0x7f100011;
    public static final int abc_font_family_subhead_material = 0x7f100012;
    public static final int abc_font_family_title_material = 0x7f100013;
    /**
     * Within the abc_ group, which ends at 0x7f10001c, the order is purely by characters. For
     * example, abc_search_hint (0x14) comes before the five abc_searchview_ entries (0x15 to 0x19)
     * because it is a shorter name that matches up to the point where the others continue with
     * "view".
     */
    public static final int abc_search_hint = 0x7f100014;
    public static final int abc_searchview_description_clear = 0x7f100015;
    public static final int abc_searchview_description_query = 0x7f100016;
    public static final int abc_searchview_description_search = 0x7f100017;
    public static final int abc_searchview_description_submit = 0x7f100018;
    public static final int abc_searchview_description_voice = 0x7f100019;
    public static final int abc_shareactionprovider_share_with = 0x7f10001a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10001b;
    public static final int abc_toolbar_collapse_description = 0x7f10001c;
    public static final int accessibility_description = 0x7f10001d;
    /**
     * The ad_ names (0x7f10001e to 0x7f100023) and the ads_ names (0x7f100024 to 0x7f10002f) form
     * separate runs because ad_ sorts before ads_. The underscore (0x5f) is smaller than the
     * letter s (0x73), so every ad_ entry receives a lower index than any ads_ entry.
     */
    public static final int ad_auto_install_3s_later = 0x7f10001e;
    public static final int ad_close = 0x7f10001f;
    public static final int ad_download_fail = 0x7f100020;
    public static final int ad_download_retry = 0x7f100021;
    public static final int ad_install = 0x7f100022;
    public static final int ad_skip = 0x7f100023;
    public static final int ads_common_ad = 0x7f100024;
    /**
     * ads_common_download_failure here (0x7f100025) and common_download_failure further down
     * (0x7f1000bd) are different ids for different resources, even though their suffixes match.
     * Swapping one for the other in a caller changes which text is read, not just which constant
     * is named.
     */
    public static final int ads_common_download_failure = 0x7f100025;
    public static final int ads_common_download_success = 0x7f100026;
    public static final int ads_common_downloaded = 0x7f100027;
    public static final int ads_common_downloading = 0x7f100028;
    public static final int ads_common_loading = 0x7f100029;
    public static final int ads_common_ratio = 0x7f10002a;
    public static final int ads_common_re_download = 0x7f10002b;
    public static final int ads_download_ongoing = 0x7f10002c;
    public static final int ads_web_view_redirect_to_third = 0x7f10002d;
    public static final int ads_web_view_redirect_to_third_failed = 0x7f10002e;
    public static final int ads_web_view_redirect_to_third_not_install = 0x7f10002f;
    /**
     * affirm (0x7f100030), common_confirm (0x7f1000bc), confirm (0x7f1000dd) and
     * dialog_default_confirm (0x7f1000f6) are four distinct resources. Since the values rise by
     * exactly one per entry, every value in the table is unique, so two of these fields compare
     * equal only when they are the same field.
     */
    public static final int affirm = 0x7f100030;
    public static final int agree_to_agreement_first = 0x7f100031;
    /**
     * The id alone carries no name. Passing one of these alert_ values (0x7f100032 to 0x7f100045)
     * to the Resources of another package, or to a resource table this class no longer matches,
     * makes getString either throw Resources.NotFoundException or return whatever string sits at
     * that number.
     */
    public static final int alert_click_to_retry = 0x7f100032;
    public static final int alert_common_cheat = 0x7f100033;
    public static final int alert_common_error_des = 0x7f100034;
    public static final int alert_common_no_sim_card = 0x7f100035;
    public static final int alert_default_ok = 0x7f100036;
    public static final int alert_default_title = 0x7f100037;
    public static final int alert_feedback = 0x7f100038;
    public static final int alert_get_imei_failed = 0x7f100039;
    public static final int alert_login_error = 0x7f10003a;
    public static final int alert_login_invalid_value = 0x7f10003b;
    public static final int alert_ok_i_know = 0x7f10003c;
    public static final int alert_receive_red_input = 0x7f10003d;
    public static final int alert_receive_red_invite_code = 0x7f10003e;
    public static final int alert_receive_red_non_invite_code = 0x7f10003f;
    public static final int alert_retry_once_more = 0x7f100040;
    public static final int alert_uninstall_qq = 0x7f100041;
    public static final int alert_uninstall_wechat = 0x7f100042;
    public static final int alert_update_cancel_button_title = 0x7f100043;
    public static final int alert_update_content_title = 0x7f100044;
    public static final int alert_wechat_login_failed_code = 0x7f100045;
    /**
     * app_name (entry 0x46, which is 70) and app_name_debug (entry 0x47, which is 71) are adjacent
     * only because one name is a prefix of the other. Nothing in this table chooses between them,
     * so the field a caller names decides which resource is read.
     */
    public static final int app_name = 0x7f100046;
    public static final int app_name_debug = 0x7f100047;
    /**
     * The six app_task_ entries (0x48 to 0x4d) come before appbar_scrolling_view_behavior (0x4e)
     * because the character after "app" is '_' (0x5f) in their names and 'b' (0x62) in the other.
     */
    public static final int app_task_change_task = 0x7f100048;
    public static final int app_task_continue = 0x7f100049;
    public static final int app_task_expired = 0x7f10004a;
    public static final int app_task_ongoing = 0x7f10004b;
    public static final int app_task_reward = 0x7f10004c;
    public static final int app_task_start_new = 0x7f10004d;
    public static final int appbar_scrolling_view_behavior = 0x7f10004e;
    /**
     * The appdownloader_ names form one run of 32 entries, from 0x7f10004f to 0x7f10006e. That
     * count is 0x6e minus 0x4f, which is 31, plus one.
     */
    public static final int appdownloader_button_cancel_download = 0x7f10004f;
    public static final int appdownloader_button_queue_for_wifi = 0x7f100050;
    public static final int appdownloader_button_start_now = 0x7f100051;
    public static final int appdownloader_download_percent = 0x7f100052;
    public static final int appdownloader_download_remaining = 0x7f100053;
    public static final int appdownloader_download_unknown_title = 0x7f100054;
    /**
     * The hours, minutes and seconds ids land at 0x55, 0x56 and 0x57 because of their spelling,
     * not because of unit size. Each should be chosen by its name; adding an offset to one of them
     * relies on an order that only the names produce.
     */
    public static final int appdownloader_duration_hours = 0x7f100055;
    public static final int appdownloader_duration_minutes = 0x7f100056;
    public static final int appdownloader_duration_seconds = 0x7f100057;
    public static final int appdownloader_label_cancel = 0x7f100058;
    public static final int appdownloader_label_ok = 0x7f100059;
    public static final int appdownloader_notification_download = 0x7f10005a;
    /**
     * The three download_complete_ names sort by their endings, "open", "with_install" and
     * "without_install", giving 0x5b, 0x5c and 0x5d. "with_" sorts before "witho" because '_'
     * (0x5f) is smaller than 'o' (0x6f).
     */
    public static final int appdownloader_notification_download_complete_open = 0x7f10005b;
    public static final int appdownloader_notification_download_complete_with_install = 0x7f10005c;
    public static final int appdownloader_notification_download_complete_without_install = 0x7f10005d;
    public static final int appdownloader_notification_download_delete = 0x7f10005e;
    public static final int appdownloader_notification_download_failed = 0x7f10005f;
    public static final int appdownloader_notification_download_install = 0x7f100060;
    public static final int appdownloader_notification_download_open = 0x7f100061;
    public static final int appdownloader_notification_download_pause = 0x7f100062;
    public static final int appdownloader_notification_download_restart = 0x7f100063;
    public static final int appdownloader_notification_download_resume = 0x7f100064;
    public static final int appdownloader_notification_download_space_failed = 0x7f100065;
    public static final int appdownloader_notification_downloading = 0x7f100066;
    public static final int appdownloader_notification_need_wifi_for_size = 0x7f100067;
    public static final int appdownloader_notification_paused_in_background = 0x7f100068;
    public static final int appdownloader_notification_prepare = 0x7f100069;
    public static final int appdownloader_tip = 0x7f10006a;
    public static final int appdownloader_wifi_recommended_body = 0x7f10006b;
    public static final int appdownloader_wifi_recommended_title = 0x7f10006c;
    public static final int appdownloader_wifi_required_body = 0x7f10006d;
    public static final int appdownloader_wifi_required_title = 0x7f10006e;
    public static final int back_to_wechat = 0x7f10006f;
    public static final int balance_must_greater_than_cash_money = 0x7f100070;
    public static final int bottom_sheet_behavior = 0x7f100071;
    public static final int button_login_qq = 0x7f100072;
    public static final int button_login_wechat = 0x7f100073;
    public static final int can_not_play = 0x7f100074;
    public static final int cancel = 0x7f100075;
    /**
     * The cash_ group is the longest run sharing one prefix: 55 entries from 0x7f100076 to
     * 0x7f1000ac. cash_1_yuan_desc comes first because the digit '1' (0x31) sorts before every
     * lowercase letter that starts the other cash_ suffixes.
     */
    public static final int cash_1_yuan_desc = 0x7f100076;
    public static final int cash_1_yuan_sign = 0x7f100077;
    public static final int cash_alert_acct_hint = 0x7f100078;
    public static final int cash_alert_alipay_account_tip = 0x7f100079;
    public static final int cash_alert_alipay_acct_hint = 0x7f10007a;
    public static final int cash_alert_alipay_label = 0x7f10007b;
    public static final int cash_alert_alipay_name_hint = 0x7f10007c;
    public static final int cash_alert_alipay_name_tip = 0x7f10007d;
    public static final int cash_alert_alipay_title = 0x7f10007e;
    public static final int cash_alert_alipay_warning = 0x7f10007f;
    public static final int cash_alert_qq_label = 0x7f100080;
    public static final int cash_alert_qq_tip = 0x7f100081;
    public static final int cash_alert_qq_title = 0x7f100082;
    public static final int cash_alert_telephone_label = 0x7f100083;
    public static final int cash_alert_telephone_tip = 0x7f100084;
    public static final int cash_alert_telephone_title = 0x7f100085;
    public static final int cash_alert_wechat_name_tip = 0x7f100086;
    public static final int cash_alipay_unbind = 0x7f100087;
    public static final int cash_bind_alipay_failure = 0x7f100088;
    public static final int cash_bind_alipay_success = 0x7f100089;
    public static final int cash_bind_alipay_tips = 0x7f10008a;
    public static final int cash_bind_wechat_follow = 0x7f10008b;
    public static final int cash_bind_wechat_name_failure = 0x7f10008c;
    public static final int cash_bind_wechat_tips = 0x7f10008d;
    public static final int cash_cautions_alipay_tips = 0x7f10008e;
    public static final int cash_cautions_wechat_tips = 0x7f10008f;
    public static final int cash_click_get_money = 0x7f100090;
    public static final int cash_failed = 0x7f100091;
    public static final int cash_failed_description = 0x7f100092;
    public static final int cash_finish_in_predict_time = 0x7f100093;
    public static final int cash_finish_in_two_days = 0x7f100094;
    public static final int cash_need_sign = 0x7f100095;
    public static final int cash_price_in_coin = 0x7f100096;
    public static final int cash_requested = 0x7f100097;
    public static final int cash_submit = 0x7f100098;
    /**
     * cash_success (0x7f100099) comes before its seven cash_success_ variants (0x9a to 0xa0)
     * because a name always sorts ahead of any longer name that begins with it.
     */
    public static final int cash_success = 0x7f100099;
    public static final int cash_success_amount = 0x7f10009a;
    public static final int cash_success_cash_account = 0x7f10009b;
    public static final int cash_success_cash_type = 0x7f10009c;
    public static final int cash_success_description = 0x7f10009d;
    public static final int cash_success_history = 0x7f10009e;
    public static final int cash_success_submit_date = 0x7f10009f;
    public static final int cash_success_total_money = 0x7f1000a0;
    public static final int cash_tag_hot = 0x7f1000a1;
    public static final int cash_tag_no_threshold = 0x7f1000a2;
    public static final int cash_title_alipay = 0x7f1000a3;
    public static final int cash_title_wechat = 0x7f1000a4;
    public static final int cash_title_wechat_follow = 0x7f1000a5;
    public static final int cash_to_wechat_confirm = 0x7f1000a6;
    public static final int cash_wechat_authorize = 0x7f1000a7;
    public static final int cash_wechat_follow_notice = 0x7f1000a8;
    public static final int cash_wechat_follow_tips1 = 0x7f1000a9;
    public static final int cash_wechat_follow_tips1_nickname = 0x7f1000aa;
    public static final int cash_wechat_follow_tips2 = 0x7f1000ab;
    public static final int cash_wechat_unbind = 0x7f1000ac;
    public static final int cc_lengend_activator_name = 0x7f1000ad;
    public static final int cc_toast_unlock_task_success = 0x7f1000ae;
    public static final int champion_word = 0x7f1000af;
    public static final int character_counter_pattern = 0x7f1000b0;
    public static final int check_auto_change_rules = 0x7f1000b1;
    public static final int clear_log = 0x7f1000b2;
    public static final int click_to_retry = 0x7f1000b3;
    public static final int cloudpush_app_name = 0x7f1000b4;
    public static final int coin_equals_money = 0x7f1000b5;
    public static final int coin_history_title = 0x7f1000b6;
    /**
     * The common_ run holds 38 entries, 0x7f1000b7 to 0x7f1000dc. Several share suffixes with
     * other groups, for example common_loading (0xc7) and ads_common_loading (0x29), and each of
     * these pairs points at two separate resources.
     */
    public static final int common_app_name = 0x7f1000b7;
    public static final int common_back = 0x7f1000b8;
    public static final int common_cautions = 0x7f1000b9;
    public static final int common_close = 0x7f1000ba;
    public static final int common_coin_unit = 0x7f1000bb;
    public static final int common_confirm = 0x7f1000bc;
    public static final int common_download_failure = 0x7f1000bd;
    public static final int common_download_success = 0x7f1000be;
    public static final int common_downloaded = 0x7f1000bf;
    public static final int common_downloading = 0x7f1000c0;
    public static final int common_feedback = 0x7f1000c1;
    public static final int common_finished = 0x7f1000c2;
    public static final int common_go_back = 0x7f1000c3;
    public static final int common_go_setting = 0x7f1000c4;
    public static final int common_in_loading = 0x7f1000c5;
    /**
     * If the text behind one of the place_holder ids contains format specifiers, the caller has to
     * supply matching arguments through getString(int, Object...). The single-argument
     * getString(int) returns the text with any specifiers left in place.
     */
    public static final int common_item_title_place_holder = 0x7f1000c6;
    public static final int common_loading = 0x7f1000c7;
    public static final int common_login = 0x7f1000c8;
    public static final int common_monetary_unit = 0x7f1000c9;
    public static final int common_money_place_holder = 0x7f1000ca;
    public static final int common_no_network = 0x7f1000cb;
    public static final int common_person = 0x7f1000cc;
    public static final int common_points_place_holder = 0x7f1000cd;
    public static final int common_progress_waiting = 0x7f1000ce;
    public static final int common_ratio = 0x7f1000cf;
    public static final int common_re_download = 0x7f1000d0;
    public static final int common_re_post = 0x7f1000d1;
    public static final int common_refresh = 0x7f1000d2;
    public static final int common_reload = 0x7f1000d3;
    public static final int common_request_failed = 0x7f1000d4;
    public static final int common_retry_on_error = 0x7f1000d5;
    public static final int common_second = 0x7f1000d6;
    public static final int common_share = 0x7f1000d7;
    public static final int common_share_immediately = 0x7f1000d8;
    public static final int common_task_completed = 0x7f1000d9;
    public static final int common_text_place_holder = 0x7f1000da;
    public static final int common_version = 0x7f1000db;
    public static final int common_warm_prompt = 0x7f1000dc;
    public static final int confirm = 0x7f1000dd;
    public static final int content_reward_video = 0x7f1000de;
    public static final int content_reward_video_got_reward = 0x7f1000df;
    public static final int content_reward_video_got_reward_read = 0x7f1000e0;
    public static final int content_reward_video_got_reward_task = 0x7f1000e1;
    public static final int contract_alert_in_feedback = 0x7f1000e2;
    public static final int copy = 0x7f1000e3;
    public static final int copy_finish = 0x7f1000e4;
    public static final int copy_link = 0x7f1000e5;
    public static final int cpb_default_rotation_speed = 0x7f1000e6;
    public static final int cpb_default_sweep_speed = 0x7f1000e7;
    public static final int current_balance = 0x7f1000e8;
    public static final int current_coin = 0x7f1000e9;
    public static final int current_coin_to_money = 0x7f1000ea;
    public static final int current_money = 0x7f1000eb;
    public static final int custom_text_hint = 0x7f1000ec;
    public static final int default_toast_message = 0x7f1000ed;
    /**
     * The dialog_ run covers 0x7f1000ee to 0x7f100103, which is 22 entries. The eight
     * dialog_usage_ ids at its end (0xfc to 0x103) are ordered cancel, confirm, content,
     * not_open_content, not_open_subtitle, notice, retry, subtitle. Here "not_" precedes "notice"
     * because '_' sorts before 'i'.
     */
    public static final int dialog_accessibility_content = 0x7f1000ee;
    public static final int dialog_button_download_now = 0x7f1000ef;
    public static final int dialog_button_install = 0x7f1000f0;
    public static final int dialog_button_open = 0x7f1000f1;
    public static final int dialog_button_return_app = 0x7f1000f2;
    public static final int dialog_button_unlock = 0x7f1000f3;
    public static final int dialog_content_get_money = 0x7f1000f4;
    public static final int dialog_default_cancel = 0x7f1000f5;
    public static final int dialog_default_confirm = 0x7f1000f6;
    public static final int dialog_default_title = 0x7f1000f7;
    public static final int dialog_text_download_count = 0x7f1000f8;
    public static final int dialog_text_need_unlock = 0x7f1000f9;
    public static final int dialog_text_reward = 0x7f1000fa;
    public static final int dialog_title_get_money = 0x7f1000fb;
    public static final int dialog_usage_cancel = 0x7f1000fc;
    public static final int dialog_usage_confirm = 0x7f1000fd;
    public static final int dialog_usage_content = 0x7f1000fe;
    public static final int dialog_usage_not_open_content = 0x7f1000ff;
    public static final int dialog_usage_not_open_subtitle = 0x7f100100;
    public static final int dialog_usage_notice = 0x7f100101;
    public static final int dialog_usage_retry = 0x7f100102;
    public static final int dialog_usage_subtitle = 0x7f100103;
    public static final int download_ongoing = 0x7f100104;
    /**
     * The seven drawerN_tv ids are consecutive, 0x7f100105 through 0x7f10010b. That holds only
     * because no other name sorts between them. Computing drawer1_tv + k to reach drawerK+1_tv
     * depends on that adjacency, which nothing in this class enforces.
     */
    public static final int drawer1_tv = 0x7f100105;
    public static final int drawer2_tv = 0x7f100106;
    public static final int drawer3_tv = 0x7f100107;
    public static final int drawer4_tv = 0x7f100108;
    public static final int drawer5_tv = 0x7f100109;
    public static final int drawer6_tv = 0x7f10010a;
    public static final int drawer7_tv = 0x7f10010b;
    public static final int exchange_rate = 0x7f10010c;
    public static final int extra_coin_alert = 0x7f10010d;
    public static final int feedback_contact_placeholder = 0x7f10010e;
    public static final int feedback_content_placeholder = 0x7f10010f;
    public static final int feedback_join_qq_group_button_title = 0x7f100110;
    public static final int feedback_need_input_content = 0x7f100111;
    public static final int feedback_need_input_qq = 0x7f100112;
    public static final int feedback_submit_button_title = 0x7f100113;
    public static final int feedback_success = 0x7f100114;
    public static final int finish_read_n_articles = 0x7f100115;
    public static final int get_coin = 0x7f100116;
    public static final int get_gift_success = 0x7f100117;
    public static final int get_money_after_3_seconds = 0x7f100118;
    public static final int get_money_after_5_seconds = 0x7f100119;
    public static final int get_reward_failed = 0x7f10011a;
    public static final int giraffe_player_url_empty = 0x7f10011b;
    public static final int give_coin = 0x7f10011c;
    public static final int give_rmb = 0x7f10011d;
    public static final int go_get_money = 0x7f10011e;
    public static final int go_withdraw = 0x7f10011f;
    public static final int good_bye = 0x7f100120;
    public static final int hint_auto_change_money = 0x7f100121;
    public static final int hint_input_better_comment = 0x7f100122;
    public static final int hint_input_comment = 0x7f100123;
    public static final int home_fragment_daily_sign_desc = 0x7f100124;
    public static final int home_fragment_daily_sign_title = 0x7f100125;
    public static final int home_fragment_download_item_subtitle_prefix = 0x7f100126;
    public static final int home_fragment_downloaded_button_title = 0x7f100127;
    public static final int home_fragment_invite_desc = 0x7f100128;
    public static final int home_fragment_invite_title = 0x7f100129;
    public static final int home_fragment_lottery_desc = 0x7f10012a;
    public static final int home_fragment_lottery_title = 0x7f10012b;
    public static final int home_fragment_new_user_item_desc = 0x7f10012c;
    public static final int home_fragment_new_user_item_title = 0x7f10012d;
    /**
     * The two-digit suffixes 01 to 07 keep these ids in numeric order under character sorting.
     * With single digits, a name ending in 10 would sort between the names ending in 1 and 2.
     */
    public static final int home_fragment_no_downloadtask_01 = 0x7f10012e;
    public static final int home_fragment_no_downloadtask_02 = 0x7f10012f;
    public static final int home_fragment_no_downloadtask_03 = 0x7f100130;
    public static final int home_fragment_no_downloadtask_04 = 0x7f100131;
    public static final int home_fragment_no_downloadtask_05 = 0x7f100132;
    public static final int home_fragment_no_downloadtask_06 = 0x7f100133;
    public static final int home_fragment_no_downloadtask_07 = 0x7f100134;
    public static final int home_header_balance = 0x7f100135;
    public static final int how_to_earn = 0x7f100136;
    /**
     * The next 21 entries, 0x7f100137 to 0x7f10014b, share one prefix. They are read through the
     * same getString path as every other id, and this table does not tie them to any particular
     * screen.
     */
    public static final int hwpush_ability_value = 0x7f100137;
    public static final int hwpush_cancel = 0x7f100138;
    public static final int hwpush_collect = 0x7f100139;
    public static final int hwpush_collect_tip = 0x7f10013a;
    public static final int hwpush_collect_tip_known = 0x7f10013b;
    public static final int hwpush_delete = 0x7f10013c;
    public static final int hwpush_deltitle = 0x7f10013d;
    public static final int hwpush_dialog_limit_message = 0x7f10013e;
    public static final int hwpush_dialog_limit_ok = 0x7f10013f;
    public static final int hwpush_dialog_limit_title = 0x7f100140;
    public static final int hwpush_forward = 0x7f100141;
    public static final int hwpush_goback = 0x7f100142;
    public static final int hwpush_loading_title = 0x7f100143;
    public static final int hwpush_msg_collect = 0x7f100144;
    public static final int hwpush_msg_favorites = 0x7f100145;
    public static final int hwpush_no_collection = 0x7f100146;
    public static final int hwpush_refresh = 0x7f100147;
    public static final int hwpush_request_provider_permission = 0x7f100148;
    public static final int hwpush_richmedia = 0x7f100149;
    public static final int hwpush_selectall = 0x7f10014a;
    public static final int hwpush_unselectall = 0x7f10014b;
    public static final int ijkplayer_dummy = 0x7f10014c;
    public static final int input_others_invite_code = 0x7f10014d;
    /**
     * The invitation_ entries (0x14e to 0x154) come before every invite_ entry because, after the
     * shared "invit", 'a' sorts before 'e'. invitation_unactivated (0x154) follows all the
     * invitation_history_ names because 'u' sorts after 'h'.
     */
    public static final int invitation_history_activated = 0x7f10014e;
    public static final int invitation_history_install = 0x7f10014f;
    public static final int invitation_history_reward = 0x7f100150;
    public static final int invitation_history_source_qq = 0x7f100151;
    public static final int invitation_history_source_wechat = 0x7f100152;
    public static final int invitation_history_unactivated = 0x7f100153;
    public static final int invitation_unactivated = 0x7f100154;
    public static final int invite_activation_count = 0x7f100155;
    public static final int invite_code_error = 0x7f100156;
    public static final int invite_example_a = 0x7f100157;
    public static final int invite_example_b = 0x7f100158;
    public static final int invite_friend_strategies = 0x7f100159;
    public static final int invite_friend_to_earn_money = 0x7f10015a;
    /**
     * Titles and texts interleave, but not at a fixed stride. 1_title is 0x15b and 1_tv is 0x15c.
     * Step three then holds two texts, 3a_tv at 0x160 and 3b_tv at 0x161, so 1_title + 2 × 3 lands
     * on 3b_tv, while 4_title sits at 0x162.
     */
    public static final int invite_help_1_title = 0x7f10015b;
    public static final int invite_help_1_tv = 0x7f10015c;
    public static final int invite_help_2_title = 0x7f10015d;
    public static final int invite_help_2_tv = 0x7f10015e;
    public static final int invite_help_3_title = 0x7f10015f;
    public static final int invite_help_3a_tv = 0x7f100160;
    public static final int invite_help_3b_tv = 0x7f100161;
    public static final int invite_help_4_title = 0x7f100162;
    public static final int invite_help_4_tv = 0x7f100163;
    public static final int invite_help_5_title = 0x7f100164;
    public static final int invite_help_5_tv = 0x7f100165;
    public static final int invite_reward = 0x7f100166;
    public static final int invite_total_money = 0x7f100167;
    public static final int item_name_remain_money = 0x7f100168;
    public static final int item_name_today_money = 0x7f100169;
    public static final int item_name_total_money = 0x7f10016a;
    public static final int join_qq_group_failed = 0x7f10016b;
    public static final int last_read_position = 0x7f10016c;
    public static final int left_menu_account = 0x7f10016d;
    public static final int left_menu_exit = 0x7f10016e;
    public static final int left_menu_hello = 0x7f10016f;
    public static final int left_menu_version = 0x7f100170;
    public static final int load_more_error = 0x7f100171;
    public static final int load_more_the_end = 0x7f100172;
    public static final int load_more_the_end_income = 0x7f100173;
    public static final int log_tip = 0x7f100174;
    /**
     * login (0x175) is followed by the login_ names and only then by logining (0x17a). The
     * underscore (0x5f) sorts before 'i' (0x69), so every login_ entry comes between the two.
     */
    public static final int login = 0x7f100175;
    public static final int login_contract = 0x7f100176;
    public static final int login_copyright_en = 0x7f100177;
    public static final int login_copyright_zh = 0x7f100178;
    public static final int login_error_with_code = 0x7f100179;
    public static final int logining = 0x7f10017a;
    public static final int lottery_congratulation = 0x7f10017b;
    public static final int lottery_has_been_done = 0x7f10017c;
    public static final int lottery_share = 0x7f10017d;
    public static final int lottery_today_income = 0x7f10017e;
    public static final int market_not_installed = 0x7f10017f;
    public static final int media = 0x7f100180;
    /**
     * The my_ run spans 25 entries, 0x7f100181 to 0x7f100199. Pairs such as my_share_succeed and
     * my_share_succeed_coin sit next to each other only because one name extends the other.
     */
    public static final int my_about = 0x7f100181;
    public static final int my_cash = 0x7f100182;
    public static final int my_cash_btn = 0x7f100183;
    public static final int my_cash_points = 0x7f100184;
    public static final int my_daily_sign = 0x7f100185;
    public static final int my_daily_sign_btn = 0x7f100186;
    public static final int my_daily_sign_continuous = 0x7f100187;
    public static final int my_daily_sign_points = 0x7f100188;
    public static final int my_daily_task_title = 0x7f100189;
    public static final int my_feedback = 0x7f10018a;
    public static final int my_feedback_point = 0x7f10018b;
    public static final int my_invite_code = 0x7f10018c;
    public static final int my_share_succeed = 0x7f10018d;
    public static final int my_share_succeed_coin = 0x7f10018e;
    public static final int my_show_reward = 0x7f10018f;
    public static final int my_show_reward_btn = 0x7f100190;
    public static final int my_show_reward_max = 0x7f100191;
    public static final int my_show_reward_points = 0x7f100192;
    public static final int my_sign_in_succeed = 0x7f100193;
    public static final int my_sign_in_succeed_coin = 0x7f100194;
    public static final int my_today_coin = 0x7f100195;
    public static final int my_today_read_time = 0x7f100196;
    public static final int my_total_coin = 0x7f100197;
    public static final int my_total_invite_count = 0x7f100198;
    public static final int my_total_reward = 0x7f100199;
    /**
     * n_red_to_share (0x19a) precedes network_error (0x19b) because '_' (0x5f) sorts before 'e'
     * (0x65) in the second character.
     */
    public static final int n_red_to_share = 0x7f10019a;
    public static final int network_error = 0x7f10019b;
    public static final int network_error_gentle = 0x7f10019c;
    public static final int new_recommendation_text = 0x7f10019d;
    public static final int new_user_login_pop = 0x7f10019e;
    public static final int new_user_share_session = 0x7f10019f;
    /**
     * The name and reward series are not a fixed distance apart. new_user_task_name1 is
     * 0x7f1001a0, so adding 7 gives 0x7f1001a7, which is new_user_task_pop. new_user_task_reward1
     * is 0x7f1001a8, eight entries after name1, because "pop" sorts between "name" and "reward".
     */
    public static final int new_user_task_name1 = 0x7f1001a0;
    public static final int new_user_task_name2 = 0x7f1001a1;
    public static final int new_user_task_name3 = 0x7f1001a2;
    public static final int new_user_task_name4 = 0x7f1001a3;
    public static final int new_user_task_name5 = 0x7f1001a4;
    public static final int new_user_task_name6 = 0x7f1001a5;
    public static final int new_user_task_name7 = 0x7f1001a6;
    public static final int new_user_task_pop = 0x7f1001a7;
    public static final int new_user_task_reward1 = 0x7f1001a8;
    public static final int new_user_task_reward2 = 0x7f1001a9;
    public static final int new_user_task_reward3 = 0x7f1001aa;
    public static final int new_user_task_reward4 = 0x7f1001ab;
    public static final int new_user_task_reward5 = 0x7f1001ac;
    public static final int new_user_task_reward6 = 0x7f1001ad;
    public static final int new_user_task_reward7 = 0x7f1001ae;
    /**
     * Every new_ entry, ending with new_user_task_reward7 at 0x7f1001ae, comes before
     * news_comment_count at 0x7f1001af, because '_' sorts before 's' at the fourth character.
     */
    public static final int news_comment_count = 0x7f1001af;
    public static final int news_red_click = 0x7f1001b0;
    public static final int news_red_title = 0x7f1001b1;
    public static final int news_refreshing = 0x7f1001b2;
    public static final int no_app_for_sign = 0x7f1001b3;
    public static final int no_recommendation_text = 0x7f1001b4;
    public static final int no_reward_history = 0x7f1001b5;
    public static final int no_update = 0x7f1001b6;
    public static final int not_support = 0x7f1001b7;
    /**
     * notice_ (0x1b8 to 0x1ba), notification_ (0x1bb to 0x1cb, 17 entries) and notify_ (0x1cc,
     * 0x1cd) follow one another in that order. The names first differ after "noti" or "notif": 'c'
     * sorts before 'f', and 'i' before 'y'.
     */
    public static final int notice_check_sdcard = 0x7f1001b8;
    public static final int notice_default_activation = 0x7f1001b9;
    public static final int notice_default_sign = 0x7f1001ba;
    public static final int notification_activation_expired = 0x7f1001bb;
    public static final int notification_activation_interrupt = 0x7f1001bc;
    public static final int notification_activation_ongoing = 0x7f1001bd;
    public static final int notification_activation_open = 0x7f1001be;
    public static final int notification_activation_paused = 0x7f1001bf;
    public static final int notification_activation_timeout_content = 0x7f1001c0;
    public static final int notification_activation_timeout_title = 0x7f1001c1;
    public static final int notification_bookmark_right = 0x7f1001c2;
    public static final int notification_download_failure = 0x7f1001c3;
    public static final int notification_download_failure_retry = 0x7f1001c4;
    public static final int notification_download_interrupt = 0x7f1001c5;
    public static final int notification_download_ongoing = 0x7f1001c6;
    public static final int notification_download_success = 0x7f1001c7;
    public static final int notification_download_withbrowser = 0x7f1001c8;
    public static final int notification_downloaded_browser_success = 0x7f1001c9;
    public static final int notification_downloaded_part = 0x7f1001ca;
    public static final int notification_install_success = 0x7f1001cb;
    public static final int notify_setting_tip = 0x7f1001cc;
    public static final int notify_setting_title = 0x7f1001cd;
    public static final int open_shared_page = 0x7f1001ce;
    public static final int password_toggle_content_description = 0x7f1001cf;
    public static final int path_password_eye = 0x7f1001d0;
    public static final int path_password_eye_mask_strike_through = 0x7f1001d1;
    public static final int path_password_eye_mask_visible = 0x7f1001d2;
    public static final int path_password_strike_through = 0x7f1001d3;
    /**
     * The four payment_option_ ids (0x1d4 to 0x1d7) and the four payment_type_ ids (0x1d8 to
     * 0x1db) end in the same four suffixes in the same order. Matching members of the two series
     * are therefore 4 apart, an offset that only holds while no other name sorts inside either
     * series.
     */
    public static final int payment_option_alipay = 0x7f1001d4;
    public static final int payment_option_qq = 0x7f1001d5;
    public static final int payment_option_telephone = 0x7f1001d6;
    public static final int payment_option_wechat = 0x7f1001d7;
    public static final int payment_type_alipay = 0x7f1001d8;
    public static final int payment_type_qq = 0x7f1001d9;
    public static final int payment_type_telephone = 0x7f1001da;
    public static final int payment_type_wechat = 0x7f1001db;
    public static final int privacy_alert_in_feedback = 0x7f1001dc;
    public static final int progress_getting_money = 0x7f1001dd;
    public static final int progress_logging_in = 0x7f1001de;
    public static final int qq = 0x7f1001df;
    public static final int qzone = 0x7f1001e0;
    public static final int re_share = 0x7f1001e1;
    public static final int read_and_agree_to_user_agreement = 0x7f1001e2;
    public static final int read_red_packet = 0x7f1001e3;
    public static final int read_reward_extra_packet_title = 0x7f1001e4;
    public static final int read_reward_extra_title = 0x7f1001e5;
    public static final int read_reward_title = 0x7f1001e6;
    public static final int red_details_title = 0x7f1001e7;
    /**
     * The seven red_packet_ entries run from 0x7f1001e8 to 0x7f1001ee. red_details_title (0x1e7)
     * precedes them because "red_d" sorts before "red_p".
     */
    public static final int red_packet_network_error = 0x7f1001e8;
    public static final int red_packet_not_start = 0x7f1001e9;
    public static final int red_packet_opened = 0x7f1001ea;
    public static final int red_packet_receive_failed = 0x7f1001eb;
    public static final int red_packet_share_btn = 0x7f1001ec;
    public static final int red_packet_share_coin_btn = 0x7f1001ed;
    public static final int red_packet_title = 0x7f1001ee;
    /**
     * refresh_complete, refreshing, refreshing_token and refreshing_token_complete take 0x1ef to
     * 0x1f2. Each later name either extends the one before it or differs by '_' against 'i', which
     * keeps the four together.
     */
    public static final int refresh_complete = 0x7f1001ef;
    public static final int refreshing = 0x7f1001f0;
    public static final int refreshing_token = 0x7f1001f1;
    public static final int refreshing_token_complete = 0x7f1001f2;
    public static final int registering_invite_code = 0x7f1001f3;
    public static final int release_to_refresh = 0x7f1001f4;
    public static final int remind_own_red = 0x7f1001f5;
    public static final int replay = 0x7f1001f6;
    public static final int search_menu_title = 0x7f1001f7;
    public static final int see_around_first = 0x7f1001f8;
    public static final int select_all = 0x7f1001f9;
    public static final int send_comment = 0x7f1001fa;
    public static final int send_comment_failed = 0x7f1001fb;
    public static final int send_comment_finished = 0x7f1001fc;
    public static final int send_msg_to_invite = 0x7f1001fd;
    public static final int send_to_wechat_group = 0x7f1001fe;
    public static final int sending_comment = 0x7f1001ff;
    public static final int share = 0x7f100200;
    public static final int share_qq_friend = 0x7f100201;
    public static final int share_qq_zone = 0x7f100202;
    public static final int share_reward_already_received = 0x7f100203;
    public static final int share_reward_failed_share_failed = 0x7f100204;
    public static final int share_to = 0x7f100205;
    public static final int share_to_wechat_friends = 0x7f100206;
    public static final int share_wechat_friend = 0x7f100207;
    public static final int share_wechat_moments = 0x7f100208;
    public static final int sign_reward_already_received = 0x7f100209;
    public static final int small_problem = 0x7f10020a;
    public static final int status_bar_notification_info_overflow = 0x7f10020b;
    public static final int step_first = 0x7f10020c;
    public static final int step_second = 0x7f10020d;
    public static final int swipe_to_refresh = 0x7f10020e;
    /**
     * The seven tab_ ids (0x20f to 0x215) are in alphabetical order of their suffixes. Their
     * numbers carry no information about where a tab is placed, so they cannot serve as a position
     * index.
     */
    public static final int tab_cash = 0x7f10020f;
    public static final int tab_feedback = 0x7f100210;
    public static final int tab_home = 0x7f100211;
    public static final int tab_invite = 0x7f100212;
    public static final int tab_my = 0x7f100213;
    public static final int tab_news = 0x7f100214;
    public static final int tab_task = 0x7f100215;
    public static final int tags_hint = 0x7f100216;
    public static final int taobao_not_installed = 0x7f100217;
    public static final int text_about = 0x7f100218;
    /**
     * Mixed-case names sort by character code, so uppercase comes before lowercase.
     * text_btn_setTags (0x226) sorts ahead of text_btn_setunDisturb (0x227) because 'T' (0x54) is
     * smaller than 'u' (0x75). Likewise text_btn_initAK follows text_btn_init1 because 'A' (0x41)
     * is larger than '1' (0x31).
     */
    public static final int text_btn_aidl = 0x7f100219;
    public static final int text_btn_delTags = 0x7f10021a;
    public static final int text_btn_init = 0x7f10021b;
    public static final int text_btn_init1 = 0x7f10021c;
    public static final int text_btn_initAK = 0x7f10021d;
    public static final int text_btn_off_app_msg = 0x7f10021e;
    public static final int text_btn_off_lightapp = 0x7f10021f;
    public static final int text_btn_off_push = 0x7f100220;
    public static final int text_btn_on_push = 0x7f100221;
    public static final int text_btn_on_shortcut = 0x7f100222;
    public static final int text_btn_rich = 0x7f100223;
    public static final int text_btn_senior = 0x7f100224;
    public static final int text_btn_set = 0x7f100225;
    public static final int text_btn_setTags = 0x7f100226;
    public static final int text_btn_setunDisturb = 0x7f100227;
    public static final int text_btn_showTags = 0x7f100228;
    public static final int text_btn_unbind = 0x7f100229;
    public static final int text_btn_unread_only_msg = 0x7f10022a;
    public static final int text_help = 0x7f10022b;
    public static final int text_media_title = 0x7f10022c;
    public static final int text_toast = 0x7f10022d;
    /**
     * No field here maps an error code to one of the seven third_login_error_ ids (0x22f to
     * 0x235). Choosing among them is left entirely to the caller.
     */
    public static final int third_login_continue = 0x7f10022e;
    public static final int third_login_error_excessive_devices = 0x7f10022f;
    public static final int third_login_error_get_user_info = 0x7f100230;
    public static final int third_login_error_parse_user_info = 0x7f100231;
    public static final int third_login_error_replace_user_info = 0x7f100232;
    public static final int third_login_error_unknown = 0x7f100233;
    public static final int third_login_error_verify = 0x7f100234;
    public static final int third_login_error_wrong_account = 0x7f100235;
    public static final int tips_red_read_progress_1 = 0x7f100236;
    public static final int tips_red_read_progress_2 = 0x7f100237;
    public static final int tips_red_read_read_too_long = 0x7f100238;
    public static final int tips_red_read_reward_limit = 0x7f100239;
    public static final int title_activity_champion = 0x7f10023a;
    public static final int title_cash_attention = 0x7f10023b;
    public static final int title_cash_history = 0x7f10023c;
    public static final int title_income = 0x7f10023d;
    public static final int title_invitation_history = 0x7f10023e;
    public static final int title_reward_video = 0x7f10023f;
    public static final int title_reward_video_got_reward = 0x7f100240;
    /**
     * The toast_ run has 24 entries, 0x7f100241 to 0x7f100258. The toast_new_user_ and
     * toast_quest_ subgroups each sit contiguously inside it.
     */
    public static final int toast_activation_expired_error = 0x7f100241;
    public static final int toast_activation_order_error = 0x7f100242;
    public static final int toast_activation_timeout = 0x7f100243;
    public static final int toast_chronograph_uncompleted = 0x7f100244;
    public static final int toast_default_step_finish = 0x7f100245;
    public static final int toast_download_by_oppo_browser = 0x7f100246;
    public static final int toast_download_has_task = 0x7f100247;
    public static final int toast_download_ongoing = 0x7f100248;
    public static final int toast_download_pending = 0x7f100249;
    public static final int toast_drawer_support = 0x7f10024a;
    public static final int toast_new_user_completed = 0x7f10024b;
    public static final int toast_new_user_download = 0x7f10024c;
    public static final int toast_new_user_has_paste_invite_code = 0x7f10024d;
    public static final int toast_new_user_task_get_money_success = 0x7f10024e;
    public static final int toast_new_user_unlocked = 0x7f10024f;
    public static final int toast_quest_failure = 0x7f100250;
    public static final int toast_quest_ongoing = 0x7f100251;
    public static final int toast_quest_outofdate = 0x7f100252;
    public static final int toast_quest_success = 0x7f100253;
    public static final int toast_request_share_content_failed = 0x7f100254;
    public static final int toast_source_complete = 0x7f100255;
    public static final int toast_text_copied = 0x7f100256;
    public static final int toast_title_make_money = 0x7f100257;
    public static final int toast_title_warm_tips = 0x7f100258;
    public static final int total_coin = 0x7f100259;
    public static final int total_money_about = 0x7f10025a;
    public static final int try_later_blah_blah = 0x7f10025b;
    /**
     * The tt_ run covers 33 entries, 0x7f10025c to 0x7f10027c, and repeats suffixes found
     * elsewhere. tt_cancel (0x260), cancel (0x75) and dialog_default_cancel (0xf5) are three
     * separate resources.
     */
    public static final int tt_00_00 = 0x7f10025c;
    public static final int tt_ad = 0x7f10025d;
    public static final int tt_app_name = 0x7f10025e;
    public static final int tt_auto_play_cancel_text = 0x7f10025f;
    public static final int tt_cancel = 0x7f100260;
    public static final int tt_comment_num = 0x7f100261;
    public static final int tt_comment_score = 0x7f100262;
    public static final int tt_confirm_download = 0x7f100263;
    public static final int tt_confirm_download_have_app_name = 0x7f100264;
    public static final int tt_dislike_header_tv_back = 0x7f100265;
    public static final int tt_dislike_header_tv_title = 0x7f100266;
    public static final int tt_full_screen_skip_tx = 0x7f100267;
    public static final int tt_label_cancel = 0x7f100268;
    public static final int tt_label_ok = 0x7f100269;
    public static final int tt_no_network = 0x7f10026a;
    public static final int tt_permission_denied = 0x7f10026b;
    public static final int tt_request_permission_descript_external_storage = 0x7f10026c;
    public static final int tt_request_permission_descript_location = 0x7f10026d;
    public static final int tt_request_permission_descript_read_phone_state = 0x7f10026e;
    public static final int tt_splash_skip_tv_text = 0x7f10026f;
    public static final int tt_tip = 0x7f100270;
    public static final int tt_unlike = 0x7f100271;
    /**
     * tt_video_bytesize, its _M variant and its _MB variant take 0x272, 0x273 and 0x274. Each name
     * is a prefix of the next, so the shortest comes first.
     */
    public static final int tt_video_bytesize = 0x7f100272;
    public static final int tt_video_bytesize_M = 0x7f100273;
    public static final int tt_video_bytesize_MB = 0x7f100274;
    public static final int tt_video_continue_play = 0x7f100275;
    public static final int tt_video_dial_phone = 0x7f100276;
    public static final int tt_video_download_apk = 0x7f100277;
    public static final int tt_video_mobile_go_detail = 0x7f100278;
    public static final int tt_video_retry_des_txt = 0x7f100279;
    public static final int tt_video_without_wifi_tips = 0x7f10027a;
    public static final int tt_web_title_default = 0x7f10027b;
    public static final int tt_will_play = 0x7f10027c;
    public static final int viewing_in_taobao = 0x7f10027d;
    public static final int web_view_load_error_hint = 0x7f10027e;
    /**
     * This id (0x7f10027f) and ads_web_view_redirect_to_third (0x7f10002d) share a suffix but lie
     * 0x252, that is 594, entries apart. Each one selects its own resource.
     */
    public static final int web_view_redirect_to_third = 0x7f10027f;
    public static final int web_view_redirect_to_third_failed = 0x7f100280;
    public static final int web_view_redirect_to_third_not_install = 0x7f100281;
    public static final int wechat = 0x7f100282;
    public static final int wechat_login_cancelled = 0x7f100283;
    public static final int wechat_login_error = 0x7f100284;
    public static final int wechat_login_verifying = 0x7f100285;
    public static final int wechat_moment = 0x7f100286;
    public static final int yesterday_coin = 0x7f100287;
    /**
     * The table ends at entry 0x288, which is 648. Since it starts at 0 with no gaps, it holds 649
     * entries, and no id here goes above 0x7f100288.
     */
    public static final int you_get_n_red = 0x7f100288;
}
