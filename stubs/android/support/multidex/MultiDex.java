// Stands in for the support library's MultiDex (com.android.support:multidex is served only as an AAR, and
// under Robolectric it would try to extract dex files from an APK): everything is on one class path here,
// so there is nothing to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
