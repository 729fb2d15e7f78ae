// Stands in for the image loader fork's ImageLoader singleton (imported as imageconfig.ImageLoader and
// imageloader.ImageLoader, obfuscated at.g_2): a thin adapter handing on to Universal-Image-Loader 1.9.5.
package imageconfig;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;

import app.cache.DiskCache;

public class ImageLoader {
    public static final String TAG = com.nostra13.universalimageloader.core.ImageLoader.TAG;
    private static final ImageLoader instance = new ImageLoader();
    final com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void init(ImageLoaderConfiguration config) {
        loader.init(config);
    }

    public boolean isInitialized() {
        return loader.isInited();
    }

    public void clearMemoryCache() {
        loader.clearMemoryCache();
    }

    /** Called when a page animation starts; PageManager calls resume() when it ends. */
    public void clearCache() {
        loader.pause();
    }

    public void resume() {
        loader.resume();
    }

    public void shutdown() {
        loader.destroy();
    }

    public DiskCache getDiskCache() {
        return new DiskCache(loader.getDiskCache());
    }

    public File getDiskCacheDir() {
        return loader.getDiskCache().getDirectory();
    }

    /** The file that the disk cache in dir keeps for url (UIL names it by the url's hash code). */
    public String getCachePath(File dir, String url) {
        return new File(dir, new HashCodeFileNameGenerator().generate(url)).getPath();
    }

    /** Every caller passes true for the flag; UIL has no such switch. */
    public void displayImage(String uri, boolean flag, ImageAware imageAware, ImageSize targetSize,
                             ImageDisplayOptions options, ImageLoadingListener listener) {
        loader.displayImage(uri, imageAware, ImageDisplayOptions.unwrap(options), targetSize, listener, null);
    }

    public void displayImage(String uri, ImageView view, ImageDisplayOptions options,
                             ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        loader.displayImage(uri, view, ImageDisplayOptions.unwrap(options), listener, progressListener);
    }
}
