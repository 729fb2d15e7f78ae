package resources;

import com.fendavia.meetin.R;

/**
 * Names the app's R.style resources that this code reads under this class.
 */
public final class StyleResources {
    public static final int customDialogStyle = R.style.customDialogStyle;
}
