/*
 * Clears a detail page's dialog reference when the user cancels it and, if a join request is still
 * pending, ends it through NetworkManager before dropping the handle.
 */
package com.fendavia.meetin.meeting;

import android.content.DialogInterface;
import com.lorlerex.network.NetworkManager;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    final MeetingDetailPage page;

    CancelDismissListener(MeetingDetailPage meetingDetailPage) {
        this.page = meetingDetailPage;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.page.progressDialog = null;
        if (this.page.registerTask != null) {
            NetworkManager.getInstance().finishRequest(this.page.registerTask);
        }
        this.page.registerTask = null;
    }
}
