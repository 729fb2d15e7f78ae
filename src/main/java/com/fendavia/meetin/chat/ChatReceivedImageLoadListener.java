/*
 * Drives a received image item through loading. Failure or cancellation sets state 1, and a
 * finished load may start loading the full image at imagePath, with progress tracked by
 * ChatImageProgressListener.
 */
package com.fendavia.meetin.chat;

import android.graphics.Bitmap;
import android.view.View;

import com.fendavia.meetin.utils.ImageLoader;

import app.imageloader.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;

class ChatReceivedImageLoadListener implements ImageLoadingListener {

    final ChatConversationReceivedItemView item;
    final String imagePath;

    ChatReceivedImageLoadListener(ChatConversationReceivedItemView p_obj, String path) {
        item = p_obj;
        imagePath = path;
    }

    @Override
    public void onLoadingStarted(String p_imageUri, View p_view) {

    }

    @Override
    public void onLoadingFailed(String p_imageUri, View p_view, FailReason p_failReason) {
        item.imageItem.setCurrentState(1);
    }

    @Override
    public void onLoadingComplete(String p_imageUri, View p_view, Bitmap p_loadedImage) {
        // 缩略图加载完成后，若原图未缓存则继续下载原图
        if (!item.loadCachedImage(imagePath, false)) {
            // If the finished URI is imagePath itself, no second load starts; only a different
            // URI, such as a thumbnail, leads to the full image being loaded into the same
            // ImageView with state 6.
            if (!p_imageUri.equals(imagePath)) {
                item.imageItem.setCurrentState(6);
                ImageLoader.loadChatImage(imagePath, false, false, item.imageItem.getImageView(), null, new ChatImageProgressListener(this));
            }
        }
    }

    @Override
    public void onLoadingCancelled(String p_imageUri, View p_view) {
        item.imageItem.setCurrentState(1);
    }
}
