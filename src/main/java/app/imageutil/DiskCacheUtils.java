package app.imageutil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.cache.DiskCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class DiskCacheUtils {

    /**
     * 对应一个图片资源标识符（Image URI）和尺寸，产生一个key
     * 
     * @param uri    图片资源标识符（Image URI）
     * @param size   尺寸大小，可以是null
     * @return uri加上"_"与尺寸（宽x高）组成的key
     */
    public static String generateKey(String uri, ImageSize size) {
        // A null size still appends the underscore. E.g. "a.jpg" gives "a.jpg_", and at 100x50
        // gives "a.jpg_100x50".
        return size == null ? uri + "_" : uri + "_" + size.getWidth() + "x" + size.getHeight();
    }

    /**
     * Creates {@linkplain Comparator} for {@link app.cache.DiskCache#getFileNames() disk cache file names}.
     */
    public static Comparator<String> getComparator() {
        return new FileNameComparator();
    }

    /** Removes all files at disk cache directory whose names start with passed {@code prefix} */
    public static void removeFilesWithPrefix(String prefix, DiskCache diskCache) {
        // Names are collected first and removed afterwards, so the cache is not changed while its
        // file list is being iterated.
        List<String> filesToRemove = new ArrayList<String>();
        for (String fileName : diskCache.getFileNames()) {
            if (fileName.startsWith(prefix)) {
                filesToRemove.add(fileName);
            }
        }
        for (String fileName : filesToRemove) {
            diskCache.remove(fileName);
        }
    }
}
