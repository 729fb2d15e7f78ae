/*
 * Maps the loading progress of a received chat image to the item's image states: 4 once loading is
 * complete, otherwise 6 together with a fractional progress.
 */
package com.fendavia.meetin.chat;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ChatImageProgressListener implements ImageLoadingProgressListener {

    final ChatReceivedImageLoadListener listener;

    ChatImageProgressListener(ChatReceivedImageLoadListener receivedImageLoadListener) {
        listener = receivedImageLoadListener;
    }

    @Override
    public void onProgressUpdate(String p_imageUri, View p_view, int p_current, int p_total) {
        if (p_current == p_total) {
            listener.item.imageItem.setCurrentState(4);
        } else {
            listener.item.imageItem.setCurrentState(6);
            // The float cast avoids integer division; for example, 512 of 2048 gives 0.25 instead
            // of 0.
            listener.item.imageItem.setLoadProgress((float) p_current / p_total);
        }
    }
}
