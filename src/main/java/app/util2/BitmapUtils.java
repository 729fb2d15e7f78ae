/*
 * Decodes, scales, crops and rotates bitmaps, and sets view backgrounds from resources, using
 * BitmapFactory and Bitmap. Out-of-memory errors go to the BaseEngine handler and become a null or
 * unchanged result instead of propagating, so callers must check what they get back. cropBitmap
 * and decodeFileRotated recycle the bitmap they started from once a new one replaces it, so the
 * caller must keep only the returned reference. readExifRotation supplies the angle that isRotated
 * tests and decodeFileRotated can apply.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.View;

import java.io.IOException;

import app.base.BaseEngine;

public class BitmapUtils {
    private static final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private static Rect rect = new Rect();
    private static Paint paint = new Paint();

    // Crops the source centrally so that it matches the aspect ratio of the destination size.
    public static Bitmap cropBitmap(Bitmap bitmap, int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        // srcWidth and srcHeight are taken as the bitmap's size and must not exceed it, or
        // createBitmap rejects the rectangle. A null bitmap or any non-positive size returns the
        // input unchanged.
        if (null != bitmap && srcWidth > 0 && srcHeight > 0 && dstWidth > 0 && dstHeight > 0) {
            Rect src;
            // When both sides are larger, the ratios decide which axis to trim. Example: src
            // 1000x1000 and dst 200x100 give l1 = 2 > l2 = 1, size1 = 200000 and size2 = 100000.
            // So 100000 / 400 = 250 rows go from the top and from the bottom, which leaves
            // 1000x500 at the destination's 2:1 ratio.
            if (srcWidth > dstWidth && srcHeight > dstHeight) {
                float l1 = (float) dstWidth / (float) dstHeight;
                float l2 = (float) srcWidth / (float) srcHeight;
                final int size1 = dstWidth * srcHeight;
                final int size2 = dstHeight * srcWidth;
                if (l1 > l2) {
                    src = new Rect(0, (size1 - size2) / (dstWidth * 2), srcWidth, srcHeight - (size1 - size2) / (dstWidth * 2));
                } else if (l1 < l2) {
                    src = new Rect((size2 - size1) / (dstHeight * 2), 0, srcWidth - (size2 - size1) / (dstHeight * 2), srcHeight);
                } else {
                    return bitmap;
                }
            } else if (srcWidth > dstWidth && srcHeight < dstHeight) {
                src = new Rect((srcWidth - dstWidth) / 2, 0, srcWidth - (srcWidth - dstWidth) / 2, srcHeight);
            } else if (srcWidth < dstWidth && srcHeight > dstHeight) {
                src = new Rect(0, (srcHeight - dstHeight) / 2, srcWidth, srcHeight - (srcHeight - dstHeight) / 2);
            } else {
                return bitmap;
            }
            Bitmap clip = null;
            try {
                clip = Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
            } catch (OutOfMemoryError err) {
                BaseEngine.getInstance().onOutOfMemory(err);
            }
            // On out-of-memory clip stays null and the original is returned. Otherwise the source
            // is recycled, so only the returned bitmap may be used.
            if (null != clip && !clip.equals(bitmap)) {
                bitmap.recycle();
                bitmap = clip;
            }
        }
        return bitmap;
    }

    public static Bitmap decodeFile(String path) {
        return decodeFileScaled(path, 1024);
    }

    public static Bitmap decodeFileScaled(String path, int maxLen) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // This first pass reads only the dimensions. If the file can't be decoded, they are -1 and
        // the loop is skipped.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, option);
        float sampleSize = 1.0f;
        int pictureWidth = option.outWidth;
        int pictureHeight = option.outHeight;
        // Halving continues while both sides are at least 2048, whatever maxLen is. Example:
        // 4000x3000 is halved once, so inSampleSize is 2 and about 2000x1500 is decoded.
        while (pictureWidth >= 1024 * 2 && pictureHeight >= 1024 * 2) {
            sampleSize *= 2.0f;
            pictureWidth /= 2;
            pictureHeight /= 2;
        }
        BitmapFactory.Options option2 = new BitmapFactory.Options();
        option2.inSampleSize = (int) sampleSize;
        // RGB_565 has no alpha and uses two bytes per pixel.
        option2.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap b1 = BitmapFactory.decodeFile(path, option2);
        if (b1 == null) {
            return null;
        }
        // Only when both sides exceed maxLen is the bitmap rescaled, so that the shorter side
        // equals maxLen and the ratio is kept. Continuing the example with maxLen 1024: 2000 *
        // 1024 / 1500 = 1365, giving 1365x1024. A failed scale returns null.
        if (b1.getWidth() > maxLen && b1.getHeight() > maxLen) {
            if ((float) b1.getWidth() / maxLen >= (float) b1.getHeight() / maxLen) {
                b1 = scaleBitmap(b1, b1.getWidth() * maxLen / b1.getHeight(), maxLen);
            } else {
                b1 = scaleBitmap(b1, maxLen, b1.getHeight() * maxLen / b1.getWidth());
            }
        }
        return b1;
    }

    /**
     * Returns null for a null source or on out-of-memory, and does not recycle the source.
     */
    public static Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        Bitmap result = null;
        if (null != source) {
            try {
                result = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
            } catch (OutOfMemoryError err) {
                BaseEngine.getInstance().onOutOfMemory(err);
            }
        }
        return result;
    }

    public static int readExifRotation(String path) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain rotations map to degrees. Normal, missing, flipped or
            // transposed orientations give 0, and so does an unreadable file.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * True for 90 or 270 degrees, the cases where displayed width and height swap.
     */
    public static boolean isRotated(String path) {
        return readExifRotation(path) % 180 != 0;
    }

    public static void setBackground(View view, int resId) {
        // inSampleSize 4 keeps a quarter of each side, a sixteenth of the pixels.
        loadBackground(view, resId, 4);
    }

    public static BitmapDrawable loadBackground(View view, int resId, int sampleSize) {
        BitmapDrawable drawable = null;
        // Sample size 1 with a view lets the view load the resource itself, and the method returns
        // null. Every other case decodes here, so a null view still yields a drawable for the
        // caller.
        if (null != view && sampleSize == 1) {
            view.setBackgroundResource(resId);
        } else {
            Resources res = BaseEngine.getInstance().getContext().getResources();
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = sampleSize;
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeResource(res, resId, opt);
            } catch (OutOfMemoryError err) {
                BaseEngine.getInstance().onOutOfMemory(err);
                return drawable;
            }
            drawable = new BitmapDrawable(res, bitmap);
            if (null != view) {
                view.setBackgroundDrawable(drawable);
            }
        }
        return drawable;
    }

    public static void clearBackground(View view) {
        // The old background is taken before it is detached, so its bitmap is recycled only after
        // the view stops drawing it. The view must not be null.
        Drawable old = view.getBackground();
        view.setBackgroundResource(0);
        recycleDrawable(old);
    }

    public static void recycleDrawable(Drawable old) {
        if (old instanceof BitmapDrawable) {
            BitmapDrawable drawable = (BitmapDrawable) old;
            // Clearing the callback drops the drawable's link to its view. Recycling frees the
            // pixels for every holder of this bitmap, so the bitmap must not be shared.
            drawable.setCallback(null);
            if (null != drawable.getBitmap()) {
                drawable.getBitmap().recycle();
            }
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        try {
            // Drawables that aren't opaque get ARGB_8888 to keep their alpha; opaque ones use
            // RGB_565.
            Bitmap bmp = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            // This stretches the drawable over the whole bitmap and leaves its bounds changed
            // afterwards.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bmp;
        } catch (Exception err) {
            Logger.log(err);
        } catch (OutOfMemoryError err) {
            BaseEngine.getInstance().onOutOfMemory(err);
        }
        return null;
    }

    /**
     * Exceptions are logged and out-of-memory is reported, and both give null.
     */
    public static Bitmap decodeResource(Resources res, int resource) {
        try {
            return BitmapFactory.decodeResource(res, resource);
        } catch (Exception err) {
            Logger.log(err);
        } catch (OutOfMemoryError err) {
            BaseEngine.getInstance().onOutOfMemory(err);
        }
        return null;
    }

    public static Bitmap decodeFileRotated(int rotation, String path) {
        Bitmap bitmap = null;
        // A rotation of 0 returns null without decoding, so callers handle unrotated files
        // themselves. Otherwise the file is decoded at full size and rotated into a new bitmap,
        // and the decoded source is recycled. Out-of-memory gives null.
        if (rotation != 0) {
            try {
                Bitmap m = BitmapFactory.decodeFile(path);
                if (m == null) {
                    return null;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(m, 0, 0, m.getWidth(), m.getHeight(), matrix, true);
                m.recycle();
            } catch (OutOfMemoryError err) {
                BaseEngine.getInstance().onOutOfMemory(err);
            }
        }
        return bitmap;
    }
}
