package com.fendavia.meetin.main;

import app.model.Profile2;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.util2.WeakHandler;
import com.lorlerex.network.ResponseHandler;
import com.fendavia.meetin.utils.DialogHelper;

class MainRequestCallback extends ResponseHandler<Profile2> {
    final MainActivity activity;

    MainRequestCallback(MainActivity mainActivity, Profile2 profile) {
        super(profile);
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(Packet<?> packet, Settings2 settings, final Profile2 profile) {
        // The update dialog appears only when both id and age equal 1. In that case getAvatar()
        // must not be null. Replies arrive on the socket thread, so the dialog is shown on the
        // main thread.
        if (profile.getId() == 1 && profile.getAge() == 1) {
            WeakHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showUpdateDialog(activity, profile.getEmail(), profile.getAvatar().getContent(), profile.getBio()).show();
                }
            });
        }
    }

    /**
     * Failures are deliberately ignored, and no dialog is shown.
     */
    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode error) {
    }
}
