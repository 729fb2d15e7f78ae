// Stands in for the image loader fork's ImageLoadEngine (the loads of utils.ImageLoader, and the cancels
// that the code names ImageLoadManager, ImageRequestManager and ImageDisplayManager): hands on to
// Universal-Image-Loader 1.9.5.
package imageconfig;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class ImageLoadEngine {
    private static final ImageLoadEngine instance = new ImageLoadEngine();
    final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public static ImageLoadEngine getInstance() {
        return instance;
    }

    public void loadImage(String uri, ImageView view, ImageDisplayOptions options, ImageLoadingListener listener) {
        loader.displayImage(uri, view, ImageDisplayOptions.unwrap(options), listener);
    }

    public void loadImage(String uri, ImageAware imageAware, ImageDisplayOptions options,
                          ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loader.displayImage(uri, imageAware, ImageDisplayOptions.unwrap(options), listener, progressListener);
    }

    public void loadImage(String uri, ImageSize targetSize, ImageDisplayOptions options, ImageLoadingListener listener) {
        loader.loadImage(uri, targetSize, ImageDisplayOptions.unwrap(options), listener);
    }

    /** In the memory cache (at that size, or at any size when size is null) or on disk. */
    public boolean isCached(String uri, ImageSize size) {
        boolean inMemory = size != null
                ? loader.getMemoryCache().get(MemoryCacheUtils.generateKey(uri, size)) != null
                : !MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache()).isEmpty();
        return inMemory || DiskCacheUtils.findInCache(uri, loader.getDiskCache()) != null;
    }

    /** Nothing is loading once the loader is shut down (the app's exit), so nothing to cancel. */
    public void cancelDisplay(ImageView view) {
        if (loader.isInited())
            loader.cancelDisplayTask(view);
    }
}
