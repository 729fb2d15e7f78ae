package com.fendavia.meetin.recommend;

import com.fendavia.meetin.utils.DialogResultCallback;

class LocationPermissionListener implements DialogResultCallback {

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
