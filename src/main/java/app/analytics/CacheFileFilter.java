/*
 * Narrows a directory listing to the cache files whose names begin with a fixed two-letter prefix.
 */
package app.analytics;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件名过滤
 */
  class CacheFileFilter implements FilenameFilter {
    final CacheDirProvider provider;

    CacheFileFilter(CacheDirProvider provider) {
        this.provider = provider;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("um");
    }
}
