/*
 * Scans MediaStore for JPEG and PNG images, newest first, and appends each usable file to the
 * view's images. It then asks the view's handler to add the camera tile.
 */
package com.fendavia.meetin.ui.dialog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import app.util2.FileUtils;
import app.util2.Logger;

class ImageLoadTask implements Runnable {
    final ChoosePictureView view;

    ImageLoadTask(ChoosePictureView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = view.getContext().getContentResolver();

            // A null projection returns all columns; the two placeholders take the MIME types, and
            // rows are sorted by DATE_MODIFIED descending.
            Cursor cursor = resolver.query(uri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC ");

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));

                    if (TextUtils.isEmpty(path))
                        continue;

                    path = FileUtils.decodedPathFromFile(path);

                    // Skip cached, thumbnail and log images as well as small or missing files
                    if (path.contains("cache") || path.contains("thumb") || path.contains("log"))
                        continue;

                    // The path words are matched as plain substrings anywhere in the decoded path,
                    // directory names included. The size limit is 10 * 1024 = 10240 bytes, as
                    // reported by FileUtils.getAvailableBytes.
                    File f = new File(path);
                    if (FileUtils.getAvailableBytes(f) < 10 * 1024 || !f.exists())
                        continue;

                    String modifiedTime = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    ImageItem item = new ImageItem(view);
                    item.path = path;
                    // A missing date becomes 0; a non-numeric one throws, which ends the whole
                    // scan through the catch below.
                    item.dateModified = modifiedTime != null ? Long.parseLong(modifiedTime) : 0;
                    view.images.add(item);
                }

                cursor.close();
                // Sent only after a non-null cursor, so a failed query or any exception leaves the
                // list without the camera tile.
                view.handler.sendEmptyMessage(ChoosePictureView.MSG_ADD_CAMERA_ITEM);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
