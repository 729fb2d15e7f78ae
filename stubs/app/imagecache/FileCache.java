// Stands in for the image loader fork's file disk cache: ImageConfig.diskCache gives it a
// Universal-Image-Loader 1.9.5 UnlimitedDiskCache in the app's image cache directory.
package app.imagecache;

import app.cache.DiskCache;

public class FileCache extends DiskCache {
    public FileCache() {
        super(null);
    }
}
