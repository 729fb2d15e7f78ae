// Stands in for the image loader fork's display options builder (imageconfig/imageloader
// ImageDisplayOptionsBuilder, obfuscated at.f_2): hands each setting on to Universal-Image-Loader 1.9.5's
// DisplayImageOptions.Builder.
package imageconfig;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayOptionsBuilder {
    final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    public ImageDisplayOptionsBuilder setBitmapConfig(Bitmap.Config config) {
        builder.bitmapConfig(config);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageOnLoading(int resId) {
        builder.showImageOnLoading(resId);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageOnLoading(Drawable drawable) {
        builder.showImageOnLoading(drawable);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageForEmptyUri(int resId) {
        builder.showImageForEmptyUri(resId);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageForEmptyUri(Drawable drawable) {
        builder.showImageForEmptyUri(drawable);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageOnFail(int resId) {
        builder.showImageOnFail(resId);
        return this;
    }

    public ImageDisplayOptionsBuilder showImageOnFail(Drawable drawable) {
        builder.showImageOnFail(drawable);
        return this;
    }

    public ImageDisplayOptionsBuilder cacheInMemory(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    public ImageDisplayOptionsBuilder cacheOnDisk(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    public ImageDisplayOptionsBuilder considerExifParams(boolean consider) {
        builder.considerExifParams(consider);
        return this;
    }

    public ImageDisplayOptions build() {
        return new ImageDisplayOptions(builder.build());
    }
}
