/*
 * Opens the profile page for a speaker. When UserProfileHelper reports the profile flag, it opens
 * page 3 and nests page 54 with the profile as that page's target. Otherwise it opens page 54
 * directly with the profile.
 */
package com.fendavia.meetin.realstuff;

import app.dao.UserProfileHelper;

import com.fendavia.meetin.db.generated.UserProfile;
import com.fendavia.meetin.main.window.FunctionPageId;
import com.fendavia.meetin.main.window.NotificationNavigator;

import java.util.HashMap;

class RealStuffOpenTask implements Runnable {
    final RealStuffListCallback owner;
    final UserProfile profile;

    RealStuffOpenTask(RealStuffListCallback owner, UserProfile profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void run() {
        if (UserProfileHelper.getInstance().hasProfileFlag()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("BUNDLE_KEY_TARGET_PAGE_ID", new FunctionPageId(54));
            HashMap<String, Object> childParams = new HashMap<String, Object>();
            // The same key holds the profile in both branches, so page 54 receives it either way.
            childParams.put("BUNDLE_KEY_USER_PROFILE", profile);
            map.put("BUNDLE_KEY_TARGET_PAGE_PARAMS", childParams);
            NotificationNavigator.createPage(3, map);
        } else {
            NotificationNavigator.createPage(54, "BUNDLE_KEY_USER_PROFILE", profile);
        }
    }
}
