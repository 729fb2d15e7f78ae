package app.imageutil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {

    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb

    /**
     * Estimated total used when available() reports nothing, so current may exceed total.
     */
    private static final int DEFAULT_IMAGE_TOTAL_SIZE = 500 * 1024; // 500 Kb

    /**
     * Copies stream, fires progress events by listener, can be interrupted by listener.
     *
     * @param is         Input stream
     * @param os         Output stream
     * @param listener   进度回调，返回false且已复制不足75%时中断复制，可以是null
     * @param bufferSize Bytes for buffer
     * @return <b>true</b> - if stream copied successfully; <b>false</b> - if copying was interrupted by listener
     * @throws java.io.IOException
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        int current = 0;
        // available() only counts bytes readable without blocking, not the stream length.
        int total = is.available();
        if (total <= 0) {
            total = DEFAULT_IMAGE_TOTAL_SIZE;
        }

        final byte[] bytes = new byte[bufferSize];
        int count;
        // Reports zero progress before the first read, so the listener can cancel before any byte
        // is written.
        if (shouldStopCopy(listener, current, total)) return false;
        while ((count = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (shouldStopCopy(listener, current, total)) return false;
        }
        // Flushed only after a complete copy. An interrupted copy returns false without flushing.
        os.flush();
        return true;
    }

    private static boolean shouldStopCopy(CopyListener listener, int current, int total) {
        if (listener != null) {
            boolean shouldContinue = listener.onProgress(current, total);
            if (!shouldContinue) {
                // A cancel request is ignored once at least 75% is copied. E.g. 400 of 500 KB is
                // 80%, so copying goes on.
                if (100 * current / total < 75) {
                    return true;
                } // Image is bigger than 75% - continue copying
            }
        }
        return false;
    }


    /**
     * Reads all data from incoming stream and close it
     *
     * @param is Input stream
     */
    public static void readAndCloseStream(InputStream is) {
        final byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        //noinspection StatementWithEmptyBody
        try {
            // Drains to end of stream. Read errors are swallowed and the stream is closed either
            // way.
            while (is.read(bytes, 0, DEFAULT_BUFFER_SIZE) != -1) {
                ;
            }
        } catch (IOException ignored) {
        } finally {
            closeSilently(is);
        }
    }

    /**
     * Closes object and ignores possible errors
     *
     * @param closeable 要关闭的对象，可以是null
     */
    public static void closeSilently(Closeable closeable) {
        // Null is accepted, and any exception from close is ignored, not only IOException.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }


}
