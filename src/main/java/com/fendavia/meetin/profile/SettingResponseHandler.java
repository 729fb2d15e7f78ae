/*
 * Response handler for the upload packets built by ProfileManager.uploadProfile. It only settles
 * the SyncQueue pending entry, as done on success and as failed on final failure, and ignores the
 * response body and settings.
 */
package com.fendavia.meetin.profile;

import app.model.SettingResponse;
import app.model.Settings2;
import app.socket.ErrorCode;
import app.socket.Packet;
import app.storage.SyncQueue;
import com.lorlerex.network.ResponseHandler;

class SettingResponseHandler extends ResponseHandler<SettingResponse> {
    final ProfileManager owner;

    public SettingResponseHandler(ProfileManager profileManager) {
        super(new SettingResponse());
        this.owner = profileManager;
    }

    @Override
    public void onSuccess(Packet<?> packet, Settings2 settings2, SettingResponse settingResponse) {
        SyncQueue.getInstance().removePending(packet, true);
    }

    @Override
    public void onFinalFailure(Packet<?> packet, ErrorCode errorCode) {
        SyncQueue.getInstance().removePending(packet, false);
    }
}
