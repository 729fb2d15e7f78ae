/*
 * Reports the end of a disk-cache copy. Once the bytes copied equal the total, it deletes the
 * source file if asked and calls onSuccess unless the callback was cancelled. Each progress call
 * returns false after cancellation and true otherwise, including when there is no callback.
 */
package app.util2;

import app.imageutil.CopyListener;

import java.io.File;

final class FileDeleteCallback implements CopyListener {
    
    final boolean deleteOnSuccess;
    final String filePath;
    final ActionCallback callback;
    
    FileDeleteCallback(boolean deleteOnSuccess, String filePath, ActionCallback callback) {
        this.deleteOnSuccess = deleteOnSuccess;
        this.filePath = filePath;
        this.callback = callback;
    }
    
    @Override
    public boolean onProgress(int totalBytesCopied, int totalBytes) {
        if (totalBytesCopied == totalBytes) {
            if (deleteOnSuccess) {
                new File(filePath).delete();
            }
            if (callback != null && !callback.isCancelled()) {
                callback.onSuccess();
            }
        }
        return callback == null || !callback.isCancelled();
    }
    
}
