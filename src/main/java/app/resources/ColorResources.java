/*
 * Holds fixed int identifiers for named colour resources, one public static final field each, so
 * other code can name a colour by field instead of by a bare number. Most fields are constant
 * expressions given their value where declared. A smaller group are blank finals that take their
 * value in the static initializer at the end of the class. Both forms read the same at run time,
 * but Java treats them differently: a constant-expression value is copied into each class that
 * reads it when that class compiles, while a blank final is read from this class at run time,
 * after its static initializer has run. No value changes after class initialization, and the class
 * has no methods or per-instance state.
 */
package app.resources;

/**
 * Being final, the class cannot be extended, and every field is static, so callers write
 * ColorResources.name directly. Fields are declared in name order, not number order:
 * abc_input_method_navigation_guard holds 2131558400, the smallest value here, yet is declared
 * fourth, and the largest, 2131558675 for switch_thumb_material_light, sits near the end, 275
 * above the smallest.
 */
public final class ColorResources {
    /**
     * Fields with an initializer like this one are constant variables, so a class that reads one
     * keeps its own copy of the number; after changing a value here, every class that uses it must
     * be recompiled or it keeps the old number.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558662;
    public static final int abc_background_cache_hint_selector_material_light = 2131558663;
    public static final int abc_color_highlight_material = 2131558664;
    /**
     * The numbers do not follow declaration order: 2131558400 here sits between 2131558664 just
     * above and 2131558665 just below, so no code should step through neighbouring fields
     * expecting neighbouring values.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_primary_text_disable_only_material_dark = 2131558665;
    public static final int abc_primary_text_disable_only_material_light = 2131558666;
    public static final int abc_primary_text_material_dark = 2131558667;
    public static final int abc_primary_text_material_light = 2131558668;
    public static final int abc_search_url_text = 2131558669;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    public static final int abc_secondary_text_material_dark = 2131558670;
    public static final int abc_secondary_text_material_light = 2131558671;
    public static final int accent_material_dark = 2131558404;
    public static final int accent_material_light = 2131558405;
    public static final int background_floating_material_dark = 2131558406;
    public static final int background_floating_material_light = 2131558407;
    public static final int background_material_dark = 2131558408;
    public static final int background_material_light = 2131558409;
    public static final int badge_background_color = 2131558410;
    /**
     * A blank final that the static initializer sets to 2131558411, one above
     * badge_background_color. Since it is not a constant variable, it cannot serve as a switch
     * case label, and reading it from another class first initializes this class.
     */
    public static final int badge_text_color;
    public static final int bright_foreground_disabled_material_dark = 2131558413;
    public static final int bright_foreground_disabled_material_light = 2131558414;
    public static final int bright_foreground_inverse_material_dark = 2131558415;
    public static final int bright_foreground_inverse_material_light = 2131558416;
    public static final int bright_foreground_material_dark = 2131558417;
    public static final int bright_foreground_material_light = 2131558418;
    public static final int button_material_dark = 2131558419;
    public static final int button_material_light = 2131558420;
    public static final int cardview_dark_background = 2131558421;
    public static final int cardview_light_background = 2131558422;
    public static final int cardview_shadow_end_color = 2131558423;
    public static final int cardview_shadow_start_color = 2131558424;
    /**
     * The custom_dialog_ fields mix both forms: _bkg, _btn_positive_text_color, _list_divider_bkg,
     * _list_selelctor, _msg_text_color, _theme_color and _title_text_color are set in the static
     * initializer, the other five here. Together the twelve take 2131558448 through 2131558459,
     * one apart in declared order.
     */
    public static final int custom_dialog_bkg;
    public static final int custom_dialog_btn_negative_pressed_bkg_color = 2131558449;
    public static final int custom_dialog_btn_negative_unpressed_bkg_color = 2131558450;
    public static final int custom_dialog_btn_positive_text_color;
    public static final int custom_dialog_list_divider_bkg;
    public static final int custom_dialog_list_selelctor;
    public static final int custom_dialog_list_text_color = 2131558454;
    public static final int custom_dialog_msg_text_color;
    public static final int custom_dialog_theme_color;
    public static final int custom_dialog_theme_press_color = 2131558457;
    public static final int custom_dialog_title_text_color;
    public static final int custom_dialog_window_bkg = 2131558459;
    /**
     * These four take 2131558460 to 2131558463, so the default_ group below, starting at
     * 2131558464, continues the count directly.
     */
    public static final int cycle_view_pager_indicator_circle_color = 2131558460;
    public static final int cycle_view_pager_indicator_rectangle_focus_on_color = 2131558461;
    public static final int cycle_view_pager_indicator_rectangle_not_focus_on_color = 2131558462;
    public static final int cycle_view_pager_indicator_ring_color = 2131558463;
    /**
     * Each of the nine default_ indicator fields is a blank final; the static initializer gives
     * them 2131558464 to 2131558472 in the order declared, and design_fab_shadow_end_color picks
     * up at 2131558473.
     */
    public static final int default_circle_indicator_fill_color;
    public static final int default_circle_indicator_page_color;
    public static final int default_circle_indicator_stroke_color;
    public static final int default_line_indicator_selected_color;
    public static final int default_line_indicator_unselected_color;
    public static final int default_title_indicator_footer_color;
    public static final int default_title_indicator_selected_color;
    public static final int default_title_indicator_text_color;
    public static final int default_underline_indicator_selected_color;
    public static final int design_fab_shadow_end_color = 2131558473;
    public static final int design_fab_shadow_mid_color = 2131558474;
    public static final int design_fab_shadow_start_color = 2131558475;
    public static final int design_fab_stroke_end_inner_color = 2131558476;
    public static final int design_fab_stroke_end_outer_color = 2131558477;
    public static final int design_fab_stroke_top_inner_color = 2131558478;
    public static final int design_fab_stroke_top_outer_color = 2131558479;
    public static final int design_snackbar_background_color = 2131558480;
    public static final int design_textinput_error_color = 2131558481;
    public static final int dim_foreground_disabled_material_dark = 2131558482;
    public static final int dim_foreground_disabled_material_light = 2131558483;
    public static final int dim_foreground_material_dark = 2131558484;
    public static final int dim_foreground_material_light = 2131558485;
    public static final int foreground_material_dark = 2131558486;
    public static final int foreground_material_light = 2131558487;
    public static final int highlighted_text_material_dark = 2131558489;
    public static final int highlighted_text_material_light = 2131558490;
    public static final int hint_foreground_material_dark = 2131558491;
    public static final int hint_foreground_material_light = 2131558492;
    public static final int horizontal_divider = 2131558495;
    public static final int horizontal_vertical = 2131558496;
    /**
     * These two hold 2131558672 and 2131558673, well above the vpi__ fields declared further down
     * at 2131558651 to 2131558658, so a shared name prefix does not mean a shared number range.
     */
    public static final int indicator_vpi__dark_theme = 2131558672;
    public static final int indicator_vpi__light_theme = 2131558673;
    public static final int material_blue_grey_800 = 2131558512;
    public static final int material_blue_grey_900 = 2131558513;
    public static final int material_blue_grey_950 = 2131558514;
    public static final int material_deep_teal_200 = 2131558515;
    public static final int material_deep_teal_500 = 2131558516;
    public static final int material_grey_100 = 2131558517;
    public static final int material_grey_300 = 2131558518;
    public static final int material_grey_50 = 2131558519;
    public static final int material_grey_600 = 2131558520;
    public static final int material_grey_800 = 2131558521;
    public static final int material_grey_850 = 2131558522;
    public static final int material_grey_900 = 2131558523;
    public static final int primary_dark_material_dark = 2131558543;
    public static final int primary_dark_material_light = 2131558544;
    public static final int primary_material_dark = 2131558545;
    public static final int primary_material_light = 2131558546;
    public static final int primary_text_default_material_dark = 2131558547;
    public static final int primary_text_default_material_light = 2131558548;
    public static final int primary_text_disabled_material_dark = 2131558549;
    public static final int primary_text_disabled_material_light = 2131558550;
    public static final int ripple_color = 2131558580;
    public static final int ripple_color_with_light_bkg = 2131558581;
    public static final int ripple_material_dark = 2131558582;
    public static final int ripple_material_light = 2131558583;
    public static final int ripple_view_pressed_color_dark = 2131558584;
    public static final int ripple_view_pressed_color_light = 2131558585;
    public static final int ripple_view_unpressed_color = 2131558586;
    public static final int secondary_text_default_material_dark = 2131558588;
    public static final int secondary_text_default_material_light = 2131558589;
    public static final int secondary_text_disabled_material_dark = 2131558590;
    public static final int secondary_text_disabled_material_light = 2131558591;
    public static final int switch_thumb_disabled_material_dark = 2131558620;
    public static final int switch_thumb_disabled_material_light = 2131558621;
    /**
     * This pair takes 2131558674 and 2131558675, above the _disabled_ and _normal_ pairs around it
     * at 2131558620 to 2131558623.
     */
    public static final int switch_thumb_material_dark = 2131558674;
    public static final int switch_thumb_material_light = 2131558675;
    public static final int switch_thumb_normal_material_dark = 2131558622;
    public static final int switch_thumb_normal_material_light = 2131558623;
    public static final int tab_indicator_bottom_line1_color = 2131558624;
    public static final int tab_indicator_bottom_line2_color = 2131558625;
    public static final int textbadge_text_color = 2131558630;
    public static final int textbadge_text_color_hift = 2131558631;
    public static final int vpi__background_holo_dark = 2131558651;
    public static final int vpi__background_holo_light = 2131558652;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131558653;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131558654;
    public static final int vpi__bright_foreground_holo_dark = 2131558655;
    public static final int vpi__bright_foreground_holo_light = 2131558656;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131558657;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131558658;
    /**
     * The last blank final; the static initializer gives it 2131558659, next after
     * vpi__bright_foreground_inverse_holo_light at 2131558658.
     */
    public static final int wheel_view_dark_textcolor;

    static {
        // Runs once, when the class is first initialized. Java requires each blank final to be
        // assigned exactly once here, so leaving one out or assigning one twice stops the class
        // from compiling. No assignment depends on another, so their order can change freely;
        // moving a value up to its declaration would make that field a constant variable and
        // change how other classes read it.
        badge_text_color = 2131558411;
        custom_dialog_bkg = 2131558448;
        custom_dialog_btn_positive_text_color = 2131558451;
        custom_dialog_list_divider_bkg = 2131558452;
        custom_dialog_list_selelctor = 2131558453;
        custom_dialog_msg_text_color = 2131558455;
        custom_dialog_theme_color = 2131558456;
        custom_dialog_title_text_color = 2131558458;
        default_circle_indicator_fill_color = 2131558464;
        default_circle_indicator_page_color = 2131558465;
        default_circle_indicator_stroke_color = 2131558466;
        default_line_indicator_selected_color = 2131558467;
        default_line_indicator_unselected_color = 2131558468;
        default_title_indicator_footer_color = 2131558469;
        default_title_indicator_selected_color = 2131558470;
        default_title_indicator_text_color = 2131558471;
        default_underline_indicator_selected_color = 2131558472;
        wheel_view_dark_textcolor = 2131558659;
    }
}
