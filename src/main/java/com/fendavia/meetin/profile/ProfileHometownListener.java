package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

class ProfileHometownListener implements ItemPickListener {
    final ProfileEditPresenter presenter;
    final ProfileBasicEditView view;
    ProfileHometownListener(ProfileEditPresenter presenter,ProfileBasicEditView view) {
        this.presenter = presenter;
        this.view = view;
    }
    @Override
    public void onPicked(RegisterListItem item) {
        String hometown = item.getTitle().toString();
        // Picking the value already stored changes nothing, so the page is closed instead;
        // otherwise the new title is stored, shown and tab 1 selected.
        if(FormatUtils.isSameText(presenter.profile.hometown, hometown)) {
            presenter.host.closeTopPage(true);
        } else{
            presenter.profile.hometown = hometown;
            view.setHometown(hometown);
            presenter.notifyProfileChanged(1);
        }
    }
}
