/*
 * Maps each attribute name to a fixed int resource ID, with one public static final int per name
 * and no logic at all. Every value shares the upper half 0x7f03 and differs only in the low 16
 * bits. Read top to bottom, those bits climb from 0x0000 to 0x028c as the names climb in plain
 * character-code order, where uppercase letters sort before '_' and '_' sorts before lowercase
 * letters. No method reads or writes the fields and nothing is mutable, so call order does not
 * matter. Because each field is a compile-time constant, javac copies its value into every class
 * that reads it, so a changed value only reaches those classes once they are recompiled.
 */
package com.beltetec.hddm.comic;

/**
 * Final, and every member is static, so the class serves only as a namespace: no subclass can add
 * or hide fields, and no instance is needed to read a value.
 */
public final class R$attr {
  /**
   * Comes first because the capital 'S' (0x53) sorts below every lowercase letter, ahead of
   * "actionBarDivider" even though 'S' follows 'a' in the alphabet. Its low 16 bits are 0x0000,
   * entry 0.
   */
  public static final int SwipeBackLayoutStyle = 0x7f030000;

  /**
   * Each value follows Android's resource-ID layout: the top byte is the package (0x7f), the next
   * byte is the type, shared here as 0x03, and the low 16 bits are the entry index. Here the entry
   * is 0x0001, so the index is 1.
   */
  public static final int actionBarDivider = 0x7f030001;

  public static final int actionBarItemBackground = 0x7f030002;

  public static final int actionBarPopupTheme = 0x7f030003;

  public static final int actionBarSize = 0x7f030004;

  public static final int actionBarSplitStyle = 0x7f030005;

  public static final int actionBarStyle = 0x7f030006;

  public static final int actionBarTabBarStyle = 0x7f030007;

  public static final int actionBarTabStyle = 0x7f030008;

  public static final int actionBarTabTextStyle = 0x7f030009;

  /**
   * Worked example of the entry index: 0x7f03000a ends in 0x000a, which is 10, making this the
   * eleventh index when counting from 0.
   */
  public static final int actionBarTheme = 0x7f03000a;

  public static final int actionBarWidgetTheme = 0x7f03000b;

  public static final int actionButtonStyle = 0x7f03000c;

  public static final int actionDropDownStyle = 0x7f03000d;

  public static final int actionLayout = 0x7f03000e;

  public static final int actionMenuTextAppearance = 0x7f03000f;

  public static final int actionMenuTextColor = 0x7f030010;

  public static final int actionModeBackground = 0x7f030011;

  public static final int actionModeCloseButtonStyle = 0x7f030012;

  public static final int actionModeCloseDrawable = 0x7f030013;

  public static final int actionModeCopyDrawable = 0x7f030014;

  public static final int actionModeCutDrawable = 0x7f030015;

  public static final int actionModeFindDrawable = 0x7f030016;

  public static final int actionModePasteDrawable = 0x7f030017;

  public static final int actionModePopupWindowStyle = 0x7f030018;

  public static final int actionModeSelectAllDrawable = 0x7f030019;

  public static final int actionModeShareDrawable = 0x7f03001a;

  public static final int actionModeSplitBackground = 0x7f03001b;

  public static final int actionModeStyle = 0x7f03001c;

  public static final int actionModeWebSearchDrawable = 0x7f03001d;

  public static final int actionOverflowButtonStyle = 0x7f03001e;

  public static final int actionOverflowMenuStyle = 0x7f03001f;

  public static final int actionProviderClass = 0x7f030020;

  public static final int actionViewClass = 0x7f030021;

  public static final int activityChooserViewStyle = 0x7f030022;

  public static final int alertDialogButtonGroupStyle = 0x7f030023;

  public static final int alertDialogCenterButtons = 0x7f030024;

  public static final int alertDialogStyle = 0x7f030025;

  public static final int alertDialogTheme = 0x7f030026;

  public static final int alignContent = 0x7f030027;

  public static final int alignItems = 0x7f030028;

  public static final int alignmentMode = 0x7f030029;

  public static final int allowStacking = 0x7f03002a;

  /**
   * Logs and debuggers often print these IDs in decimal. 0x7f030000 is 127 × 16777216 + 3 × 65536
   * = 2130903040, so this value, 0x7f03002b, prints as 2130903040 + 43 = 2130903083.
   */
  public static final int alpha = 0x7f03002b;

  public static final int alphabeticModifiers = 0x7f03002c;

  /**
   * Sorts after "alphabeticModifiers" and before "arrowHeadLength". The 'p' against 'r' in the
   * second letter decides that, before the underscore is ever compared.
   */
  public static final int app_main_color = 0x7f03002d;

  public static final int arrowHeadLength = 0x7f03002e;

  public static final int arrowShaftLength = 0x7f03002f;

  /**
   * Jumps from 0x7f03002f on the line above to 0x7f030031. No constant in this class holds
   * 0x7f030030, so the values are not contiguous and an ID cannot be found by adding an offset to
   * a neighbour.
   */
  public static final int autoCompleteTextViewStyle = 0x7f030031;

  public static final int autoSizeMaxTextSize = 0x7f030032;

  public static final int autoSizeMinTextSize = 0x7f030033;

  public static final int autoSizePresetSizes = 0x7f030034;

  public static final int autoSizeStepGranularity = 0x7f030035;

  public static final int autoSizeTextType = 0x7f030036;

  /**
   * Follows "autoSizeTextType" because at the first differing character '_' (0x5F) is greater than
   * 'S' (0x53). Mixed underscore and camel-case names therefore interleave by character code, not
   * by word.
   */
  public static final int auto_expend_enable = 0x7f030037;

  public static final int auto_expend_gap = 0x7f030038;

  /**
   * A name that is a prefix of others sorts before them. "background" at 0x39 therefore precedes
   * "backgroundSplit", "backgroundStacked", "backgroundTint" and "backgroundTintMode" at 0x3a to
   * 0x3d.
   */
  public static final int background = 0x7f030039;

  public static final int backgroundSplit = 0x7f03003a;

  public static final int backgroundStacked = 0x7f03003b;

  public static final int backgroundTint = 0x7f03003c;

  public static final int backgroundTintMode = 0x7f03003d;

  /**
   * Lands after "backgroundTintMode" (0x3d) at 0x3e because '_' (0x5F) is greater than 'T' (0x54)
   * at the eleventh character.
   */
  public static final int background_src = 0x7f03003e;

  public static final int barLength = 0x7f03003f;

  public static final int barrierAllowsGoneWidgets = 0x7f030040;

  public static final int barrierDirection = 0x7f030041;

  public static final int behavior_autoHide = 0x7f030042;

  public static final int behavior_hideable = 0x7f030043;

  public static final int behavior_overlapTop = 0x7f030044;

  public static final int behavior_peekHeight = 0x7f030045;

  public static final int behavior_skipCollapsed = 0x7f030046;

  public static final int borderWidth = 0x7f030047;

  /**
   * Sits between "borderWidth" (0x47) and "borderlessButtonStyle" (0x49). '_' (0x5F) is above 'W'
   * (0x57) but below 'l' (0x6C), so one underscore name splits two camel-case names.
   */
  public static final int border_radius = 0x7f030048;

  public static final int borderlessButtonStyle = 0x7f030049;

  public static final int bottomSheetDialogTheme = 0x7f03004a;

  public static final int bottomSheetStyle = 0x7f03004b;

  /**
   * "box" follows "bottomSheetStyle" because 'x' is greater than 't', and it precedes
   * "box_bg_focus" as a strict prefix of it.
   */
  public static final int box = 0x7f03004c;

  public static final int box_bg_focus = 0x7f03004d;

  public static final int box_bg_normal = 0x7f03004e;

  public static final int buttonBarButtonStyle = 0x7f03004f;

  public static final int buttonBarNegativeButtonStyle = 0x7f030050;

  public static final int buttonBarNeutralButtonStyle = 0x7f030051;

  public static final int buttonBarPositiveButtonStyle = 0x7f030052;

  public static final int buttonBarStyle = 0x7f030053;

  public static final int buttonGravity = 0x7f030054;

  public static final int buttonIconDimen = 0x7f030055;

  public static final int buttonPanelSideLayout = 0x7f030056;

  public static final int buttonStyle = 0x7f030057;

  public static final int buttonStyleSmall = 0x7f030058;

  public static final int buttonTint = 0x7f030059;

  public static final int buttonTintMode = 0x7f03005a;

  /**
   * Starts at 0x5c while the line above ends at 0x5a. 0x5b is skipped, another sign that
   * neighbouring entries may differ by more than one.
   */
  public static final int cardBackgroundColor = 0x7f03005c;

  public static final int cardCornerRadius = 0x7f03005d;

  public static final int cardElevation = 0x7f03005e;

  public static final int cardMaxElevation = 0x7f03005f;

  public static final int cardPreventCornerOverlap = 0x7f030060;

  public static final int cardUseCompatPadding = 0x7f030061;

  public static final int cardViewStyle = 0x7f030062;

  public static final int chainUseRtl = 0x7f030063;

  public static final int checkboxStyle = 0x7f030064;

  public static final int checkedTextViewStyle = 0x7f030065;

  public static final int child_h_padding = 0x7f030066;

  /**
   * "child_h_padding" (0x66) comes before "child_height" (0x67) because at the eighth character
   * '_' (0x5F) is below 'e' (0x65).
   */
  public static final int child_height = 0x7f030067;

  public static final int child_v_padding = 0x7f030068;

  public static final int child_width = 0x7f030069;

  public static final int circle_padding_color = 0x7f03006a;

  public static final int closeIcon = 0x7f03006b;

  public static final int closeItemLayout = 0x7f03006c;

  public static final int collapseContentDescription = 0x7f03006d;

  public static final int collapseIcon = 0x7f03006e;

  public static final int collapsedTitleGravity = 0x7f03006f;

  public static final int collapsedTitleTextAppearance = 0x7f030070;

  /**
   * Is a strict prefix of every "colorAccent" through "colorSwitchThumbNormal" entry that follows,
   * so it takes the lowest value of that run, 0x71.
   */
  public static final int color = 0x7f030071;

  public static final int colorAccent = 0x7f030072;

  public static final int colorBackgroundFloating = 0x7f030073;

  public static final int colorButtonNormal = 0x7f030074;

  public static final int colorControlActivated = 0x7f030075;

  public static final int colorControlHighlight = 0x7f030076;

  public static final int colorControlNormal = 0x7f030077;

  public static final int colorError = 0x7f030078;

  public static final int colorPrimary = 0x7f030079;

  public static final int colorPrimaryDark = 0x7f03007a;

  public static final int colorSwitchThumbNormal = 0x7f03007b;

  /**
   * Comes after the whole camel-case "color..." run (0x72 to 0x7b) because '_' outranks every
   * uppercase letter that starts those suffixes.
   */
  public static final int color_gap = 0x7f03007c;

  public static final int color_gap_width = 0x7f03007d;

  public static final int color_select = 0x7f03007e;

  public static final int column = 0x7f03007f;

  public static final int columnCount = 0x7f030080;

  public static final int columnOrderPreserved = 0x7f030081;

  /**
   * "column" (0x7f), "columnCount" (0x80), "columnOrderPreserved" (0x81), then this name (0x82)
   * show the same rule again: the bare prefix first, then uppercase continuations, then '_'.
   */
  public static final int column_account = 0x7f030082;

  public static final int column_gap = 0x7f030083;

  public static final int commitIcon = 0x7f030084;

  public static final int constraintSet = 0x7f030085;

  /**
   * Follows "constraintSet" because '_' (0x5F) is above 'S' (0x53).
   */
  public static final int constraint_referenced_ids = 0x7f030086;

  public static final int content = 0x7f030087;

  public static final int contentDescription = 0x7f030088;

  public static final int contentInsetEnd = 0x7f030089;

  public static final int contentInsetEndWithActions = 0x7f03008a;

  public static final int contentInsetLeft = 0x7f03008b;

  public static final int contentInsetRight = 0x7f03008c;

  public static final int contentInsetStart = 0x7f03008d;

  public static final int contentInsetStartWithNavigation = 0x7f03008e;

  public static final int contentPadding = 0x7f03008f;

  public static final int contentPaddingBottom = 0x7f030090;

  public static final int contentPaddingLeft = 0x7f030091;

  public static final int contentPaddingRight = 0x7f030092;

  public static final int contentPaddingTop = 0x7f030093;

  public static final int contentScrim = 0x7f030094;

  public static final int controlBackground = 0x7f030095;

  public static final int coordinatorLayoutStyle = 0x7f030096;

  public static final int counterEnabled = 0x7f030097;

  public static final int counterMaxLength = 0x7f030098;

  public static final int counterOverflowTextAppearance = 0x7f030099;

  public static final int counterTextAppearance = 0x7f03009a;

  public static final int cover_foreground = 0x7f03009b;

  public static final int cover_src = 0x7f03009c;

  /**
   * "cover_foreground" (0x9b) and "cover_src" (0x9c) precede "covered" (0x9d) since '_' is below
   * 'e'. A name with an underscore can sort before a plain lowercase word that shares its prefix.
   */
  public static final int covered = 0x7f03009d;

  public static final int cropImageStyle = 0x7f03009e;

  public static final int customNavigationLayout = 0x7f03009f;

  public static final int decorate_src = 0x7f0300a0;

  public static final int defaultQueryHint = 0x7f0300a1;

  /**
   * Follows "defaultQueryHint" at 0xa1 but takes 0xa5, so three values, 0xa2 to 0xa4, fall between
   * two adjacent constants here.
   */
  public static final int dialogPreferredPadding = 0x7f0300a5;

  public static final int dialogTheme = 0x7f0300a6;

  public static final int displayOptions = 0x7f0300a7;

  public static final int divider = 0x7f0300a8;

  public static final int dividerDrawable = 0x7f0300a9;

  public static final int dividerDrawableHorizontal = 0x7f0300aa;

  public static final int dividerDrawableVertical = 0x7f0300ab;

  public static final int dividerHorizontal = 0x7f0300ac;

  public static final int dividerPadding = 0x7f0300ad;

  public static final int dividerVertical = 0x7f0300ae;

  /**
   * The sixteen "dpb_" names fill 0xaf through 0xbe with no gap (0xbe − 0xaf + 1 = 16), sorted
   * among themselves by the same character rule, for example "dpb_text_h_gap" before
   * "dpb_text_left_color" because 'h' is below 'l'.
   */
  public static final int dpb_bar_height = 0x7f0300af;

  public static final int dpb_bg_normal = 0x7f0300b0;

  public static final int dpb_bg_progress = 0x7f0300b1;

  public static final int dpb_high_progress = 0x7f0300b2;

  public static final int dpb_high_src = 0x7f0300b3;

  public static final int dpb_low_progress = 0x7f0300b4;

  public static final int dpb_low_src = 0x7f0300b5;

  public static final int dpb_progress_gap = 0x7f0300b6;

  public static final int dpb_text_gap = 0x7f0300b7;

  public static final int dpb_text_h_gap = 0x7f0300b8;

  public static final int dpb_text_left_color = 0x7f0300b9;

  public static final int dpb_text_right_color = 0x7f0300ba;

  public static final int dpb_text_size = 0x7f0300bb;

  public static final int dpb_text_src = 0x7f0300bc;

  public static final int dpb_text_unit = 0x7f0300bd;

  public static final int dpb_text_w_gap = 0x7f0300be;

  public static final int drawableSize = 0x7f0300bf;

  public static final int drawerArrowStyle = 0x7f0300c0;

  public static final int drb_cur = 0x7f0300c1;

  public static final int drb_gap = 0x7f0300c2;

  public static final int drb_height = 0x7f0300c3;

  public static final int drb_left_src = 0x7f0300c4;

  public static final int drb_max = 0x7f0300c5;

  public static final int drb_select_src = 0x7f0300c6;

  public static final int dropDownListViewStyle = 0x7f0300c7;

  /**
   * Case matters in the ordering. "dropDownListViewStyle" (0xc7) comes before this name (0xc8)
   * because 'D' (0x44) is below 'd' (0x64). A case-insensitive sort would swap them, because 'p'
   * is below 'v' later in the names.
   */
  public static final int dropdownListPreferredItemHeight = 0x7f0300c8;

  public static final int dtv_enable = 0x7f0300c9;

  public static final int dtv_gravity = 0x7f0300ca;

  public static final int dtv_height = 0x7f0300cb;

  public static final int dtv_padding_gap = 0x7f0300cc;

  public static final int dtv_src = 0x7f0300cd;

  public static final int edge_flag = 0x7f0300ce;

  public static final int edge_size = 0x7f0300cf;

  public static final int editTextBackground = 0x7f0300d0;

  public static final int editTextColor = 0x7f0300d1;

  public static final int editTextStyle = 0x7f0300d2;

  public static final int elevation = 0x7f0300d3;

  public static final int emptyVisibility = 0x7f0300d4;

  public static final int errorEnabled = 0x7f0300d5;

  public static final int errorTextAppearance = 0x7f0300d6;

  public static final int expandActivityOverflowButtonDrawable = 0x7f0300d7;

  public static final int expanded = 0x7f0300d8;

  public static final int expandedTitleGravity = 0x7f0300d9;

  public static final int expandedTitleMargin = 0x7f0300da;

  public static final int expandedTitleMarginBottom = 0x7f0300db;

  public static final int expandedTitleMarginEnd = 0x7f0300dc;

  public static final int expandedTitleMarginStart = 0x7f0300dd;

  public static final int expandedTitleMarginTop = 0x7f0300de;

  public static final int expandedTitleTextAppearance = 0x7f0300df;

  /**
   * "fabCustomSize" (0xe0) precedes "fabSize" (0xe1) because 'C' is below 'S'. Both precede
   * "fastScrollEnabled" because 'b' is below 's' at the third character.
   */
  public static final int fabCustomSize = 0x7f0300e0;

  public static final int fabSize = 0x7f0300e1;

  public static final int fastScrollEnabled = 0x7f0300e2;

  public static final int fastScrollHorizontalThumbDrawable = 0x7f0300e3;

  public static final int fastScrollHorizontalTrackDrawable = 0x7f0300e4;

  public static final int fastScrollVerticalThumbDrawable = 0x7f0300e5;

  public static final int fastScrollVerticalTrackDrawable = 0x7f0300e6;

  /**
   * Takes 0xf4 after 0xe6 on the line above, the widest jump between neighbours in the first half
   * of the class: thirteen values, 0xe7 through 0xf3, lie between them.
   */
  public static final int fill_bg = 0x7f0300f4;

  public static final int fill_enable = 0x7f0300f5;

  public static final int fill_gap = 0x7f0300f6;

  public static final int flexDirection = 0x7f0300f7;

  public static final int flexWrap = 0x7f0300f8;

  /**
   * As a strict prefix, "font" (0xf9) precedes "fontFamily" through "fontWeight", which run 0xfa
   * to 0x102.
   */
  public static final int font = 0x7f0300f9;

  public static final int fontFamily = 0x7f0300fa;

  public static final int fontProviderAuthority = 0x7f0300fb;

  public static final int fontProviderCerts = 0x7f0300fc;

  public static final int fontProviderFetchStrategy = 0x7f0300fd;

  public static final int fontProviderFetchTimeout = 0x7f0300fe;

  public static final int fontProviderPackage = 0x7f0300ff;

  public static final int fontProviderQuery = 0x7f030100;

  public static final int fontStyle = 0x7f030101;

  public static final int fontWeight = 0x7f030102;

  public static final int foregroundInsidePadding = 0x7f030103;

  /**
   * Takes 0x105 after 0x103, and the next entry takes 0x107, so both 0x104 and 0x106 fall between
   * neighbours. Adjacent names can be two apart.
   */
  public static final int gapBetweenBars = 0x7f030105;

  /**
   * The ten "glide_" entries are contiguous from 0x107 to 0x110 (0x110 − 0x107 + 1 = 10). Within
   * them, "round_bottom_left" sorts before "round_color" because 'b' is below 'c'.
   */
  public static final int glide_decorate_enable = 0x7f030107;

  public static final int glide_decorate_src = 0x7f030108;

  public static final int glide_round_bottom_left = 0x7f030109;

  public static final int glide_round_bottom_right = 0x7f03010a;

  public static final int glide_round_color = 0x7f03010b;

  public static final int glide_round_height = 0x7f03010c;

  public static final int glide_round_top_left = 0x7f03010d;

  public static final int glide_round_top_right = 0x7f03010e;

  public static final int glide_round_width = 0x7f03010f;

  public static final int glide_stroke_width = 0x7f030110;

  public static final int goIcon = 0x7f030111;

  public static final int headerLayout = 0x7f030112;

  public static final int height = 0x7f030113;

  public static final int hideOnContentScroll = 0x7f030114;

  /**
   * "hideOnContentScroll" (0x114) precedes this name (0x115) because at the fourth character 'd'
   * is below 'g'. "height" (0x113) sits before both because 'e' is below 'i'.
   */
  public static final int highlightColor = 0x7f030115;

  public static final int hintAnimationEnabled = 0x7f030116;

  public static final int hintEnabled = 0x7f030117;

  public static final int hintTextAppearance = 0x7f030118;

  public static final int homeAsUpIndicator = 0x7f030119;

  public static final int homeLayout = 0x7f03011a;

  public static final int icon = 0x7f03011b;

  public static final int iconTint = 0x7f03011c;

  public static final int iconTintMode = 0x7f03011d;

  /**
   * Follows "iconTint" and "iconTintMode" because lowercase 'i' (0x69) is above uppercase 'T'
   * (0x54) at the fifth character.
   */
  public static final int iconifiedByDefault = 0x7f03011e;

  public static final int imageButtonStyle = 0x7f03011f;

  public static final int indeterminateProgressStyle = 0x7f030120;

  public static final int initialActivityCount = 0x7f030121;

  public static final int inputType = 0x7f030122;

  public static final int insetForeground = 0x7f030123;

  public static final int isLightTheme = 0x7f030124;

  /**
   * Uses 0x126 while "isLightTheme" above uses 0x124, so 0x125 sits between them.
   */
  public static final int itemBackground = 0x7f030126;

  public static final int itemIconTint = 0x7f030127;

  public static final int itemPadding = 0x7f030128;

  public static final int itemTextAppearance = 0x7f030129;

  public static final int itemTextColor = 0x7f03012a;

  public static final int justifyContent = 0x7f03012b;

  public static final int keylines = 0x7f03012c;

  /**
   * The bare name takes 0x12d, before "layoutManager" (0x12e) and every "layout_..." entry that
   * follows.
   */
  public static final int layout = 0x7f03012d;

  public static final int layoutManager = 0x7f03012e;

  /**
   * Follows "layoutManager" because '_' (0x5F) is above 'M' (0x4D). This is why the whole
   * "layout_" block, which runs up to 0x17d, starts after it.
   */
  public static final int layout_alignSelf = 0x7f03012f;

  public static final int layout_anchor = 0x7f030130;

  public static final int layout_anchorGravity = 0x7f030131;

  public static final int layout_behavior = 0x7f030132;

  public static final int layout_collapseMode = 0x7f030133;

  public static final int layout_collapseParallaxMultiplier = 0x7f030134;

  public static final int layout_column = 0x7f030135;

  public static final int layout_columnSpan = 0x7f030136;

  public static final int layout_columnWeight = 0x7f030137;

  public static final int layout_constrainedHeight = 0x7f030138;

  public static final int layout_constrainedWidth = 0x7f030139;

  public static final int layout_constraintBaseline_creator = 0x7f03013a;

  public static final int layout_constraintBaseline_toBaselineOf = 0x7f03013b;

  public static final int layout_constraintBottom_creator = 0x7f03013c;

  public static final int layout_constraintBottom_toBottomOf = 0x7f03013d;

  public static final int layout_constraintBottom_toTopOf = 0x7f03013e;

  /**
   * "layout_constraintBottom_toTopOf" (0x13e) precedes this name because at the first differing
   * character 'B' is below 'C'. "Circle" is then a prefix of "CircleAngle" and "CircleRadius" at
   * 0x140 and 0x141.
   */
  public static final int layout_constraintCircle = 0x7f03013f;

  public static final int layout_constraintCircleAngle = 0x7f030140;

  public static final int layout_constraintCircleRadius = 0x7f030141;

  public static final int layout_constraintDimensionRatio = 0x7f030142;

  public static final int layout_constraintEnd_toEndOf = 0x7f030143;

  public static final int layout_constraintEnd_toStartOf = 0x7f030144;

  public static final int layout_constraintGuide_begin = 0x7f030145;

  public static final int layout_constraintGuide_end = 0x7f030146;

  public static final int layout_constraintGuide_percent = 0x7f030147;

  public static final int layout_constraintHeight_default = 0x7f030148;

  public static final int layout_constraintHeight_max = 0x7f030149;

  public static final int layout_constraintHeight_min = 0x7f03014a;

  public static final int layout_constraintHeight_percent = 0x7f03014b;

  /**
   * Follows "layout_constraintHeight_percent" because "Ho" sorts above "He" ('o' above 'e'), so
   * all "Height" entries come before the "Horizontal" ones.
   */
  public static final int layout_constraintHorizontal_bias = 0x7f03014c;

  public static final int layout_constraintHorizontal_chainStyle = 0x7f03014d;

  public static final int layout_constraintHorizontal_weight = 0x7f03014e;

  public static final int layout_constraintLeft_creator = 0x7f03014f;

  public static final int layout_constraintLeft_toLeftOf = 0x7f030150;

  public static final int layout_constraintLeft_toRightOf = 0x7f030151;

  public static final int layout_constraintRight_creator = 0x7f030152;

  public static final int layout_constraintRight_toLeftOf = 0x7f030153;

  public static final int layout_constraintRight_toRightOf = 0x7f030154;

  public static final int layout_constraintStart_toEndOf = 0x7f030155;

  public static final int layout_constraintStart_toStartOf = 0x7f030156;

  public static final int layout_constraintTop_creator = 0x7f030157;

  public static final int layout_constraintTop_toBottomOf = 0x7f030158;

  public static final int layout_constraintTop_toTopOf = 0x7f030159;

  public static final int layout_constraintVertical_bias = 0x7f03015a;

  public static final int layout_constraintVertical_chainStyle = 0x7f03015b;

  public static final int layout_constraintVertical_weight = 0x7f03015c;

  public static final int layout_constraintWidth_default = 0x7f03015d;

  public static final int layout_constraintWidth_max = 0x7f03015e;

  public static final int layout_constraintWidth_min = 0x7f03015f;

  public static final int layout_constraintWidth_percent = 0x7f030160;

  public static final int layout_dodgeInsetEdges = 0x7f030161;

  public static final int layout_editor_absoluteX = 0x7f030162;

  public static final int layout_editor_absoluteY = 0x7f030163;

  public static final int layout_flexBasisPercent = 0x7f030164;

  public static final int layout_flexGrow = 0x7f030165;

  public static final int layout_flexShrink = 0x7f030166;

  public static final int layout_goneMarginBottom = 0x7f030167;

  public static final int layout_goneMarginEnd = 0x7f030168;

  public static final int layout_goneMarginLeft = 0x7f030169;

  public static final int layout_goneMarginRight = 0x7f03016a;

  public static final int layout_goneMarginStart = 0x7f03016b;

  public static final int layout_goneMarginTop = 0x7f03016c;

  /**
   * Comes after the six "layout_goneMargin..." entries (0x167 to 0x16c) because at the eighth
   * character 'r' is above 'o'.
   */
  public static final int layout_gravity = 0x7f03016d;

  public static final int layout_insetEdge = 0x7f03016e;

  public static final int layout_keyline = 0x7f03016f;

  public static final int layout_maxHeight = 0x7f030170;

  public static final int layout_maxWidth = 0x7f030171;

  public static final int layout_minHeight = 0x7f030172;

  public static final int layout_minWidth = 0x7f030173;

  /**
   * "layout_optimizationLevel" (0x174) precedes "layout_order" (0x175) because 'p' is below 'r' at
   * the second letter after the underscore.
   */
  public static final int layout_optimizationLevel = 0x7f030174;

  public static final int layout_order = 0x7f030175;

  public static final int layout_row = 0x7f030176;

  public static final int layout_rowSpan = 0x7f030177;

  public static final int layout_rowWeight = 0x7f030178;

  public static final int layout_scrollFlags = 0x7f030179;

  public static final int layout_scrollInterpolator = 0x7f03017a;

  /**
   * Follows "layout_scrollFlags" and "layout_scrollInterpolator" because 'r' is above 'c' after
   * the shared "layout_s".
   */
  public static final int layout_srlBackgroundColor = 0x7f03017b;

  public static final int layout_srlSpinnerStyle = 0x7f03017c;

  public static final int layout_wrapBefore = 0x7f03017d;

  public static final int line_color = 0x7f03017e;

  public static final int line_gap = 0x7f03017f;

  public static final int line_height = 0x7f030180;

  public static final int line_type = 0x7f030181;

  public static final int line_width = 0x7f030182;

  public static final int listChoiceBackgroundIndicator = 0x7f030183;

  public static final int listDividerAlertDialog = 0x7f030184;

  public static final int listItemLayout = 0x7f030185;

  public static final int listLayout = 0x7f030186;

  public static final int listMenuViewStyle = 0x7f030187;

  public static final int listPopupWindowStyle = 0x7f030188;

  public static final int listPreferredItemHeight = 0x7f030189;

  public static final int listPreferredItemHeightLarge = 0x7f03018a;

  public static final int listPreferredItemHeightSmall = 0x7f03018b;

  public static final int listPreferredItemPaddingLeft = 0x7f03018c;

  public static final int listPreferredItemPaddingRight = 0x7f03018d;

  public static final int logo = 0x7f03018e;

  public static final int logoDescription = 0x7f03018f;

  /**
   * "max" (0x190) is a prefix of the two "max..." names at 0x191 and 0x192.
   * "measureWithLargestChild" follows at 0x193 because 'e' is above 'a'.
   */
  public static final int max = 0x7f030190;

  public static final int maxActionInlineWidth = 0x7f030191;

  public static final int maxButtonHeight = 0x7f030192;

  public static final int measureWithLargestChild = 0x7f030193;

  public static final int menu = 0x7f030194;

  /**
   * Takes 0x199 after "menu" at 0x194, so four values, 0x195 to 0x198, lie between these
   * neighbours.
   */
  public static final int min = 0x7f030199;

  /**
   * Takes 0x19c, two above "min" at 0x199, so 0x19a and 0x19b fall between them.
   */
  public static final int multiChoiceItemLayout = 0x7f03019c;

  public static final int navigationContentDescription = 0x7f03019d;

  public static final int navigationIcon = 0x7f03019e;

  public static final int navigationMode = 0x7f03019f;

  public static final int numericModifiers = 0x7f0301a0;

  public static final int orientation = 0x7f0301a1;

  public static final int overlapAnchor = 0x7f0301a2;

  public static final int padding = 0x7f0301a3;

  public static final int paddingBottomNoButtons = 0x7f0301a4;

  public static final int paddingEnd = 0x7f0301a5;

  public static final int paddingStart = 0x7f0301a6;

  public static final int paddingTopNoTitle = 0x7f0301a7;

  /**
   * Uses 0x1a9 while "paddingTopNoTitle" above uses 0x1a7, with 0x1a8 between them.
   */
  public static final int panelBackground = 0x7f0301a9;

  public static final int panelMenuListTheme = 0x7f0301aa;

  public static final int panelMenuListWidth = 0x7f0301ab;

  public static final int passwordToggleContentDescription = 0x7f0301ac;

  public static final int passwordToggleDrawable = 0x7f0301ad;

  public static final int passwordToggleEnabled = 0x7f0301ae;

  public static final int passwordToggleTint = 0x7f0301af;

  public static final int passwordToggleTintMode = 0x7f0301b0;

  public static final int percent_aspect_ratio = 0x7f0301b1;

  /**
   * Takes 0x1b4 after 0x1b1, so 0x1b2 and 0x1b3 sit between these neighbours.
   */
  public static final int popupMenuStyle = 0x7f0301b4;

  public static final int popupTheme = 0x7f0301b5;

  public static final int popupWindowStyle = 0x7f0301b6;

  public static final int preserveIconSpacing = 0x7f0301b7;

  public static final int pressedTranslationZ = 0x7f0301b8;

  /**
   * "progress" (0x1b9) precedes the camel-case "progressBarPadding" and "progressBarStyle", which
   * in turn precede "progress_background_src" (0x1bc) because 'B' is below '_'.
   */
  public static final int progress = 0x7f0301b9;

  public static final int progressBarPadding = 0x7f0301ba;

  public static final int progressBarStyle = 0x7f0301bb;

  public static final int progress_background_src = 0x7f0301bc;

  public static final int progress_drawable_src = 0x7f0301bd;

  public static final int progress_height = 0x7f0301be;

  public static final int progress_src = 0x7f0301bf;

  public static final int queryBackground = 0x7f0301c0;

  public static final int queryHint = 0x7f0301c1;

  /**
   * Uses 0x1c3 after "queryHint" at 0x1c1, with 0x1c2 between them.
   */
  public static final int radioButtonStyle = 0x7f0301c3;

  public static final int ratingBarStyle = 0x7f0301c4;

  public static final int ratingBarStyleIndicator = 0x7f0301c5;

  public static final int ratingBarStyleSmall = 0x7f0301c6;

  /**
   * "ratingBarStyleSmall" (0x1c6) precedes this name (0x1c7) because 't' is below 'w' at the third
   * character. The underscore plays no part here.
   */
  public static final int raw_gap = 0x7f0301c7;

  public static final int reverseLayout = 0x7f0301c8;

  public static final int rippleColor = 0x7f0301c9;

  public static final int rowCount = 0x7f0301ca;

  public static final int rowOrderPreserved = 0x7f0301cb;

  /**
   * "s_" sorts before "sc..." because '_' (0x5F) is below 'c' (0x63). The value jumps from 0x1cb
   * on the line above to 0x1da, leaving fourteen values (0x1cc to 0x1d9) between these neighbours.
   */
  public static final int s_gravity = 0x7f0301da;

  public static final int s_height = 0x7f0301db;

  public static final int s_src = 0x7f0301dc;

  public static final int scrimAnimationDuration = 0x7f0301dd;

  public static final int scrimVisibleHeightTrigger = 0x7f0301de;

  public static final int scroll_enable = 0x7f0301df;

  public static final int scroll_speed_offset = 0x7f0301e0;

  public static final int scroll_speed_time = 0x7f0301e1;

  public static final int scroll_src = 0x7f0301e2;

  public static final int searchHintIcon = 0x7f0301e3;

  public static final int searchIcon = 0x7f0301e4;

  public static final int searchViewStyle = 0x7f0301e5;

  public static final int seekBarStyle = 0x7f0301e6;

  /**
   * Follows "seekBarStyle" because '_' is above 'B'. "seek_src" follows at 0x1e8 because 'g' is
   * below 's'.
   */
  public static final int seek_gap = 0x7f0301e7;

  public static final int seek_src = 0x7f0301e8;

  public static final int selectableItemBackground = 0x7f0301e9;

  public static final int selectableItemBackgroundBorderless = 0x7f0301ea;

  public static final int shadow_bottom = 0x7f0301eb;

  public static final int shadow_left = 0x7f0301ec;

  public static final int shadow_right = 0x7f0301ed;

  /**
   * Takes 0x1f1 after "shadow_right" at 0x1ed, so 0x1ee to 0x1f0 lie between them.
   */
  public static final int showAsAction = 0x7f0301f1;

  public static final int showCircle = 0x7f0301f2;

  public static final int showDivider = 0x7f0301f3;

  public static final int showDividerHorizontal = 0x7f0301f4;

  public static final int showDividerVertical = 0x7f0301f5;

  /**
   * "showDividerHorizontal" and "showDividerVertical" (0x1f4, 0x1f5) precede this name (0x1f6)
   * because uppercase 'H' and 'V' are below lowercase 's' at the twelfth character.
   */
  public static final int showDividers = 0x7f0301f6;

  public static final int showHandles = 0x7f0301f7;

  public static final int showText = 0x7f0301f8;

  public static final int showThirds = 0x7f0301f9;

  public static final int showTitle = 0x7f0301fa;

  /**
   * Uses 0x1fc, one past 0x1fa on the line above, so 0x1fb is skipped.
   */
  public static final int singleChoiceItemLayout = 0x7f0301fc;

  public static final int spanCount = 0x7f0301fd;

  public static final int spinBars = 0x7f0301fe;

  public static final int spinnerDropDownItemStyle = 0x7f0301ff;

  public static final int spinnerStyle = 0x7f030200;

  public static final int splitTrack = 0x7f030201;

  /**
   * Takes 0x203 after "splitTrack" at 0x201, with 0x202 between.
   */
  public static final int srcCompat = 0x7f030203;

  /**
   * The thirty-six "srl..." names fill 0x204 through 0x227 without a gap (0x227 − 0x204 + 1 = 0x24
   * = 36), sorted by the same character-code rule as the rest.
   */
  public static final int srlAccentColor = 0x7f030204;

  public static final int srlClassicsSpinnerStyle = 0x7f030205;

  public static final int srlDisableContentWhenLoading = 0x7f030206;

  public static final int srlDisableContentWhenRefresh = 0x7f030207;

  /**
   * "srlDragRate" (0x208) precedes "srlDrawableArrow" (0x209) because at the sixth character 'g'
   * is below 'w'.
   */
  public static final int srlDragRate = 0x7f030208;

  public static final int srlDrawableArrow = 0x7f030209;

  public static final int srlDrawableArrowSize = 0x7f03020a;

  public static final int srlDrawableMarginRight = 0x7f03020b;

  public static final int srlDrawableProgress = 0x7f03020c;

  public static final int srlDrawableProgressSize = 0x7f03020d;

  public static final int srlDrawableSize = 0x7f03020e;

  public static final int srlEnableAutoLoadmore = 0x7f03020f;

  public static final int srlEnableFooterTranslationContent = 0x7f030210;

  public static final int srlEnableHeaderTranslationContent = 0x7f030211;

  public static final int srlEnableHorizontalDrag = 0x7f030212;

  public static final int srlEnableLastTime = 0x7f030213;

  public static final int srlEnableLoadmore = 0x7f030214;

  public static final int srlEnableLoadmoreWhenContentNotFull = 0x7f030215;

  public static final int srlEnableNestedScrolling = 0x7f030216;

  public static final int srlEnableOverScrollBounce = 0x7f030217;

  public static final int srlEnablePreviewInEditMode = 0x7f030218;

  public static final int srlEnablePureScrollMode = 0x7f030219;

  public static final int srlEnableRefresh = 0x7f03021a;

  public static final int srlEnableScrollContentWhenLoaded = 0x7f03021b;

  public static final int srlFinishDuration = 0x7f03021c;

  public static final int srlFixedFooterViewId = 0x7f03021d;

  public static final int srlFixedHeaderViewId = 0x7f03021e;

  public static final int srlFooterHeight = 0x7f03021f;

  public static final int srlFooterMaxDragRate = 0x7f030220;

  public static final int srlHeaderHeight = 0x7f030221;

  public static final int srlHeaderMaxDragRate = 0x7f030222;

  public static final int srlPrimaryColor = 0x7f030223;

  public static final int srlReboundDuration = 0x7f030224;

  public static final int srlTextSizeTime = 0x7f030225;

  public static final int srlTextSizeTitle = 0x7f030226;

  public static final int srlTextTimeMarginTop = 0x7f030227;

  public static final int stackFromEnd = 0x7f030228;

  /**
   * "stackFromEnd" (0x228) comes before this name (0x229) because 'c' is below 't' at the fourth
   * character.
   */
  public static final int state_above_anchor = 0x7f030229;

  public static final int state_collapsed = 0x7f03022a;

  public static final int state_collapsible = 0x7f03022b;

  /**
   * The three "state_..." entries (0x229 to 0x22b) sort before "statusBarBackground" because '_'
   * is not compared yet: 'e' is below 'u' at the fifth character.
   */
  public static final int statusBarBackground = 0x7f03022c;

  public static final int statusBarScrim = 0x7f03022d;

  public static final int stroke_width = 0x7f03022e;

  public static final int subMenuArrow = 0x7f03022f;

  /**
   * Follows "subMenuArrow" (0x22f) because lowercase 'm' is above uppercase 'M'.
   */
  public static final int submitBackground = 0x7f030230;

  public static final int subtitle = 0x7f030231;

  public static final int subtitleTextAppearance = 0x7f030232;

  public static final int subtitleTextColor = 0x7f030233;

  public static final int subtitleTextStyle = 0x7f030234;

  public static final int suggestionRowLayout = 0x7f030235;

  public static final int switchMinWidth = 0x7f030236;

  public static final int switchPadding = 0x7f030237;

  public static final int switchStyle = 0x7f030238;

  public static final int switchTextAppearance = 0x7f030239;

  public static final int tabBackground = 0x7f03023a;

  public static final int tabContentStart = 0x7f03023b;

  public static final int tabGravity = 0x7f03023c;

  public static final int tabIndicatorColor = 0x7f03023d;

  public static final int tabIndicatorHeight = 0x7f03023e;

  public static final int tabMaxWidth = 0x7f03023f;

  public static final int tabMinWidth = 0x7f030240;

  public static final int tabMode = 0x7f030241;

  public static final int tabPadding = 0x7f030242;

  public static final int tabPaddingBottom = 0x7f030243;

  public static final int tabPaddingEnd = 0x7f030244;

  public static final int tabPaddingStart = 0x7f030245;

  public static final int tabPaddingTop = 0x7f030246;

  public static final int tabSelectedTextColor = 0x7f030247;

  public static final int tabTextAppearance = 0x7f030248;

  public static final int tabTextColor = 0x7f030249;

  public static final int textAllCaps = 0x7f03024a;

  public static final int textAppearanceLargePopupMenu = 0x7f03024b;

  public static final int textAppearanceListItem = 0x7f03024c;

  public static final int textAppearanceListItemSecondary = 0x7f03024d;

  public static final int textAppearanceListItemSmall = 0x7f03024e;

  public static final int textAppearancePopupMenuHeader = 0x7f03024f;

  public static final int textAppearanceSearchResultSubtitle = 0x7f030250;

  public static final int textAppearanceSearchResultTitle = 0x7f030251;

  public static final int textAppearanceSmallPopupMenu = 0x7f030252;

  public static final int textColorAlertDialogListItem = 0x7f030253;

  public static final int textColorError = 0x7f030254;

  public static final int textColorSearchUrl = 0x7f030255;

  /**
   * Takes 0x257 after "textColorSearchUrl" at 0x255, with 0x256 between them.
   */
  public static final int theme = 0x7f030257;

  public static final int thickness = 0x7f030258;

  public static final int thumbTextPadding = 0x7f030259;

  public static final int thumbTint = 0x7f03025a;

  public static final int thumbTintMode = 0x7f03025b;

  /**
   * Follows "thumbTintMode" (0x25b) because '_' (0x5F) is above 'T' (0x54) at the sixth character.
   */
  public static final int thumb_height = 0x7f03025c;

  public static final int thumb_src = 0x7f03025d;

  public static final int tickMark = 0x7f03025e;

  public static final int tickMarkTint = 0x7f03025f;

  public static final int tickMarkTintMode = 0x7f030260;

  /**
   * Uses 0x262, two above "tickMarkTintMode" at 0x260, so 0x261 lies between.
   */
  public static final int tint = 0x7f030262;

  public static final int tintMode = 0x7f030263;

  public static final int title = 0x7f030264;

  public static final int titleEnabled = 0x7f030265;

  public static final int titleMargin = 0x7f030266;

  public static final int titleMarginBottom = 0x7f030267;

  public static final int titleMarginEnd = 0x7f030268;

  public static final int titleMarginStart = 0x7f030269;

  public static final int titleMarginTop = 0x7f03026a;

  /**
   * Comes after "titleMarginTop" (0x26a) because lowercase 's' (0x73) is above uppercase 'T'
   * (0x54). This puts the plural name after every "titleMargin..." variant.
   */
  public static final int titleMargins = 0x7f03026b;

  public static final int titleTextAppearance = 0x7f03026c;

  public static final int titleTextColor = 0x7f03026d;

  public static final int titleTextStyle = 0x7f03026e;

  public static final int toolbarId = 0x7f03026f;

  public static final int toolbarNavigationButtonStyle = 0x7f030270;

  public static final int toolbarStyle = 0x7f030271;

  public static final int tooltipForegroundColor = 0x7f030272;

  public static final int tooltipFrameBackground = 0x7f030273;

  public static final int tooltipText = 0x7f030274;

  public static final int track = 0x7f030275;

  public static final int trackTint = 0x7f030276;

  public static final int trackTintMode = 0x7f030277;

  public static final int useCompatPadding = 0x7f030278;

  public static final int useDefaultMargins = 0x7f030279;

  public static final int viewInflaterClass = 0x7f03027a;

  public static final int voiceIcon = 0x7f03027b;

  public static final int windowActionBar = 0x7f03027c;

  public static final int windowActionBarOverlay = 0x7f03027d;

  public static final int windowActionModeOverlay = 0x7f03027e;

  public static final int windowFixedHeightMajor = 0x7f03027f;

  public static final int windowFixedHeightMinor = 0x7f030280;

  public static final int windowFixedWidthMajor = 0x7f030281;

  public static final int windowFixedWidthMinor = 0x7f030282;

  public static final int windowMinWidthMajor = 0x7f030283;

  public static final int windowMinWidthMinor = 0x7f030284;

  public static final int windowNoTitle = 0x7f030285;

  /**
   * Jumps from 0x285 on the line above to 0x28a, leaving four values, 0x286 to 0x289, between
   * these neighbours. '_' keeps "z_color", "z_text" and "z_type" in c, te, ty order.
   */
  public static final int z_color = 0x7f03028a;

  public static final int z_text = 0x7f03028b;

  /**
   * Holds the highest value in the class, 0x7f03028c. Its low 16 bits, 0x028c, equal 652, the
   * largest entry index any constant here uses.
   */
  public static final int z_type = 0x7f03028c;

  /**
   * Private and empty, so code outside the class cannot create an instance; the values are reached
   * only through the static fields.
   */
  private R$attr() {}
}
