package com.fendavia.meetin.profile;

import com.fendavia.meetin.register.ItemPickListener;
import com.fendavia.meetin.register.RegisterListItem;
import com.fendavia.meetin.utils.FormatUtils;

class ProfileQqListener implements ItemPickListener {
    final ProfileEditPresenter presenter;
    final ProfileContactEditView view;
    ProfileQqListener(ProfileEditPresenter presenter,ProfileContactEditView view)
    {
        this.presenter = presenter;
        this.view = view;
    }
    @Override
    public void onPicked(RegisterListItem item) {
        String q = item.getTitle().toString();
        // An unchanged pick only closes the page; a new one is stored first, so the view and
        // contact view both show it.
        if(FormatUtils.isSameText(presenter.profile.qq, q)) {
            presenter.host.closeTopPage(true);
        } else {
            presenter.profile.qq= q;
            view.setQQ(presenter.profile.qq);
            // Reads the updated profile, so it must stay after the assignment.
            presenter.profileEditView.setContact(presenter.profile);
            presenter.notifyProfileChanged(1);
        }
    }
}
