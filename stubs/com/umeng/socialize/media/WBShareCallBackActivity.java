// Stands in for the UMeng social SDK's Weibo callback activity base. Weibo never calls back into the
// stand-in (it shares through an Android share intent), so the base is a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
