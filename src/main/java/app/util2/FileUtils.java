/*
 * Moves bytes between files, streams, assets and bitmaps, and turns content and file Uris into
 * file system paths. The file and asset readers build on openFileInput, openAsset, readStreamBytes
 * and closeQuietly, and close each stream they open in a finally block. Where failures are caught,
 * they are logged or sent to the BaseEngine out-of-memory handler, and the method returns null or
 * false. createFile names new files, with a time prefix, under the app's files directory or a
 * Tmp_File folder on external storage.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.base.BaseEngine;
import proto.ByteString;

public class FileUtils {

    /**
     * A missing source gives false. An existing destination is deleted first and then written
     * anew.
     */
    public static boolean copyFile(File src, File dst) {
        boolean ret = false;
        if (src.exists()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            if (dst.exists()) {
                dst.delete();
            }
            try {
                // The inner try closes both streams on every outcome. ret becomes true only if
                // copying and closing raised no IOException.
                try {
                    fis = new FileInputStream(src);
                    fos = new FileOutputStream(dst);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = fis.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                } finally {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                }
                ret = true;
            } catch (IOException e) {
                Logger.log(e);
            }
        }
        return ret;
    }

    /**
     * This does not return the raw file. The image is decoded, with its shorter side reduced to
     * 1024 when both sides exceed that, and then re-encoded as a JPEG at quality 70. An
     * undecodable file passes null to compressBitmap, where the failing compress call is caught
     * and the result is null.
     */
    public static byte[] readFileBytes(File picture) {
        return compressBitmap(BitmapUtils.decodeFile(picture.getAbsolutePath()));
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        byte[] result = null;
        try {
            // 16 KB is only the starting capacity of the stream. A false return from compress
            // leaves the result null.
            ByteArrayOutputStream os = new ByteArrayOutputStream(1024 * 16);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os)) {
                result = os.toByteArray();
                os.close();
            }
        } catch (OutOfMemoryError err) {
            BaseEngine.getInstance().onOutOfMemory(err);
        } catch (Throwable t) {
            Logger.log(t);
        }
        return result;
    }

    public static ByteString readImageInfo(File picture) {
        ByteString result = null;
        if (picture != null) {
            try {
                byte[] data = readFileBytesSafely(picture);
                // An empty file gives null, the same as a read failure, rather than an empty
                // ByteString.
                if (data != null && data.length > 0) {
                    result = ByteString.copyFrom(data);
                }
            } catch (Exception e) {
                Logger.log(e);
            } catch (OutOfMemoryError e) {
                BaseEngine.getInstance().onOutOfMemory(e);
            }
        }
        return result;
    }

    public static byte[] readFileBytesSafely(File file) {
        byte[] bytes = null;
        if (null != file) {
            FileInputStream input = null;
            try {

                // openFileInput throws a descriptive IOException for a missing file, a directory
                // or an unreadable file, which is logged here and gives null.
                input = openFileInput(file);
                bytes = readStreamBytes(input);
            } catch (Exception e) {
                Logger.log(e);
                Logger.log( "read " + file + "error!" );
            } catch (OutOfMemoryError e) {
                BaseEngine.getInstance().onOutOfMemory(e);
                Logger.log( "read " + file + "error!" );
            } finally {
                if (null != input) {
                    closeQuietly(input);
                }
            }
        }
        return bytes;
    }

    public static FileInputStream openFileInput(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canRead() == false) {
                throw new IOException("File '" + file + "' cannot be read");
            }
        } else {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        return new FileInputStream(file);
    }

    /**
     * Reads in 16 KB chunks until the end of the stream and does not close it; closing stays with
     * the caller. An empty stream gives an empty array, and a null stream gives null.
     */
    public static byte[] readStreamBytes(InputStream stream) throws IOException {
        long count = 0;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (stream != null) {
            byte[] buffer = new byte[1024 * 16];
            long n = 0;
            while (-1 != (n = stream.read(buffer))) {
                output.write(buffer, 0, (int) n);
                count += n;
            }
            return count > 2147483647L ? null : output.toByteArray();
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public static InputStream openAsset(String fileName) {
        // Returns null if the asset can't be opened. A non-null stream must be closed by the
        // caller, as readAssetBytes does.
        InputStream is = null;
        try {
            is = BaseEngine.getInstance().getContext().getResources().getAssets().open(fileName);
        } catch (Exception e) {
            Logger.log(e);
        }
        return is;
    }

    /**
     * Reads the asset until end of stream. The stream is closed in every case.
     */
    public static byte[] readAssetBytes(String fileName) {
        byte[] data = null;
        InputStream is = openAsset(fileName);
        // Gives null if the asset can't be opened or a read fails; an empty asset gives an empty
        // array.
        if (null != is) {
            try {
                data = readStreamBytes(is);
            } catch (IOException e) {
                Logger.log(e);
            } catch (OutOfMemoryError err) {
                BaseEngine.getInstance().onOutOfMemory(err);
            } finally {
                closeQuietly(is);
            }
        }
        return data;
    }

    public static File saveBitmapToFile(Bitmap bitmap, String prefix) {
        File dst = null;
        if (null != bitmap) {
            // The file is named <millis>_<prefix>.jpg in the app's internal files directory and is
            // written as a JPEG at quality 90.
            File target = createTempFile(true, prefix);
            FileOutputStream fos = null;
            if (target.exists()) {
                target.delete();
            }
            try {
                try {
                    fos = new FileOutputStream(target);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                } finally {
                    if (fos != null) {
                        // Flush and close run in finally. An IOException from them, or from
                        // opening the file, makes the method return null.
                        fos.flush();
                        fos.close();
                    }
                }
                dst = target;
            } catch (IOException e) {
                Logger.log(e);
            }
        }
        return dst;
    }

    public static File createTempFile(boolean internal, String prefix) {
        return createFile(internal, prefix + ".jpg", true);
    }

    /**
     * Only the File object is made and nothing is written. The parent directory is created first
     * if it is missing.
     */
    public static File createFile(boolean internal, String name, boolean unique) {
        File dir;
        if (internal) {
            dir = BaseEngine.getInstance().getContext().getFilesDir();
        } else {
            dir = new File(Environment.getExternalStorageDirectory().getPath(), "Tmp_File");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (unique) {
            // The time prefix separates names only across milliseconds: two calls in the same
            // millisecond with the same name return the same path. For example, a.jpg becomes
            // <millis>_a.jpg.
            name = System.currentTimeMillis() + "_" + name;
        }

        return new File(dir, name);
    }

    @TargetApi(19)
    public static String getPathFromUri(Context context, Uri contentUri) {
        String path = null;
        // Document Uris are resolved by provider authority. A document Uri with any other
        // authority gives null, because the content and file branches sit in the else chain.
        if (DeviceInfo.sdkInt() >= 19 && DocumentsContract.isDocumentUri(context, contentUri)) {
            if (isExternalStorageUri(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];

                // Only the primary volume is mapped. For example, the document id
                // primary:DCIM/a.jpg becomes <external storage root>/DCIM/a.jpg; other volumes
                // leave the path null.
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsUri(contentUri)) {
                String id = DocumentsContract.getDocumentId(contentUri);
                // The document id must be numeric; any other id gives null.
                try {
                    Uri contentUri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = getDataColumn(context, contentUri2, null, null);
                } catch (NumberFormatException e) {
                    Logger.log(e);
                }
            } else if (isMediaUri(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri media = null;
                // The id prefix picks the media table: image:42 queries the external images table
                // with _id=42. Any other prefix gives null.
                if ("image".equals(type)) {
                    media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    media = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[] {split[1]};

                path = media == null ? null : getDataColumn(context, media, selection, selectionArgs);
            }
        } // MediaStore (and general)
        else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            if (isGooglePhotosUri(contentUri)) {
                // For this authority, the last path segment is taken as the path, without a query.
                path = contentUri.getLastPathSegment();
            } else {
                path = getDataColumn(context, contentUri, null, null);
            }
        } // File
        else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            // Any scheme other than content or file returns null.
            path = contentUri.getPath();
        }

        return path;
    }

    /**
     * Returns the _data value of the first matching row, or null when the provider gives no cursor
     * or no rows. A cursor without a _data column makes getColumnIndexOrThrow throw
     * IllegalArgumentException to the caller. The cursor is closed in every case.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            final int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Only the authority is compared, so a Uri without one gives false.
     */
    public static boolean isExternalStorageUri(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsUri(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaUri(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static File getOrCreateSubDir(File parentDir, String subDirName) {
        File subDir = null;
        if (null != parentDir
                && null != subDirName
                && subDirName.length() != 0) {
            subDir = new File(parentDir, subDirName);
            // exists() is also true for a plain file of that name, and such a file is returned as
            // is. A failed mkdirs, or a null or empty name, gives null.
            if (subDir.exists()) {
                return subDir;
            }
            if (subDir.mkdirs()) {
                return subDir;
            }
        }
        return null;
    }

    public static boolean isLocalPath(String path) {
        return !TextUtils.isEmpty(path) && (path.startsWith(File.separator) || path.startsWith("file:///") || path.startsWith("FILE:///"));
    }

    public static String toFileUriIfLocal(String path) {
        return (!TextUtils.isEmpty(path) && path.startsWith(File.separator)) ? toFileUri(path) : path;
    }

    public static String decodedPathFromFile(String file) {
        return Uri.decode(Uri.fromFile(new File(file)).getPath());
    }

    public static String toFileUri(String path) {
        return Uri.decode(Uri.fromFile(new File(path)).toString());
    }

    public static int getAvailableBytes(File file) {
        int size = 0;
        if (null != file && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Returns what available() reports on a freshly opened stream. A null or missing
                // file, or an IOException, gives 0.
                size = fis.available();
            } catch (IOException e) {
                Logger.log("getFileBytes", e);
            } finally {
                closeQuietly(fis);
            }
        }
        return size;
    }
}
