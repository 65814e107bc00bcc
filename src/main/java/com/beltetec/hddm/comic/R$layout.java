/*
 * Holds one public static final int for each layout name, so other code can refer to a layout by a
 * fixed number. The class has no state and no behaviour; it is final and its only constructor is
 * private, so it serves only as a namespace for these constants. Read down the list, the names go
 * in ASCII order and the values rise with them, from 2131361792 to 2131362345, so no two fields
 * share a value. Every initializer is a literal, which makes each field a compile-time constant
 * that Java copies into every class that reads it.
 */
package com.beltetec.hddm.comic;

public final class R$layout {
    /**
     * The abc_ run starts the list, and each abc_ name below adds one, so abc_tooltip, the 27th of
     * them, is 2131361792 + 26 = 2131361818. Because the value is a compile-time constant,
     * renumbering it here without recompiling the classes that use it leaves those classes holding
     * the old number.
     */
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout = 2131361794;
    public static final int abc_action_menu_layout = 2131361795;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material = 2131361797;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_dialog_title_material = 2131361803;
    public static final int abc_expanded_menu_layout = 2131361804;
    /**
     * The abc_list_menu_item_ variants sit side by side: checkbox at 2131361805, icon at
     * 2131361806, the plain layout at 2131361807 and radio at 2131361808. Reaching one by adding
     * an offset to another depends on this exact order, so refer to the named field.
     */
    public static final int abc_list_menu_item_checkbox = 2131361805;
    public static final int abc_list_menu_item_icon = 2131361806;
    public static final int abc_list_menu_item_layout = 2131361807;
    public static final int abc_list_menu_item_radio = 2131361808;
    public static final int abc_popup_menu_header_item_layout = 2131361809;
    public static final int abc_popup_menu_item_layout = 2131361810;
    public static final int abc_screen_content_include = 2131361811;
    public static final int abc_screen_simple = 2131361812;
    public static final int abc_screen_simple_overlay_action_mode = 2131361813;
    public static final int abc_screen_toolbar = 2131361814;
    public static final int abc_search_dropdown_item_icons_2line = 2131361815;
    public static final int abc_search_view = 2131361816;
    public static final int abc_select_dialog_material = 2131361817;
    public static final int abc_tooltip = 2131361818;
    /**
     * appdownloader_ sorts after every abc_ name because 'p' comes after 'b' in ASCII. Its value,
     * 2131361854, is larger than abc_tooltip's 2131361818, so value order stays in step with name
     * order.
     */
    public static final int appdownloader_notification_layout = 2131361854;
    /**
     * The b_ run holds thirteen fields valued 2131361855 through 2131361867, each one above the
     * last.
     */
    public static final int b_activity_full_web = 2131361855;
    public static final int b_activity_tabs_vp = 2131361856;
    /**
     * b_item_actor comes before its _with_light and _with_vip forms because a name that is a
     * prefix of another sorts first. Their values, 2131361857, 2131361858 and 2131361859, follow
     * that order.
     */
    public static final int b_item_actor = 2131361857;
    public static final int b_item_actor_with_light = 2131361858;
    public static final int b_item_actor_with_vip = 2131361859;
    public static final int b_item_comment_with_vip = 2131361860;
    public static final int b_item_comment_with_vip_without_more = 2131361861;
    public static final int b_layout_head_title = 2131361862;
    public static final int b_layout_head_title_black = 2131361863;
    public static final int b_layout_input = 2131361864;
    public static final int b_layout_text_toast = 2131361865;
    public static final int b_line_shadow = 2131361866;
    public static final int b_line_shadow_bottom = 2131361867;
    /**
     * From bottom_layout_picture down to comic_pop_power the values run unbroken from 2131361869
     * to 2131361948, which is 80 fields, each exactly one more than the field above.
     */
    public static final int bottom_layout_picture = 2131361869;
    /**
     * The c_ names, from here to c_pop_comment_option, span 2131361870 to 2131361901, which is
     * thirty-two fields. c_ sorts before comic_ because the underscore (95) is below 'o' (111).
     */
    public static final int c_dialog_chapter_pay = 2131361870;
    public static final int c_fragment_history = 2131361871;
    public static final int c_item_history = 2131361872;
    public static final int c_item_page_comment = 2131361873;
    public static final int c_item_page_footer_with_ad = 2131361874;
    public static final int c_item_page_footer_with_comment = 2131361875;
    public static final int c_item_page_footer_with_pay = 2131361876;
    public static final int c_item_page_header = 2131361877;
    public static final int c_item_page_header_with_comic = 2131361878;
    public static final int c_item_page_item = 2131361879;
    /**
     * The c_item_r_ group is ordered character by character after the shared prefix. So
     * c_item_r_c_h_h_item (2131361880) precedes c_item_r_c_h_w_item (2131361881) because 'h' is
     * below 'w', and c_item_r_footer follows the c_ forms because 'c' is below 'f'.
     */
    public static final int c_item_r_c_h_h_item = 2131361880;
    public static final int c_item_r_c_h_w_item = 2131361881;
    public static final int c_item_r_c_v_h_item = 2131361882;
    public static final int c_item_r_c_v_s_item = 2131361883;
    public static final int c_item_r_c_v_w_item = 2131361884;
    public static final int c_item_r_footer = 2131361885;
    public static final int c_item_r_h_item = 2131361886;
    public static final int c_item_r_item_topic_w = 2131361887;
    public static final int c_item_r_list = 2131361888;
    public static final int c_item_r_list_swiper = 2131361889;
    public static final int c_item_r_list_with_header = 2131361890;
    public static final int c_item_r_w_item = 2131361891;
    public static final int c_item_size_block = 2131361892;
    public static final int c_layout_card_discount = 2131361893;
    public static final int c_layout_comic_info = 2131361894;
    public static final int c_layout_comments = 2131361895;
    /**
     * The three c_layout_list_refresh names differ only by suffix and hold the consecutive values
     * 2131361896, 2131361897 and 2131361898. The shortest name comes first because it is a prefix
     * of the other two.
     */
    public static final int c_layout_list_refresh = 2131361896;
    public static final int c_layout_list_refresh_with_status = 2131361897;
    public static final int c_layout_list_refresh_with_status_and_loading = 2131361898;
    public static final int c_layout_page_comic_info = 2131361899;
    public static final int c_main_read = 2131361900;
    public static final int c_pop_comment_option = 2131361901;
    /**
     * The comic_ run covers 47 fields, 2131361902 through 2131361948. The comic_activity_ names
     * lead because 'a' is the lowest first letter after the shared prefix.
     */
    public static final int comic_activity_chapter = 2131361902;
    public static final int comic_activity_chapter_download = 2131361903;
    public static final int comic_activity_comic_comment = 2131361904;
    public static final int comic_activity_read = 2131361905;
    public static final int comic_activity_refresh_list = 2131361906;
    public static final int comic_activity_search = 2131361907;
    public static final int comic_activity_search_result_list = 2131361908;
    public static final int comic_activity_user_account_money = 2131361909;
    public static final int comic_activity_user_account_money_web = 2131361910;
    /**
     * The comic_dialog_all_chapters family again puts the bare name first, then _download at
     * 2131361912 and _with_detail at 2131361913, since 'd' is below 'w'.
     */
    public static final int comic_dialog_all_chapters = 2131361911;
    public static final int comic_dialog_all_chapters_download = 2131361912;
    public static final int comic_dialog_all_chapters_with_detail = 2131361913;
    public static final int comic_dialog_loading = 2131361914;
    public static final int comic_dialog_share = 2131361915;
    public static final int comic_fragment_comic_download = 2131361916;
    public static final int comic_fragment_disk_path = 2131361917;
    public static final int comic_fragment_main_recommend2 = 2131361918;
    public static final int comic_item_banner = 2131361919;
    public static final int comic_item_book = 2131361920;
    public static final int comic_item_chapter_download = 2131361921;
    public static final int comic_item_comic_chapter = 2131361922;
    public static final int comic_item_comic_chapter_download = 2131361923;
    public static final int comic_item_comic_comment = 2131361924;
    public static final int comic_item_comic_download = 2131361925;
    public static final int comic_item_idot = 2131361926;
    public static final int comic_item_order_record = 2131361927;
    public static final int comic_item_recommend = 2131361928;
    public static final int comic_item_recommend_vp = 2131361929;
    public static final int comic_item_search_catalog_content = 2131361930;
    public static final int comic_item_search_catalog_ticker = 2131361931;
    public static final int comic_item_storage = 2131361932;
    public static final int comic_item_topic_list = 2131361933;
    /**
     * The comic_layout_ names fill 2131361934 to 2131361947. That leaves comic_pop_power at
     * 2131361948 as the last value of the unbroken run that began at bottom_layout_picture.
     */
    public static final int comic_layout_book_option = 2131361934;
    public static final int comic_layout_chapter_head_title = 2131361935;
    public static final int comic_layout_chapter_pay = 2131361936;
    public static final int comic_layout_comic_detail = 2131361937;
    public static final int comic_layout_comment_send = 2131361938;
    public static final int comic_layout_delete_selector = 2131361939;
    public static final int comic_layout_head_title = 2131361940;
    public static final int comic_layout_info_chapter = 2131361941;
    public static final int comic_layout_info_comment = 2131361942;
    public static final int comic_layout_info_recommend = 2131361943;
    public static final int comic_layout_near_comic = 2131361944;
    public static final int comic_layout_read_footer_content = 2131361945;
    public static final int comic_layout_read_head_title = 2131361946;
    public static final int comic_layout_search_header = 2131361947;
    public static final int comic_pop_power = 2131361948;
    /**
     * crop__layout_done_cancel precedes crop_activity_crop because its sixth character, an
     * underscore (95), is lower than 'a' (97). The values 2131361957 and 2131361958 follow the
     * same order.
     */
    public static final int crop__layout_done_cancel = 2131361957;
    public static final int crop_activity_crop = 2131361958;
    /**
     * The design_ run has fourteen fields, 2131361959 to 2131361972, continuing straight on from
     * the two crop_ values.
     */
    public static final int design_bottom_navigation_item = 2131361959;
    public static final int design_bottom_sheet_dialog = 2131361960;
    public static final int design_layout_snackbar = 2131361961;
    public static final int design_layout_snackbar_include = 2131361962;
    public static final int design_layout_tab_icon = 2131361963;
    public static final int design_layout_tab_text = 2131361964;
    public static final int design_menu_item_action_area = 2131361965;
    public static final int design_navigation_item = 2131361966;
    public static final int design_navigation_item_header = 2131361967;
    public static final int design_navigation_item_separator = 2131361968;
    public static final int design_navigation_item_subheader = 2131361969;
    public static final int design_navigation_menu = 2131361970;
    public static final int design_navigation_menu_item = 2131361971;
    public static final int design_text_input_password_icon = 2131361972;
    /**
     * edit_ holds eight consecutive values, 2131361983 to 2131361990, and
     * four_dialog_all_disk_size follows at 2131361991.
     */
    public static final int edit_image_main = 2131361983;
    public static final int edit_input_text = 2131361984;
    public static final int edit_item_color_select = 2131361985;
    public static final int edit_item_typeface = 2131361986;
    public static final int edit_layout_colors = 2131361987;
    public static final int edit_layout_text_config = 2131361988;
    public static final int edit_layout_typefaces = 2131361989;
    public static final int edit_pop_edit_text = 2131361990;
    public static final int four_dialog_all_disk_size = 2131361991;
    /**
     * The three hd_ values are 2131362046, 2131362049 and 2131362095, so they are not one apart.
     * No hd_ id can be worked out from another by adding a fixed step.
     */
    public static final int hd_dialog_report = 2131362046;
    public static final int hd_dialog_set_header = 2131362049;
    public static final int hd_item_report = 2131362095;
    public static final int item_recommend_comic = 2131362156;
    /**
     * The layout_ fields go from 2131362157 to 2131362161, then layout_item_folder at 2131362163
     * and layout_item_view_pager at 2131362164. The step of two before layout_item_folder means
     * the offsets within this group are not uniform.
     */
    public static final int layout_activity_picture_preview = 2131362157;
    public static final int layout_activity_picture_selector = 2131362158;
    public static final int layout_ad_container = 2131362159;
    public static final int layout_ad_container_image = 2131362160;
    public static final int layout_ad_native_container = 2131362161;
    public static final int layout_item_folder = 2131362163;
    public static final int layout_item_view_pager = 2131362164;
    public static final int list_no_more_footer_small = 2131362165;
    /**
     * notification_ gives fifteen consecutive values, 2131362250 to 2131362264.
     * notification_template_big_media (2131362254) comes before its _custom, _narrow and
     * _narrow_custom forms, which take the next three numbers.
     */
    public static final int notification_action = 2131362250;
    public static final int notification_action_tombstone = 2131362251;
    public static final int notification_media_action = 2131362252;
    public static final int notification_media_cancel_action = 2131362253;
    public static final int notification_template_big_media = 2131362254;
    public static final int notification_template_big_media_custom = 2131362255;
    public static final int notification_template_big_media_narrow = 2131362256;
    public static final int notification_template_big_media_narrow_custom = 2131362257;
    public static final int notification_template_custom_big = 2131362258;
    public static final int notification_template_icon_group = 2131362259;
    public static final int notification_template_lines_media = 2131362260;
    public static final int notification_template_media = 2131362261;
    public static final int notification_template_media_custom = 2131362262;
    public static final int notification_template_part_chronometer = 2131362263;
    public static final int notification_template_part_time = 2131362264;
    /**
     * The oacg_ and picture_ runs follow on without a step, from 2131362265 to 2131362272, eight
     * fields in all.
     */
    public static final int oacg_dialog_loading = 2131362265;
    public static final int oacg_layout_error = 2131362266;
    public static final int oacg_layout_loading = 2131362267;
    public static final int oacg_layout_swipe = 2131362268;
    public static final int picture_image_grid_item = 2131362269;
    public static final int picture_item_camera = 2131362270;
    public static final int picture_preview_title_bar = 2131362271;
    public static final int picture_title_bar = 2131362272;
    /**
     * pop_folder_view is 2131362274, two above picture_title_bar, and the select_ trio after it
     * holds 2131362275 to 2131362277.
     */
    public static final int pop_folder_view = 2131362274;
    public static final int select_dialog_item_material = 2131362275;
    public static final int select_dialog_multichoice_material = 2131362276;
    public static final int select_dialog_singlechoice_material = 2131362277;
    /**
     * support_simple_spinner_dropdown_item at 2131362279 and swipeback_layout at 2131362280 sit
     * between select_ and tt_. Their order is set by 'u' (117) being below 'w' (119).
     */
    public static final int support_simple_spinner_dropdown_item = 2131362279;
    public static final int swipeback_layout = 2131362280;
    /**
     * The tt_ run is the longest here: 58 fields from 2131362281 to 2131362338, each one above the
     * last, so tt_video_traffic_tips_layout is 2131362281 + 57.
     */
    public static final int tt_activity_full_video = 2131362281;
    /**
     * tt_activity_full_video_new_bar_3_style sorts before tt_activity_full_video_newstyle because,
     * after "new", the underscore (95) is lower than 's' (115).
     */
    public static final int tt_activity_full_video_new_bar_3_style = 2131362282;
    public static final int tt_activity_full_video_newstyle = 2131362283;
    public static final int tt_activity_reward_and_full_video_bar = 2131362284;
    public static final int tt_activity_reward_and_full_video_new_bar = 2131362285;
    public static final int tt_activity_reward_video_newstyle = 2131362286;
    public static final int tt_activity_rewardvideo = 2131362287;
    public static final int tt_activity_rewardvideo_new_bar_3_style = 2131362288;
    public static final int tt_activity_ttlandingpage = 2131362289;
    public static final int tt_activity_ttlandingpage_playable = 2131362290;
    public static final int tt_activity_videolandingpage = 2131362291;
    public static final int tt_app_detail_dialog = 2131362292;
    public static final int tt_app_detail_full_dialog = 2131362293;
    public static final int tt_app_detail_full_dialog_list_head = 2131362294;
    public static final int tt_app_detail_listview_item = 2131362295;
    public static final int tt_app_privacy_dialog = 2131362296;
    /**
     * tt_backup_ad, tt_backup_ad1 and tt_backup_ad2 differ only in a trailing digit and hold
     * 2131362297, 2131362298 and 2131362299. A one-character slip therefore picks a neighbouring
     * id instead of causing a compile error.
     */
    public static final int tt_backup_ad = 2131362297;
    public static final int tt_backup_ad1 = 2131362298;
    public static final int tt_backup_ad2 = 2131362299;
    public static final int tt_backup_banner_layout1 = 2131362300;
    public static final int tt_backup_banner_layout2 = 2131362301;
    public static final int tt_backup_banner_layout3 = 2131362302;
    public static final int tt_backup_draw = 2131362303;
    public static final int tt_backup_feed_horizontal = 2131362304;
    public static final int tt_backup_feed_img_group = 2131362305;
    public static final int tt_backup_feed_img_small = 2131362306;
    public static final int tt_backup_feed_vertical = 2131362307;
    public static final int tt_backup_feed_video = 2131362308;
    public static final int tt_backup_full_reward = 2131362309;
    public static final int tt_backup_insert_layout1 = 2131362310;
    public static final int tt_backup_insert_layout2 = 2131362311;
    public static final int tt_backup_insert_layout3 = 2131362312;
    public static final int tt_browser_download_layout = 2131362313;
    public static final int tt_browser_titlebar = 2131362314;
    public static final int tt_browser_titlebar_for_dark = 2131362315;
    public static final int tt_common_download_dialog = 2131362316;
    public static final int tt_custom_dailog_layout = 2131362317;
    public static final int tt_dialog_listview_item = 2131362318;
    public static final int tt_dislike_comment_layout = 2131362319;
    public static final int tt_dislike_dialog_layout = 2131362320;
    public static final int tt_dislike_dialog_layout1 = 2131362321;
    public static final int tt_dislike_dialog_layout2 = 2131362322;
    public static final int tt_dislike_flowlayout_tv = 2131362323;
    public static final int tt_insert_ad_layout = 2131362324;
    public static final int tt_install_dialog_layout = 2131362325;
    public static final int tt_native_video_ad_view = 2131362326;
    public static final int tt_native_video_img_cover_layout = 2131362327;
    public static final int tt_playable_loading_layout = 2131362328;
    public static final int tt_splash_view = 2131362329;
    /**
     * The tt_top_ names hold 2131362330 to 2131362332, and tt_top_full_1 leads because 'f' is
     * below 'r'.
     */
    public static final int tt_top_full_1 = 2131362330;
    public static final int tt_top_reward_1 = 2131362331;
    public static final int tt_top_reward_dislike_2 = 2131362332;
    public static final int tt_video_ad_cover_layout = 2131362333;
    public static final int tt_video_detail_layout = 2131362334;
    public static final int tt_video_draw_btn_layout = 2131362335;
    public static final int tt_video_play_layout_for_live = 2131362336;
    public static final int tt_video_traffic_tip = 2131362337;
    public static final int tt_video_traffic_tips_layout = 2131362338;
    /**
     * ttdownloader_ comes after every tt_ name because its third character, 'd' (100), is above
     * the underscore (95). Its six fields hold 2131362339 to 2131362344.
     */
    public static final int ttdownloader_dialog_apk_install_guide = 2131362339;
    public static final int ttdownloader_dialog_reserve_wifi = 2131362340;
    public static final int ttdownloader_layout_install_hijack_huawei = 2131362341;
    public static final int ttdownloader_layout_install_hijack_kllk = 2131362342;
    public static final int ttdownloader_layout_install_hijack_vivo = 2131362343;
    public static final int ttdownloader_layout_install_hijack_xiaomi = 2131362344;
    /**
     * z_loading_dialog closes the list with the largest value, 2131362345. That is still below
     * Java's int maximum of 2147483647, so every field here is a positive int.
     */
    public static final int z_loading_dialog = 2131362345;

    /**
     * The private constructor stops other classes from creating an R$layout with new, and the
     * final modifier blocks subclassing, so the class serves only as a holder for its constants.
     */
    private R$layout() {
    }
}
