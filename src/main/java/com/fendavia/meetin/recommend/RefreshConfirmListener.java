/*
 * Once the location settings prompt is confirmed, refreshes the profile state, reloads the
 * fragment's card loader and posts a status refresh; a refusal does nothing.
 */
package com.fendavia.meetin.recommend;

import app.base.BooleanCallback;
import com.fendavia.meetin.profile.ProfileManager;

class RefreshConfirmListener implements BooleanCallback {

    final RecommendFragment fragment;

    RefreshConfirmListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean confirm) {
        if (confirm) {
            ProfileManager.getInstance().refreshProfileState();
            fragment.cardLoader.reload();
            fragment.handler.obtainMessage(RecommendFragment.MSG_REFRESH_STATE).sendToTarget();
        }
    }

}
