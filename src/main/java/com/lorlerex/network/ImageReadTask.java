/*
 * Background runnable that starts an image upload. For modes 1 and 5 it gets the bytes by
 * compressing the bitmap or by reading the file. Missing or oversize data produces a toast and a
 * PACKET_ERROR failure. Otherwise it builds segment 0, stores it in ImageUploader's pendingUploads
 * under requestId, attaches a SegmentUploadCallback that chains the later segments, and sends it.
 */
package com.lorlerex.network;

import android.graphics.Bitmap;

import java.io.File;

import app.socket.ErrorCode;
import app.util2.FileUtils;
import app.util2.WeakHandler;

final class ImageReadTask implements Runnable {
    final Bitmap bitmap;
    final File file;
    final ResponseHandler callback;
    final int requestId;
    final int mode;

    ImageReadTask(int mode, Bitmap bitmap, File file, ResponseHandler callback, int taskId) {
        this.mode = mode;
        this.bitmap = bitmap;
        this.file = file;
        this.callback = callback;
        this.requestId = taskId;
    }

    @Override
    public void run() {
        byte[] data = null;
        // Any other mode leaves data null, so the task ends in the failure branch.
        switch (mode) {
            case 1:
            case 5:
                if (bitmap != null)
                    data = FileUtils.compressBitmap(bitmap);
                else
                    data = FileUtils.readFileBytes(file);
                break;
        }

        MessagePacket packet;
        // 保证可以分实现所有片的发送
        if (data == null || data.length >= 7340032) {
            WeakHandler.postToMain(new OutOfSizeToast(this));
            packet = null;
        } else {
            packet = ImageUploader.buildSegment(mode, file, data, 0);
        }
        if (packet != null) {
            ImageUploader.getInstance().pendingUploads.put(requestId, packet);
            // The callback is attached before sendPacket, so replies to segment 0 reach it.
            packet.callback = new SegmentUploadCallback(callback, file, data, 0, mode);
            NetworkManager.getInstance().sendPacket(packet);
        } else {
            // Also reached when buildSegment returns null, for example after an OutOfMemoryError.
            // Oversize data therefore gets both the toast and this failure.
            if (callback != null)
                callback.onFailure(null, ErrorCode.PACKET_ERROR);
        }
    }
}
