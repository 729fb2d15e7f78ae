// Stands in for the image loader fork's configuration builder: hands each setting on to
// Universal-Image-Loader 1.9.5's ImageLoaderConfiguration.Builder.
package imageconfig;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.nostra13.universalimageloader.utils.StorageUtils;

import app.cache.DiskCache;

public class ImageConfig {
    final Context context;
    final ImageLoaderConfiguration.Builder builder;

    public ImageConfig(Context context) {
        this.context = context;
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    /** UIL's own defaults apply; there is nothing more to set. */
    public ImageConfig defaults() {
        return this;
    }

    public ImageConfig threadCount(int count) {
        builder.threadPoolSize(count);
        return this;
    }

    /** UIL does not retry a failed load, so the count has nothing to set. */
    public ImageConfig retryCount(int count) {
        return this;
    }

    public ImageConfig priority(int priority) {
        builder.threadPriority(priority);
        return this;
    }

    /** A cache without a directory of its own (FileCache) gets the app's image cache directory. */
    public ImageConfig diskCache(DiskCache cache) {
        if (cache.cache == null) {
            cache.cache = new UnlimitedDiskCache(StorageUtils.getIndividualCacheDirectory(context));
        }
        builder.diskCache(cache.cache);
        return this;
    }

    public ImageConfig maxSize(int width, int height, BitmapProcessor processor) {
        builder.diskCacheExtraOptions(width, height, processor);
        return this;
    }

    public ImageConfig size(int width, int height) {
        builder.memoryCacheExtraOptions(width, height);
        return this;
    }

    public ImageLoaderConfiguration build() {
        return builder.build();
    }
}
