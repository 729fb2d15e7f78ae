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
        // Message 1 triggers requestInitData and message 2 triggers logout; other codes do nothing
        // here.
        switch (message.what) {
            case 1:
                owner.requestInitData();
                break;
            case 2:
                owner.logout();
                break;
        }
        // Runs after the switch, so a Handler.Callback or handleMessage override still receives
        // codes 1 and 2.
        super.dispatchMessage(message);
    }
}
