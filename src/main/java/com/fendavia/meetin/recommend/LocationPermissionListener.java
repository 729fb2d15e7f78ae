/*
 * Result handler for the location dialog: only a refusal acts, by calling onLocationDenied, while
 * a confirmation does nothing here.
 */
package com.fendavia.meetin.recommend;

import com.fendavia.meetin.utils.BooleanCallback;

class LocationPermissionListener implements BooleanCallback {

    final RecommendFragment fragment;

    LocationPermissionListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean confirm) {
        if (!confirm) {
            fragment.onLocationDenied();
        }
    }

}
