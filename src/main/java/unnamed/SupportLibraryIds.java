/*
 * Declares named int constants whose values ascend in the alphabetical order of their names, with
 * gaps where values are not listed here. Every field is a compile-time constant, so code that
 * refers to one compiles the number into itself, and changing a value here does not affect such
 * code until it is recompiled. All listed values are distinct, so any of them can serve as
 * separate case labels in one switch.
 */
package unnamed;

/**
 * Abstract and holding only static members, so it cannot be instantiated directly and serves only
 * as a holder of constants.
 */
public abstract class SupportLibraryIds {
    /**
     * Starts a run of consecutive values: action_bar through add take 2131296266 to 2131296285,
     * one apart each, twenty constants in all.
     */
    public static final int action_bar = 2131296266;
    public static final int action_bar_activity_content = 2131296267;
    public static final int action_bar_container = 2131296268;
    public static final int action_bar_root = 2131296269;
    public static final int action_bar_spinner = 2131296270;
    public static final int action_bar_subtitle = 2131296271;
    public static final int action_bar_title = 2131296272;
    public static final int action_container = 2131296273;
    public static final int action_context_bar = 2131296274;
    public static final int action_divider = 2131296275;
    public static final int action_image = 2131296276;
    public static final int action_menu_divider = 2131296277;
    public static final int action_menu_presenter = 2131296278;
    public static final int action_mode_bar = 2131296279;
    public static final int action_mode_bar_stub = 2131296280;
    public static final int action_mode_close_button = 2131296281;
    public static final int action_text = 2131296282;
    public static final int actions = 2131296283;
    public static final int activity_chooser_view_content = 2131296284;
    public static final int add = 2131296285;
    /**
     * The first gap: add is 2131296285 and alertTitle is 2131296288, so the two values in between
     * are not named in this class.
     */
    public static final int alertTitle = 2131296288;
    public static final int async = 2131296300;
    public static final int blocking = 2131296326;
    public static final int bottom = 2131296327;
    public static final int buttonPanel = 2131296330;
    public static final int checkbox = 2131296338;
    public static final int chronometer = 2131296340;
    public static final int content = 2131296358;
    public static final int contentPanel = 2131296359;
    public static final int custom = 2131296365;
    public static final int customPanel = 2131296366;
    public static final int decor_content_parent = 2131296373;
    public static final int default_activity_button = 2131296374;
    public static final int edit_query = 2131296393;
    public static final int end = 2131296399;
    public static final int expand_activities_button = 2131296406;
    public static final int expanded_menu = 2131296407;
    public static final int forever = 2131296417;
    public static final int group_divider = 2131296420;
    public static final int home = 2131296425;
    public static final int icon = 2131296427;
    public static final int icon_frame = 2131296428;
    public static final int icon_group = 2131296429;
    public static final int image = 2131296432;
    public static final int info = 2131296434;
    public static final int italic = 2131296435;
    public static final int item_touch_helper_previous_elevation = 2131296437;
    public static final int left = 2131296448;
    public static final int line1 = 2131296451;
    /**
     * line1 is 2131296451 and line3 is 2131296452, adjacent values with no number left between
     * them for another constant.
     */
    public static final int line3 = 2131296452;
    public static final int listMode = 2131296453;
    public static final int list_item = 2131296454;
    public static final int message = 2131296466;
    public static final int multiply = 2131296473;
    /**
     * multiply is 2131296473 and none is 2131296502, a difference of 29 and the widest gap among
     * the names before it.
     */
    public static final int none = 2131296502;
    public static final int normal = 2131296503;
    public static final int notification_background = 2131296506;
    public static final int notification_main_column = 2131296507;
    public static final int notification_main_column_container = 2131296508;
    public static final int parentPanel = 2131296516;
    public static final int progress_circular = 2131296525;
    public static final int progress_horizontal = 2131296526;
    public static final int radio = 2131296527;
    public static final int recycler_view = 2131296531;
    public static final int right = 2131296544;
    public static final int right_icon = 2131296545;
    public static final int right_side = 2131296546;
    public static final int screen = 2131296553;
    public static final int scrollIndicatorDown = 2131296555;
    public static final int scrollIndicatorUp = 2131296556;
    public static final int scrollView = 2131296557;
    public static final int search_badge = 2131296560;
    public static final int search_bar = 2131296561;
    public static final int search_button = 2131296562;
    public static final int search_close_btn = 2131296563;
    public static final int search_edit_frame = 2131296564;
    public static final int search_go_btn = 2131296566;
    public static final int search_mag_icon = 2131296567;
    public static final int search_plate = 2131296568;
    public static final int search_src_text = 2131296569;
    public static final int search_voice_btn = 2131296571;
    public static final int seekbar = 2131296578;
    public static final int seekbar_value = 2131296579;
    public static final int select_dialog_listview = 2131296580;
    public static final int shortcut = 2131296584;
    public static final int spacer = 2131296597;
    public static final int spinner = 2131296598;
    public static final int split_action_bar = 2131296599;
    public static final int src_atop = 2131296600;
    public static final int src_in = 2131296601;
    public static final int src_over = 2131296602;
    public static final int start = 2131296604;
    /**
     * start is 2131296604 and submenuarrow is 2131296649, a difference of 45, the widest gap
     * between neighbouring constants in the class.
     */
    public static final int submenuarrow = 2131296649;
    public static final int submit_area = 2131296651;
    public static final int switchWidget = 2131296654;
    public static final int tabMode = 2131296659;
    public static final int tag_transition_group = 2131296661;
    public static final int tag_unhandled_key_event_manager = 2131296662;
    public static final int tag_unhandled_key_listeners = 2131296663;
    public static final int text = 2131296671;
    public static final int text2 = 2131296672;
    public static final int textSpacerNoButtons = 2131296673;
    public static final int textSpacerNoTitle = 2131296674;
    public static final int time = 2131296680;
    public static final int title = 2131296682;
    public static final int titleDividerNoCustom = 2131296683;
    public static final int title_template = 2131296684;
    public static final int top = 2131296686;
    public static final int topPanel = 2131296687;
    public static final int uniform = 2131296697;
    public static final int up = 2131296699;
    /**
     * The highest value here, 2131296721, is still below the int maximum of 2147483647, as are all
     * the others, so every constant stays positive when stored or compared.
     */
    public static final int wrap_content = 2131296721;
}
