/*
 * Receives the location permission result. Results 0 and 1 start a location request with 50L,
 * answered by ProfileLoadCallback. Any other result ends the chain here.
 */
package com.fendavia.meetin.profile;

import app.base.LocationHelper;
import app.util2.ResultCallback;

class ProfileRetryListener implements ResultCallback {
    final ProfileManager manager;

    ProfileRetryListener(ProfileManager profileManager) {
        this.manager = profileManager;
    }

    @Override
    public void onResult(int i) {
        switch (i) {
            case 0:
            case 1:
                LocationHelper.getInstance().requestLocationWithCallback(50L, new ProfileLoadCallback(this), false);
                break;
            default:
                break;
        }
    }
}
