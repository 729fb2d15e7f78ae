/*
 * Main-looper side of ChoosePictureView's messages: it inserts the camera tile, or forwards
 * selection, camera and path events to the view's current listener. Each forward is skipped once
 * the listener is null, which happens after the view detaches.
 */
package com.fendavia.meetin.ui.dialog;

import android.os.Handler;
import android.os.Message;

class PictureMessageHandler implements Handler.Callback {
    final ChoosePictureView view;

    PictureMessageHandler(ChoosePictureView v) {
        view = v;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case ChoosePictureView.MSG_ADD_CAMERA_ITEM:
                view.addCameraItem();
                return true;
            case ChoosePictureView.MSG_NOTIFY_SELECTION_CHANGED:
                if (view.selectListener != null)
                    view.selectListener.onSelectionChanged(view.selectedPaths);
                return true;
            case ChoosePictureView.MSG_NOTIFY_CAMERA_CLICKED:
                if (view.selectListener != null)
                    view.selectListener.onCameraClicked(message.arg1);
                return true;
            case ChoosePictureView.MSG_NOTIFY_PATH_CLICKED:
                if (view.selectListener != null)
                    view.selectListener.onPathClicked((String) message.obj);
                return true;
        }

        // Unknown message codes are left unhandled.
        return false;
    }
}
