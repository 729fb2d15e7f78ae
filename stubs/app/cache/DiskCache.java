// Stands in for the image loader fork's disk cache type: hands on to a Universal-Image-Loader 1.9.5 DiskCache.
package app.cache;

import java.io.IOException;
import java.io.InputStream;

import app.imageutil.CopyListener;

public class DiskCache {
    public com.nostra13.universalimageloader.cache.disc.DiskCache cache;

    public DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
        this.cache = cache;
    }

    public boolean save(String key, InputStream stream, CopyListener listener) throws IOException {
        return cache.save(key, stream, listener == null ? null : listener::onProgress);
    }

    public boolean remove(String key) {
        return cache.remove(key);
    }
}
