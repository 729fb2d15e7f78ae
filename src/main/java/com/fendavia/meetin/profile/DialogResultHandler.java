/*
 * Reacts to the profile action dialog. Every outcome clears the presenter's dialog reference.
 * Unmatch and block also record result code 5 or 4 and close the top page, and buildResultBundle
 * later reports that code under BUNDLE_KEY_OPERATION_RESULT.
 */
package com.fendavia.meetin.profile;

import com.fendavia.meetin.ui.dialog.ProfileActionListener;

class DialogResultHandler implements ProfileActionListener {
    final ProfilePresenter owner;

    DialogResultHandler(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public void onReport(String uin) {
        this.owner.dialog = null;
    }

    @Override
    public void onUnmatch(String uin) {
        this.owner.dialog = null;
        this.owner.operationResult = 5;
        this.owner.window.closeTopPage(true);
    }

    @Override
    public void onBlock(String uin) {
        this.owner.dialog = null;
        this.owner.operationResult = 4;
        this.owner.window.closeTopPage(true);
    }
}
