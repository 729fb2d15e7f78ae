// Stands in for the UMeng social SDK's WeChat callback activity base. WeChat never calls back into the
// stand-in (it shares through an Android share intent), so the base is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
