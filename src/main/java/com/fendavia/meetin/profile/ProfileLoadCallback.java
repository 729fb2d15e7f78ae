/*
 * Second step of the location chain. A valid fix goes straight to
 * ProfileManager.sendSettingRequest. Otherwise location is requested again with 120000L, and
 * ProfileRetryCallback takes that answer.
 */
package com.fendavia.meetin.profile;

import app.base.LocationCallback;
import app.base.LocationHelper;
import app.model.DeviceInfo;

class ProfileLoadCallback implements LocationCallback {
    final ProfileRetryListener parent;

    ProfileLoadCallback(ProfileRetryListener profileRetryListener) {
        this.parent = profileRetryListener;
    }

    @Override
    public void onLocation(DeviceInfo deviceInfo) {
        if (LocationHelper.isValidLocation(deviceInfo)) {
            this.parent.manager.sendSettingRequest(deviceInfo);
        } else {
            LocationHelper.getInstance().requestLocationWithCallback(120000L, new ProfileRetryCallback(this), false);
        }
    }
}
