package app.imageutil;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class ImageSizeUtils {

    private static ImageSize maxBitmapSize;

    /**
     * Reads the GL texture limit once, at class load. Each side is raised to at least 2048, so a
     * zero or small result still gives a usable 2048x2048 bound.
     */
    static
    {
        final int[] maxTextureSize = new int[1];
        android.opengl.GLES10.glGetIntegerv(android.opengl.GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
        int maxWidth = maxTextureSize[0];
        // Width and height share the single texture limit, so the bound is always square.
        int maxHeight = maxTextureSize[0];
        if (maxWidth < 2048) {
            maxWidth = 2048;
        }
        if (maxHeight < 2048) {
            maxHeight = 2048;
        }
        maxBitmapSize = new ImageSize(maxWidth, maxHeight);
    }

    /**
     * 根据ImageAware的尺寸确定目标尺寸，宽或高无效（<=0）时使用最大尺寸中对应的值
     *
     * @param imageAware   显示Image的对象，可以是null
     * @param maxImageSize 最大尺寸
     * @return 目标尺寸
     */
    public static ImageSize defineTargetSizeForView(ImageAware imageAware, ImageSize maxImageSize) {
        // A null imageAware or a non-positive side falls back to the matching side of
        // maxImageSize, one side at a time. E.g. a 0x300 view with a 1080x1920 max gives 1080x300.
        int width = imageAware != null ? imageAware.getWidth() : 0;
        if (width <= 0) {
            width = maxImageSize.getWidth();
        }
        int height = imageAware != null ? imageAware.getHeight() : 0;
        if (height <= 0) {
            height = maxImageSize.getHeight();
        }
        return new ImageSize(width, height);
    }

    /**
     * Computes minimal sample size for destination view to avoid excessive memory using while
     * {@link android.graphics.Bitmap} decoding.
     *
     * @param imageSize           原始Image的尺寸
     * @param targetSize          目标尺寸
     * @param scaleType           缩放类型
     * @param powerOf2Scale      true - if sample size is a power of 2
     * @return Computed sample size for image
     */
    public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetSize,
                                             ViewScaleType scaleType, boolean powerOf2Scale) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int targetWidth = targetSize.getWidth();
        final int targetHeight = targetSize.getHeight();

        int scale = 1;
        switch (scaleType) {
            case FIT_INSIDE:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // Keeps doubling while either half side still exceeds the target. E.g.
                    // 4000x3000 into 500x500 stops at scale 4, decoding about 1000x750.
                    while ((halfWidth / scale) > targetWidth || (halfHeight / scale) > targetHeight) { // ||
                        scale *= 2;
                    }
                } else {
                    // Integer division by the target sides, so both must be nonzero.
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight); // max
                }
                break;
            case CROP:
                if (powerOf2Scale) {
                    final int halfWidth = srcWidth / 2;
                    final int halfHeight = srcHeight / 2;
                    // Stops as soon as either half fits, so the smaller side stays at or above the
                    // target and the other side is left to be cropped.
                    while ((halfWidth / scale) > targetWidth && (halfHeight / scale) > targetHeight) { // &&
                        scale *= 2;
                    }
                } else {
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight); // min
                }
                break;
            default:
                break;
        }

        // Integer division gives 0 when the source is smaller than the target, and a sample size
        // below 1 is not used.
        if (scale < 1) {
            scale = 1;
        }
        // The scale may grow further here so that the decoded image fits maxBitmapSize.
        scale = computeSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);

        return scale;
    }

    /**
     * Computes sample size for subsampling image so that it fits into the max bitmap size
     *
     * @param srcWidth    Original image width
     * @param srcHeight   Original image height
     * @param scale       Scale
     * @param powerOf2Scale true - if sample size is a power of 2
     * @return Sample size
     */
    private static int computeSampleSize(int srcWidth, int srcHeight, int scale, boolean powerOf2Scale) {
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        // Steps by doubling or by one until both decoded sides fit. Scale must be at least 1 on
        // entry, which the only caller ensures.
        while ((srcWidth / scale) > maxWidth || (srcHeight / scale) > maxHeight) {
            if (powerOf2Scale) {
                scale *= 2;
            } else {
                scale++;
            }
        }

        return scale;
    }

    /**
     * 基于Image的尺寸，计算一个最小的使用inSampleSize（跟BitmapFactory.Options.inSampleSize一样的意思）的缩放系数
     *
     * @param imageSize   原始Image的尺寸
     * @return Computed sample size for image
     */
    public static int computeMinSampleSize(ImageSize imageSize) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int maxWidth = maxBitmapSize.getWidth();
        final int maxHeight = maxBitmapSize.getHeight();

        // Ceiling so the result always fits: 5000 wide with a 2048 limit gives 3, not 2.
        final int widthScale = (int) Math.ceil((float) srcWidth / maxWidth);
        final int heightScale = (int) Math.ceil((float) srcHeight / maxHeight);

        return Math.max(widthScale, heightScale);
    }

    /**
     * Computes scale of target image size comparing image size with target size.
     *
     * @param imageSize Image size
     * @param targetSize       目标尺寸
     * @param scaleType         缩放类型
     * @param stretch     true - if need to upscale image for destination view
     * @return Computed scale for image
     */
    public static float computeImageScale(ImageSize imageSize, ImageSize targetSize,
            ViewScaleType scaleType, boolean stretch) {
        final int srcWidth = imageSize.getWidth();
        final int srcHeight = imageSize.getHeight();
        final int destWidth = targetSize.getWidth();
        final int destHeight = targetSize.getHeight();

        final float widthScale = (float) srcWidth / destWidth;
        final float heightScale = (float) srcHeight / destHeight;

        int targetWidth = destWidth;
        int targetHeight = destHeight;
        // for CROP:  map smaller dimension into screen size (fill screen only by smaller dimension and crop bigger one)
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            targetHeight = (int) (srcHeight / widthScale);
        }
        // for CROP: map bigger dimension into screen size (fill screen only by smaller dimension and crop bigger one)
        // for FIT_INSIDE:  map smaller dimension into screen size (fit smaller dimension into screen bounds)
        else {
            targetWidth = (int) (srcWidth / heightScale);
        }

        // Without stretch, only a shrink on both sides changes the scale. With stretch, any change
        // on both sides does. Otherwise 1 keeps the size. E.g. 500/2000 returns 0.25.
        if (!stretch && targetWidth < srcWidth && targetHeight < srcHeight
                || stretch && targetWidth != srcWidth && targetHeight != srcHeight) {
            float scale = targetWidth / (float) srcWidth;
            return scale;
        }

        return 1;
    }
}
