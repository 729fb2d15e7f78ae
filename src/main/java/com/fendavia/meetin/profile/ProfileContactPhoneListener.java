package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

class ProfileContactPhoneListener implements ItemPickListener {
    final ProfileEditPresenter presenter;
    final ProfileContactEditView view;
    ProfileContactPhoneListener(ProfileEditPresenter presenter,ProfileContactEditView view)
    {
        this.presenter = presenter;
        this.view = view;
    }
    @Override
    public void onPicked(RegisterListItem item) {
        String hp = item.getTitle().toString();
        // Picking the value already stored only closes the page; a new value is stored, shown,
        // pushed to the contact view and tab 1 selected.
        if(FormatUtils.isSameText(presenter.profile.phone, hp)) {
            presenter.host.closeTopPage(true);
        } else {
            presenter.profile.phone = hp;
            view.setContactPhone(presenter.profile.phone);
            // Refreshed from the whole profile, so this must follow the assignment above.
            presenter.profileEditView.setContact(presenter.profile);
            presenter.notifyProfileChanged(1);
        }
    }
}
