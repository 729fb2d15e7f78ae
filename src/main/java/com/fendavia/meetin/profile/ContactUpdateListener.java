/*
 * Takes a contact bundle requested by ProfilePresenter.refresh, recomputes the owner's mode so the
 * current like state is used, and rebinds the owner's view with a Profile built from that bundle.
 */
package com.fendavia.meetin.profile;

import app.model.Bundle2;
import com.fendavia.meetin.contact.ContactResultListener;

class ContactUpdateListener implements ContactResultListener {
    final ProfilePresenter owner;

    ContactUpdateListener(ProfilePresenter profilePresenter) {
        this.owner = profilePresenter;
    }

    @Override
    public void onResult(Bundle2 bundle2) {
        Profile profile = new Profile(bundle2);
        this.owner.mode = this.owner.resolveMode();
        this.owner.profileView.bindProfileAsync(this.owner.uin, profile, this.owner.mode);
    }
}
