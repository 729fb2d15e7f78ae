/*
 * Handler callback for message 1. Once the lifecycle state is FINISH, it fetches profile info,
 * refreshes profile state if location is enabled, flushes pending sync work, starts contact sync
 * and asks the activity to send its startup request, in that order. Any other code returns false,
 * so the Handler goes on to its own handleMessage.
 */
package com.fendavia.meetin.main;

import android.os.Handler;
import android.os.Message;

import app.base.LocationHelper;
import app.storage.SyncQueue;
import com.fendavia.meetin.contact.ContactManager;
import com.fendavia.meetin.profile.ProfileManager;

class MainMessageCallback implements Handler.Callback {
    final MainActivity activity;

    MainMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 1:
                // Before FINISH the message still counts as handled, and its work is dropped
                // rather than deferred.
                if (LifeCycleManager.getInstance().getState() == BootState.FINISH) {
                    ProfileManager.getInstance().fetchProfileInfo();
                    if (LocationHelper.isLocationEnabled()) {
                        ProfileManager.getInstance().refreshProfileState();
                    }
                    SyncQueue.flushPending();
                    ContactManager.getInstance().startSync();
                    activity.sendStartupRequest();
                    break;
                }
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
