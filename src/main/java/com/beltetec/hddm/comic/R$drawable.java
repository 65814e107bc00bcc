/*
 * Maps each drawable resource name used by the app to a fixed int id, so code can refer to an
 * image or shape by a Java name instead of a raw number. Every member is a public static final int
 * set from a literal, so each one is a compile-time constant. The compiler copies the value
 * straight into any class that reads it, so changing a number here does not reach callers already
 * compiled against the old one. Reading one of these fields never needs the class to be loaded or
 * initialized. The class holds no state and offers no methods.
 */
package com.beltetec.hddm.comic;

/**
 * Declared final, and the only constructor is private, so the class can be neither subclassed nor
 * instantiated; it serves only as a namespace for the constants below.
 */
public final class R$drawable {
  /**
   * Fields are listed in alphabetical order by name, and the values rise with them: each value is
   * larger than the one before it, so no two names in this class share an id. This first field
   * holds the smallest value, 2131165190.
   */
  public static final int a_stage_hn = 2131165190;

  public static final int a_stage_n = 2131165191;

  public static final int a_stage_r = 2131165192;

  public static final int a_stage_sr = 2131165193;

  public static final int a_stage_ssr = 2131165194;

  public static final int abc_ab_share_pack_mtrl_alpha = 2131165195;

  public static final int abc_action_bar_item_background_material = 2131165196;

  public static final int abc_btn_borderless_material = 2131165197;

  public static final int abc_btn_check_material = 2131165198;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131165199;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131165200;

  public static final int abc_btn_colored_material = 2131165201;

  public static final int abc_btn_default_mtrl_shape = 2131165202;

  public static final int abc_btn_radio_material = 2131165203;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131165204;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131165205;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165206;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165207;

  public static final int abc_cab_background_internal_bg = 2131165208;

  public static final int abc_cab_background_top_material = 2131165209;

  public static final int abc_cab_background_top_mtrl_alpha = 2131165210;

  public static final int abc_control_background_material = 2131165211;

  public static final int abc_dialog_material_background = 2131165212;

  public static final int abc_edit_text_material = 2131165213;

  public static final int abc_ic_ab_back_material = 2131165214;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131165215;

  public static final int abc_ic_clear_material = 2131165216;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165217;

  public static final int abc_ic_go_search_api_material = 2131165218;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165219;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131165220;

  public static final int abc_ic_menu_overflow_material = 2131165221;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165222;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165223;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131165224;

  public static final int abc_ic_search_api_material = 2131165225;

  public static final int abc_ic_star_black_16dp = 2131165226;

  public static final int abc_ic_star_black_36dp = 2131165227;

  public static final int abc_ic_star_black_48dp = 2131165228;

  public static final int abc_ic_star_half_black_16dp = 2131165229;

  public static final int abc_ic_star_half_black_36dp = 2131165230;

  public static final int abc_ic_star_half_black_48dp = 2131165231;

  public static final int abc_ic_voice_search_api_material = 2131165232;

  public static final int abc_item_background_holo_dark = 2131165233;

  public static final int abc_item_background_holo_light = 2131165234;

  public static final int abc_list_divider_mtrl_alpha = 2131165235;

  public static final int abc_list_focused_holo = 2131165236;

  public static final int abc_list_longpressed_holo = 2131165237;

  public static final int abc_list_pressed_holo_dark = 2131165238;

  public static final int abc_list_pressed_holo_light = 2131165239;

  public static final int abc_list_selector_background_transition_holo_dark = 2131165240;

  public static final int abc_list_selector_background_transition_holo_light = 2131165241;

  public static final int abc_list_selector_disabled_holo_dark = 2131165242;

  public static final int abc_list_selector_disabled_holo_light = 2131165243;

  public static final int abc_list_selector_holo_dark = 2131165244;

  public static final int abc_list_selector_holo_light = 2131165245;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165246;

  public static final int abc_popup_background_mtrl_mult = 2131165247;

  public static final int abc_ratingbar_indicator_material = 2131165248;

  public static final int abc_ratingbar_material = 2131165249;

  public static final int abc_ratingbar_small_material = 2131165250;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131165251;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165252;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165253;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165254;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165255;

  public static final int abc_seekbar_thumb_material = 2131165256;

  public static final int abc_seekbar_tick_mark_material = 2131165257;

  public static final int abc_seekbar_track_material = 2131165258;

  public static final int abc_spinner_mtrl_am_alpha = 2131165259;

  public static final int abc_spinner_textfield_background_material = 2131165260;

  public static final int abc_switch_thumb_material = 2131165261;

  public static final int abc_switch_track_mtrl_alpha = 2131165262;

  public static final int abc_tab_indicator_material = 2131165263;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165264;

  public static final int abc_text_cursor_material = 2131165265;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131165266;

  public static final int abc_text_select_handle_left_mtrl_light = 2131165267;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131165268;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131165269;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131165270;

  public static final int abc_text_select_handle_right_mtrl_light = 2131165271;

  public static final int abc_textfield_activated_mtrl_alpha = 2131165272;

  public static final int abc_textfield_default_mtrl_alpha = 2131165273;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165274;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165275;

  public static final int abc_textfield_search_material = 2131165276;

  /**
   * The last field in this run of consecutive values; each field from 2131165190 up to here is
   * exactly one more than the one before it.
   */
  public static final int abc_vector_test = 2131165277;

  /**
   * The sequence skips a step here, from 2131165277 on the previous field to 2131165280 on this
   * one. No field in this class holds 2131165278 or 2131165279, so code must not assume the ids
   * form an unbroken range or compute one id from another by adding an offset.
   */
  public static final int ad_skip_btn = 2131165280;

  public static final int app_icon = 2131165281;

  public static final int appdownloader_action_bg = 2131165282;

  public static final int appdownloader_action_new_bg = 2131165283;

  public static final int appdownloader_ad_detail_download_progress = 2131165284;

  public static final int appdownloader_detail_download_success_bg = 2131165285;

  public static final int appdownloader_download_progress_bar_horizontal = 2131165286;

  public static final int appdownloader_download_progress_bar_horizontal_new = 2131165287;

  public static final int appdownloader_download_progress_bar_horizontal_night = 2131165288;

  /**
   * Another skip: the previous field holds 2131165288 and this one 2131165291, so 2131165289 and
   * 2131165290 belong to no name here.
   */
  public static final int avd_hide_password = 2131165291;

  public static final int avd_show_password = 2131165292;

  public static final int b_add_user = 2131165293;

  public static final int b_angle = 2131165294;

  public static final int b_c_qq = 2131165295;

  public static final int b_c_qzone = 2131165296;

  public static final int b_c_wcircle = 2131165297;

  public static final int b_c_wx = 2131165298;

  public static final int b_checkbox_selectd = 2131165300;

  public static final int b_checkbox_unselected = 2131165301;

  public static final int b_close_white = 2131165302;

  public static final int b_comment = 2131165303;

  public static final int b_default_user_header = 2131165304;

  public static final int b_default_user_img = 2131165305;

  public static final int b_dialog_bg = 2131165306;

  public static final int b_dm_close = 2131165307;

  public static final int b_dm_open = 2131165308;

  public static final int b_edit = 2131165309;

  public static final int b_hdn_actor = 2131165310;

  public static final int b_hdn_click = 2131165311;

  public static final int b_hdn_finish = 2131165312;

  public static final int b_icon_back = 2131165313;

  public static final int b_icon_back_with_shade = 2131165314;

  public static final int b_icon_delete = 2131165315;

  public static final int b_icon_jubao = 2131165317;

  public static final int b_icon_love = 2131165318;

  public static final int b_icon_rank = 2131165319;

  public static final int b_icon_see = 2131165320;

  public static final int b_icon_share = 2131165321;

  public static final int b_icon_unselected = 2131165322;

  public static final int b_icon_wxzf = 2131165323;

  public static final int b_icon_zfb = 2131165324;

  public static final int b_light = 2131165327;

  public static final int b_loading_h = 2131165328;

  public static final int b_loading_oval = 2131165329;

  public static final int b_loading_s = 2131165330;

  public static final int b_loading_w = 2131165331;

  public static final int b_logo_hddm = 2131165332;

  public static final int b_message = 2131165333;

  public static final int b_more_option = 2131165334;

  public static final int b_more_options = 2131165335;

  public static final int b_option_avatar = 2131165336;

  public static final int b_option_more = 2131165337;

  public static final int b_option_q = 2131165338;

  public static final int b_option_report = 2131165339;

  public static final int b_option_share = 2131165340;

  public static final int b_page_loading = 2131165341;

  public static final int b_po = 2131165342;

  public static final int b_praise = 2131165343;

  public static final int b_selector_bg_checked = 2131165344;

  public static final int b_selector_checked = 2131165345;

  public static final int b_selector_collect = 2131165346;

  public static final int b_selector_enable = 2131165347;

  public static final int b_selector_unchecked = 2131165348;

  public static final int b_selector_zan = 2131165349;

  public static final int b_topic_coevr = 2131165350;

  public static final int b_topic_delete = 2131165351;

  public static final int b_topic_info = 2131165352;

  public static final int b_topic_move = 2131165353;

  public static final int b_topic_upload = 2131165354;

  public static final int b_un_praise = 2131165355;

  public static final int b_user_v = 2131165356;

  public static final int b_write_comment = 2131165357;

  public static final int b_zan_select = 2131165358;

  public static final int b_zan_unselect = 2131165359;

  public static final int bg_near_comic = 2131165364;

  public static final int bg_press = 2131165366;

  public static final int bg_tv_gradit = 2131165367;

  public static final int bg_un_press = 2131165368;

  public static final int buy_now = 2131165371;

  public static final int c_anli = 2131165372;

  public static final int c_banner_bottom = 2131165373;

  public static final int c_chapter_reading = 2131165374;

  public static final int c_hdn = 2131165375;

  public static final int c_icon_collect = 2131165376;

  public static final int c_icon_select = 2131165377;

  public static final int c_icon_uncollect = 2131165378;

  public static final int c_line_gray = 2131165379;

  public static final int c_more = 2131165380;

  public static final int c_selector_dm = 2131165381;

  public static final int checkbox_selector = 2131165385;

  public static final int comic_add_book_no = 2131165388;

  public static final int comic_add_book_ok = 2131165389;

  public static final int comic_bg_idot_selected = 2131165390;

  public static final int comic_bg_idot_selector = 2131165391;

  public static final int comic_bg_idot_unselected = 2131165392;

  public static final int comic_bg_send_comment = 2131165393;

  public static final int comic_book_bg = 2131165394;

  public static final int comic_book_option_bg = 2131165395;

  public static final int comic_chapter_lock = 2131165396;

  public static final int comic_chapter_unlock = 2131165397;

  public static final int comic_comment_black = 2131165398;

  public static final int comic_cover_bg = 2131165399;

  public static final int comic_dialog_background = 2131165400;

  public static final int comic_disk_selector_bg = 2131165401;

  public static final int comic_download = 2131165402;

  public static final int comic_edit = 2131165403;

  public static final int comic_item_chapter_selected = 2131165404;

  public static final int comic_item_chapter_unselected = 2131165405;

  public static final int comic_more = 2131165406;

  public static final int comic_new_bg = 2131165407;

  public static final int comic_option_delete = 2131165408;

  public static final int comic_option_detail = 2131165409;

  public static final int comic_option_share = 2131165410;

  public static final int comic_pag_bg = 2131165411;

  public static final int comic_pay_now_bg = 2131165412;

  public static final int comic_pay_selector_bg = 2131165413;

  public static final int comic_read_foot_catalog = 2131165414;

  public static final int comic_read_foot_download = 2131165415;

  public static final int comic_read_foot_light_on = 2131165416;

  public static final int comic_read_light_off = 2131165417;

  public static final int comic_read_num = 2131165418;

  public static final int comic_search_bg_white = 2131165419;

  public static final int comic_search_delete = 2131165420;

  public static final int comic_search_item_tv_bg = 2131165421;

  public static final int comic_search_white = 2131165422;

  public static final int comic_start = 2131165423;

  public static final int czk_add_story = 2131165431;

  public static final int czk_back_white = 2131165432;

  public static final int czk_search_white = 2131165433;

  public static final int czk_set_wallet = 2131165434;

  /**
   * Because the values are compile-time constants, a name such as this one can serve as a case
   * label in a switch over a drawable id.
   */
  public static final int def = 2131165435;

  public static final int design_bottom_navigation_item_background = 2131165437;

  public static final int design_fab_background = 2131165438;

  public static final int design_ic_visibility = 2131165439;

  public static final int design_ic_visibility_off = 2131165440;

  public static final int design_password_eye = 2131165441;

  public static final int design_snackbar_background = 2131165442;

  public static final int dialog_background = 2131165443;

  public static final int disk_cb_checked = 2131165444;

  public static final int disk_cb_uncheck = 2131165445;

  public static final int download_complete = 2131165449;

  public static final int download_delete = 2131165450;

  public static final int download_pause = 2131165451;

  public static final int download_select = 2131165452;

  public static final int download_selected = 2131165453;

  public static final int download_start = 2131165454;

  public static final int download_unselected = 2131165455;

  public static final int download_wait = 2131165456;

  public static final int edit_add = 2131165458;

  public static final int edit_add_icon = 2131165459;

  public static final int edit_back_white = 2131165460;

  public static final int edit_bg = 2131165461;

  public static final int edit_bg_select = 2131165462;

  public static final int edit_colors = 2131165463;

  public static final int edit_colors_selected = 2131165464;

  public static final int edit_commit = 2131165465;

  public static final int edit_delete = 2131165466;

  public static final int edit_draw_bg = 2131165467;

  public static final int edit_fx = 2131165468;

  public static final int edit_fx_selected = 2131165469;

  public static final int edit_input_ok = 2131165470;

  public static final int edit_jp = 2131165471;

  public static final int edit_long_click = 2131165472;

  public static final int edit_mb = 2131165473;

  public static final int edit_mb_select = 2131165474;

  public static final int edit_option_fz = 2131165475;

  public static final int edit_option_ok = 2131165476;

  public static final int edit_option_text = 2131165477;

  public static final int edit_reduce_icon = 2131165478;

  public static final int edit_scale = 2131165479;

  public static final int edit_selector_bg = 2131165480;

  public static final int edit_selector_color = 2131165481;

  public static final int edit_selector_fx = 2131165482;

  public static final int edit_selector_mb = 2131165483;

  public static final int edit_selector_text = 2131165484;

  public static final int edit_selector_text_bg = 2131165485;

  public static final int edit_selector_text_center = 2131165486;

  public static final int edit_selector_text_h = 2131165487;

  public static final int edit_selector_text_left = 2131165488;

  public static final int edit_selector_text_right = 2131165489;

  public static final int edit_selector_text_v = 2131165490;

  public static final int edit_selector_yy = 2131165491;

  public static final int edit_text = 2131165492;

  public static final int edit_text_bg = 2131165493;

  public static final int edit_text_bg_select = 2131165494;

  public static final int edit_text_center = 2131165495;

  public static final int edit_text_center_select = 2131165496;

  public static final int edit_text_h = 2131165497;

  public static final int edit_text_h_select = 2131165498;

  public static final int edit_text_left = 2131165499;

  public static final int edit_text_left_select = 2131165500;

  public static final int edit_text_right = 2131165501;

  public static final int edit_text_right_select = 2131165502;

  public static final int edit_text_selected = 2131165503;

  public static final int edit_text_v = 2131165504;

  public static final int edit_text_v_select = 2131165505;

  public static final int edit_yy = 2131165506;

  public static final int edit_yy_select = 2131165507;

  public static final int end_to_start = 2131165508;

  public static final int five_bg_continue_read = 2131165510;

  public static final int five_bg_corner = 2131165511;

  public static final int five_comment_count_bg = 2131165512;

  public static final int five_msg_cb_selector = 2131165513;

  public static final int fragment_dialog_corner_bg = 2131165515;

  public static final int gdt_ic_back = 2131165526;

  public static final int gdt_ic_browse = 2131165527;

  public static final int gdt_ic_download = 2131165528;

  public static final int gdt_ic_enter_fullscreen = 2131165529;

  public static final int gdt_ic_exit_fullscreen = 2131165530;

  public static final int gdt_ic_express_back_to_port = 2131165531;

  public static final int gdt_ic_express_close = 2131165532;

  public static final int gdt_ic_express_enter_fullscreen = 2131165533;

  public static final int gdt_ic_express_pause = 2131165534;

  public static final int gdt_ic_express_play = 2131165535;

  public static final int gdt_ic_express_volume_off = 2131165536;

  public static final int gdt_ic_express_volume_on = 2131165537;

  public static final int gdt_ic_native_back = 2131165538;

  public static final int gdt_ic_native_download = 2131165539;

  public static final int gdt_ic_native_volume_off = 2131165540;

  public static final int gdt_ic_native_volume_on = 2131165541;

  public static final int gdt_ic_pause = 2131165542;

  public static final int gdt_ic_play = 2131165543;

  public static final int gdt_ic_progress_thumb_normal = 2131165544;

  public static final int gdt_ic_replay = 2131165545;

  public static final int gdt_ic_seekbar_background = 2131165546;

  public static final int gdt_ic_seekbar_progress = 2131165547;

  public static final int gdt_ic_volume_off = 2131165548;

  public static final int gdt_ic_volume_on = 2131165549;

  public static final int grad_553540_383c4c_45 = 2131165551;

  public static final int grad_black_50 = 2131165552;

  public static final int grad_black_tran_l = 2131165553;

  public static final int grad_main = 2131165554;

  public static final int grad_shadow = 2131165555;

  public static final int grad_tran_main = 2131165556;

  public static final int hd_bg_jianbian = 2131165580;

  public static final int hd_buy_chapter = 2131165584;

  public static final int hd_change = 2131165585;

  /**
   * Between this field's 2131165594 and the next field's 2131165684 lie 89 values that no field in
   * this class holds, the widest skip in the listing.
   */
  public static final int hd_donate_btn_bg = 2131165594;

  /**
   * Resumes after the skip from 2131165594; code that compares ids should test for equality with a
   * named constant, not for membership in a numeric range.
   */
  public static final int hd_send_cb_checked = 2131165684;

  public static final int hd_send_cb_unchecked = 2131165685;

  public static final int hd_share_delete = 2131165687;

  public static final int hd_vip_1 = 2131165699;

  public static final int hd_vip_2 = 2131165700;

  public static final int hd_vip_big_comment = 2131165701;

  public static final int hd_vip_money_comment = 2131165702;

  public static final int hd_vip_money_person = 2131165703;

  public static final int hd_vip_money_rank = 2131165704;

  public static final int hd_vip_up = 2131165705;

  public static final int history_see = 2131165707;

  public static final int ic_camera = 2131165708;

  public static final int ic_desc_expand = 2131165709;

  public static final int ic_desc_expand_up = 2131165710;

  public static final int ic_refresh_black = 2131165711;

  public static final int ic_refresh_read = 2131165712;

  public static final int ic_send_comment_new = 2131165713;

  public static final int icon_car = 2131165715;

  public static final int icon_heart = 2131165719;

  public static final int icon_heart_1 = 2131165720;

  public static final int icon_heart_2 = 2131165721;

  public static final int icon_heart_3 = 2131165722;

  public static final int icon_jt = 2131165724;

  public static final int icon_myself = 2131165727;

  public static final int icon_praise = 2131165728;

  public static final int kprogresshud_spinner = 2131165742;

  public static final int line_main = 2131165745;

  public static final int list_select_bg = 2131165746;

  public static final int msg_check = 2131165758;

  public static final int msg_uncheck = 2131165759;

  public static final int navigation_empty_icon = 2131165760;

  public static final int new_upload_add = 2131165781;

  public static final int notification_action_background = 2131165787;

  public static final int notification_bg = 2131165788;

  public static final int notification_bg_low = 2131165789;

  public static final int notification_bg_low_normal = 2131165790;

  public static final int notification_bg_low_pressed = 2131165791;

  public static final int notification_bg_normal = 2131165792;

  public static final int notification_bg_normal_pressed = 2131165793;

  public static final int notification_icon_background = 2131165794;

  public static final int notification_template_icon_bg = 2131165795;

  public static final int notification_template_icon_low_bg = 2131165796;

  public static final int notification_tile_bg = 2131165797;

  public static final int notify_panel_notification_icon_bg = 2131165798;

  public static final int oacg_btn_commit_bg = 2131165799;

  public static final int oacg_dialog_loading_background = 2131165800;

  public static final int oacg_error_fl_bg_circle = 2131165801;

  public static final int oacg_error_header = 2131165802;

  public static final int oacg_error_msg_bg = 2131165803;

  public static final int oval_black = 2131165804;

  public static final int oval_black_30 = 2131165805;

  public static final int oval_black_50 = 2131165806;

  public static final int oval_black_trans_30 = 2131165808;

  public static final int oval_eeeeee = 2131165809;

  public static final int oval_main = 2131165810;

  public static final int oval_pink = 2131165811;

  public static final int oval_stroke_eeeeee_1 = 2131165814;

  public static final int oval_stroke_eeeeee_trans = 2131165815;

  public static final int oval_stroke_main_trans = 2131165816;

  public static final int oval_white = 2131165818;

  public static final int oval_white_bababa_1 = 2131165819;

  public static final int oval_yellow = 2131165820;

  public static final int page_add = 2131165821;

  public static final int page_unadd = 2131165822;

  public static final int picture_back = 2131165823;

  public static final int press_selector = 2131165827;

  public static final int progress_bar_ct = 2131165828;

  public static final int progress_comic_download = 2131165829;

  public static final int progress_comic_download_pro = 2131165830;

  public static final int progress_comic_power = 2131165831;

  public static final int rect_white_stroke_comic_main_1 = 2131165845;

  public static final int round_black30_3 = 2131165857;

  public static final int round_black_13 = 2131165858;

  public static final int round_black_18 = 2131165859;

  public static final int round_black_5 = 2131165860;

  public static final int round_comic_main_5 = 2131165865;

  public static final int round_comic_yellow_20 = 2131165866;

  public static final int round_dcdcdc_5 = 2131165868;

  public static final int round_disable_15 = 2131165869;

  public static final int round_eeeeee_3 = 2131165872;

  public static final int round_eeeeee_8 = 2131165873;

  public static final int round_f3f3f3_5 = 2131165874;

  public static final int round_f8f8f8_11 = 2131165877;

  public static final int round_ff7800_12 = 2131165878;

  public static final int round_main_1 = 2131165884;

  public static final int round_main_10_white_1 = 2131165885;

  public static final int round_main_11 = 2131165886;

  public static final int round_main_12 = 2131165887;

  public static final int round_main_13 = 2131165888;

  public static final int round_main_15 = 2131165889;

  public static final int round_main_17 = 2131165890;

  public static final int round_main_17_l = 2131165891;

  public static final int round_main_17_r = 2131165892;

  public static final int round_main_20 = 2131165893;

  public static final int round_main_22 = 2131165894;

  public static final int round_main_24 = 2131165895;

  public static final int round_main_28 = 2131165896;

  public static final int round_main_5 = 2131165897;

  public static final int round_main_5_top = 2131165898;

  public static final int round_main_5_tr_bl = 2131165899;

  public static final int round_main_5_white_1 = 2131165900;

  public static final int round_main_7 = 2131165901;

  public static final int round_stroke_main_1_white_20 = 2131165909;

  public static final int round_stroke_white_1_black_18 = 2131165915;

  public static final int round_stroke_white_1_tran_20 = 2131165916;

  public static final int round_tran_5_main = 2131165920;

  public static final int round_tran_black_13 = 2131165921;

  public static final int round_tran_white_5 = 2131165922;

  public static final int round_white_15 = 2131165933;

  public static final int round_white_15_main_1 = 2131165935;

  public static final int round_white_20_stroke_ccc_1 = 2131165938;

  public static final int round_white_5_999999 = 2131165944;

  public static final int round_white_5_bottom = 2131165946;

  public static final int round_white_5_eeeeee = 2131165947;

  public static final int round_white_5_stroke_ccc_1 = 2131165948;

  public static final int round_white_5_top = 2131165949;

  public static final int sel = 2131165951;

  public static final int shadow_bottom = 2131165954;

  public static final int shadow_left = 2131165955;

  public static final int shadow_right = 2131165956;

  public static final int share_page = 2131165957;

  public static final int start_to_end = 2131165960;

  public static final int stroke_d2d2d2_1_5 = 2131165965;

  public static final int stroke_main_1 = 2131165966;

  public static final int stroke_main_15 = 2131165967;

  public static final int stroke_white_16 = 2131165968;

  /**
   * Every id in the class lies between 2131165190 and 2131166114, yet the skips mean many values
   * in that span have no name here; a range check on a value alone does not show that it names a
   * drawable.
   */
  public static final int tooltip_frame_dark = 2131165977;

  public static final int tooltip_frame_light = 2131165978;

  public static final int tt_ad_backup_bk = 2131165980;

  public static final int tt_ad_backup_bk2 = 2131165981;

  public static final int tt_ad_cover_btn_begin_bg = 2131165982;

  public static final int tt_ad_cover_btn_draw_begin_bg = 2131165983;

  public static final int tt_ad_download_progress_bar_horizontal = 2131165984;

  public static final int tt_ad_logo = 2131165985;

  public static final int tt_ad_logo_background = 2131165986;

  public static final int tt_ad_logo_reward_full = 2131165987;

  public static final int tt_ad_logo_small = 2131165988;

  public static final int tt_ad_skip_btn_bg = 2131165989;

  public static final int tt_app_detail_back_btn = 2131165990;

  public static final int tt_app_detail_bg = 2131165991;

  public static final int tt_app_detail_black = 2131165992;

  public static final int tt_app_detail_info = 2131165993;

  public static final int tt_back_video = 2131165994;

  public static final int tt_backup_btn_1 = 2131165995;

  public static final int tt_backup_btn_2 = 2131165996;

  public static final int tt_browser_download_selector = 2131165997;

  public static final int tt_browser_progress_style = 2131165998;

  public static final int tt_circle_solid_mian = 2131165999;

  public static final int tt_close_move_detail = 2131166000;

  public static final int tt_close_move_details_normal = 2131166001;

  public static final int tt_close_move_details_pressed = 2131166002;

  public static final int tt_comment_tv = 2131166003;

  public static final int tt_common_download_bg = 2131166004;

  public static final int tt_common_download_btn_bg = 2131166005;

  public static final int tt_custom_dialog_bg = 2131166006;

  public static final int tt_detail_video_btn_bg = 2131166007;

  public static final int tt_dislike_bottom_seletor = 2131166008;

  public static final int tt_dislike_cancle_bg_selector = 2131166009;

  public static final int tt_dislike_dialog_bg = 2131166010;

  public static final int tt_dislike_icon = 2131166011;

  public static final int tt_dislike_icon2 = 2131166012;

  public static final int tt_dislike_middle_seletor = 2131166013;

  public static final int tt_dislike_son_tag = 2131166014;

  public static final int tt_dislike_top_bg = 2131166015;

  public static final int tt_dislike_top_seletor = 2131166016;

  public static final int tt_download_btn_bg = 2131166017;

  public static final int tt_download_corner_bg = 2131166018;

  public static final int tt_download_dialog_btn_bg = 2131166019;

  public static final int tt_draw_back_bg = 2131166020;

  public static final int tt_enlarge_video = 2131166021;

  public static final int tt_forward_video = 2131166022;

  public static final int tt_install_bk = 2131166023;

  public static final int tt_install_btn_bk = 2131166024;

  public static final int tt_leftbackbutton_titlebar_photo_preview = 2131166025;

  public static final int tt_leftbackicon_selector = 2131166026;

  public static final int tt_leftbackicon_selector_for_dark = 2131166027;

  public static final int tt_lefterbackicon_titlebar = 2131166028;

  public static final int tt_lefterbackicon_titlebar_for_dark = 2131166029;

  public static final int tt_lefterbackicon_titlebar_press = 2131166030;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 2131166031;

  public static final int tt_mute = 2131166032;

  public static final int tt_mute_btn_bg = 2131166033;

  public static final int tt_new_pause_video = 2131166034;

  public static final int tt_new_pause_video_press = 2131166035;

  public static final int tt_new_play_video = 2131166036;

  public static final int tt_normalscreen_loading = 2131166037;

  public static final int tt_open_app_detail_download_btn_bg = 2131166038;

  public static final int tt_open_app_detail_list_item = 2131166039;

  public static final int tt_play_movebar_textpage = 2131166040;

  public static final int tt_playable_btn_bk = 2131166041;

  public static final int tt_playable_l_logo = 2131166042;

  public static final int tt_playable_progress_style = 2131166043;

  public static final int tt_refreshing_video_textpage = 2131166044;

  public static final int tt_refreshing_video_textpage_normal = 2131166045;

  public static final int tt_refreshing_video_textpage_pressed = 2131166046;

  public static final int tt_reward_countdown_bg = 2131166047;

  public static final int tt_reward_dislike_icon = 2131166048;

  public static final int tt_reward_full_new_bar_bg = 2131166049;

  public static final int tt_reward_full_new_bar_btn_bg = 2131166050;

  public static final int tt_reward_full_video_backup_btn_bg = 2131166051;

  public static final int tt_reward_video_download_btn_bg = 2131166052;

  public static final int tt_seek_progress = 2131166053;

  public static final int tt_seek_thumb = 2131166054;

  public static final int tt_seek_thumb_fullscreen = 2131166055;

  public static final int tt_seek_thumb_fullscreen_press = 2131166056;

  public static final int tt_seek_thumb_fullscreen_selector = 2131166057;

  public static final int tt_seek_thumb_normal = 2131166058;

  public static final int tt_seek_thumb_press = 2131166059;

  public static final int tt_shadow_btn_back = 2131166060;

  public static final int tt_shadow_btn_back_withoutnight = 2131166061;

  public static final int tt_shadow_fullscreen_top = 2131166062;

  public static final int tt_shadow_lefterback_titlebar = 2131166063;

  public static final int tt_shadow_lefterback_titlebar_press = 2131166064;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 2131166065;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 2131166066;

  public static final int tt_shrink_fullscreen = 2131166067;

  public static final int tt_shrink_video = 2131166068;

  public static final int tt_skip_text_bg = 2131166069;

  public static final int tt_splash_mute = 2131166070;

  public static final int tt_splash_unmute = 2131166071;

  public static final int tt_star_empty_bg = 2131166072;

  public static final int tt_star_full_bg = 2131166073;

  public static final int tt_stop_movebar_textpage = 2131166074;

  public static final int tt_suggestion_logo = 2131166075;

  public static final int tt_titlebar_close_drawable = 2131166076;

  public static final int tt_titlebar_close_for_dark = 2131166077;

  public static final int tt_titlebar_close_press = 2131166078;

  public static final int tt_titlebar_close_press_for_dark = 2131166079;

  public static final int tt_titlebar_close_seletor = 2131166080;

  public static final int tt_titlebar_close_seletor_for_dark = 2131166081;

  public static final int tt_unmute = 2131166082;

  public static final int tt_video_black_desc_gradient = 2131166083;

  public static final int tt_video_close_drawable = 2131166084;

  public static final int tt_video_loading_progress_bar = 2131166085;

  public static final int tt_video_progress_drawable = 2131166086;

  public static final int tt_video_traffic_continue_play_bg = 2131166087;

  public static final int tt_white_lefterbackicon_titlebar = 2131166088;

  public static final int tt_white_lefterbackicon_titlebar_press = 2131166089;

  public static final int ttdownloader_bg_ad_corner_red_button = 2131166090;

  public static final int ttdownloader_bg_ad_install_vivo = 2131166091;

  public static final int ttdownloader_bg_ad_left_corner_gray = 2131166092;

  public static final int ttdownloader_bg_ad_right_corner_gray = 2131166093;

  public static final int ttdownloader_bg_ad_white_top_corner = 2131166094;

  public static final int ttdownloader_bg_button_blue_corner = 2131166095;

  public static final int ttdownloader_bg_huawei_btn1 = 2131166096;

  public static final int ttdownloader_bg_huawei_btn2 = 2131166097;

  public static final int ttdownloader_bg_kllk_btn1 = 2131166098;

  public static final int ttdownloader_bg_kllk_btn2 = 2131166099;

  public static final int ttdownloader_bg_phone_border = 2131166100;

  public static final int ttdownloader_bg_phone_cover = 2131166101;

  public static final int ttdownloader_bg_transparent = 2131166102;

  public static final int ttdownloader_bg_vivo_btn1 = 2131166103;

  public static final int ttdownloader_bg_vivo_btn2 = 2131166104;

  public static final int ttdownloader_bg_white_corner = 2131166105;

  public static final int ttdownloader_icon_finger = 2131166106;

  /**
   * The last and largest value in the class, 2131166114. A new name added in alphabetical order
   * after this one would need a larger value to keep the rising order held by every field above.
   */
  public static final int wdsc = 2131166114;

  /**
   * Private and empty, so no code outside the class can create an instance; all access goes
   * through the static fields.
   */
  private R$drawable() {}
}
