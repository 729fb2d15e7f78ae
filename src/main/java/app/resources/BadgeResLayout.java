package app.resources;

import com.fendavia.meetin.R;

/**
 * Names the app's R.layout resources that this code reads under this class.
 */
public final class BadgeResLayout {
    public static final int custom_dialog_list_item = R.layout.custom_dialog_list_item;
    public static final int textview_badge = R.layout.textview_badge;
}
