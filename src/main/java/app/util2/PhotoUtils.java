package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera shot: takePhoto asks the camera app to write it to getPhotoFile(), and the result of
 * requestCode comes back to the activity's onActivityResult.
 */
public class PhotoUtils {

    /** noCrop: the camera has no crop step; cropping, if any, is the caller's afterwards. */
    public static void takePhoto(Activity activity, int requestCode, boolean noCrop) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getPhotoFile()));
        activity.startActivityForResult(intent, requestCode);
    }

    /** One fixed file on external storage, overwritten by each shot. */
    public static File getPhotoFile() {
        return FileUtils.createFile(false, "camera_photo.jpg", false);
    }

    /** Rewrites the photo upright when its EXIF orientation says it is rotated. */
    public static void fixPhotoRotation(String path) {
        Bitmap bitmap = BitmapUtils.decodeFileRotated(BitmapUtils.readExifRotation(path), path);
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Logger.log(e);
        }
        bitmap.recycle();
    }
}
