/*
 * Splits image bytes into 32768-byte segments and wraps each one in an UploadRequest packet. The
 * upload methods return an id at once and hand the reading to ImageReadTask on RunnableManager.
 * buildSegment is called by that task for segment 0 and by SegmentUploadCallback for each later
 * segment the server asks for.
 */
package com.lorlerex.network;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.io.File;

import proto.ByteString;
import app.base.BaseEngine;
import app.model.FileResult;
import app.model.UploadRequest;
import app.util2.Logger;
import app.util2.RunnableManager;

public class ImageUploader {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile ImageUploader instance = null;
    /**
     * Keyed by the id returned from uploadImageWithBitmap and written by ImageReadTask on a
     * background thread.
     */
    final SparseArray<MessagePacket> pendingUploads = new SparseArray<MessagePacket>();

    private ImageUploader() {
    }

    public static ImageUploader getInstance() {
        if (instance == null) {
            synchronized (ImageUploader.class) {
                if (instance == null)
                    instance = new ImageUploader();
            }
        }
        return instance;
    }

    public static int uploadImage(File file, ResponseHandler<FileResult> callback, int mode) {
        return uploadImageWithBitmap(null, file, callback, mode);
    }

    public static int uploadImageWithBitmap(Bitmap bm, File file, ResponseHandler<FileResult> callback,
                                            int mode) {
        // The id is the hash of the file path joined with the current millisecond time.
        int requestId = generateTaskId(file.getPath());
        RunnableManager.getInstance().post(
                new ImageReadTask(mode, bm, file, callback, requestId));
        return requestId;
    }

    static MessagePacket buildSegment(int mode, File file, byte[] data, int segment) {
        // Rejects a segment whose start offset lies beyond the end of data.
        if (data.length < segment * 32768)
            return null;
        MessagePacket packet = null;
        UploadRequest request = new UploadRequest();
        request.setUploadType(1);
        request.setMode(mode);
        request.setPath(file.getAbsolutePath());
        request.setName("android.jpg");
        request.setSegmentIndex(segment);
        request.setTotalSize(data.length);
        int total = countSegments(data.length);
        request.setSegmentCount(total);
        // Example: for 70000 bytes countSegments gives 3. Segment 2 is the last one; it starts at
        // 65536 and its size is 70000 − 65536 = 4464.
        boolean isLast = segment == total - 1;
        request.setLastSegmentFlag(isLast ? 1 : 0);
        int from = segment * 32768;
        int size = isLast ? data.length - segment * 32768
                : 32768;
        try {
            request.setData(ByteString.copyFrom(data, from, size));
        } catch (OutOfMemoryError localOutOfMemoryError) {
            BaseEngine.getInstance().onOutOfMemory(localOutOfMemoryError);
            return null;
        }
        Logger.info("UploadImageHelper", "segment " + segment + "/" + total + ": [" + from + ", "
                + (from + size) + ")/" + data.length);
        packet = PacketHelper.buildPacket(request, 23, 2);
        if (packet != null) {
            // Each segment gets a 30-second timeout, priority -1 and maxRetries 0.
            packet.timeoutMillis = 30 * 1000;
            packet.priority = -1;
            packet.maxRetries = 0;
        }
        return packet;
    }

    /**
     * Rounds up to whole segments: 65536 gives 2, 65537 gives 3, and 0 gives 0.
     */
    public static int countSegments(int size) {
        return size / 32768 + (size % 32768 > 0 ? 1 : 0);
    }

    private static int generateTaskId(String seed) {
        return (seed + System.currentTimeMillis()).hashCode();
    }
}
