/*
 * Each constant holds a resource id, not text, so callers must resolve it through a Context, for
 * example getString, before showing it.
 */
package app.resources;

import com.fendavia.meetin.R;

/**
 * Names the app's R.string resources that this code reads under this class.
 */
public final class UiStrings {
    public static final int authortiy = R.string.authortiy;
    public static final int confirm = R.string.confirm;
    public static final int date_picker_done = R.string.date_picker_done;
    public static final int date_picker_year_future = R.string.date_picker_year_future;
    /**
     * The four deny_*_permission_notice ids are separate strings, one for each permission kind in
     * the resource name.
     */
    public static final int deny_camera_permission_notice = R.string.deny_camera_permission_notice;
    public static final int deny_contact_permission_notice = R.string.deny_contact_permission_notice;
    public static final int deny_location_permission_notice = R.string.deny_location_permission_notice;
    public static final int deny_sms_permission_notice = R.string.deny_sms_permission_notice;
    public static final int ignore = R.string.ignore;
    public static final int out_of_send_picture_size = R.string.out_of_send_picture_size;
}
