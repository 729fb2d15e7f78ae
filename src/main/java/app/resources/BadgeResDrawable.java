/*
 * Each field copies an id that the build generates into R.drawable, and code reads these fields
 * instead of R. If a drawable is renamed or deleted under res/drawable, the matching line here
 * stops compiling.
 */
package app.resources;

import com.fendavia.meetin.R;

/**
 * Names the app's R.drawable resources that this code reads under this class.
 */
public final class BadgeResDrawable {
    public static final int badge = R.drawable.badge;
    public static final int badge_no_text = R.drawable.badge_no_text;
    public static final int badge_warning = R.drawable.badge_warning;
    /**
     * The pressed and unpressed backgrounds are separate resources, so each of the four ids is
     * resolved on its own.
     */
    public static final int custom_negative_pressed_bkg = R.drawable.custom_negative_pressed_bkg;
    public static final int custom_negative_unpressed_bkg = R.drawable.custom_negative_unpressed_bkg;
    public static final int custom_positive_pressed_bkg = R.drawable.custom_positive_pressed_bkg;
    public static final int custom_positive_unpressed_bkg = R.drawable.custom_positive_unpressed_bkg;
    public static final int cycle_view_pager_indicator_rectangle_focus_on = R.drawable.cycle_view_pager_indicator_rectangle_focus_on;
    public static final int cycle_view_pager_indicator_rectangle_not_focus_on = R.drawable.cycle_view_pager_indicator_rectangle_not_focus_on;
    /**
     * normal_loading_anim is still a drawable id, read like the others.
     */
    public static final int normal_loading_anim = R.drawable.normal_loading_anim;
}
