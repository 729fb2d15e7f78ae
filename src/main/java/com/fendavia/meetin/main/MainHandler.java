package com.fendavia.meetin.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainHandler extends Handler {
    final LifeCycleManager owner;

    public MainHandler(LifeCycleManager lifeCycleManager, Looper looper) {
        super(looper);
        this.owner = lifeCycleManager;
    }

    @Override
    public void dispatchMessage(Message message) {
        // Message 1 (postLoadMessage) triggers logout and message 2 (after a returning user's login)
        // triggers requestInitData; other codes do nothing here.
        switch (message.what) {
            case 1:
                owner.logout();
                break;
            case 2:
                owner.requestInitData();
                break;
        }
        // Runs after the switch, so a Handler.Callback or handleMessage override still receives
        // codes 1 and 2.
        super.dispatchMessage(message);
    }
}
