/*
 * Activity that adds nothing to the Umeng social library's Weibo share callback activity and
 * inherits all of its behaviour.
 */
package com.fendavia.meetin;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
