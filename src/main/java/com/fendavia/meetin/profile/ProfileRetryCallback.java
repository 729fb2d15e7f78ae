/*
 * Last step of the location chain. It sends the location report with whatever fix arrives, without
 * checking its validity, unless the lifecycle state is LOGOUT.
 */
package com.fendavia.meetin.profile;

import app.base.LocationCallback;
import app.model.DeviceInfo;
import com.fendavia.meetin.main.BootState;
import com.fendavia.meetin.main.LifeCycleManager;

class ProfileRetryCallback implements LocationCallback {
    final ProfileLoadCallback parent;

    ProfileRetryCallback(ProfileLoadCallback profileLoadCallback) {
        this.parent = profileLoadCallback;
    }

    @Override
    public void onLocation(DeviceInfo deviceInfo) {
        if (LifeCycleManager.getInstance().getState() != BootState.LOGOUT) {
            this.parent.parent.manager.sendSettingRequest(deviceInfo);
        }
    }
}
