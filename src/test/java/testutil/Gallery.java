package testutil;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's photo gallery (authority "media") holding one picture, at path. */
public class Gallery extends QueryProvider {
    public static String path;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(new String[]{"_data", "date_modified"});
        c.addRow(new Object[]{path, 1700000000});
        return c;
    }
}
