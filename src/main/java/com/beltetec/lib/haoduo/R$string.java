/*
 * Names string resources by fixed int IDs so that other code can refer to text through a named
 * constant instead of a raw number. The class holds no state and no logic: every field is a public
 * static final int with a literal value, and the class can be neither instantiated nor subclassed.
 * Each value follows the Android resource ID layout 0xPPTTEEEE, which packs a package byte, a type
 * byte and a 16-bit entry number. Every value here starts with 0x7F0C, so all fields are entries
 * of one resource type. Entry numbers rise in the same character-code order as the field names.
 * Nothing has to be called in any order; a caller only passes a constant to a resource lookup.
 */
package com.beltetec.lib.haoduo;

/**
 * Every field has a constant initializer, so javac copies each value into any class that reads it.
 * A changed value reaches those callers only once they are recompiled. The same property makes
 * each constant valid as a switch case label or an annotation element value.
 */
public final class R$string {
  /**
   * Worked decode: 2131492864 = 0x7F0C0000, which gives package 0x7F, type 0x0C and entry 0. For
   * any field in this class, value minus 2131492864 gives its entry number. Examples: 2131492865
   * gives 1, and 2131493806 gives 942.
   */
  public static final int abc_action_bar_home_description = 2131492864;
  
  /**
   * 2131492865 is 0x7F0C0001, one above the previous field. Consecutive values appear only in
   * runs, so code has to use each field by name rather than by offset from a neighbour.
   */
  public static final int abc_action_bar_up_description = 2131492865;
  
  public static final int abc_action_menu_overflow_description = 2131492866;
  
  public static final int abc_action_mode_done = 2131492867;
  
  public static final int abc_activity_chooser_view_see_all = 2131492868;
  
  /**
   * This name sorts after abc_activity_chooser_view_see_all because '_' (0x5F) is lower than 'c'
   * (0x63). The whole class follows this byte-wise name order, and the IDs rise in step with it.
   */
  public static final int abc_activitychooserview_choose_application = 2131492869;
  
  public static final int abc_capital_off = 2131492870;
  
  public static final int abc_capital_on = 2131492871;
  
  /**
   * The twelve abc_font_family_* fields hold entries 8 through 19 (0x08 to 0x13) with no gap, one
   * for each suffix from body_1 to title.
   */
  public static final int abc_font_family_body_1_material = 2131492872;
  
  public static final int abc_font_family_body_2_material = 2131492873;
  
  public static final int abc_font_family_button_material = 2131492874;
  
  public static final int abc_font_family_caption_material = 2131492875;
  
  public static final int abc_font_family_display_1_material = 2131492876;
  
  public static final int abc_font_family_display_2_material = 2131492877;
  
  public static final int abc_font_family_display_3_material = 2131492878;
  
  public static final int abc_font_family_display_4_material = 2131492879;
  
  public static final int abc_font_family_headline_material = 2131492880;
  
  public static final int abc_font_family_menu_material = 2131492881;
  
  public static final int abc_font_family_subhead_material = 2131492882;
  
  public static final int abc_font_family_title_material = 2131492883;
  
  /**
   * Entry 20 (0x14), directly after the font family run, so the abc_ names stay contiguous.
   */
  public static final int abc_search_hint = 2131492884;
  
  public static final int abc_searchview_description_clear = 2131492885;
  
  public static final int abc_searchview_description_query = 2131492886;
  
  public static final int abc_searchview_description_search = 2131492887;
  
  public static final int abc_searchview_description_submit = 2131492888;
  
  public static final int abc_searchview_description_voice = 2131492889;
  
  public static final int abc_shareactionprovider_share_with = 2131492890;
  
  public static final int abc_shareactionprovider_share_with_application = 2131492891;
  
  /**
   * Entry 28 (0x1C), the last abc_ name. account_cannot_be_empty takes entry 29, so the abc_ block
   * fills entries 0 through 28 with no gap.
   */
  public static final int abc_toolbar_collapse_description = 2131492892;
  
  public static final int account_cannot_be_empty = 2131492893;
  
  public static final int activity = 2131492894;
  
  public static final int activity_on = 2131492895;
  
  public static final int activity_price = 2131492896;
  
  public static final int activity_time = 2131492897;
  
  public static final int actor_tips1 = 2131492898;
  
  public static final int actor_to_select = 2131492899;
  
  /**
   * Like every other field here, this is a resource ID and not the value the name suggests.
   * 2131492900 is 0x7F0C0024 (entry 36), and the text behind it can only be read through a
   * resource lookup with this constant, for example Context.getString.
   */
  public static final int ad_app_id = 2131492900;
  
  public static final int ad_banner_id = 2131492901;
  
  public static final int ad_download_tips1 = 2131492902;
  
  public static final int ad_download_tips2 = 2131492903;
  
  public static final int ad_download_tips3 = 2131492904;
  
  public static final int ad_download_tips4 = 2131492905;
  
  public static final int ad_full_id = 2131492906;
  
  public static final int ad_origin_id = 2131492907;
  
  public static final int ad_video_id = 2131492908;
  
  public static final int add = 2131492909;
  
  /**
   * Entry 46. The next field, add_text, is 2131492912 (entry 48), so entry 47 has no field here.
   * Adding one to this constant does not give a valid field of this class.
   */
  public static final int add_books = 2131492910;
  
  public static final int add_text = 2131492912;
  
  /**
   * Entry 50, after add_text at 48, so entry 49 is skipped here as well. Gaps of this kind recur
   * through the class.
   */
  public static final int addnew_picbag = 2131492914;
  
  public static final int administrator = 2131492915;
  
  public static final int agree = 2131492916;
  
  public static final int ai_recommend = 2131492917;
  
  public static final int ai_recommend2 = 2131492918;
  
  public static final int album = 2131492919;
  
  public static final int alipay = 2131492920;
  
  public static final int all_actors = 2131492921;
  
  public static final int all_images_been_passed = 2131492922;
  
  public static final int all_no_selected = 2131492923;
  
  public static final int all_pause = 2131492924;
  
  public static final int all_select = 2131492925;
  
  public static final int all_selected = 2131492926;
  
  public static final int all_start = 2131492927;
  
  public static final int already_finish = 2131492928;
  
  public static final int already_use = 2131492929;
  
  public static final int already_used_disk_size = 2131492930;
  
  public static final int anim = 2131492931;
  
  public static final int anli_image_success = 2131492932;
  
  /**
   * Entry 70. anli_image_success is 68, so entry 69 has no field between them.
   */
  public static final int anli_user_limit = 2131492934;
  
  public static final int anli_with_ticket_all_used = 2131492935;
  
  public static final int anli_with_ticket_left = 2131492936;
  
  public static final int anli_with_ticket_left2 = 2131492937;
  
  public static final int announcement = 2131492938;
  
  public static final int app_intro_title = 2131492939;
  
  public static final int app_introduce = 2131492940;
  
  /**
   * 2131492941 − 2131492864 = 77 = 0x4D, so this constant is 0x7F0C004D.
   */
  public static final int app_name = 2131492941;
  
  public static final int app_send_comment = 2131492942;

  
  public static final int app_update = 2131492943;
  
  public static final int app_user_rules = 2131492944;
  
  /**
   * Entry 124 (0x7C). app_user_rules is entry 80, so the 43 entry numbers 81 through 123 have no
   * field in this class.
   */
  public static final int ask_for_admin = 2131492988;
  
  public static final int at_least_selected_one_chapter = 2131492989;
  
  public static final int auth_user_bind_account_fail = 2131492990;
  
  public static final int auth_user_bind_account_ok = 2131492991;
  
  public static final int auth_user_cancel = 2131492992;
  
  public static final int auth_user_error = 2131492993;
  
  /**
   * Entry 132. auth_user_error is 129, so entries 130 and 131 are skipped. Any reference must use
   * the name exactly as spelled here.
   */
  public static final int avater_hd = 2131492996;
  
  public static final int avater_qq = 2131492997;
  
  public static final int back = 2131492998;
  
  public static final int become_ssy = 2131492999;
  
  public static final int become_vip = 2131493000;
  
  /**
   * Entry 138. become_vip is 136, so entry 137 has no field.
   */
  public static final int btn_ok = 2131493002;
  
  public static final int buy_chapter_auto = 2131493003;
  
  public static final int buy_chapter_auto_tip1 = 2131493004;
  
  public static final int buy_immediately = 2131493005;
  
  public static final int by_marker = 2131493006;
  
  public static final int camera = 2131493007;
  
  public static final int cancel = 2131493008;
  
  public static final int cancel_select_all = 2131493009;
  
  public static final int cancel_subscribe = 2131493010;
  
  public static final int change_actor_everyday = 2131493011;
  
  public static final int change_dir_path = 2131493012;
  
  public static final int change_nickname = 2131493013;
  
  public static final int change_topic_actor = 2131493014;
  
  public static final int changepasswordone = 2131493015;
  
  public static final int chapter_buy = 2131493016;
  
  public static final int chapter_buy_auto = 2131493017;
  
  public static final int chapter_buy_auto2 = 2131493018;
  
  public static final int chapter_buy_auto3 = 2131493019;
  
  public static final int chapter_list = 2131493020;
  
  /**
   * Entry 158. chapter_list is 156 and clean_cache is 160, so there is a one-entry gap on each
   * side of this field.
   */
  public static final int city = 2131493022;
  
  public static final int clean_cache = 2131493024;
  
  public static final int clean_cache_false = 2131493025;
  
  public static final int clean_cache_success = 2131493026;
  
  public static final int click_login = 2131493027;
  
  /**
   * Entry 165. click_login is 163, so entry 164 is skipped.
   */
  public static final int collect = 2131493029;
  
  public static final int collect_cancel = 2131493030;
  
  public static final int collect_num = 2131493031;
  
  public static final int comic_all_chapter = 2131493032;
  
  public static final int comic_all_chapter_update_to = 2131493033;
  
  public static final int comic_chapter_all_comments = 2131493034;
  
  public static final int comic_chapter_download_not_support = 2131493035;
  
  public static final int comic_chapter_num = 2131493036;
  
  public static final int comic_chapter_read_continue = 2131493037;
  
  public static final int comic_find_more_in_search = 2131493038;
  
  public static final int comic_info = 2131493039;
  
  public static final int comic_loading = 2131493040;
  
  public static final int comic_read_continue = 2131493041;
  
  public static final int comic_read_free_end = 2131493042;
  
  public static final int comic_read_history = 2131493043;
  
  public static final int comic_read_history_week = 2131493044;
  
  public static final int comic_read_no_history = 2131493045;
  
  public static final int comic_read_start = 2131493046;
  
  public static final int comment_cannot_be_empty = 2131493047;
  
  public static final int comment_empty = 2131493048;
  
  public static final int comment_in_a_word = 2131493049;
  
  public static final int comment_list = 2131493050;
  
  public static final int comment_list2 = 2131493051;
  
  public static final int comment_list3 = 2131493052;
  
  public static final int comment_reply_value = 2131493053;
  
  public static final int comment_reply_value2 = 2131493054;
  
  public static final int comment_title = 2131493055;
  
  public static final int comment_title2 = 2131493056;
  
  public static final int commit = 2131493057;
  
  public static final int commit_into_verify = 2131493058;
  
  public static final int commit_message = 2131493059;
  
  public static final int committed = 2131493060;
  
  public static final int company_info = 2131493061;
  
  public static final int confirm_cancel_subscribe_topic1 = 2131493062;
  
  public static final int confirm_cancel_subscribe_topic2 = 2131493063;
  
  public static final int confirm_login_policy = 2131493064;
  
  public static final int confirm_remove_images = 2131493065;
  
  public static final int confirm_remove_topic1 = 2131493066;
  
  public static final int confirm_remove_topic2 = 2131493067;
  
  public static final int congratulation_receive_reward_ok = 2131493068;
  
  public static final int congratulation_receive_reward_ok2 = 2131493069;
  
  public static final int congratulation_receive_reward_ok3 = 2131493070;
  
  public static final int congratulation_receive_reward_ok41 = 2131493071;
  
  public static final int congratulation_receive_reward_ok42 = 2131493072;
  
  public static final int congratulation_receive_reward_ok43 = 2131493073;
  
  public static final int congratulation_to_level = 2131493074;
  
  public static final int contact_way = 2131493075;
  
  public static final int copy = 2131493076;
  
  public static final int copy_ok = 2131493077;
  
  /**
   * Entry 215. copy_ok is 213, so entry 214 is skipped.
   */
  public static final int coupon = 2131493079;
  
  public static final int create = 2131493080;
  
  public static final int create_dir = 2131493081;
  
  public static final int create_dir_fail = 2131493082;
  
  public static final int create_dir_success = 2131493083;
  
  /**
   * Entry 222. create_dir_success is 219, so entries 220 and 221 are skipped.
   */
  public static final int crop_image_fail = 2131493086;
  
  /**
   * Entry 226. crop_image_fail is 222, so entries 223 through 225 have no field.
   */
  public static final int current_dir_path = 2131493090;
  
  public static final int current_verify_times = 2131493091;
  
  public static final int current_version = 2131493092;
  
  /**
   * The czk_ names sort after current_version because 'u' (0x75) is lower than 'z' (0x7A). Their
   * entries 229 through 240 continue without a gap.
   */
  public static final int czk_error_no_data = 2131493093;
  
  public static final int czk_error_no_net = 2131493094;
  
  public static final int czk_loading_text = 2131493095;
  
  public static final int czk_network_disconnected = 2131493096;
  
  public static final int czk_user_account_already_exist = 2131493097;
  
  public static final int czk_user_account_error_or_pwd_error = 2131493098;
  
  public static final int czk_user_account_no_exist = 2131493099;
  
  public static final int czk_user_login_fail = 2131493100;
  
  public static final int czk_user_register_fail = 2131493101;
  
  public static final int czk_user_send_verify_code_fail = 2131493102;
  
  public static final int czk_user_send_verify_code_ok = 2131493103;
  
  public static final int czk_verify_code_error = 2131493104;
  
  public static final int data_empty = 2131493105;
  
  public static final int data_error = 2131493106;
  
  public static final int data_get_error = 2131493107;
  
  public static final int data_loading = 2131493108;
  
  /**
   * This is a resource ID like every field here, entry 245 (0x7F0C00F5). The name alone says
   * nothing about what the resource holds.
   */
  public static final int db_name = 2131493109;
  
  public static final int db_value = 2131493110;
  
  public static final int db_value2 = 2131493111;
  
  public static final int default_sd_path = 2131493112;
  
  public static final int delete = 2131493113;
  
  public static final int delete_success = 2131493114;
  
  public static final int description = 2131493115;
  
  public static final int device_id = 2131493116;
  
  public static final int dir_name = 2131493117;
  
  public static final int disk_size_left = 2131493118;
  
  public static final int donate_reply_content_empty = 2131493119;
  
  public static final int download = 2131493120;
  
  public static final int download_avatar_empty = 2131493121;
  
  public static final int download_cancel = 2131493122;
  
  public static final int download_empty = 2131493123;
  
  public static final int download_now_size = 2131493124;
  
  public static final int download_select = 2131493125;
  
  public static final int download_setting = 2131493126;
  
  /**
   * Entry 264. download_setting is 262, so entry 263 has no field.
   */
  public static final int download_sketch_empty = 2131493128;
  
  public static final int download_start = 2131493129;
  
  public static final int download_success = 2131493130;
  
  public static final int download_wallpaper_empty = 2131493131;
  
  public static final int edit = 2131493132;
  
  public static final int edit_success = 2131493133;
  
  public static final int edit_tags = 2131493134;
  
  public static final int email = 2131493135;
  
  public static final int email_format_is_not_correct = 2131493136;
  
  public static final int empty_for_comment = 2131493137;
  
  public static final int exchange_ssy = 2131493138;
  
  public static final int exit_app = 2131493139;
  
  public static final int exit_feedback = 2131493140;
  
  public static final int exit_share = 2131493141;
  
  public static final int exit_star = 2131493142;
  
  /**
   * Entry 279. The next name, extend_all, differs only in 'p' versus 't' and has entry 280. Mixing
   * up the two names silently selects a different resource.
   */
  public static final int expend_all = 2131493143;
  
  public static final int extend_all = 2131493144;
  
  public static final int feedback_contact_empty = 2131493145;
  
  public static final int feedback_content_empty = 2131493146;
  
  public static final int file_exist = 2131493147;
  
  public static final int filter = 2131493148;
  
  public static final int filter_result_empty = 2131493149;
  
  public static final int finished = 2131493150;
  
  public static final int followed_empty = 2131493151;
  
  public static final int following_empty = 2131493152;
  
  public static final int following_empty2 = 2131493153;
  
  public static final int free = 2131493154;
  
  public static final int game = 2131493155;
  
  /**
   * Entry 296. game is 291, so entries 292 through 295 have no field.
   */
  public static final int game_rules = 2131493160;
  
  public static final int get_more_hd_image_printer = 2131493161;
  
  public static final int get_more_hd_images = 2131493162;
  
  public static final int global_image = 2131493163;
  
  public static final int guess_again2 = 2131493164;
  
  public static final int had_anli_user = 2131493165;
  
  public static final int had_collect = 2131493166;
  
  public static final int had_collect_num = 2131493167;
  
  public static final int had_send_reply2 = 2131493168;
  
  public static final int has_add_book_ok = 2131493169;
  
  public static final int has_add_download = 2131493170;
  
  /**
   * The name sorts before hd_activity_off because the third character differs: 'i' is lower than
   * 't'. Sorting follows the characters, not the meaning of the words.
   */
  public static final int hd_acitivity_prepare = 2131493171;
  
  public static final int hd_activity_off = 2131493172;
  
  public static final int hd_activity_on = 2131493173;
  
  public static final int hd_content_origin = 2131493174;
  
  public static final int hd_content_origin2 = 2131493175;
  
  public static final int hd_dialog_perssion_desc = 2131493176;
  
  public static final int hd_dialog_perssion_title = 2131493177;
  
  public static final int hd_donate_get_vip_tip = 2131493178;
  
  public static final int hd_donate_get_vip_tip2 = 2131493179;
  
  public static final int hint_no_input = 2131493180;
  
  public static final int his_comics = 2131493181;
  
  public static final int his_pics = 2131493182;
  
  public static final int his_sub = 2131493183;
  
  public static final int his_topics = 2131493184;
  
  public static final int history = 2131493185;
  
  public static final int hl_value = 2131493186;
  
  public static final int hl_value_add = 2131493187;
  
  public static final int hl_value_add2 = 2131493188;
  
  public static final int hours_ago = 2131493189;
  
  public static final int how_to_get_hl = 2131493190;
  
  public static final int i_add_tags = 2131493191;
  
  public static final int i_know_it = 2131493192;
  
  public static final int i_want_to_say = 2131493193;
  
  public static final int image_add_tag = 2131493194;
  
  public static final int image_add_tag_by_user = 2131493195;
  
  public static final int image_collect_num = 2131493196;
  
  public static final int image_collect_success = 2131493197;
  
  public static final int image_download_fail = 2131493198;
  
  public static final int image_feeder = 2131493199;
  
  public static final int image_had_collected = 2131493200;
  
  public static final int image_height = 2131493201;
  
  public static final int image_ips = 2131493202;
  
  public static final int image_like_num = 2131493203;
  
  public static final int image_loading_error = 2131493204;
  
  public static final int image_lock_screen_fail = 2131493205;
  
  public static final int image_lock_screen_success = 2131493206;
  
  public static final int image_long_click_to_preview = 2131493207;
  
  public static final int image_new = 2131493208;
  
  public static final int image_praise_fail = 2131493209;
  
  public static final int image_praise_success = 2131493210;
  
  public static final int image_praised = 2131493211;
  
  public static final int image_quality = 2131493212;
  
  public static final int image_recommend = 2131493213;
  
  public static final int image_save_fail = 2131493214;
  
  public static final int image_save_success = 2131493215;
  
  public static final int image_save_to_album_fail = 2131493216;
  
  public static final int image_save_to_album_success = 2131493217;
  
  public static final int image_set_success = 2131493218;
  
  public static final int image_set_theme_background = 2131493219;
  
  public static final int image_set_theme_background2 = 2131493220;
  
  public static final int image_set_wallpaper_fail = 2131493221;
  
  public static final int image_set_wallpaper_fail_not_support = 2131493222;
  
  public static final int image_set_wallpaper_success = 2131493223;
  
  public static final int image_style = 2131493224;
  
  public static final int image_tips1 = 2131493225;
  
  public static final int image_tips2 = 2131493226;
  
  public static final int image_tips3 = 2131493227;
  
  public static final int image_tips4 = 2131493228;
  
  public static final int image_users = 2131493229;
  
  public static final int image_verify_had_send_message = 2131493230;
  
  public static final int image_verify_is_on = 2131493231;
  
  public static final int image_verify_is_out_off_time = 2131493232;
  
  public static final int image_verify_send_message = 2131493233;
  
  public static final int image_width = 2131493234;
  
  public static final int input_account = 2131493235;
  
  public static final int input_author_name_hint = 2131493236;
  
  public static final int input_feedback_hint = 2131493237;
  
  public static final int input_file_format_empty = 2131493238;
  
  public static final int input_file_name_empty = 2131493239;
  
  public static final int input_image_keyword_hint = 2131493240;
  
  public static final int input_ip_name_hint = 2131493241;
  
  public static final int input_keyword = 2131493242;
  
  public static final int input_keyword_hint3 = 2131493243;
  
  public static final int input_mall_item_name_hint = 2131493244;
  
  public static final int input_password_hint = 2131493245;
  
  public static final int input_search_keyword = 2131493246;
  
  public static final int input_search_result1 = 2131493247;
  
  public static final int input_search_result2 = 2131493248;
  
  public static final int input_tags_hint = 2131493249;
  
  public static final int input_tags_hint2 = 2131493250;
  
  public static final int input_tel_not_correct = 2131493251;
  
  public static final int input_text_0_10 = 2131493252;
  
  public static final int input_topic_desc_hint = 2131493253;
  
  public static final int input_topic_name_hint = 2131493254;
  
  public static final int input_vip_code = 2131493255;
  
  public static final int invite_code_can_not_forget = 2131493256;
  
  public static final int invite_qq_friends = 2131493257;
  
  public static final int invite_wx_friends = 2131493258;
  
  public static final int ipay_common_alert_dialog_cancel = 2131493259;
  
  public static final int ipay_common_alert_dialog_ensure = 2131493260;
  
  public static final int ipay_common_alert_dialog_tip = 2131493261;
  
  public static final int is_checking_update = 2131493262;
  
  public static final int is_deleting = 2131493263;
  
  public static final int is_empty = 2131493264;
  
  public static final int is_loading_try_again_later = 2131493265;
  
  public static final int is_over = 2131493266;
  
  /**
   * is_query (403), is_querying (404) and is_querying_db (405) show that a name which is a prefix
   * of another sorts first. The three IDs are still distinct and adjacent.
   */
  public static final int is_query = 2131493267;
  
  public static final int is_querying = 2131493268;
  
  public static final int is_querying_db = 2131493269;
  
  public static final int is_root_path = 2131493270;
  
  public static final int labels_info = 2131493271;
  
  public static final int last_login = 2131493272;
  
  public static final int last_login_status = 2131493273;
  
  public static final int last_update_time = 2131493274;
  
  /**
   * Entry 412. last_update_time is 410, so entry 411 is skipped.
   */
  public static final int list_status_empty = 2131493276;
  
  public static final int load_data_error = 2131493277;
  
  public static final int loading_text_default = 2131493278;
  
  public static final int login = 2131493279;
  
  public static final int login_cancel = 2131493280;
  
  public static final int login_first = 2131493281;
  
  public static final int login_for_trends = 2131493282;
  
  public static final int login_immediately = 2131493283;
  
  public static final int login_success = 2131493284;
  
  public static final int login_to_preview = 2131493285;
  
  public static final int logout = 2131493286;
  
  public static final int logout_status = 2131493287;
  
  /**
   * love_value (424), love_value2 (425) and love_value_2 (426) are three separate resources. '2'
   * (0x32) sorts before '_' (0x5F), and a single-character slip between these names compiles but
   * selects a different string.
   */
  public static final int love_value = 2131493288;
  
  public static final int love_value2 = 2131493289;
  
  public static final int love_value_2 = 2131493290;
  
  public static final int mall_new = 2131493291;
  
  public static final int mall_wanted = 2131493292;
  
  public static final int manage_tips = 2131493293;
  
  public static final int message_empty = 2131493294;
  
  public static final int minutes_ago = 2131493295;
  
  public static final int more = 2131493296;
  
  public static final int more2 = 2131493297;
  
  public static final int more_recommend = 2131493298;
  
  public static final int move_images_fail = 2131493299;
  
  public static final int move_images_success = 2131493300;
  
  public static final int move_to = 2131493301;
  
  public static final int my_account_db = 2131493302;
  
  public static final int my_topics = 2131493303;
  
  public static final int my_wallet = 2131493304;
  
  /**
   * Entry 442. my_wallet is 440, so entry 441 has no field.
   */
  public static final int name_cannot_be_empty = 2131493306;
  
  public static final int name_should_be_correct = 2131493307;
  
  public static final int need_to_pay = 2131493308;
  
  public static final int network_disconnect = 2131493309;
  
  public static final int network_disconnected = 2131493310;
  
  public static final int new_change_label_error = 2131493311;
  
  public static final int new_change_topic_info_error = 2131493312;
  
  public static final int new_password = 2131493313;
  
  public static final int next_time = 2131493314;
  
  public static final int nickname = 2131493315;
  
  public static final int no_comment_add_one = 2131493316;
  
  public static final int no_comment_add_one_info = 2131493317;
  
  public static final int no_images_is_verifying = 2131493318;
  
  /**
   * Entry 456. no_images_is_verifying is 454, so entry 455 is skipped.
   */
  public static final int no_more_data = 2131493320;
  
  public static final int no_select_image = 2131493321;
  
  public static final int no_task = 2131493322;
  
  public static final int not_exist_topic_actor = 2131493323;
  
  public static final int not_install_client_wx = 2131493324;
  
  public static final int not_select_actor = 2131493325;
  
  public static final int not_select_topic = 2131493326;
  
  public static final int noupdataversion = 2131493327;
  
  public static final int now_time = 2131493328;
  
  public static final int oacg_error_btn_text_defaut = 2131493329;
  
  public static final int oacg_error_text_default = 2131493330;
  
  public static final int oacg_loading_view_text_default = 2131493331;
  
  public static final int offset_to_level = 2131493332;
  
  public static final int old_password = 2131493333;
  
  public static final int one_day_without_actor = 2131493334;
  
  public static final int one_text_grade = 2131493335;
  
  public static final int only_show_item_has_coupon = 2131493336;
  
  public static final int open_browser_mode = 2131493337;
  
  public static final int open_full_scene_mode = 2131493338;
  
  public static final int order_asc = 2131493339;
  
  public static final int order_desc = 2131493340;
  
  public static final int other_login_ways = 2131493341;
  
  public static final int other_users_add_tags = 2131493342;
  
  /**
   * The name sorts after other_users_add_tags because "othe" comes before "othr". The field takes
   * entry 479, the same name-order rule as everywhere else in the class.
   */
  public static final int othre_login = 2131493343;
  
  public static final int over_plus_disks_size = 2131493344;
  
  public static final int page_comment_new = 2131493345;
  
  public static final int page_more_comment = 2131493346;
  
  public static final int page_value = 2131493347;
  
  public static final int page_write_comment = 2131493348;
  
  public static final int passed = 2131493349;
  
  public static final int password_cannot_be_empty = 2131493350;
  
  /**
   * Entry 492. password_cannot_be_empty is 486, so the five entries 487 through 491 have no field.
   */
  public static final int pause_download_size = 2131493356;
  
  public static final int pauseing_download = 2131493357;
  
  public static final int pay_cancel = 2131493358;
  
  public static final int pay_fail = 2131493359;
  
  public static final int pay_success = 2131493360;
  
  public static final int permission_item_1_desc = 2131493361;
  
  public static final int permission_item_1_title = 2131493362;
  
  public static final int permission_item_2_desc = 2131493363;
  
  public static final int permission_item_2_title = 2131493364;
  
  public static final int permission_item_3_desc = 2131493365;
  
  public static final int permission_item_3_title = 2131493366;
  
  public static final int phone = 2131493367;
  
  public static final int phone_format_is_not_correct = 2131493368;
  
  public static final int phone_number_cant_be_empty = 2131493369;
  

  /**
   * Entry 507. phone_number_cant_be_empty is 505, so entry 506 is skipped.
   */
  public static final int play_this_actor = 2131493371;
  
  public static final int please_login_first = 2131493372;
  
  public static final int praise = 2131493373;
  
  public static final int preview_body = 2131493374;
  
  public static final int price = 2131493375;
  
  public static final int printer = 2131493376;
  
  public static final int professional_value = 2131493377;
  
  public static final int professional_week = 2131493378;
  
  public static final int publish = 2131493379;
  
  public static final int publish2 = 2131493380;
  
  public static final int publish_author = 2131493381;
  
  public static final int publish_company = 2131493382;
  
  public static final int publish_tags = 2131493383;
  
  /**
   * Entry 521. publish_tags is 519, so entry 520 has no field.
   */
  public static final int pw_cant_have_space = 2131493385;
  
  public static final int pw_cant_less_than_8 = 2131493386;
  
  public static final int qq = 2131493387;
  
  public static final int qq_friend = 2131493388;
  
  public static final int qq_login = 2131493389;
  
  public static final int quick_set_wallpaper = 2131493390;
  
  public static final int qzone = 2131493391;
  
  public static final int rank_actor_grow = 2131493392;
  
  public static final int rank_by_hot = 2131493393;
  
  public static final int rank_by_time = 2131493394;
  
  public static final int rank_empty = 2131493395;
  
  public static final int rank_name = 2131493396;
  
  public static final int read_by_reading_card = 2131493397;
  
  public static final int read_comment = 2131493398;
  
  public static final int read_immediately = 2131493399;
  
  public static final int read_num = 2131493400;
  
  public static final int receive = 2131493401;
  
  public static final int receive_reward_success = 2131493402;
  
  public static final int recharge = 2131493403;
  
  public static final int recharge_cancel = 2131493404;
  
  public static final int recharge_fail = 2131493405;
  
  public static final int recharge_success = 2131493406;
  
  public static final int recharge_tip = 2131493407;
  
  public static final int recharge_tip2 = 2131493408;
  
  public static final int recommend = 2131493409;
  
  public static final int recommend_msg = 2131493410;
  
  public static final int recommend_to_anli = 2131493411;
  
  public static final int recommend_to_anli_with_ticket = 2131493412;
  
  public static final int register_pin_code_not_correct = 2131493413;
  
  public static final int reject = 2131493414;
  
  public static final int remove = 2131493415;
  
  public static final int remove_fail = 2131493416;
  
  public static final int remove_success = 2131493417;
  
  public static final int remove_topic = 2131493418;
  
  public static final int remove_topic_success = 2131493419;
  
  public static final int reply = 2131493420;
  
  public static final int reply_content_empty = 2131493421;
  
  public static final int reply_content_empty2 = 2131493422;
  
  public static final int reply_empty = 2131493423;
  
  public static final int reply_empty2 = 2131493424;
  
  public static final int reply_user = 2131493425;
  
  public static final int report = 2131493426;
  
  public static final int report_comment = 2131493427;
  
  public static final int report_comment_success = 2131493428;
  
  public static final int report_comment_without_select = 2131493429;
  
  public static final int report_image = 2131493430;
  
  /**
   * report_item0 through report_item13 take IDs in string order: 0, 1, 10, 11, 12, 13, 2, 3 and so
   * on. As a result, report_item0 + 2 = 2131493433, which is report_item10 and not report_item2
   * (2131493437). Selecting an item by index needs an explicit table of these names, not
   * arithmetic on the IDs.
   */
  public static final int report_item0 = 2131493431;
  
  public static final int report_item1 = 2131493432;
  
  /**
   * 2131493433 falls between report_item1 (2131493432) and report_item2 (2131493437) because the
   * digits are compared one character at a time.
   */
  public static final int report_item10 = 2131493433;
  
  public static final int report_item11 = 2131493434;
  
  public static final int report_item12 = 2131493435;
  
  public static final int report_item13 = 2131493436;
  
  public static final int report_item2 = 2131493437;
  
  public static final int report_item3 = 2131493438;
  
  public static final int report_item4 = 2131493439;
  
  public static final int report_item5 = 2131493440;
  
  public static final int report_item6 = 2131493441;
  
  public static final int report_item7 = 2131493442;
  
  public static final int report_item8 = 2131493443;
  
  public static final int report_item9 = 2131493444;
  
  public static final int reset = 2131493445;
  
  public static final int retract = 2131493446;
  
  public static final int rmb_cost_price = 2131493447;
  
  public static final int rmb_label = 2131493448;
  
  public static final int save = 2131493449;
  
  public static final int save_ssy = 2131493450;
  
  /**
   * Entry 588. save_ssy is 586, so entry 587 has no field.
   */
  public static final int save_to_dir = 2131493452;
  
  public static final int save_to_phone = 2131493453;
  
  public static final int save_to_system_album = 2131493454;
  
  public static final int save_to_system_album_tip = 2131493455;
  
  public static final int score_hf = 2131493456;
  
  public static final int score_quality = 2131493457;
  
  public static final int score_quality_good = 2131493458;
  
  public static final int score_quality_normal = 2131493459;
  
  public static final int score_quality_prefect = 2131493460;
  
  public static final int score_send = 2131493461;
  
  public static final int search = 2131493462;
  
  public static final int search_by_letter = 2131493463;
  
  public static final int search_change = 2131493464;
  
  public static final int search_content_empty = 2131493465;
  
  public static final int search_history = 2131493466;
  
  public static final int search_history2 = 2131493467;
  
  public static final int search_hots = 2131493468;
  
  public static final int search_image = 2131493469;
  
  public static final int search_menu_title = 2131493470;
  
  public static final int search_result = 2131493471;
  
  public static final int search_result_empty = 2131493472;
  
  public static final int search_user = 2131493473;
  
  public static final int see_ad = 2131493474;
  
  /**
   * Entry 612. see_ad is 610, so entry 611 is skipped.
   */
  public static final int select_actor = 2131493476;
  
  public static final int select_actor_ok = 2131493477;
  
  public static final int select_actor_skip = 2131493478;
  
  public static final int select_all = 2131493479;
  
  public static final int select_download_chapter = 2131493480;
  
  public static final int select_one_actor_everyday = 2131493481;
  
  public static final int select_one_topic = 2131493482;
  
  public static final int select_one_topic_to_collect = 2131493483;
  
  public static final int select_other_topic = 2131493484;
  
  public static final int select_pay_channel = 2131493485;
  
  public static final int select_topic = 2131493486;
  
  public static final int select_topic_actor = 2131493487;
  
  public static final int select_upload_images = 2131493488;
  
  public static final int select_upload_images_tip = 2131493489;
  
  public static final int send = 2131493490;
  
  public static final int send_a_barrage = 2131493491;
  
  public static final int send_comment = 2131493492;
  
  public static final int send_comment_fail = 2131493493;
  
  public static final int send_comment_ok = 2131493494;
  
  public static final int send_fail = 2131493495;
  
  public static final int send_success = 2131493496;
  
  public static final int send_support = 2131493497;
  
  /**
   * Entry 640. send_support is 633, so the six entries 634 through 639 have no field in this
   * class.
   */
  public static final int set_avatar = 2131493504;
  
  public static final int set_download_path = 2131493505;
  
  public static final int set_hd_avatar = 2131493506;
  
  public static final int set_qq_avatar = 2131493507;
  
  public static final int set_to_save_to_system_album = 2131493508;
  
  public static final int set_wallpaper = 2131493509;
  
  public static final int setting_fail = 2131493510;
  
  public static final int setting_success = 2131493511;
  
  /**
   * Entry 649. setting_success is 647, so entry 648 is skipped.
   */
  public static final int share = 2131493513;
  
  public static final int share_and_recommend = 2131493514;
  
  public static final int share_canceled = 2131493515;
  
  public static final int share_chance_left = 2131493516;
  
  public static final int share_data_loading = 2131493517;
  
  public static final int share_error = 2131493518;
  
  public static final int share_image_to_friend = 2131493519;
  
  public static final int share_notify = 2131493520;
  
  /**
   * share_qZone sorts before share_qq because uppercase 'Z' (0x5A) is lower than lowercase 'q'
   * (0x71). The order is by character code and is not case-insensitive.
   */
  public static final int share_qZone = 2131493521;
  
  public static final int share_qq = 2131493522;
  
  public static final int share_succeed = 2131493523;
  
  public static final int share_success = 2131493524;
  
  public static final int share_to = 2131493525;
  
  public static final int share_wb = 2131493526;
  
  public static final int share_with_friend_get_love = 2131493527;
  
  /**
   * share_wx (664) comes before share_wxCircle (665) because a name that is a prefix of another
   * sorts first.
   */
  public static final int share_wx = 2131493528;
  
  public static final int share_wxCircle = 2131493529;
  
  public static final int show_barrage = 2131493530;
  
  public static final int show_push = 2131493531;
  
  public static final int skip = 2131493532;
  
  public static final int skip_time = 2131493533;
  
  public static final int sort = 2131493534;
  
  /**
   * 2131493535 − 2131492864 = 671 = 0x29F, so this constant is 0x7F0C029F.
   */
  public static final int status_bar_notification_info_overflow = 2131493535;
  
  public static final int str_edit = 2131493536;
  
  public static final int str_loading_vip_info = 2131493537;
  
  public static final int str_love = 2131493538;
  
  public static final int str_qq_or_wx_login = 2131493539;
  
  public static final int str_select = 2131493540;
  
  public static final int submit = 2131493541;
  
  public static final int support_author = 2131493542;
  
  public static final int support_behind = 2131493543;
  
  /**
   * Entry 681. support_behind is 679, so entry 680 is skipped.
   */
  public static final int support_ta_for_like = 2131493545;
  
  public static final int surplus = 2131493546;
  
  public static final int syy_add_day_value = 2131493547;
  
  public static final int syy_image_r1 = 2131493548;
  
  public static final int syy_image_r2 = 2131493549;
  
  public static final int syy_image_r3 = 2131493550;
  
  public static final int syy_image_r4 = 2131493551;
  
  public static final int syy_image_r5 = 2131493552;
  
  public static final int syy_image_r6 = 2131493553;
  
  public static final int syy_image_r7 = 2131493554;
  
  public static final int syy_info_unknown = 2131493555;
  
  public static final int syy_last_time = 2131493556;
  
  public static final int syy_receive_fail = 2131493557;
  
  public static final int syy_receive_value = 2131493558;
  
  public static final int tab_actor_had = 2131493559;
  
  public static final int tab_actor_new = 2131493560;
  
  public static final int tab_all_actors = 2131493561;
  
  public static final int tab_comics = 2131493562;
  
  public static final int tab_discover = 2131493563;
  
  public static final int tab_fans = 2131493564;
  
  public static final int tab_follow = 2131493565;
  
  public static final int tab_game = 2131493566;
  
  public static final int tab_his_fans = 2131493567;
  
  public static final int tab_his_follow = 2131493568;
  
  public static final int tab_images = 2131493569;
  
  public static final int tab_my = 2131493570;
  
  public static final int tab_my_actors = 2131493571;
  
  public static final int tab_surf = 2131493572;
  
  public static final int tag_add_empty = 2131493573;
  
  public static final int tag_add_limit_10 = 2131493574;
  
  public static final int tag_add_please = 2131493575;
  
  public static final int tag_exist = 2131493576;
  
  public static final int tag_hot_empty = 2131493577;
  
  public static final int tag_not_commit = 2131493578;
  
  public static final int tag_recommend_empty = 2131493579;
  
  public static final int tags_cannot_be_empty = 2131493580;
  
  public static final int tags_for_example = 2131493581;
  
  public static final int thank_user_feedback = 2131493582;
  
  public static final int thanks_for_reward = 2131493583;
  
  public static final int theme_classes = 2131493584;
  
  public static final int there_is_no_verify_chance_today = 2131493585;
  
  public static final int this_people_is_lazy = 2131493586;
  
  public static final int tips_bound_phone = 2131493587;
  
  public static final int tips_bound_qq = 2131493588;
  
  public static final int tips_bound_wx = 2131493589;
  
  public static final int tips_commit_ok = 2131493590;
  
  public static final int tips_leave_without_message = 2131493591;
  
  public static final int tips_speak_to_hdn = 2131493592;
  
  /**
   * Entry 730. tips_speak_to_hdn is 728, so entry 729 has no field.
   */
  public static final int title_comment = 2131493594;
  
  public static final int title_comment_empty = 2131493595;
  
  public static final int title_love = 2131493596;
  
  /**
   * Entry 734. title_love is 732, so entry 733 is skipped.
   */
  public static final int title_power_card = 2131493598;
  
  public static final int title_power_card_endtime = 2131493599;
  
  public static final int title_power_card_out_of_time = 2131493600;
  
  /**
   * Entry 738. title_power_card_out_of_time is 736, so entry 737 has no field.
   */
  public static final int to_be_continued = 2131493602;
  
  public static final int to_become_syy = 2131493603;
  
  /**
   * to_permission_ui_auth, then auth2, auth21 and auth_dis take entries 740 through 743. Digits
   * sort before '_', so auth2 and auth21 come ahead of auth_dis.
   */
  public static final int to_permission_ui_auth = 2131493604;
  
  public static final int to_permission_ui_auth2 = 2131493605;
  
  public static final int to_permission_ui_auth21 = 2131493606;
  
  public static final int to_permission_ui_auth_dis = 2131493607;
  
  public static final int to_see_see = 2131493608;
  
  public static final int to_week_professional = 2131493609;
  
  public static final int today_actor_play = 2131493610;
  
  public static final int tomorrow = 2131493611;
  
  public static final int topic_create = 2131493612;
  
  public static final int topic_create_error = 2131493613;
  
  public static final int topic_edit = 2131493614;
  
  public static final int topic_edit_info = 2131493615;
  
  public static final int topic_edit_success = 2131493616;
  
  public static final int topic_move_image = 2131493617;
  
  public static final int topic_name_error_tips1 = 2131493618;
  
  public static final int topic_name_error_tips2 = 2131493619;
  
  public static final int topic_remove_image = 2131493620;
  
  public static final int topic_set_cover = 2131493621;
  
  /**
   * Entry 759. topic_set_cover is 757, so entry 758 is skipped.
   */
  public static final int topic_upload_new_image = 2131493623;
  
  public static final int trends_empty = 2131493624;
  
  /**
   * Entry 809. trends_empty is 760, so the 48 entry numbers 761 through 808 have no field here.
   */
  public static final int type_comic = 2131493673;
  
  public static final int type_story = 2131493674;
  
  public static final int type_story1 = 2131493675;
  
  /**
   * The ui_title_ names continue without a gap from entry 812 through 844, and unknown follows at
   * 845.
   */
  public static final int ui_title_about_app = 2131493676;
  
  public static final int ui_title_activity = 2131493677;
  
  public static final int ui_title_actor_rank = 2131493678;
  
  public static final int ui_title_actors = 2131493679;
  
  public static final int ui_title_actors_to_play = 2131493680;
  
  public static final int ui_title_actors_to_select = 2131493681;
  
  public static final int ui_title_anim_mall = 2131493682;
  
  public static final int ui_title_anli_wall = 2131493683;
  
  public static final int ui_title_app_feedback = 2131493684;
  
  public static final int ui_title_book_shelf = 2131493685;
  
  public static final int ui_title_comic = 2131493686;
  
  public static final int ui_title_cosplay = 2131493687;
  
  public static final int ui_title_edit_user_info = 2131493688;
  
  public static final int ui_title_filter_result = 2131493689;
  
  public static final int ui_title_i_like = 2131493690;
  
  public static final int ui_title_image = 2131493691;
  
  public static final int ui_title_ip_topics = 2131493692;
  
  public static final int ui_title_move_images = 2131493693;
  
  public static final int ui_title_my_download = 2131493694;
  
  public static final int ui_title_my_message = 2131493695;
  
  public static final int ui_title_profession_rank = 2131493696;
  
  public static final int ui_title_remove_image = 2131493697;
  
  public static final int ui_title_select_friend = 2131493698;
  
  public static final int ui_title_select_path = 2131493699;
  
  public static final int ui_title_set_cover = 2131493700;
  
  public static final int ui_title_setting = 2131493701;
  
  public static final int ui_title_surf_wall = 2131493702;
  
  public static final int ui_title_topic = 2131493703;
  
  public static final int ui_title_topic_subscribe = 2131493704;
  
  public static final int ui_title_upload = 2131493705;
  
  public static final int ui_title_upload2 = 2131493706;
  
  public static final int ui_title_user_topics = 2131493707;
  
  public static final int ui_title_week_rank = 2131493708;
  
  public static final int unknown = 2131493709;
  
  public static final int update_cancel = 2131493710;
  
  public static final int update_check = 2131493711;
  
  public static final int update_fail = 2131493712;
  
  public static final int update_immediately = 2131493713;
  
  public static final int update_next_time = 2131493714;
  
  public static final int update_tag_toppic = 2131493715;
  
  public static final int upload_avatar = 2131493716;
  
  public static final int upload_staring = 2131493717;
  
  public static final int upload_tip = 2131493718;
  
  public static final int upload_tip2 = 2131493719;
  
  public static final int upload_tip3 = 2131493720;
  
  /**
   * upload_tip3 (784) sorts before upload_tip_4 (785) because '3' (0x33) is lower than '_' (0x5F),
   * even though the two names are formed differently.
   */
  public static final int upload_tip_4 = 2131493721;
  
  public static final int upload_tip_reward = 2131493722;
  
  public static final int upload_to = 2131493723;
  
  public static final int uploader = 2131493724;
  
  public static final int use_one_recommend_ticket = 2131493725;
  
  public static final int user_account_already_exist = 2131493726;
  
  public static final int user_account_no_exist = 2131493727;
  
  public static final int user_activity = 2131493728;
  
  public static final int user_bbx = 2131493729;
  
  public static final int user_bound_account_fail = 2131493730;
  
  public static final int user_bound_account_ok = 2131493731;
  
  public static final int user_card_title = 2131493732;
  
  public static final int user_change_info_fail = 2131493733;
  
  public static final int user_change_info_ok = 2131493734;
  
  public static final int user_change_password_fail = 2131493735;
  
  public static final int user_change_password_ok = 2131493736;
  
  public static final int user_collect_image = 2131493737;
  
  public static final int user_comics = 2131493738;
  
  public static final int user_create = 2131493739;
  
  public static final int user_download_image = 2131493740;
  
  public static final int user_feedback = 2131493741;
  
  public static final int user_follow = 2131493742;
  
  public static final int user_followed_mutual = 2131493743;
  
  public static final int user_following = 2131493744;
  
  public static final int user_input_invite_code = 2131493745;
  
  public static final int user_login_fail = 2131493746;
  
  public static final int user_login_no_bound = 2131493747;
  
  public static final int user_login_out_of_time = 2131493748;
  
  public static final int user_love = 2131493749;
  
  public static final int user_love_num = 2131493750;
  
  public static final int user_mall = 2131493751;
  
  public static final int user_message = 2131493752;
  
  public static final int user_my_love = 2131493753;
  
  public static final int user_pw_cant_be_empty = 2131493754;
  
  public static final int user_pwd_error = 2131493755;
  
  public static final int user_register_fail = 2131493756;
  
  public static final int user_reset_password_fail = 2131493757;
  
  public static final int user_reset_password_ok = 2131493758;
  
  public static final int user_send_verify_code_fail = 2131493759;
  
  public static final int user_send_verify_code_ok = 2131493760;
  
  public static final int user_setting = 2131493761;
  
  public static final int user_storys = 2131493762;
  
  public static final int user_support = 2131493763;
  
  public static final int user_support_and_reward = 2131493764;
  
  public static final int user_support_cancel = 2131493765;
  
  public static final int user_support_fail = 2131493766;
  
  public static final int user_topic_images = 2131493767;
  
  public static final int user_upload = 2131493768;
  
  public static final int user_upload_image = 2131493769;
  
  public static final int user_wallet = 2131493770;
  
  public static final int user_xg = 2131493771;
  
  public static final int verify_code_cant_be_empty = 2131493772;
  
  public static final int verify_code_error = 2131493773;
  
  public static final int verifying = 2131493774;
  
  public static final int very_import_update = 2131493775;
  
  public static final int vip_congratulation = 2131493776;
  
  public static final int vip_get = 2131493777;
  
  public static final int vip_get_desc = 2131493778;
  
  public static final int vip_get_three = 2131493779;
  
  public static final int vip_power_rank = 2131493780;
  
  public static final int vip_rank_1 = 2131493781;
  
  public static final int vip_rank_2 = 2131493782;
  
  public static final int vip_rank_3 = 2131493783;
  
  public static final int vip_recommend = 2131493784;
  
  public static final int vip_week_power_rank = 2131493785;
  
  /**
   * w_collect_num (922) sorts before wait_download_size (924) because '_' (0x5F) is lower than 'a'
   * (0x61). w_read_num takes 923, between them.
   */
  public static final int w_collect_num = 2131493786;
  
  public static final int w_read_num = 2131493787;
  
  public static final int wait_download_size = 2131493788;
  
  public static final int waiting_download = 2131493789;
  
  /**
   * Entry 927. waiting_download is 925, so entry 926 has no field.
   */
  public static final int wan = 2131493791;
  
  public static final int weibo = 2131493792;
  
  public static final int with_coupon = 2131493793;
  
  public static final int write_a_word_comic_comment = 2131493794;
  
  public static final int write_a_word_comic_comment2 = 2131493795;
  
  public static final int write_comment = 2131493796;
  
  public static final int wx = 2131493797;
  
  public static final int wx_circle = 2131493798;
  
  public static final int wx_friend = 2131493799;
  
  public static final int wx_login = 2131493800;
  
  public static final int wxpay = 2131493801;
  
  public static final int yi = 2131493802;
  
  public static final int yk_login = 2131493803;
  
  public static final int yk_login_way = 2131493804;
  
  public static final int your_actor_is_waiting_for_you = 2131493805;
  
  /**
   * This is the highest value in the class: entry 942, or 0x7F0C03AE. The entry field is 16 bits
   * wide, so the type could hold entries up to 0xFFFF. The int stays positive, with 2147483647 −
   * 2131493806 = 15989841 to spare below Integer.MAX_VALUE, because the top byte 0x7F is below
   * 0x80.
   */
  public static final int your_memory_is_full_try_to_clean = 2131493806;
  
  /**
   * The only constructor is private, so no instance can be created outside the class. Every member
   * is static, so an instance would carry nothing.
   */
  private R$string() {}
}
