/*
 * Holds named int constants with values from 2131623936 to 2131624360, and declares nothing else.
 */
package app.resources;

/**
 * Being static final ints set to literals, these are compile-time constants that javac copies into
 * each class reading them, so a changed value reaches only classes that are compiled again.
 */
public final class IdResources {
    public static final int CropOverlayView = 2131624113;
    public static final int Emoji_GridView = 2131624122;
    public static final int ImageView_image = 2131624112;
    public static final int action0 = 2131624155;
    public static final int action_bar = 2131624050;
    /**
     * This holds the smallest value here and starts a run to webview, 2131623936 to 2131623951, in
     * which names and values rise together.
     */
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624049;
    public static final int action_bar_root = 2131624045;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624019;
    public static final int action_bar_title = 2131624018;
    public static final int action_context_bar = 2131624051;
    public static final int action_divider = 2131624159;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624047;
    public static final int action_mode_bar_stub = 2131624046;
    public static final int action_mode_close_button = 2131624020;
    public static final int activity_chooser_view_content = 2131624021;
    public static final int alertTitle = 2131624033;
    public static final int always = 2131623994;
    public static final int beginning = 2131623992;
    public static final int both = 2131623999;
    public static final int bottom = 2131623969;
    public static final int buttonPanel = 2131624028;
    public static final int cancel_action = 2131624156;
    public static final int center = 2131623970;
    public static final int center_horizontal = 2131623971;
    public static final int center_vertical = 2131623972;
    public static final int checkbox = 2131624042;
    public static final int chronometer = 2131624162;
    public static final int clip_horizontal = 2131623984;
    public static final int clip_vertical = 2131623985;
    public static final int collapseActionView = 2131623995;
    public static final int contentPanel = 2131624034;
    public static final int custom = 2131624040;
    public static final int customPanel = 2131624039;
    public static final int custom_dialog_list_item_textview = 2131624114;
    public static final int decor_content_parent = 2131624048;
    public static final int default_activity_button = 2131624024;
    /**
     * design_menu_item_action_area through design_navigation_view hold 2131624121 down to
     * 2131624118, which is the reverse of their name order.
     */
    public static final int design_menu_item_action_area = 2131624121;
    public static final int design_menu_item_action_area_stub = 2131624120;
    public static final int design_menu_item_text = 2131624119;
    public static final int design_navigation_view = 2131624118;
    public static final int disableHome = 2131623955;
    public static final int disabled = 2131624000;
    public static final int doubleRipple = 2131624008;
    public static final int edit_query = 2131624052;
    public static final int emojicon_icon = 2131624123;
    public static final int emojis_backspace = 2131624131;
    public static final int emojis_pager = 2131624132;
    /**
     * emojis_tab is 2131624124, and the six emojis_tab_ entries after it take the consecutive
     * values 2131624125 to 2131624130.
     */
    public static final int emojis_tab = 2131624124;
    public static final int emojis_tab_0_recents = 2131624125;
    public static final int emojis_tab_1_people = 2131624126;
    public static final int emojis_tab_2_nature = 2131624127;
    public static final int emojis_tab_3_objects = 2131624128;
    public static final int emojis_tab_4_cars = 2131624129;
    public static final int emojis_tab_5_punctuation = 2131624130;
    public static final int end = 2131623973;
    public static final int end_padder = 2131624167;
    public static final int enterAlways = 2131623962;
    public static final int enterAlwaysCollapsed = 2131623963;
    public static final int exitUntilCollapsed = 2131623964;
    public static final int expand_activities_button = 2131624022;
    public static final int expanded_menu = 2131624041;
    public static final int fill = 2131623986;
    public static final int fill_horizontal = 2131623987;
    public static final int fill_vertical = 2131623974;
    public static final int fixed = 2131624011;
    public static final int fl_inner = 2131624250;
    public static final int flip = 2131624006;
    public static final int gridview = 2131623940;
    public static final int home = 2131623941;
    public static final int homeAsUp = 2131623956;
    public static final int icon = 2131624026;
    public static final int ifRoom = 2131623996;
    public static final int image = 2131624023;
    public static final int info = 2131624166;
    public static final int item_touch_helper_previous_elevation = 2131623942;
    public static final int left = 2131623975;
    public static final int line1 = 2131624160;
    public static final int line3 = 2131624164;
    public static final int listMode = 2131623952;
    public static final int list_item = 2131624025;
    public static final int manualOnly = 2131624001;
    public static final int media_actions = 2131624158;
    public static final int middle = 2131623993;
    public static final int mini = 2131623991;
    public static final int multiply = 2131623979;
    public static final int navigation_header_container = 2131624117;
    public static final int never = 2131623997;
    public static final int none = 2131623957;
    public static final int normal = 2131623953;
    public static final int off = 2131623988;
    public static final int on = 2131623989;
    public static final int onTouch = 2131623990;
    public static final int parallax = 2131623967;
    public static final int parentPanel = 2131624030;
    public static final int pin = 2131623968;
    public static final int progress_circular = 2131623943;
    public static final int progress_horizontal = 2131623944;
    public static final int pullDownFromTop = 2131624002;
    public static final int pullFromEnd = 2131624003;
    public static final int pullFromStart = 2131624004;
    public static final int pullUpFromBottom = 2131624005;
    public static final int pull_to_refresh_image = 2131624251;
    public static final int pull_to_refresh_progress = 2131624252;
    /**
     * pull_to_refresh_sub_text is 2131624254 and pull_to_refresh_text is 2131624253, so a value
     * cannot be inferred from a name's place in the list.
     */
    public static final int pull_to_refresh_sub_text = 2131624254;
    public static final int pull_to_refresh_text = 2131624253;
    public static final int pz_scrollview = 2131623945;
    public static final int radio = 2131624044;
    public static final int rectangle = 2131624009;
    public static final int recyclerview = 2131623946;
    public static final int right = 2131623976;
    public static final int rotate = 2131624007;
    public static final int screen = 2131623980;
    public static final int scroll = 2131623965;
    public static final int scrollIndicatorDown = 2131624038;
    public static final int scrollIndicatorUp = 2131624035;
    /**
     * scrollView and scrollview differ only in case but hold different values, 2131624036 and
     * 2131623947. Java treats them as two separate names.
     */
    public static final int scrollView = 2131624036;
    public static final int scrollable = 2131624012;
    public static final int scrollview = 2131623947;
    /**
     * The search_ names span 2131624053 to 2131624063, with search_bar below search_badge although
     * it sorts after it.
     */
    public static final int search_badge = 2131624054;
    public static final int search_bar = 2131624053;
    public static final int search_button = 2131624055;
    public static final int search_close_btn = 2131624060;
    public static final int search_edit_frame = 2131624056;
    public static final int search_go_btn = 2131624062;
    public static final int search_mag_icon = 2131624057;
    public static final int search_plate = 2131624058;
    public static final int search_src_text = 2131624059;
    public static final int search_voice_btn = 2131624063;
    public static final int select_dialog_listview = 2131624064;
    public static final int shortcut = 2131624043;
    public static final int showCustom = 2131623958;
    public static final int showHome = 2131623959;
    public static final int showTitle = 2131623960;
    public static final int simpleRipple = 2131624010;
    public static final int snackbar_action = 2131624116;
    public static final int snackbar_text = 2131624115;
    public static final int snap = 2131623966;
    public static final int spacer = 2131624029;
    public static final int split_action_bar = 2131623948;
    public static final int src_atop = 2131623981;
    public static final int src_in = 2131623982;
    public static final int src_over = 2131623983;
    public static final int start = 2131623977;
    public static final int status_bar_latest_event_content = 2131624157;
    public static final int submit_area = 2131624061;
    public static final int tabMode = 2131623954;
    /**
     * text is 2131624165 and text2 is 2131624163, so a higher suffix does not mean a higher value.
     * The same holds for line1 at 2131624160 and line3 at 2131624164, which are not adjacent.
     */
    public static final int text = 2131624165;
    public static final int text2 = 2131624163;
    public static final int textSpacerNoButtons = 2131624037;
    /**
     * text_badge_content and text_badge_text_view hold 2131624359 and 2131624360, the two largest
     * values here.
     */
    public static final int text_badge_content = 2131624359;
    public static final int text_badge_text_view = 2131624360;
    public static final int time = 2131624161;
    public static final int title = 2131624027;
    public static final int title_template = 2131624032;
    public static final int top = 2131623978;
    public static final int topPanel = 2131624031;
    public static final int triangle = 2131624014;
    public static final int underline = 2131624015;
    public static final int up = 2131623949;
    public static final int useLogo = 2131623961;
    public static final int view_offset_helper = 2131623950;
    public static final int webview = 2131623951;
    public static final int withText = 2131623998;
    public static final int wrap_content = 2131624013;

}
