/*
 * Holds named integer constants that identify style and theme resources, so code can pass a style
 * by name instead of a raw number. Every field is a public static final int set from a hexadecimal
 * literal that begins with 0x7f0d, and the values run from 0x7f0d0000 to 0x7f0d01d7. There is no
 * state and no method beyond a private constructor, so fields can be read in any order and from
 * any thread.
 */
package com.prisavia.everyimage;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Callers read its fields statically, for example R$style.AppTheme. Each field is
 * initialised from a literal, which makes it a compile-time constant. The Java compiler copies
 * such values into the classes that use them, so a caller compiled against an older copy of this
 * class keeps the old number until that caller is recompiled. Constants are also allowed as switch
 * case labels and annotation arguments.
 */
public final class R$style {
  /**
   * This first field holds the lowest value in the class, 0x7f0d0000. No field here equals 0,
   * because every literal starts with 0x7f0d. A caller that stores 0 can therefore tell it apart
   * from any of these styles.
   */
  public static final int ActionButtonText = 0x7f0d0000;
  public static final int AlertDialog_AppCompat = 0x7f0d0001;
  public static final int AlertDialog_AppCompat_Light = 0x7f0d0002;
  public static final int Animation_AppCompat_Dialog = 0x7f0d0003;
  public static final int Animation_AppCompat_DropDownUp = 0x7f0d0004;
  public static final int Animation_AppCompat_Tooltip = 0x7f0d0005;
  public static final int Animation_Design_BottomSheetDialog = 0x7f0d0006;
  /**
   * Only the name of this field ties it to its style. Nothing in the class links one constant to
   * another, so the naming families that follow do not form a structure the code can query. Any
   * lookup by prefix or by parent name would have to be done elsewhere.
   */
  public static final int AppCompatTheme = 0x7f0d0007;
  public static final int AppStartLoadTranslucent = 0x7f0d0008;
  public static final int AppTheme = 0x7f0d0009;
  public static final int AppTheme_NoActionBar = 0x7f0d000a;
  public static final int ApplicationTheme = 0x7f0d000b;
  public static final int BackImageView = 0x7f0d000c;
  public static final int Base_AlertDialog_AppCompat = 0x7f0d000d;
  public static final int Base_AlertDialog_AppCompat_Light = 0x7f0d000e;
  public static final int Base_Animation_AppCompat_Dialog = 0x7f0d000f;
  public static final int Base_Animation_AppCompat_DropDownUp = 0x7f0d0010;
  public static final int Base_Animation_AppCompat_Tooltip = 0x7f0d0011;
  public static final int Base_CardView = 0x7f0d0012;
  /**
   * Declaration order and numeric order differ here. This field holds 0x7f0d0014 but comes before
   * Base_DialogWindowTitle_AppCompat, which holds 0x7f0d0013. Fields are sorted by name, and an
   * uppercase letter such as the B of Background sorts before the underscore. Never derive one ID
   * from a neighbour's value; always use the named field.
   */
  public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f0d0014;
  public static final int Base_DialogWindowTitle_AppCompat = 0x7f0d0013;
  public static final int Base_LockTheme = 0x7f0d0015;
  /**
   * The text appearance block runs from 0x7f0d0016 to 0x7f0d0045. In this range the values rise
   * line by line, one step at a time. Even so, adding or removing a style shifts the values of the
   * later fields, so treat the numbers as opaque.
   */
  public static final int Base_TextAppearance_AppCompat = 0x7f0d0016;
  public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f0d0017;
  public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f0d0018;
  public static final int Base_TextAppearance_AppCompat_Button = 0x7f0d0019;
  public static final int Base_TextAppearance_AppCompat_Caption = 0x7f0d001a;
  public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f0d001b;
  public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f0d001c;
  public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f0d001d;
  public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f0d001e;
  public static final int Base_TextAppearance_AppCompat_Headline = 0x7f0d001f;
  public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f0d0020;
  public static final int Base_TextAppearance_AppCompat_Large = 0x7f0d0021;
  public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f0d0022;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0d0023;
  public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0d0024;
  public static final int Base_TextAppearance_AppCompat_Medium = 0x7f0d0025;
  public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f0d0026;
  public static final int Base_TextAppearance_AppCompat_Menu = 0x7f0d0027;
  public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f0d0028;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0d0029;
  public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f0d002a;
  public static final int Base_TextAppearance_AppCompat_Small = 0x7f0d002b;
  public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f0d002c;
  public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f0d002d;
  public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f0d002e;
  public static final int Base_TextAppearance_AppCompat_Title = 0x7f0d002f;
  public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f0d0030;
  public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f0d0031;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0d0032;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0d0033;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0d0034;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0d0035;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0d0036;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0d0037;
  public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0d0038;
  public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f0d0039;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f0d003a;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f0d003b;
  public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0d003c;
  public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0d003d;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f0d003e;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0d003f;
  public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0d0040;
  public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f0d0041;
  public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0d0042;
  public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0d0043;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0d0044;
  public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0d0045;
  /**
   * This group, from 0x7f0d0054 to 0x7f0d005a, is declared before the Base_Theme_AppCompat group,
   * which starts at 0x7f0d0046. ThemeOverlay sorts before Theme_ because O precedes the
   * underscore, so sorting these fields by value would change their order.
   */
  public static final int Base_ThemeOverlay_AppCompat = 0x7f0d0054;
  public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f0d0055;
  public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f0d0056;
  public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0d0057;
  public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f0d0058;
  public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f0d0059;
  public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f0d005a;
  /**
   * Base_Theme_AppCompat holds 0x7f0d0046, lower than every field just above it. In this block the
   * names ending in DialogWhenLarge have values four past their Dialog sibling: 0x4c against 0x48,
   * and 0x53 against 0x4f. They are still listed first because W sorts before the underscore.
   */
  public static final int Base_Theme_AppCompat = 0x7f0d0046;
  public static final int Base_Theme_AppCompat_CompactMenu = 0x7f0d0047;
  public static final int Base_Theme_AppCompat_Dialog = 0x7f0d0048;
  public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f0d004c;
  public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f0d0049;
  public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f0d004a;
  public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f0d004b;
  public static final int Base_Theme_AppCompat_Light = 0x7f0d004d;
  public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f0d004e;
  public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f0d004f;
  public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f0d0053;
  public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f0d0050;
  public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f0d0051;
  public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0d0052;
  /**
   * The names in this range carry letter-and-number segments such as V14, V21 and V7, but these
   * are plain parts of the names. The code does not choose among them at run time. Picking one
   * happens wherever the constant is referenced.
   */
  public static final int Base_V14_Widget_Design_AppBarLayout = 0x7f0d005b;
  public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f0d0060;
  public static final int Base_V21_Theme_AppCompat = 0x7f0d005c;
  public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f0d005d;
  public static final int Base_V21_Theme_AppCompat_Light = 0x7f0d005e;
  public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f0d005f;
  public static final int Base_V21_Widget_Design_AppBarLayout = 0x7f0d0061;
  public static final int Base_V22_Theme_AppCompat = 0x7f0d0062;
  public static final int Base_V22_Theme_AppCompat_Light = 0x7f0d0063;
  public static final int Base_V23_Theme_AppCompat = 0x7f0d0064;
  public static final int Base_V23_Theme_AppCompat_Light = 0x7f0d0065;
  public static final int Base_V26_Theme_AppCompat = 0x7f0d0066;
  public static final int Base_V26_Theme_AppCompat_Light = 0x7f0d0067;
  public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f0d0068;
  public static final int Base_V26_Widget_Design_AppBarLayout = 0x7f0d0069;
  public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f0d006e;
  public static final int Base_V7_Theme_AppCompat = 0x7f0d006a;
  public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f0d006b;
  public static final int Base_V7_Theme_AppCompat_Light = 0x7f0d006c;
  public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f0d006d;
  public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f0d006f;
  public static final int Base_V7_Widget_AppCompat_EditText = 0x7f0d0070;
  public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f0d0071;
  /**
   * This widget block starts at 0x7f0d0072. A few names break the rising order: ButtonBar holds
   * 0x7f0d0083 but is listed before Button_Borderless at 0x7f0d007e. This is the same effect of
   * capital letters sorting before the underscore.
   */
  public static final int Base_Widget_AppCompat_ActionBar = 0x7f0d0072;
  public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f0d0073;
  public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f0d0074;
  public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f0d0075;
  public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f0d0076;
  public static final int Base_Widget_AppCompat_ActionButton = 0x7f0d0077;
  public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f0d0078;
  public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f0d0079;
  public static final int Base_Widget_AppCompat_ActionMode = 0x7f0d007a;
  public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f0d007b;
  public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f0d007c;
  public static final int Base_Widget_AppCompat_Button = 0x7f0d007d;
  public static final int Base_Widget_AppCompat_ButtonBar = 0x7f0d0083;
  public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0d0084;
  public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f0d007e;
  public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f0d007f;
  public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0d0080;
  public static final int Base_Widget_AppCompat_Button_Colored = 0x7f0d0081;
  public static final int Base_Widget_AppCompat_Button_Small = 0x7f0d0082;
  public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f0d0085;
  public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f0d0086;
  public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f0d0087;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f0d0088;
  public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f0d0089;
  public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f0d008a;
  public static final int Base_Widget_AppCompat_EditText = 0x7f0d008b;
  public static final int Base_Widget_AppCompat_ImageButton = 0x7f0d008c;
  public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f0d008d;
  public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f0d008e;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0d008f;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f0d0090;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0d0091;
  public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f0d0092;
  public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f0d0093;
  public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0d0094;
  public static final int Base_Widget_AppCompat_ListMenuView = 0x7f0d0095;
  public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f0d0096;
  public static final int Base_Widget_AppCompat_ListView = 0x7f0d0097;
  public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f0d0098;
  public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f0d0099;
  public static final int Base_Widget_AppCompat_PopupMenu = 0x7f0d009a;
  public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f0d009b;
  public static final int Base_Widget_AppCompat_PopupWindow = 0x7f0d009c;
  public static final int Base_Widget_AppCompat_ProgressBar = 0x7f0d009d;
  public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f0d009e;
  public static final int Base_Widget_AppCompat_RatingBar = 0x7f0d009f;
  public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f0d00a0;
  public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f0d00a1;
  public static final int Base_Widget_AppCompat_SearchView = 0x7f0d00a2;
  public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f0d00a3;
  public static final int Base_Widget_AppCompat_SeekBar = 0x7f0d00a4;
  public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f0d00a5;
  public static final int Base_Widget_AppCompat_Spinner = 0x7f0d00a6;
  public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f0d00a7;
  public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f0d00a8;
  public static final int Base_Widget_AppCompat_Toolbar = 0x7f0d00a9;
  public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0d00aa;
  public static final int Base_Widget_Design_AppBarLayout = 0x7f0d00ab;
  public static final int Base_Widget_Design_TabLayout = 0x7f0d00ac;
  /**
   * From here on, names drop the shared prefixes seen above and the values continue upward from
   * 0x7f0d00ad. The numbering gives no sign of where one family ends and the next begins. Grouping
   * is visible only through the names.
   */
  public static final int BottomClickToast = 0x7f0d00ad;
  public static final int BottomDialog = 0x7f0d00ae;
  public static final int BottomDialogAnim = 0x7f0d00af;
  public static final int BottomTransDialog = 0x7f0d00b0;
  public static final int CardView = 0x7f0d00b1;
  public static final int CardView_Dark = 0x7f0d00b2;
  public static final int CardView_Light = 0x7f0d00b3;
  public static final int ComicAppTheme = 0x7f0d00b4;
  public static final int ContentFooterViewText1 = 0x7f0d00b5;
  /**
   * DialogFullscreen (0x7f0d00b7) and Dialog_FullScreen (0x7f0d00b6) are separate constants that
   * differ only by an underscore and the case of one letter. Referencing the wrong one still
   * compiles and simply applies the other style, so check the exact spelling when choosing between
   * them.
   */
  public static final int DialogFullscreen = 0x7f0d00b7;
  public static final int Dialog_FullScreen = 0x7f0d00b6;
  public static final int EditTextStyle = 0x7f0d00b8;
  public static final int FullBottomDialog = 0x7f0d00b9;
  public static final int LockSet_ll_style = 0x7f0d00ba;
  public static final int LockSet_tv_style = 0x7f0d00bb;
  public static final int LockTheme = 0x7f0d00bc;
  /**
   * The Platform_ names run from 0x7f0d00bd to 0x7f0d00c6 and the RtlOverlay names start right
   * after. Like every other field, each is just an int. No behaviour is attached here.
   */
  public static final int Platform_AppCompat = 0x7f0d00bd;
  public static final int Platform_AppCompat_Light = 0x7f0d00be;
  public static final int Platform_ThemeOverlay_AppCompat = 0x7f0d00bf;
  public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f0d00c0;
  public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f0d00c1;
  public static final int Platform_V21_AppCompat = 0x7f0d00c2;
  public static final int Platform_V21_AppCompat_Light = 0x7f0d00c3;
  public static final int Platform_V25_AppCompat = 0x7f0d00c4;
  public static final int Platform_V25_AppCompat_Light = 0x7f0d00c5;
  public static final int Platform_Widget_AppCompat_Spinner = 0x7f0d00c6;
  public static final int ProgressBar_Mini = 0x7f0d00c7;
  public static final int RecommendImageView = 0x7f0d00c8;
  public static final int RecommendText = 0x7f0d00c9;
  public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f0d00ca;
  public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f0d00cb;
  public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f0d00cc;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f0d00cd;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f0d00ce;
  public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f0d00cf;
  /**
   * SearchView_MagIcon holds 0x7f0d00d5 but is listed before the Search_DropDown family at
   * 0x7f0d00d0 to 0x7f0d00d4. The V in SearchView sorts before the underscore in Search_, another
   * place where neighbouring lines are not consecutive numbers.
   */
  public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f0d00d5;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f0d00d0;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f0d00d1;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f0d00d2;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f0d00d3;
  public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f0d00d4;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f0d00d6;
  public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f0d00d7;
  /**
   * These names hold 0x7f0d00d8 to 0x7f0d00dd and sit between the RtlUnderlay group and the
   * TextAppearance group purely by alphabetical position.
   */
  public static final int ShareImageView = 0x7f0d00d8;
  public static final int ShareTextChannel = 0x7f0d00d9;
  public static final int ShareTextNotify = 0x7f0d00da;
  public static final int StatusTranslucentTheme = 0x7f0d00db;
  public static final int StatusTranslucentThemeFull = 0x7f0d00dc;
  public static final int SwipeBackLayout = 0x7f0d00dd;
  /**
   * The TextAppearance_ block runs from 0x7f0d00de to 0x7f0d0121 and mirrors many of the
   * Base_TextAppearance_ names above. The matching names have unrelated values, for example Body1
   * here is 0x7f0d00df against 0x7f0d0017 for the Base_ version. Mixing up the prefix selects a
   * different style without any compile error.
   */
  public static final int TextAppearance_AppCompat = 0x7f0d00de;
  public static final int TextAppearance_AppCompat_Body1 = 0x7f0d00df;
  public static final int TextAppearance_AppCompat_Body2 = 0x7f0d00e0;
  public static final int TextAppearance_AppCompat_Button = 0x7f0d00e1;
  public static final int TextAppearance_AppCompat_Caption = 0x7f0d00e2;
  public static final int TextAppearance_AppCompat_Display1 = 0x7f0d00e3;
  public static final int TextAppearance_AppCompat_Display2 = 0x7f0d00e4;
  public static final int TextAppearance_AppCompat_Display3 = 0x7f0d00e5;
  public static final int TextAppearance_AppCompat_Display4 = 0x7f0d00e6;
  public static final int TextAppearance_AppCompat_Headline = 0x7f0d00e7;
  public static final int TextAppearance_AppCompat_Inverse = 0x7f0d00e8;
  public static final int TextAppearance_AppCompat_Large = 0x7f0d00e9;
  public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f0d00ea;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0d00eb;
  public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0d00ec;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0d00ed;
  public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0d00ee;
  public static final int TextAppearance_AppCompat_Medium = 0x7f0d00ef;
  public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f0d00f0;
  public static final int TextAppearance_AppCompat_Menu = 0x7f0d00f1;
  public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0d00f2;
  public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0d00f3;
  public static final int TextAppearance_AppCompat_Small = 0x7f0d00f4;
  public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f0d00f5;
  public static final int TextAppearance_AppCompat_Subhead = 0x7f0d00f6;
  public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f0d00f7;
  public static final int TextAppearance_AppCompat_Title = 0x7f0d00f8;
  public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f0d00f9;
  public static final int TextAppearance_AppCompat_Tooltip = 0x7f0d00fa;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0d00fb;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0d00fc;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0d00fd;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0d00fe;
  public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0d00ff;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0d0100;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0d0101;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0d0102;
  public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0d0103;
  public static final int TextAppearance_AppCompat_Widget_Button = 0x7f0d0104;
  public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f0d0105;
  public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f0d0106;
  public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f0d0107;
  public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0d0108;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f0d0109;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0d010a;
  public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0d010b;
  public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f0d010c;
  public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f0d010d;
  /**
   * The Compat_Notification names hold 0x7f0d010e to 0x7f0d0117, and each Media variant is exactly
   * one above its plain sibling. That pattern comes from sorting and is not a rule the code relies
   * on.
   */
  public static final int TextAppearance_Compat_Notification = 0x7f0d010e;
  public static final int TextAppearance_Compat_Notification_Info = 0x7f0d010f;
  public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0d0110;
  public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0111;
  public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0d0112;
  public static final int TextAppearance_Compat_Notification_Media = 0x7f0d0113;
  public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0114;
  public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0d0115;
  public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0116;
  public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0d0117;
  public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f0d0118;
  public static final int TextAppearance_Design_Counter = 0x7f0d0119;
  public static final int TextAppearance_Design_Counter_Overflow = 0x7f0d011a;
  public static final int TextAppearance_Design_Error = 0x7f0d011b;
  public static final int TextAppearance_Design_Hint = 0x7f0d011c;
  public static final int TextAppearance_Design_Snackbar_Message = 0x7f0d011d;
  public static final int TextAppearance_Design_Tab = 0x7f0d011e;
  public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0d011f;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f0d0120;
  public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f0d0121;
  /**
   * ThemeOverlay_AppCompat holds 0x7f0d0140, yet it is declared before Theme_AppCompat at
   * 0x7f0d0122, for the same sorting reason as the Base_ pair above. The ThemeOverlay_ group ends
   * at 0x7f0d0146 and the Widget_ group continues from 0x7f0d0147.
   */
  public static final int ThemeOverlay_AppCompat = 0x7f0d0140;
  public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f0d0141;
  public static final int ThemeOverlay_AppCompat_Dark = 0x7f0d0142;
  public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f0d0143;
  public static final int ThemeOverlay_AppCompat_Dialog = 0x7f0d0144;
  public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f0d0145;
  public static final int ThemeOverlay_AppCompat_Light = 0x7f0d0146;
  /**
   * The Theme_ block spans 0x7f0d0122 to 0x7f0d013f. Several DayNight and Light names share
   * suffixes with the plain Theme_AppCompat names but hold their own values. Code that needs a
   * particular theme must name it explicitly.
   */
  public static final int Theme_AppCompat = 0x7f0d0122;
  public static final int Theme_AppCompat_CompactMenu = 0x7f0d0123;
  public static final int Theme_AppCompat_DayNight = 0x7f0d0124;
  public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f0d0125;
  public static final int Theme_AppCompat_DayNight_Dialog = 0x7f0d0126;
  public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f0d0129;
  public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f0d0127;
  public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f0d0128;
  public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f0d012a;
  public static final int Theme_AppCompat_Dialog = 0x7f0d012b;
  public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0d012e;
  public static final int Theme_AppCompat_Dialog_Alert = 0x7f0d012c;
  public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f0d012d;
  public static final int Theme_AppCompat_Light = 0x7f0d012f;
  public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0d0130;
  public static final int Theme_AppCompat_Light_Dialog = 0x7f0d0131;
  public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0d0134;
  public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f0d0132;
  public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f0d0133;
  public static final int Theme_AppCompat_Light_NoActionBar = 0x7f0d0135;
  public static final int Theme_AppCompat_NoActionBar = 0x7f0d0136;
  public static final int Theme_Design = 0x7f0d0137;
  public static final int Theme_Design_BottomSheetDialog = 0x7f0d0138;
  public static final int Theme_Design_Light = 0x7f0d0139;
  public static final int Theme_Design_Light_BottomSheetDialog = 0x7f0d013a;
  public static final int Theme_Design_Light_NoActionBar = 0x7f0d013b;
  public static final int Theme_Design_NoActionBar = 0x7f0d013c;
  public static final int Theme_Dialog_TTDownload = 0x7f0d013d;
  public static final int Theme_Dialog_TTDownloadOld = 0x7f0d013e;
  public static final int Theme_Transparent = 0x7f0d013f;
  /**
   * The Widget_ block spans 0x7f0d0147 to 0x7f0d019c and shows the same ordering quirk: ButtonBar
   * at 0x7f0d0158 is listed before Button_Borderless at 0x7f0d0153.
   */
  public static final int Widget_AppCompat_ActionBar = 0x7f0d0147;
  public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0d0148;
  public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0d0149;
  public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0d014a;
  public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0d014b;
  public static final int Widget_AppCompat_ActionButton = 0x7f0d014c;
  public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0d014d;
  public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0d014e;
  public static final int Widget_AppCompat_ActionMode = 0x7f0d014f;
  public static final int Widget_AppCompat_ActivityChooserView = 0x7f0d0150;
  public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0d0151;
  public static final int Widget_AppCompat_Button = 0x7f0d0152;
  public static final int Widget_AppCompat_ButtonBar = 0x7f0d0158;
  public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f0d0159;
  public static final int Widget_AppCompat_Button_Borderless = 0x7f0d0153;
  public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f0d0154;
  public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f0d0155;
  public static final int Widget_AppCompat_Button_Colored = 0x7f0d0156;
  public static final int Widget_AppCompat_Button_Small = 0x7f0d0157;
  public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f0d015a;
  public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f0d015b;
  public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f0d015c;
  public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f0d015d;
  public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0d015e;
  public static final int Widget_AppCompat_EditText = 0x7f0d015f;
  public static final int Widget_AppCompat_ImageButton = 0x7f0d0160;
  /**
   * The Light_ widget names have their own values, 0x7f0d0161 to 0x7f0d0176, separate from the
   * unprefixed Widget_AppCompat_ names. Each Inverse variant is one above its base, as with TabBar
   * at 0x7f0d0164 and TabBar_Inverse at 0x7f0d0165.
   */
  public static final int Widget_AppCompat_Light_ActionBar = 0x7f0d0161;
  public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0d0162;
  public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0d0163;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0d0164;
  public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0d0165;
  public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0d0166;
  public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0d0167;
  public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0d0168;
  public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0d0169;
  public static final int Widget_AppCompat_Light_ActionButton = 0x7f0d016a;
  public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0d016b;
  public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0d016c;
  public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0d016d;
  public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0d016e;
  public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0d016f;
  public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0d0170;
  public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0d0171;
  public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0d0172;
  public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0d0173;
  public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f0d0174;
  public static final int Widget_AppCompat_Light_SearchView = 0x7f0d0175;
  public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0d0176;
  public static final int Widget_AppCompat_ListMenuView = 0x7f0d0177;
  public static final int Widget_AppCompat_ListPopupWindow = 0x7f0d0178;
  public static final int Widget_AppCompat_ListView = 0x7f0d0179;
  public static final int Widget_AppCompat_ListView_DropDown = 0x7f0d017a;
  public static final int Widget_AppCompat_ListView_Menu = 0x7f0d017b;
  public static final int Widget_AppCompat_PopupMenu = 0x7f0d017c;
  public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f0d017d;
  public static final int Widget_AppCompat_PopupWindow = 0x7f0d017e;
  public static final int Widget_AppCompat_ProgressBar = 0x7f0d017f;
  public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0d0180;
  public static final int Widget_AppCompat_RatingBar = 0x7f0d0181;
  public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f0d0182;
  public static final int Widget_AppCompat_RatingBar_Small = 0x7f0d0183;
  public static final int Widget_AppCompat_SearchView = 0x7f0d0184;
  public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f0d0185;
  public static final int Widget_AppCompat_SeekBar = 0x7f0d0186;
  public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f0d0187;
  public static final int Widget_AppCompat_Spinner = 0x7f0d0188;
  public static final int Widget_AppCompat_Spinner_DropDown = 0x7f0d0189;
  public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0d018a;
  public static final int Widget_AppCompat_Spinner_Underlined = 0x7f0d018b;
  public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f0d018c;
  public static final int Widget_AppCompat_Toolbar = 0x7f0d018d;
  public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f0d018e;
  /**
   * The Compat_ and Design_ widget names fill 0x7f0d018f to 0x7f0d019b.
   * Widget_Support_CoordinatorLayout at 0x7f0d019c is the last name that begins with an uppercase
   * letter.
   */
  public static final int Widget_Compat_NotificationActionContainer = 0x7f0d018f;
  public static final int Widget_Compat_NotificationActionText = 0x7f0d0190;
  public static final int Widget_Design_AppBarLayout = 0x7f0d0191;
  public static final int Widget_Design_BottomNavigationView = 0x7f0d0192;
  public static final int Widget_Design_BottomSheet_Modal = 0x7f0d0193;
  public static final int Widget_Design_CollapsingToolbar = 0x7f0d0194;
  public static final int Widget_Design_CoordinatorLayout = 0x7f0d0195;
  public static final int Widget_Design_FloatingActionButton = 0x7f0d0196;
  public static final int Widget_Design_NavigationView = 0x7f0d0197;
  public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f0d0198;
  public static final int Widget_Design_Snackbar = 0x7f0d0199;
  public static final int Widget_Design_TabLayout = 0x7f0d019a;
  public static final int Widget_Design_TextInputLayout = 0x7f0d019b;
  public static final int Widget_Support_CoordinatorLayout = 0x7f0d019c;
  /**
   * Lowercase names begin here, at 0x7f0d019d, and run to the end of the class. They come after
   * every uppercase name because lowercase letters sort after both the capitals and the
   * underscore.
   */
  public static final int alert_dialog = 0x7f0d019d;
  public static final int appdownloader_style_detail_download_progress_bar = 0x7f0d019e;
  public static final int appdownloader_style_notification_text = 0x7f0d019f;
  public static final int appdownloader_style_notification_title = 0x7f0d01a0;
  public static final int appdownloader_style_progress_bar = 0x7f0d01a1;
  public static final int appdownloader_style_progress_bar_new = 0x7f0d01a2;
  public static final int bg_line_main = 0x7f0d01a3;
  public static final int czk_catalog_line = 0x7f0d01a4;
  public static final int czk_catalog_title = 0x7f0d01a5;
  public static final int czk_person_item_title = 0x7f0d01a6;
  public static final int donate_iv_style = 0x7f0d01a7;
  public static final int donate_ll_style = 0x7f0d01a8;
  public static final int donate_tvdesc_style = 0x7f0d01a9;
  /**
   * A trailing digit, as in donate_tvdesc_style2, marks a separate constant one above its sibling
   * (0x7f0d01aa against 0x7f0d01a9). Nothing connects the two beyond their names.
   */
  public static final int donate_tvdesc_style2 = 0x7f0d01aa;
  public static final int dp_rb = 0x7f0d01ab;
  public static final int dp_tv = 0x7f0d01ac;
  public static final int edit_dtv1 = 0x7f0d01ad;
  public static final int edit_iv1 = 0x7f0d01ae;
  public static final int edit_tv1 = 0x7f0d01af;
  public static final int function_btn = 0x7f0d01b0;
  public static final int function_btn2 = 0x7f0d01b1;
  public static final int game_detail_style = 0x7f0d01b2;
  public static final int game_item_container = 0x7f0d01b3;
  public static final int game_item_image = 0x7f0d01b4;
  public static final int game_item_image_bg = 0x7f0d01b5;
  public static final int game_item_title = 0x7f0d01b6;
  public static final int game_item_title_container = 0x7f0d01b7;
  /**
   * These short prefixed names, such as hd_, iv_ and pop_, are used exactly as written. The class
   * gives them no meaning beyond their distinct values.
   */
  public static final int hd_main_tv_tab = 0x7f0d01b8;
  public static final int hd_picture_title = 0x7f0d01b9;
  public static final int image_options_container = 0x7f0d01ba;
  public static final int image_options_gap = 0x7f0d01bb;
  public static final int image_options_img_vip = 0x7f0d01bc;
  public static final int image_options_text = 0x7f0d01bd;
  public static final int iv_stage = 0x7f0d01be;
  public static final int pop_set_iv = 0x7f0d01bf;
  public static final int pop_set_tv = 0x7f0d01c0;
  public static final int select_btn = 0x7f0d01c1;
  public static final int select_cb = 0x7f0d01c2;
  public static final int select_sb = 0x7f0d01c3;
  public static final int select_tv = 0x7f0d01c4;
  public static final int style_iv_back = 0x7f0d01c5;
  public static final int surf_image = 0x7f0d01c6;
  public static final int surf_image2 = 0x7f0d01c7;
  public static final int surf_text = 0x7f0d01c8;
  public static final int surf_text2 = 0x7f0d01c9;
  /**
   * The tt_ names hold 0x7f0d01ca to 0x7f0d01d2. tt_Widget_ProgressBar_Horizontal comes first
   * because its capital W sorts before the lowercase letters of the other tt_ names.
   */
  public static final int tt_Widget_ProgressBar_Horizontal = 0x7f0d01ca;
  public static final int tt_back_view = 0x7f0d01cb;
  public static final int tt_custom_dialog = 0x7f0d01cc;
  public static final int tt_dislikeDialog = 0x7f0d01cd;
  public static final int tt_dislikeDialogAnimation = 0x7f0d01ce;
  public static final int tt_dislikeDialog_new = 0x7f0d01cf;
  public static final int tt_ss_popup_toast_anim = 0x7f0d01d0;
  public static final int tt_wg_insert_dialog = 0x7f0d01d1;
  public static final int tt_widget_gifView = 0x7f0d01d2;
  public static final int ttdownloader_translucent_dialog = 0x7f0d01d3;
  /**
   * These final ui_setting names end the sequence. Each ending digit, as in ui_setting_tv2, again
   * marks a separate constant with its own value.
   */
  public static final int ui_setting_cb = 0x7f0d01d4;
  public static final int ui_setting_ll = 0x7f0d01d5;
  public static final int ui_setting_tv = 0x7f0d01d6;
  /**
   * This last field holds the highest value in the class, 0x7f0d01d7. A new style sorted into the
   * list would shift the values of the fields after it, which is one more reason callers must
   * reference the names and never store the raw numbers.
   */
  public static final int ui_setting_tv2 = 0x7f0d01d7;

  /**
   * Declaring this empty private constructor stops Java from adding a public default one. No code
   * outside the class can then create an instance, which would be pointless for a holder of static
   * constants.
   */
  private R$style() {}
}
