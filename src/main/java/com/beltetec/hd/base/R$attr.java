/*
 * Maps each of 595 attribute names to a fixed int, with no methods, no mutable state and no
 * computation; other code reads a field to get the number tied to a name. The values rise with the
 * names' character-code order, from 2130903040 up to 2130903692. Of the 653 numbers in that span,
 * 58 belong to no field, so the list is not a dense range. Every field is a compile-time constant,
 * so a reader gets the number copied in when it is compiled, and no call order or initialization
 * step is involved.
 */
package com.beltetec.hd.base;

/**
 * Declared final and given only a private constructor, so it is neither subclassed nor created by
 * other classes and serves only as a holder of static fields. The dollar sign is an ordinary
 * character of this top-level type's name, so source elsewhere names the type as R$attr.
 */
public final class R$attr {

    /**
     * Private and empty, so other classes never create an instance; every member is static, so an
     * instance would hold no data anyway.
     */
    private R$attr(){

    }

    /**
     * The first and lowest value, 2130903040; each later field is larger than the one above it, so
     * a value's rank matches its name's sorted place. SwipeBackLayoutStyle comes before
     * actionBarDivider because uppercase S (character code 83) sorts below lowercase a (97).
     */
    public static final int SwipeBackLayoutStyle = 2130903040;

    /**
     * Each field is a static final int with a literal initializer, so Java treats it as a constant
     * expression. It can serve as a switch case label, and because every value here differs from
     * the rest, no two labels taken from this class ever clash. A class compiled against an older
     * value keeps that old number until it is itself recompiled.
     */
    public static final int actionBarDivider = 2130903041;

    /**
     * From SwipeBackLayoutStyle through arrowShaftLength the values climb by exactly one: 48
     * fields cover 2130903040 to 2130903087, and 2130903087 minus 2130903040 plus one is 48.
     */
    public static final int actionBarItemBackground = 2130903042;

    public static final int actionBarPopupTheme = 2130903043;

    public static final int actionBarSize = 2130903044;

    public static final int actionBarSplitStyle = 2130903045;

    public static final int actionBarStyle = 2130903046;

    public static final int actionBarTabBarStyle = 2130903047;

    public static final int actionBarTabStyle = 2130903048;

    public static final int actionBarTabTextStyle = 2130903049;

    public static final int actionBarTheme = 2130903050;

    public static final int actionBarWidgetTheme = 2130903051;

    public static final int actionButtonStyle = 2130903052;

    public static final int actionDropDownStyle = 2130903053;

    public static final int actionLayout = 2130903054;

    public static final int actionMenuTextAppearance = 2130903055;

    public static final int actionMenuTextColor = 2130903056;

    public static final int actionModeBackground = 2130903057;

    public static final int actionModeCloseButtonStyle = 2130903058;

    public static final int actionModeCloseDrawable = 2130903059;

    public static final int actionModeCopyDrawable = 2130903060;

    public static final int actionModeCutDrawable = 2130903061;

    public static final int actionModeFindDrawable = 2130903062;

    public static final int actionModePasteDrawable = 2130903063;

    public static final int actionModePopupWindowStyle = 2130903064;

    public static final int actionModeSelectAllDrawable = 2130903065;

    public static final int actionModeShareDrawable = 2130903066;

    public static final int actionModeSplitBackground = 2130903067;

    public static final int actionModeStyle = 2130903068;

    public static final int actionModeWebSearchDrawable = 2130903069;

    public static final int actionOverflowButtonStyle = 2130903070;

    public static final int actionOverflowMenuStyle = 2130903071;

    public static final int actionProviderClass = 2130903072;

    public static final int actionViewClass = 2130903073;

    public static final int activityChooserViewStyle = 2130903074;

    public static final int alertDialogButtonGroupStyle = 2130903075;

    public static final int alertDialogCenterButtons = 2130903076;

    public static final int alertDialogStyle = 2130903077;

    public static final int alertDialogTheme = 2130903078;

    public static final int alignContent = 2130903079;

    public static final int alignItems = 2130903080;

    public static final int alignmentMode = 2130903081;

    public static final int allowStacking = 2130903082;

    /**
     * alpha (2130903083) sorts before alphabeticModifiers (2130903084) because a name that is a
     * prefix of another comes first. The same rule puts color before colorAccent and column before
     * columnCount.
     */
    public static final int alpha = 2130903083;

    public static final int alphabeticModifiers = 2130903084;

    /**
     * Names with underscores and camelCase names share one ordering. alphabeticModifiers,
     * app_main_color and arrowHeadLength get 2130903084, 2130903085 and 2130903086 because their
     * second letters l, p and r decide it.
     */
    public static final int app_main_color = 2130903085;

    public static final int arrowHeadLength = 2130903086;

    public static final int arrowShaftLength = 2130903087;

    /**
     * Two above arrowShaftLength's 2130903087, so the values are not one unbroken run. Code that
     * steps from one field's value to the next by adding one would reach 2130903088, which no
     * field in this class holds.
     */
    public static final int autoCompleteTextViewStyle = 2130903089;

    public static final int autoSizeMaxTextSize = 2130903090;

    public static final int autoSizeMinTextSize = 2130903091;

    public static final int autoSizePresetSizes = 2130903092;

    public static final int autoSizeStepGranularity = 2130903093;

    public static final int autoSizeTextType = 2130903094;

    /**
     * Three above autoSizeTextType's 2130903094, so 2130903095 and 2130903096 belong to no field
     * here.
     */
    public static final int background = 2130903097;

    public static final int backgroundSplit = 2130903098;

    public static final int backgroundStacked = 2130903099;

    public static final int backgroundTint = 2130903100;

    public static final int backgroundTintMode = 2130903101;

    /**
     * Follows backgroundTintMode because the underscore (code 95) sorts above uppercase T (84),
     * giving 2130903102, one above 2130903101. A new name's place is set by character codes, not
     * by how the words read.
     */
    public static final int background_src = 2130903102;

    public static final int barLength = 2130903103;

    public static final int barrierAllowsGoneWidgets = 2130903104;

    public static final int barrierDirection = 2130903105;

    public static final int behavior_autoHide = 2130903106;

    public static final int behavior_hideable = 2130903107;

    public static final int behavior_overlapTop = 2130903108;

    public static final int behavior_peekHeight = 2130903109;

    public static final int behavior_skipCollapsed = 2130903110;

    public static final int borderWidth = 2130903111;

    /**
     * Sits between borderWidth and borderlessButtonStyle because W (87) < underscore (95) < l
     * (108). That gives the run 2130903111, 2130903112, 2130903113.
     */
    public static final int border_radius = 2130903112;

    public static final int borderlessButtonStyle = 2130903113;

    public static final int bottomSheetDialogTheme = 2130903114;

    public static final int bottomSheetStyle = 2130903115;

    /**
     * box, box_bg_focus and box_bg_normal take 2130903116 to 2130903118. The bare name comes first
     * because it is a prefix of the other two.
     */
    public static final int box = 2130903116;

    public static final int box_bg_focus = 2130903117;

    public static final int box_bg_normal = 2130903118;

    public static final int buttonBarButtonStyle = 2130903119;

    public static final int buttonBarNegativeButtonStyle = 2130903120;

    public static final int buttonBarNeutralButtonStyle = 2130903121;

    public static final int buttonBarPositiveButtonStyle = 2130903122;

    public static final int buttonBarStyle = 2130903123;

    public static final int buttonGravity = 2130903124;

    public static final int buttonIconDimen = 2130903125;

    public static final int buttonPanelSideLayout = 2130903126;

    public static final int buttonStyle = 2130903127;

    public static final int buttonStyleSmall = 2130903128;

    public static final int buttonTint = 2130903129;

    public static final int buttonTintMode = 2130903130;

    /**
     * Two above buttonTintMode's 2130903130, so 2130903131 belongs to no field.
     */
    public static final int cardBackgroundColor = 2130903132;

    public static final int cardCornerRadius = 2130903133;

    public static final int cardElevation = 2130903134;

    public static final int cardMaxElevation = 2130903135;

    public static final int cardPreventCornerOverlap = 2130903136;

    public static final int cardUseCompatPadding = 2130903137;

    public static final int cardViewStyle = 2130903138;

    public static final int chainUseRtl = 2130903139;

    public static final int checkboxStyle = 2130903140;

    public static final int checkedTextViewStyle = 2130903141;

    public static final int child_h_padding = 2130903142;

    public static final int child_height = 2130903143;

    public static final int child_v_padding = 2130903144;

    public static final int child_width = 2130903145;

    public static final int circle_padding_color = 2130903146;

    public static final int closeIcon = 2130903147;

    public static final int closeItemLayout = 2130903148;

    public static final int collapseContentDescription = 2130903149;

    public static final int collapseIcon = 2130903150;

    public static final int collapsedTitleGravity = 2130903151;

    public static final int collapsedTitleTextAppearance = 2130903152;

    /**
     * color (2130903153) is followed by ten colorX names, ending with colorSwitchThumbNormal at
     * 2130903163. Only then does color_gap (2130903164) appear, because every uppercase letter
     * sorts below the underscore.
     */
    public static final int color = 2130903153;

    public static final int colorAccent = 2130903154;

    public static final int colorBackgroundFloating = 2130903155;

    public static final int colorButtonNormal = 2130903156;

    public static final int colorControlActivated = 2130903157;

    public static final int colorControlHighlight = 2130903158;

    public static final int colorControlNormal = 2130903159;

    public static final int colorError = 2130903160;

    public static final int colorPrimary = 2130903161;

    public static final int colorPrimaryDark = 2130903162;

    public static final int colorSwitchThumbNormal = 2130903163;

    public static final int color_gap = 2130903164;

    public static final int color_gap_width = 2130903165;

    public static final int color_select = 2130903166;

    /**
     * column, columnCount, columnOrderPreserved, column_account and column_gap run from 2130903167
     * to 2130903171. The same rule applies: the bare name first, then capitals, then underscore
     * forms.
     */
    public static final int column = 2130903167;

    public static final int columnCount = 2130903168;

    public static final int columnOrderPreserved = 2130903169;

    public static final int column_account = 2130903170;

    public static final int column_gap = 2130903171;

    public static final int commitIcon = 2130903172;

    public static final int constraintSet = 2130903173;

    public static final int constraint_referenced_ids = 2130903174;

    public static final int content = 2130903175;

    public static final int contentDescription = 2130903176;

    public static final int contentInsetEnd = 2130903177;

    public static final int contentInsetEndWithActions = 2130903178;

    public static final int contentInsetLeft = 2130903179;

    public static final int contentInsetRight = 2130903180;

    public static final int contentInsetStart = 2130903181;

    public static final int contentInsetStartWithNavigation = 2130903182;

    public static final int contentPadding = 2130903183;

    public static final int contentPaddingBottom = 2130903184;

    public static final int contentPaddingLeft = 2130903185;

    public static final int contentPaddingRight = 2130903186;

    public static final int contentPaddingTop = 2130903187;

    public static final int contentScrim = 2130903188;

    public static final int controlBackground = 2130903189;

    public static final int coordinatorLayoutStyle = 2130903190;

    public static final int counterEnabled = 2130903191;

    public static final int counterMaxLength = 2130903192;

    public static final int counterOverflowTextAppearance = 2130903193;

    public static final int counterTextAppearance = 2130903194;

    public static final int cover_foreground = 2130903195;

    public static final int cover_src = 2130903196;

    public static final int covered = 2130903197;

    public static final int cropImageStyle = 2130903198;

    public static final int customNavigationLayout = 2130903199;

    public static final int decorate_src = 2130903200;

    public static final int defaultQueryHint = 2130903201;

    /**
     * Four above defaultQueryHint's 2130903201, so 2130903202 through 2130903204 belong to no
     * field.
     */
    public static final int dialogPreferredPadding = 2130903205;

    public static final int dialogTheme = 2130903206;

    public static final int displayOptions = 2130903207;

    public static final int divider = 2130903208;

    public static final int dividerDrawable = 2130903209;

    public static final int dividerDrawableHorizontal = 2130903210;

    public static final int dividerDrawableVertical = 2130903211;

    public static final int dividerHorizontal = 2130903212;

    public static final int dividerPadding = 2130903213;

    public static final int dividerVertical = 2130903214;

    /**
     * The dpb_ names form sixteen fields, 2130903215 through 2130903230 with no gap. They sit
     * together only because they sort together, so the shared prefix gives no numeric grouping
     * beyond that adjacency.
     */
    public static final int dpb_bar_height = 2130903215;

    public static final int dpb_bg_normal = 2130903216;

    public static final int dpb_bg_progress = 2130903217;

    public static final int dpb_high_progress = 2130903218;

    public static final int dpb_high_src = 2130903219;

    public static final int dpb_low_progress = 2130903220;

    public static final int dpb_low_src = 2130903221;

    public static final int dpb_progress_gap = 2130903222;

    public static final int dpb_text_gap = 2130903223;

    public static final int dpb_text_h_gap = 2130903224;

    public static final int dpb_text_left_color = 2130903225;

    public static final int dpb_text_right_color = 2130903226;

    public static final int dpb_text_size = 2130903227;

    public static final int dpb_text_src = 2130903228;

    public static final int dpb_text_unit = 2130903229;

    public static final int dpb_text_w_gap = 2130903230;

    public static final int drawableSize = 2130903231;

    public static final int drawerArrowStyle = 2130903232;

    /**
     * The drb_ names take six consecutive values, 2130903233 to 2130903238. They are placed after
     * drawerArrowStyle (2130903232) because r sorts above a at the second letter.
     */
    public static final int drb_cur = 2130903233;

    public static final int drb_gap = 2130903234;

    public static final int drb_height = 2130903235;

    public static final int drb_left_src = 2130903236;

    public static final int drb_max = 2130903237;

    public static final int drb_select_src = 2130903238;

    public static final int dropDownListViewStyle = 2130903239;

    /**
     * dropDownListViewStyle (2130903239) comes before dropdownListPreferredItemHeight (2130903240)
     * only because uppercase D (68) sorts below lowercase d (100). Names differing only in case
     * are therefore separate fields with separate values.
     */
    public static final int dropdownListPreferredItemHeight = 2130903240;

    /**
     * The dtv_ names take five consecutive values, 2130903241 to 2130903245.
     */
    public static final int dtv_enable = 2130903241;

    public static final int dtv_gravity = 2130903242;

    public static final int dtv_height = 2130903243;

    public static final int dtv_padding_gap = 2130903244;

    public static final int dtv_src = 2130903245;

    /**
     * edge_flag and edge_size (2130903246, 2130903247) precede editTextBackground because g (103)
     * sorts below i (105) at the third letter.
     */
    public static final int edge_flag = 2130903246;

    public static final int edge_size = 2130903247;

    public static final int editTextBackground = 2130903248;

    public static final int editTextColor = 2130903249;

    public static final int editTextStyle = 2130903250;

    public static final int elevation = 2130903251;

    public static final int emptyVisibility = 2130903252;

    public static final int errorEnabled = 2130903253;

    public static final int errorTextAppearance = 2130903254;

    public static final int expandActivityOverflowButtonDrawable = 2130903255;

    public static final int expanded = 2130903256;

    public static final int expandedTitleGravity = 2130903257;

    public static final int expandedTitleMargin = 2130903258;

    public static final int expandedTitleMarginBottom = 2130903259;

    public static final int expandedTitleMarginEnd = 2130903260;

    public static final int expandedTitleMarginStart = 2130903261;

    public static final int expandedTitleMarginTop = 2130903262;

    public static final int expandedTitleTextAppearance = 2130903263;

    public static final int fabCustomSize = 2130903264;

    public static final int fabSize = 2130903265;

    public static final int fastScrollEnabled = 2130903266;

    public static final int fastScrollHorizontalThumbDrawable = 2130903267;

    public static final int fastScrollHorizontalTrackDrawable = 2130903268;

    public static final int fastScrollVerticalThumbDrawable = 2130903269;

    public static final int fastScrollVerticalTrackDrawable = 2130903270;



    /**
     * Fourteen above fastScrollVerticalTrackDrawable's 2130903270, so the thirteen numbers
     * 2130903271 through 2130903283 belong to no field. This is the second-widest such stretch in
     * the class.
     */
    public static final int fill_bg = 2130903284;
    public static final int fill_enable = 2130903285;
    public static final int fill_gap = 2130903286;
    public static final int flexDirection = 2130903287;
    public static final int flexWrap = 2130903288;
    public static final int font = 2130903289;
    public static final int fontFamily = 2130903290;
    public static final int fontProviderAuthority = 2130903291;
    public static final int fontProviderCerts = 2130903292;
    public static final int fontProviderFetchStrategy = 2130903293;
    public static final int fontProviderFetchTimeout = 2130903294;
    public static final int fontProviderPackage = 2130903295;
    public static final int fontProviderQuery = 2130903296;
    public static final int fontStyle = 2130903297;
    public static final int fontWeight = 2130903298;
    public static final int foregroundInsidePadding = 2130903299;


    /**
     * Two above foregroundInsidePadding's 2130903299, so 2130903300 belongs to no field.
     */
    public static final int gapBetweenBars = 2130903301;

    /**
     * Two above gapBetweenBars, so 2130903302 is unused. The ten glide_ fields then run from
     * 2130903303 to 2130903312 without a break.
     */
    public static final int glide_decorate_enable = 2130903303;

    public static final int glide_decorate_src = 2130903304;

    public static final int glide_round_bottom_left = 2130903305;

    public static final int glide_round_bottom_right = 2130903306;

    public static final int glide_round_color = 2130903307;

    public static final int glide_round_height = 2130903308;

    public static final int glide_round_top_left = 2130903309;

    public static final int glide_round_top_right = 2130903310;

    public static final int glide_round_width = 2130903311;

    public static final int glide_stroke_width = 2130903312;

    public static final int goIcon = 2130903313;

    public static final int headerLayout = 2130903314;

    public static final int height = 2130903315;

    public static final int hideOnContentScroll = 2130903316;

    public static final int highlightColor = 2130903317;

    public static final int hintAnimationEnabled = 2130903318;

    public static final int hintEnabled = 2130903319;

    public static final int hintTextAppearance = 2130903320;

    public static final int homeAsUpIndicator = 2130903321;

    public static final int homeLayout = 2130903322;

    public static final int icon = 2130903323;

    public static final int iconTint = 2130903324;

    public static final int iconTintMode = 2130903325;

    public static final int iconifiedByDefault = 2130903326;

    public static final int imageButtonStyle = 2130903327;

    public static final int indeterminateProgressStyle = 2130903328;

    public static final int initialActivityCount = 2130903329;

    public static final int inputType = 2130903330;

    public static final int insetForeground = 2130903331;

    public static final int isLightTheme = 2130903332;

    /**
     * Two above isLightTheme's 2130903332, so 2130903333 belongs to no field.
     */
    public static final int itemBackground = 2130903334;

    public static final int itemIconTint = 2130903335;

    public static final int itemPadding = 2130903336;

    public static final int itemTextAppearance = 2130903337;

    public static final int itemTextColor = 2130903338;

    public static final int justifyContent = 2130903339;

    public static final int keylines = 2130903340;

    public static final int layout = 2130903341;

    public static final int layoutManager = 2130903342;

    /**
     * The layout_ names form the longest unbroken run: 79 fields from 2130903343
     * (layout_alignSelf) to 2130903421 (layout_wrapBefore). layout (2130903341) and layoutManager
     * (2130903342) come first because the bare name is a prefix and M (77) sorts below the
     * underscore.
     */
    public static final int layout_alignSelf = 2130903343;

    public static final int layout_anchor = 2130903344;

    public static final int layout_anchorGravity = 2130903345;

    public static final int layout_behavior = 2130903346;

    public static final int layout_collapseMode = 2130903347;

    public static final int layout_collapseParallaxMultiplier = 2130903348;

    public static final int layout_column = 2130903349;

    public static final int layout_columnSpan = 2130903350;

    public static final int layout_columnWeight = 2130903351;

    public static final int layout_constrainedHeight = 2130903352;

    public static final int layout_constrainedWidth = 2130903353;

    /**
     * layout_constrainedHeight and layout_constrainedWidth (2130903352, 2130903353) precede this
     * name because e sorts below t after the shared "constrain". Within each constraint side,
     * _creator comes before _to forms since c < t.
     */
    public static final int layout_constraintBaseline_creator = 2130903354;

    public static final int layout_constraintBaseline_toBaselineOf = 2130903355;

    public static final int layout_constraintBottom_creator = 2130903356;

    public static final int layout_constraintBottom_toBottomOf = 2130903357;

    public static final int layout_constraintBottom_toTopOf = 2130903358;

    public static final int layout_constraintCircle = 2130903359;

    public static final int layout_constraintCircleAngle = 2130903360;

    public static final int layout_constraintCircleRadius = 2130903361;

    public static final int layout_constraintDimensionRatio = 2130903362;

    public static final int layout_constraintEnd_toEndOf = 2130903363;

    public static final int layout_constraintEnd_toStartOf = 2130903364;

    public static final int layout_constraintGuide_begin = 2130903365;

    public static final int layout_constraintGuide_end = 2130903366;

    public static final int layout_constraintGuide_percent = 2130903367;

    public static final int layout_constraintHeight_default = 2130903368;

    public static final int layout_constraintHeight_max = 2130903369;

    public static final int layout_constraintHeight_min = 2130903370;

    public static final int layout_constraintHeight_percent = 2130903371;

    public static final int layout_constraintHorizontal_bias = 2130903372;

    public static final int layout_constraintHorizontal_chainStyle = 2130903373;

    public static final int layout_constraintHorizontal_weight = 2130903374;

    public static final int layout_constraintLeft_creator = 2130903375;

    public static final int layout_constraintLeft_toLeftOf = 2130903376;

    public static final int layout_constraintLeft_toRightOf = 2130903377;

    public static final int layout_constraintRight_creator = 2130903378;

    public static final int layout_constraintRight_toLeftOf = 2130903379;

    public static final int layout_constraintRight_toRightOf = 2130903380;

    public static final int layout_constraintStart_toEndOf = 2130903381;

    public static final int layout_constraintStart_toStartOf = 2130903382;

    public static final int layout_constraintTop_creator = 2130903383;

    public static final int layout_constraintTop_toBottomOf = 2130903384;

    public static final int layout_constraintTop_toTopOf = 2130903385;

    public static final int layout_constraintVertical_bias = 2130903386;

    public static final int layout_constraintVertical_chainStyle = 2130903387;

    public static final int layout_constraintVertical_weight = 2130903388;

    public static final int layout_constraintWidth_default = 2130903389;

    public static final int layout_constraintWidth_max = 2130903390;

    public static final int layout_constraintWidth_min = 2130903391;

    public static final int layout_constraintWidth_percent = 2130903392;

    public static final int layout_dodgeInsetEdges = 2130903393;

    /**
     * layout_editor_absoluteX and layout_editor_absoluteY take 2130903394 and 2130903395 because X
     * (88) sorts below Y (89).
     */
    public static final int layout_editor_absoluteX = 2130903394;

    public static final int layout_editor_absoluteY = 2130903395;

    public static final int layout_flexBasisPercent = 2130903396;

    public static final int layout_flexGrow = 2130903397;

    public static final int layout_flexShrink = 2130903398;

    public static final int layout_goneMarginBottom = 2130903399;

    public static final int layout_goneMarginEnd = 2130903400;

    public static final int layout_goneMarginLeft = 2130903401;

    public static final int layout_goneMarginRight = 2130903402;

    public static final int layout_goneMarginStart = 2130903403;

    public static final int layout_goneMarginTop = 2130903404;

    public static final int layout_gravity = 2130903405;

    public static final int layout_insetEdge = 2130903406;

    public static final int layout_keyline = 2130903407;

    public static final int layout_maxHeight = 2130903408;

    public static final int layout_maxWidth = 2130903409;

    public static final int layout_minHeight = 2130903410;

    public static final int layout_minWidth = 2130903411;

    public static final int layout_optimizationLevel = 2130903412;

    public static final int layout_order = 2130903413;

    public static final int layout_row = 2130903414;

    public static final int layout_rowSpan = 2130903415;

    public static final int layout_rowWeight = 2130903416;

    public static final int layout_scrollFlags = 2130903417;

    public static final int layout_scrollInterpolator = 2130903418;

    /**
     * This srl-named field sits inside the layout_ run at 2130903419, far from the srl fields that
     * start at 2130903556. A search by the srl prefix alone would miss it and
     * layout_srlSpinnerStyle (2130903420).
     */
    public static final int layout_srlBackgroundColor = 2130903419;

    public static final int layout_srlSpinnerStyle = 2130903420;

    public static final int layout_wrapBefore = 2130903421;

    public static final int line_color = 2130903422;

    public static final int line_gap = 2130903423;

    public static final int line_height = 2130903424;

    public static final int line_type = 2130903425;

    public static final int line_width = 2130903426;

    public static final int listChoiceBackgroundIndicator = 2130903427;

    public static final int listDividerAlertDialog = 2130903428;

    public static final int listItemLayout = 2130903429;

    public static final int listLayout = 2130903430;

    public static final int listMenuViewStyle = 2130903431;

    public static final int listPopupWindowStyle = 2130903432;

    public static final int listPreferredItemHeight = 2130903433;

    public static final int listPreferredItemHeightLarge = 2130903434;

    public static final int listPreferredItemHeightSmall = 2130903435;

    public static final int listPreferredItemPaddingLeft = 2130903436;

    public static final int listPreferredItemPaddingRight = 2130903437;

    public static final int logo = 2130903438;

    public static final int logoDescription = 2130903439;

    public static final int max = 2130903440;

    public static final int maxActionInlineWidth = 2130903441;

    public static final int maxButtonHeight = 2130903442;

    public static final int measureWithLargestChild = 2130903443;

    public static final int menu = 2130903444;

    /**
     * Five above menu's 2130903444, so 2130903445 through 2130903448 belong to no field.
     */
    public static final int min = 2130903449;

    /**
     * Three above min's 2130903449, so 2130903450 and 2130903451 are unused.
     */
    public static final int multiChoiceItemLayout = 2130903452;

    public static final int navigationContentDescription = 2130903453;

    public static final int navigationIcon = 2130903454;

    public static final int navigationMode = 2130903455;

    public static final int numericModifiers = 2130903456;

    public static final int orientation = 2130903457;

    public static final int overlapAnchor = 2130903458;

    public static final int padding = 2130903459;

    public static final int paddingBottomNoButtons = 2130903460;

    public static final int paddingEnd = 2130903461;

    public static final int paddingStart = 2130903462;

    public static final int paddingTopNoTitle = 2130903463;

    /**
     * Two above paddingTopNoTitle's 2130903463, so 2130903464 belongs to no field.
     */
    public static final int panelBackground = 2130903465;

    public static final int panelMenuListTheme = 2130903466;

    public static final int panelMenuListWidth = 2130903467;

    public static final int passwordToggleContentDescription = 2130903468;

    public static final int passwordToggleDrawable = 2130903469;

    public static final int passwordToggleEnabled = 2130903470;

    public static final int passwordToggleTint = 2130903471;

    public static final int passwordToggleTintMode = 2130903472;

    public static final int percent_aspect_ratio = 2130903473;

    /**
     * Three above percent_aspect_ratio's 2130903473, so 2130903474 and 2130903475 are unused.
     */
    public static final int popupMenuStyle = 2130903476;

    public static final int popupTheme = 2130903477;

    public static final int popupWindowStyle = 2130903478;

    public static final int preserveIconSpacing = 2130903479;

    public static final int pressedTranslationZ = 2130903480;

    public static final int progress = 2130903481;

    public static final int progressBarPadding = 2130903482;

    public static final int progressBarStyle = 2130903483;

    public static final int progress_background_src = 2130903484;

    public static final int progress_drawable_src = 2130903485;

    public static final int progress_height = 2130903486;

    public static final int progress_src = 2130903487;

    public static final int queryBackground = 2130903488;

    public static final int queryHint = 2130903489;

    /**
     * Two above queryHint's 2130903489, so 2130903490 belongs to no field.
     */
    public static final int radioButtonStyle = 2130903491;

    public static final int ratingBarStyle = 2130903492;

    public static final int ratingBarStyleIndicator = 2130903493;

    public static final int ratingBarStyleSmall = 2130903494;

    public static final int raw_gap = 2130903495;

    public static final int reverseLayout = 2130903496;

    public static final int rippleColor = 2130903497;

    public static final int rowCount = 2130903498;

    public static final int rowOrderPreserved = 2130903499;

    /**
     * Fifteen above rowOrderPreserved's 2130903499, so the fourteen numbers 2130903500 through
     * 2130903513 belong to no field, the widest such stretch here. s_gravity, s_height and s_src
     * then take 2130903514 to 2130903516 and precede scrimAnimationDuration because the underscore
     * sorts below c.
     */
    public static final int s_gravity = 2130903514;

    public static final int s_height = 2130903515;

    public static final int s_src = 2130903516;

    public static final int scrimAnimationDuration = 2130903517;

    public static final int scrimVisibleHeightTrigger = 2130903518;

    public static final int scroll_enable = 2130903519;

    public static final int scroll_speed_offset = 2130903520;

    public static final int scroll_speed_time = 2130903521;

    public static final int scroll_src = 2130903522;

    public static final int searchHintIcon = 2130903523;

    public static final int searchIcon = 2130903524;

    public static final int searchViewStyle = 2130903525;

    public static final int seekBarStyle = 2130903526;

    public static final int seek_gap = 2130903527;

    public static final int seek_src = 2130903528;

    public static final int selectableItemBackground = 2130903529;

    public static final int selectableItemBackgroundBorderless = 2130903530;

    public static final int shadow_bottom = 2130903531;

    public static final int shadow_left = 2130903532;

    public static final int shadow_right = 2130903533;

    /**
     * Four above shadow_right's 2130903533, so 2130903534 through 2130903536 are unused.
     */
    public static final int showAsAction = 2130903537;

    public static final int showCircle = 2130903538;

    public static final int showDivider = 2130903539;

    public static final int showDividerHorizontal = 2130903540;

    public static final int showDividerVertical = 2130903541;

    public static final int showDividers = 2130903542;

    public static final int showHandles = 2130903543;

    public static final int showText = 2130903544;

    public static final int showThirds = 2130903545;

    public static final int showTitle = 2130903546;

    /**
     * Two above showTitle's 2130903546, so 2130903547 belongs to no field.
     */
    public static final int singleChoiceItemLayout = 2130903548;

    public static final int spanCount = 2130903549;

    public static final int spinBars = 2130903550;

    public static final int spinnerDropDownItemStyle = 2130903551;

    public static final int spinnerStyle = 2130903552;

    public static final int splitTrack = 2130903553;

    /**
     * Two above splitTrack's 2130903553, so 2130903554 is unused. srcCompat precedes the srl
     * fields because c sorts below l.
     */
    public static final int srcCompat = 2130903555;

    /**
     * The srl fields take 36 consecutive values, 2130903556 through 2130903591, ending with
     * srlTextTimeMarginTop.
     */
    public static final int srlAccentColor = 2130903556;

    public static final int srlClassicsSpinnerStyle = 2130903557;

    public static final int srlDisableContentWhenLoading = 2130903558;

    public static final int srlDisableContentWhenRefresh = 2130903559;

    public static final int srlDragRate = 2130903560;

    public static final int srlDrawableArrow = 2130903561;

    public static final int srlDrawableArrowSize = 2130903562;

    public static final int srlDrawableMarginRight = 2130903563;

    public static final int srlDrawableProgress = 2130903564;

    public static final int srlDrawableProgressSize = 2130903565;

    public static final int srlDrawableSize = 2130903566;

    public static final int srlEnableAutoLoadmore = 2130903567;

    public static final int srlEnableFooterTranslationContent = 2130903568;

    public static final int srlEnableHeaderTranslationContent = 2130903569;

    public static final int srlEnableHorizontalDrag = 2130903570;

    public static final int srlEnableLastTime = 2130903571;

    public static final int srlEnableLoadmore = 2130903572;

    public static final int srlEnableLoadmoreWhenContentNotFull = 2130903573;

    public static final int srlEnableNestedScrolling = 2130903574;

    public static final int srlEnableOverScrollBounce = 2130903575;

    public static final int srlEnablePreviewInEditMode = 2130903576;

    public static final int srlEnablePureScrollMode = 2130903577;

    public static final int srlEnableRefresh = 2130903578;

    public static final int srlEnableScrollContentWhenLoaded = 2130903579;

    public static final int srlFinishDuration = 2130903580;

    public static final int srlFixedFooterViewId = 2130903581;

    public static final int srlFixedHeaderViewId = 2130903582;

    public static final int srlFooterHeight = 2130903583;

    public static final int srlFooterMaxDragRate = 2130903584;

    public static final int srlHeaderHeight = 2130903585;

    public static final int srlHeaderMaxDragRate = 2130903586;

    public static final int srlPrimaryColor = 2130903587;

    public static final int srlReboundDuration = 2130903588;

    public static final int srlTextSizeTime = 2130903589;

    public static final int srlTextSizeTitle = 2130903590;

    public static final int srlTextTimeMarginTop = 2130903591;

    public static final int stackFromEnd = 2130903592;

    /**
     * state_above_anchor, state_collapsed and state_collapsible take 2130903593 to 2130903595,
     * placed before statusBarBackground because the underscore (95) sorts below u (117).
     */
    public static final int state_above_anchor = 2130903593;

    public static final int state_collapsed = 2130903594;

    public static final int state_collapsible = 2130903595;

    public static final int statusBarBackground = 2130903596;

    public static final int statusBarScrim = 2130903597;

    public static final int stroke_width = 2130903598;

    public static final int subMenuArrow = 2130903599;

    public static final int submitBackground = 2130903600;

    public static final int subtitle = 2130903601;

    public static final int subtitleTextAppearance = 2130903602;

    public static final int subtitleTextColor = 2130903603;

    public static final int subtitleTextStyle = 2130903604;

    public static final int suggestionRowLayout = 2130903605;

    public static final int switchMinWidth = 2130903606;

    public static final int switchPadding = 2130903607;

    public static final int switchStyle = 2130903608;

    public static final int switchTextAppearance = 2130903609;

    public static final int tabBackground = 2130903610;

    public static final int tabContentStart = 2130903611;

    public static final int tabGravity = 2130903612;

    public static final int tabIndicatorColor = 2130903613;

    public static final int tabIndicatorHeight = 2130903614;

    public static final int tabMaxWidth = 2130903615;

    public static final int tabMinWidth = 2130903616;

    public static final int tabMode = 2130903617;

    public static final int tabPadding = 2130903618;

    public static final int tabPaddingBottom = 2130903619;

    public static final int tabPaddingEnd = 2130903620;

    public static final int tabPaddingStart = 2130903621;

    public static final int tabPaddingTop = 2130903622;

    public static final int tabSelectedTextColor = 2130903623;

    public static final int tabTextAppearance = 2130903624;

    public static final int tabTextColor = 2130903625;

    public static final int textAllCaps = 2130903626;

    public static final int textAppearanceLargePopupMenu = 2130903627;

    public static final int textAppearanceListItem = 2130903628;

    public static final int textAppearanceListItemSecondary = 2130903629;

    public static final int textAppearanceListItemSmall = 2130903630;

    public static final int textAppearancePopupMenuHeader = 2130903631;

    public static final int textAppearanceSearchResultSubtitle = 2130903632;

    public static final int textAppearanceSearchResultTitle = 2130903633;

    public static final int textAppearanceSmallPopupMenu = 2130903634;

    public static final int textColorAlertDialogListItem = 2130903635;

    public static final int textColorError = 2130903636;

    public static final int textColorSearchUrl = 2130903637;

    /**
     * Two above textColorSearchUrl's 2130903637, so 2130903638 belongs to no field.
     */
    public static final int theme = 2130903639;

    public static final int thickness = 2130903640;

    public static final int thumbTextPadding = 2130903641;

    public static final int thumbTint = 2130903642;

    public static final int thumbTintMode = 2130903643;

    /**
     * thumb_height and thumb_src (2130903644, 2130903645) come after thumbTintMode (2130903643)
     * because the underscore sorts above uppercase T.
     */
    public static final int thumb_height = 2130903644;

    public static final int thumb_src = 2130903645;

    public static final int tickMark = 2130903646;

    public static final int tickMarkTint = 2130903647;

    public static final int tickMarkTintMode = 2130903648;

    /**
     * Two above tickMarkTintMode's 2130903648, so 2130903649 is unused.
     */
    public static final int tint = 2130903650;

    public static final int tintMode = 2130903651;

    public static final int title = 2130903652;

    public static final int titleEnabled = 2130903653;

    public static final int titleMargin = 2130903654;

    public static final int titleMarginBottom = 2130903655;

    public static final int titleMarginEnd = 2130903656;

    public static final int titleMarginStart = 2130903657;

    public static final int titleMarginTop = 2130903658;

    public static final int titleMargins = 2130903659;

    public static final int titleTextAppearance = 2130903660;

    public static final int titleTextColor = 2130903661;

    public static final int titleTextStyle = 2130903662;

    public static final int toolbarId = 2130903663;

    public static final int toolbarNavigationButtonStyle = 2130903664;

    public static final int toolbarStyle = 2130903665;

    public static final int tooltipForegroundColor = 2130903666;

    public static final int tooltipFrameBackground = 2130903667;

    public static final int tooltipText = 2130903668;

    public static final int track = 2130903669;

    public static final int trackTint = 2130903670;

    public static final int trackTintMode = 2130903671;

    public static final int useCompatPadding = 2130903672;

    public static final int useDefaultMargins = 2130903673;

    public static final int viewInflaterClass = 2130903674;

    public static final int voiceIcon = 2130903675;

    public static final int windowActionBar = 2130903676;

    public static final int windowActionBarOverlay = 2130903677;

    public static final int windowActionModeOverlay = 2130903678;

    public static final int windowFixedHeightMajor = 2130903679;

    public static final int windowFixedHeightMinor = 2130903680;

    public static final int windowFixedWidthMajor = 2130903681;

    public static final int windowFixedWidthMinor = 2130903682;

    public static final int windowMinWidthMajor = 2130903683;

    public static final int windowMinWidthMinor = 2130903684;

    public static final int windowNoTitle = 2130903685;

    /**
     * Five above windowNoTitle's 2130903685, so 2130903686 through 2130903689 belong to no field.
     * The three z_ fields that close the list take 2130903690 to 2130903692.
     */
    public static final int z_color = 2130903690;

    public static final int z_text = 2130903691;

    /**
     * The highest value, 2130903692. It is 652 above the first, so the span holds 653 numbers: 595
     * used by fields and 58 not. It stays well inside the int range, 16579955 below
     * Integer.MAX_VALUE (2147483647), so it neither overflows nor turns negative.
     */
    public static final int z_type = 2130903692;

}
