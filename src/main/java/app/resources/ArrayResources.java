package app.resources;

import com.fendavia.meetin.R;

/**
 * Names the app's R.array resources that this code reads under this class.
 */
public final class ArrayResources {
    public static final int month = R.array.month;
}
