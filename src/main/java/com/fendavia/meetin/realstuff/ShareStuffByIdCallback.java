/*
 * Receives the result of sharing an article by id from RealStuffPage; it logs the call and ignores
 * whether the share succeeded.
 */
package com.fendavia.meetin.realstuff;

import com.fendavia.meetin.utils.BooleanCallback;

import app.util2.Logger;

class ShareStuffByIdCallback implements BooleanCallback {
    final RealStuffPage owner;

    ShareStuffByIdCallback(RealStuffPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        Logger.info("shareStuff invoked!");
    }
}
