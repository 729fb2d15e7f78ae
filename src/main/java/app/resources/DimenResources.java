/*
 * Holds fixed int identifiers for named dimension resources, one public static final field each,
 * for other code to use in place of bare numbers. Most fields carry a constant-expression value
 * where they are declared. The badge_, custom_progress_dialog_, default_ indicator and wheel_view_
 * fields, and some custom_dialog_, cycle_view_pager_indicator_ and indicator_ fields, are blank
 * finals that the static initializer at the end assigns. A constant-expression field is copied
 * into each class that reads it when that class compiles, while a blank final is read at run time
 * from this class once its static initializer has run. No value changes after class
 * initialization, and the class has no methods or per-instance state.
 */
package app.resources;

/**
 * Final, so it cannot be extended; every field is static. Declaration follows names, not numbers:
 * the smallest value, 2131361792 for abc_alert_dialog_button_bar_height, is the sixteenth field,
 * and the largest, 2131362410 for wheel_view_text_size, is the last, 618 above the smallest.
 */
public final class DimenResources {
    /**
     * As a constant variable, this value is copied into every class that reads it when that class
     * compiles; changing a number here means recompiling those classes, or they keep the old one.
     */
    public static final int abc_action_bar_content_inset_material = 2131361805;
    /**
     * The low values 2131361792 to 2131361816 are spread among abc_ and design_ fields rather than
     * declared together; this field holds 2131361793, while abc_switch_padding holds 2131361815
     * and design_navigation_padding_top_default 2131361816.
     */
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361806;
    public static final int abc_action_bar_default_padding_start_material = 2131361807;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361817;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361818;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361819;
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361820;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361821;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361822;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361823;
    public static final int abc_action_button_min_height_material = 2131361824;
    public static final int abc_action_button_min_width_material = 2131361825;
    public static final int abc_action_button_min_width_overflow_material = 2131361826;
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361827;
    public static final int abc_button_inset_vertical_material = 2131361828;
    public static final int abc_button_padding_horizontal_material = 2131361829;
    public static final int abc_button_padding_vertical_material = 2131361830;
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361831;
    public static final int abc_control_inset_material = 2131361832;
    public static final int abc_control_padding_material = 2131361833;
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361834;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361835;
    public static final int abc_dialog_padding_top_material = 2131361836;
    public static final int abc_disabled_alpha_material_dark = 2131361837;
    public static final int abc_disabled_alpha_material_light = 2131361838;
    public static final int abc_dropdownitem_icon_width = 2131361839;
    public static final int abc_dropdownitem_text_padding_left = 2131361840;
    public static final int abc_dropdownitem_text_padding_right = 2131361841;
    public static final int abc_edit_text_inset_bottom_material = 2131361842;
    public static final int abc_edit_text_inset_horizontal_material = 2131361843;
    public static final int abc_edit_text_inset_top_material = 2131361844;
    public static final int abc_floating_window_z = 2131361845;
    public static final int abc_list_item_padding_horizontal_material = 2131361846;
    public static final int abc_panel_menu_list_width = 2131361847;
    public static final int abc_search_view_preferred_width = 2131361848;
    public static final int abc_search_view_text_min_width = 2131361804;
    public static final int abc_seekbar_track_background_height_material = 2131361849;
    public static final int abc_seekbar_track_progress_height_material = 2131361850;
    public static final int abc_select_dialog_padding_start_material = 2131361851;
    public static final int abc_switch_padding = 2131361815;
    public static final int abc_text_size_body_1_material = 2131361852;
    public static final int abc_text_size_body_2_material = 2131361853;
    public static final int abc_text_size_button_material = 2131361854;
    public static final int abc_text_size_caption_material = 2131361855;
    public static final int abc_text_size_display_1_material = 2131361856;
    public static final int abc_text_size_display_2_material = 2131361857;
    public static final int abc_text_size_display_3_material = 2131361858;
    public static final int abc_text_size_display_4_material = 2131361859;
    public static final int abc_text_size_headline_material = 2131361860;
    public static final int abc_text_size_large_material = 2131361861;
    public static final int abc_text_size_medium_material = 2131361862;
    public static final int abc_text_size_menu_material = 2131361863;
    public static final int abc_text_size_small_material = 2131361864;
    public static final int abc_text_size_subhead_material = 2131361865;
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361866;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    /**
     * The four badge_ fields are blank finals set in the static initializer to 2131361869 through
     * 2131361872 in declared order; the cardview_ fields after them continue at 2131361873.
     */
    public static final int badge_no_text_size;
    public static final int badge_text_height;
    public static final int badge_text_size;
    public static final int badge_warning_size;
    public static final int cardview_compat_inset_shadow = 2131361873;
    public static final int cardview_default_elevation = 2131361874;
    public static final int cardview_default_radius = 2131361875;
    /**
     * custom_dialog_ fields take numbers from 2131361948 to 2131361964 in declared order: those
     * without an initializer get 2131361948, 2131361950, 2131361953 to 2131361956 and 2131361960
     * to 2131361964 from the static initializer, and the rest hold 2131361951, 2131361952 and
     * 2131361957 to 2131361959 here.
     */
    public static final int custom_dialog_bkg_radius;
    public static final int custom_dialog_btn_layout_top_margin;
    public static final int custom_dialog_btn_negative_bkg_border_width = 2131361951;
    public static final int custom_dialog_btn_radius = 2131361952;
    public static final int custom_dialog_btn_space;
    public static final int custom_dialog_btn_text_size;
    public static final int custom_dialog_btn_y_padding;
    public static final int custom_dialog_list_divider_height;
    public static final int custom_dialog_list_height = 2131361957;
    public static final int custom_dialog_list_text_size = 2131361958;
    public static final int custom_dialog_list_x_padding = 2131361959;
    public static final int custom_dialog_msg_text_size;
    public static final int custom_dialog_padding;
    public static final int custom_dialog_title_bottom_margin;
    public static final int custom_dialog_title_text_size;
    public static final int custom_dialog_title_top_margin;
    /**
     * Both custom_progress_dialog_ fields are blank finals, set to 2131361965 and 2131361966, so
     * the cycle_view_pager_indicator_ run below begins at 2131361967.
     */
    public static final int custom_progress_dialog_height;
    public static final int custom_progress_dialog_width;
    public static final int cycle_view_pager_indicator_circle_margin_x = 2131361967;
    public static final int cycle_view_pager_indicator_circle_size = 2131361968;
    public static final int cycle_view_pager_indicator_rectangle_height = 2131361969;
    /**
     * The only cycle_view_pager_indicator_ field without an initializer; the static initializer
     * gives it 2131361970, between rectangle_height at 2131361969 and rectangle_width at
     * 2131361971.
     */
    public static final int cycle_view_pager_indicator_rectangle_margin_x;
    public static final int cycle_view_pager_indicator_rectangle_width = 2131361971;
    public static final int cycle_view_pager_indicator_ring_border = 2131361972;
    public static final int cycle_view_pager_indicator_ring_margin_x = 2131361973;
    public static final int cycle_view_pager_indicator_ring_size = 2131361974;
    /**
     * All thirteen default_ indicator fields are blank finals; the static initializer assigns
     * 2131361975 through 2131361987 in declared order, and design_appbar_elevation follows at
     * 2131361988.
     */
    public static final int default_circle_indicator_radius;
    public static final int default_circle_indicator_stroke_width;
    public static final int default_line_indicator_gap_width;
    public static final int default_line_indicator_line_width;
    public static final int default_line_indicator_stroke_width;
    public static final int default_title_indicator_clip_padding;
    public static final int default_title_indicator_footer_indicator_height;
    public static final int default_title_indicator_footer_indicator_underline_padding;
    public static final int default_title_indicator_footer_line_height;
    public static final int default_title_indicator_footer_padding;
    public static final int default_title_indicator_text_size;
    public static final int default_title_indicator_title_padding;
    public static final int default_title_indicator_top_padding;
    public static final int design_appbar_elevation = 2131361988;
    public static final int design_fab_border_width = 2131361989;
    public static final int design_fab_content_size = 2131361990;
    public static final int design_fab_elevation = 2131361991;
    public static final int design_fab_size_mini = 2131361992;
    public static final int design_fab_size_normal = 2131361993;
    public static final int design_fab_translation_z_pressed = 2131361994;
    public static final int design_navigation_elevation = 2131361995;
    public static final int design_navigation_icon_padding = 2131361996;
    public static final int design_navigation_icon_size = 2131361997;
    public static final int design_navigation_max_width = 2131361998;
    public static final int design_navigation_padding_bottom = 2131361999;
    /**
     * This value, 2131361816, lies far below its design_navigation_ neighbours at 2131361999 and
     * 2131362000.
     */
    public static final int design_navigation_padding_top_default = 2131361816;
    public static final int design_navigation_separator_vertical_padding = 2131362000;
    /**
     * The design_snackbar_ fields draw from two ranges: some hold values from 2131361808 to
     * 2131361813, others 2131362001 to 2131362004, so nearby names do not imply nearby numbers.
     */
    public static final int design_snackbar_action_inline_max_width = 2131361808;
    public static final int design_snackbar_background_corner_radius = 2131361809;
    public static final int design_snackbar_elevation = 2131362001;
    public static final int design_snackbar_extra_spacing_horizontal = 2131361810;
    public static final int design_snackbar_max_width = 2131361811;
    public static final int design_snackbar_min_width = 2131361812;
    public static final int design_snackbar_padding_horizontal = 2131362002;
    public static final int design_snackbar_padding_vertical = 2131362003;
    public static final int design_snackbar_padding_vertical_2lines = 2131361813;
    public static final int design_snackbar_text_size = 2131362004;
    public static final int design_tab_max_width = 2131362005;
    public static final int design_tab_scrollable_min_width = 2131361814;
    public static final int design_tab_text_size = 2131362006;
    public static final int design_tab_text_size_2line = 2131362007;
    public static final int disabled_alpha_material_dark = 2131362008;
    public static final int disabled_alpha_material_light = 2131362009;
    public static final int header_footer_left_right_padding = 2131362015;
    public static final int header_footer_top_bottom_padding = 2131362016;
    public static final int highlight_alpha_material_colored = 2131362017;
    public static final int highlight_alpha_material_dark = 2131362018;
    public static final int highlight_alpha_material_light = 2131362019;
    /**
     * Of the three indicator_ fields only this one is a constant here, at 2131362032; internal and
     * right padding take 2131362033 and 2131362034 from the static initializer.
     */
    public static final int indicator_corner_radius = 2131362032;
    public static final int indicator_internal_padding;
    public static final int indicator_right_padding;
    /**
     * From here the numbers jump to 2131362068 and later to the 2131362383 to 2131362399 range for
     * the tab_list_view_, tab_title, text_paint and textbadge_ fields.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131362068;
    public static final int line_1dp = 2131362069;
    public static final int notification_large_icon_height = 2131362178;
    public static final int notification_large_icon_width = 2131362179;
    public static final int notification_subtext_size = 2131362180;
    public static final int tab_list_view_can_scroll_title_bar_x_padding = 2131362383;
    public static final int tab_list_view_indicator_height = 2131362384;
    public static final int tab_list_view_indicator_padding = 2131362385;
    public static final int tab_list_view_title_bar_height = 2131362386;
    public static final int tab_list_view_title_bar_x_margin = 2131362387;
    public static final int tab_list_view_top_margin = 2131362388;
    public static final int tab_title_text_size = 2131362396;
    public static final int text_paint_offset_y = 2131362397;
    public static final int textbadge_text_size = 2131362398;
    public static final int textbadge_text_size_hift = 2131362399;
    /**
     * The three wheel_view_ fields are blank finals set to 2131362408, 2131362409 and 2131362410,
     * the highest values in this class.
     */
    public static final int wheel_view_border_height;
    public static final int wheel_view_row_height;
    public static final int wheel_view_text_size;

    static {
        // Runs once, on first initialization of the class, and Java requires it to assign each
        // blank final exactly once, or the class does not compile. The assignments are
        // independent, so their order can change. Because these fields are not constant variables,
        // none can appear as a switch case label, and reading any of them from another class first
        // runs this block.
        badge_no_text_size = 2131361869;
        badge_text_height = 2131361870;
        badge_text_size = 2131361871;
        badge_warning_size = 2131361872;
        custom_dialog_bkg_radius = 2131361948;
        custom_dialog_btn_layout_top_margin = 2131361950;
        custom_dialog_btn_space = 2131361953;
        custom_dialog_btn_text_size = 2131361954;
        custom_dialog_btn_y_padding = 2131361955;
        custom_dialog_list_divider_height = 2131361956;
        custom_dialog_msg_text_size = 2131361960;
        custom_dialog_padding = 2131361961;
        custom_dialog_title_bottom_margin = 2131361962;
        custom_dialog_title_text_size = 2131361963;
        custom_dialog_title_top_margin = 2131361964;
        custom_progress_dialog_height = 2131361965;
        custom_progress_dialog_width = 2131361966;
        cycle_view_pager_indicator_rectangle_margin_x = 2131361970;
        default_circle_indicator_radius = 2131361975;
        default_circle_indicator_stroke_width = 2131361976;
        default_line_indicator_gap_width = 2131361977;
        default_line_indicator_line_width = 2131361978;
        default_line_indicator_stroke_width = 2131361979;
        default_title_indicator_clip_padding = 2131361980;
        default_title_indicator_footer_indicator_height = 2131361981;
        default_title_indicator_footer_indicator_underline_padding = 2131361982;
        default_title_indicator_footer_line_height = 2131361983;
        default_title_indicator_footer_padding = 2131361984;
        default_title_indicator_text_size = 2131361985;
        default_title_indicator_title_padding = 2131361986;
        default_title_indicator_top_padding = 2131361987;
        indicator_internal_padding = 2131362033;
        indicator_right_padding = 2131362034;
        wheel_view_border_height = 2131362408;
        wheel_view_row_height = 2131362409;
        wheel_view_text_size = 2131362410;
    }
}
