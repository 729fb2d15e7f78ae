/*
 * Loads images into views through ImageLoadEngine, rewriting URLs that start with one of three
 * fixed prefixes so a size-suffixed copy is fetched. A thumbnail URL replaces the existing size
 * suffix or the extension with an underscore, the size and ".jpg", where the size comes from
 * THUMB_SIZES or a fixed value. loadResolvedImage prefers cached copies: the original, then the
 * wanted or a larger thumbnail, then a smaller one shown as a placeholder through
 * ThumbnailLoadCallback while the wanted one loads. Shared display options are built on first use
 * and kept in static fields, and the public load helpers other than loadResolvedImage pass
 * OutOfMemoryError to MainActivityManager.
 */
package com.fendavia.meetin.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fendavia.meetin.R;
import com.fendavia.meetin.main.MainActivityManager;

import app.base.ResourceHelper;
import app.imageloader.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import app.util2.Logger;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import imageconfig.ImageDisplayOptions;
import imageconfig.ImageDisplayOptionsBuilder;
import imageconfig.ImageLoadEngine;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class ImageLoader {
    /**
     * Thumbnail widths in descending order; the index helpers below depend on this order, and a
     * smaller index means a larger image.
     */
    public final static int[] THUMB_SIZES = {640, 300, 160};
    /**
     * Pixel sizes read once from dimension resources during class initialization; CHAT_HEAD_SIZE
     * is the default hint for loadImage and the square size for loadSquareImage.
     */
    public final static float CHAT_HEAD_SIZE = ResourceHelper.getDimensionPixelSize(R.dimen.chat_group_item_head_size);
    public final static float RECOMMEND_AVATAR_SIZE = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_avatar_size);

    private static ImageDisplayOptions diskCacheOptions = null;
    private static ImageDisplayOptions avatarOptions = null;
    private static ImageDisplayOptions imageOptions = null;
    private static ImageDisplayOptions pictureOptions = null;
    private static ImageDisplayOptions loadingOptions = null;
    private static ImageDisplayOptions plainOptions = null;

    /**
     * Shortcut for loadImageWithSize with CHAT_HEAD_SIZE as the size hint.
     */
    public static void loadImage(String url, ImageView view,
            ImageLoadingListener callback) {
        loadImageWithSize(url, CHAT_HEAD_SIZE, view, callback);
    }

    /**
     * hintSize selects the thumbnail through indexOfThumbSize, and -1 asks for the original image.
     */
    public static void loadImageWithSize(String url, float hintSize, ImageView view, ImageLoadingListener callback) {
        // Built on the first call and reused; the same placeholder shows while loading, for an
        // empty URL and on failure.
        if (loadingOptions == null) {
            loadingOptions = new ImageDisplayOptionsBuilder()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .showImageOnLoading(R.drawable.normal_image_load_bkg)
                    .showImageForEmptyUri(R.drawable.normal_image_load_bkg)
                    .showImageOnFail(R.drawable.normal_image_load_bkg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        try {
            // No ImageViewAware and no progress listener are passed, so loadResolvedImage wraps
            // view itself.
            ImageLoader.loadResolvedImage(url, hintSize, null, view, callback, loadingOptions, null);
        } catch (OutOfMemoryError e) {
            MainActivityManager.getInstance().handleOutOfMemory(e);
        }
    }

    /**
     * Neither cache is used, and prefixed URLs are loaded as given, without thumbnail rewriting.
     */
    public static void loadImageNoCache(String url, ImageView view, ImageLoadingListener cb) {
        if (plainOptions == null) {
            plainOptions = new ImageDisplayOptionsBuilder().
                    setBitmapConfig(Bitmap.Config.RGB_565).
                    cacheInMemory(false).cacheOnDisk(false).
                    build();
        }
        try {
            ImageLoadEngine.getInstance().loadImage(url, view, plainOptions, cb);
        } catch (OutOfMemoryError e) {
            MainActivityManager.getInstance().handleOutOfMemory(e);
        }
    }

    public static void loadChatImage(String url, boolean isThumb, boolean needLoading, ImageView view,
                                     ImageLoadingListener cb, ImageLoadingProgressListener pcb) {
        Logger.log("Load chat image. Original url:" + url);
        // Options are built on each call because the loading placeholder depends on needLoading.
        ImageDisplayOptionsBuilder builder = new ImageDisplayOptionsBuilder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.color.image_loading_or_fail_color)
                .showImageOnFail(R.color.image_loading_or_fail_color)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
        if (needLoading) {
            builder.showImageOnLoading(R.color.image_loading_or_fail_color);
        }
        ImageDisplayOptions options = builder.build();

        // Only prefixed URLs are rewritten, and isThumb is ignored for others; the fixed 180
        // suffix is independent of THUMB_SIZES, so abc.png becomes abc_180.jpg.
        if (isCdnUrl(url) && isThumb) {
            url = replaceUrlSize(url, 180);
            Logger.log("Start load thumb. url:" + url);
        }
        try {
            ImageLoadEngine.getInstance().loadImage(url, new ImageViewAware(view), options, cb, pcb);
        } catch (OutOfMemoryError e) {
           MainActivityManager.getInstance().handleOutOfMemory(e);
        }
    }

    /**
     * False for null or empty input; otherwise a plain prefix match against three fixed http
     * prefixes, so https URLs or other hosts count as non-matching.
     */
    public static boolean isCdnUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.startsWith("http://cdn-a.example") ||
                url.startsWith("http://cdn-b.example") ||
                url.startsWith("http://cdn-c.example"));
    }

    /**
     * A non-null imageAware is used instead of wrapping view; every branch ends in exactly one
     * loadImage call.
     */
    public static void loadResolvedImage(String url, float hintSize, ImageViewAware imageAware,
            ImageView view, ImageLoadingListener cb, ImageDisplayOptions options,
            ImageLoadingProgressListener pcb) {
        Logger.log("px:" + hintSize + " url:" + url);
        ImageLoadEngine l = ImageLoadEngine.getInstance();
        // URLs without one of the prefixes get no thumbnails and load unchanged.
        if (!ImageLoader.isCdnUrl(url)) {
            l.loadImage(url, imageAware != null ? imageAware : new ImageViewAware(view), options, cb, pcb);
            return;
        }
        // Worked example: hintSize 200 gives index 1, which is 300 px, while 700 or -1 give -1,
        // which means the original URL.
        int index = hintSize == -1 ? -1 : indexOfThumbSize(hintSize);
        String thumbUrl = thumbUrl(url, index);
        // Search order when the original is not cached: the wanted size, then larger copies, then
        // smaller ones, and finally a network load of the wanted size.
        if (!l.isCached(url, null)) {
            //hit cache
            for (int i = index; i >= 0; i--) {
                // Counting i down walks from the wanted size to larger widths, so index 1 checks
                // the 300 copy and then the 640 copy; index -1 skips this loop.
                String smallerUrl = thumbUrl(url, i);
                if (l.isCached(smallerUrl, null)) {
                    Logger.log("Hit bigger thumb in cache. url:" + smallerUrl);
                    // A cached copy of equal or larger size is good enough and goes straight to
                    // the caller's listeners.
                    l.loadImage(smallerUrl, imageAware != null ? imageAware : new ImageViewAware(view), options, cb, pcb);
                    return;
                }
            }
            // The smaller copies: index 1 checks only 160, and index -1 checks all three widths
            // from 640 down.
            int len = THUMB_SIZES.length;
            for (int i = index + 1; i < len; i++) {
                String biggerUrl = thumbUrl(url, i);
                if (l.isCached(biggerUrl, null)) {
                    Logger.log("Hit smaller thumb in cache. url:" + biggerUrl);
                    // The smaller copy is shown first; ThumbnailLoadCallback then loads thumbUrl
                    // with that bitmap as placeholder, so the caller's listeners see only the
                    // second load.
                    l.loadImage(biggerUrl, imageAware != null ? imageAware : new ImageViewAware(view), options, new ThumbnailLoadCallback(
                            options, imageAware, view, thumbUrl, cb, pcb), null);
                    return;
                }
            }
            Logger.log("Start load thumb. url:" + thumbUrl);
            // Nothing is cached, so the wanted size is fetched, or the original when index is -1.
            l.loadImage(thumbUrl, imageAware != null ? imageAware : new ImageViewAware(view), options, cb, pcb);
        } else {
            // A cached original wins over any thumbnail, whatever hint was given.
            Logger.log("Hit orignal image in cache. url:" + url);
            l.loadImage(url, imageAware != null ? imageAware : new ImageViewAware(view), options, cb, pcb);
        }
    }
    /**
     * Checks only the one URL that px selects, not the larger or smaller copies loadResolvedImage
     * may fall back to; px of -1 or above 640 checks the original.
     */
    public static boolean isThumbCached(int px, String orignalUrl) {
        if (px == -1) {
            return ImageLoadEngine.getInstance().isCached(orignalUrl, null);
        } else {
            int index = indexOfThumbSize(px);
            if (index == -1) {
                return ImageLoadEngine.getInstance().
                        isCached(orignalUrl, null);
            } else {
                return ImageLoadEngine.getInstance().
                        isCached(thumbUrl(orignalUrl, index), null);
            }
        }
    }
    /**
     * With isThumb the load asks for a CHAT_HEAD_SIZE square, cast to int and so truncated, and
     * the matching thumbnail URL; otherwise size stays null and the URL is unchanged.
     */
    public static void loadSquareImage(String url, boolean isThumb, ImageLoadingListener cb) {
        Logger.log(url);
        if (diskCacheOptions == null) {
            diskCacheOptions = new ImageDisplayOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        try {
            ImageSize size = null;
            int px = (int)CHAT_HEAD_SIZE;
            if (isThumb) {
                size = new ImageSize(px, px);
                url = getThumbUrl(url, CHAT_HEAD_SIZE);
            }
            ImageLoadEngine.getInstance().loadImage(url, size, diskCacheOptions, cb);
        } catch (OutOfMemoryError e) {
            MainActivityManager.getInstance().handleOutOfMemory(e);
        }
    }

    public static String getThumbUrl(String url, float hintSize) {
        return getThumbUrlBySize(url, hintSize);
    }

    /**
     * Cuts the URL at its last dot and appends the size and .jpg; for example, hintSize 100 gives
     * size 160, so abc.png becomes abc_160.jpg, while hints above 640 and non-prefixed URLs return
     * the input.
     */
    public static String getThumbUrlBySize(String orignalUrl , float hintSize) {
        if (isCdnUrl(orignalUrl)) {
            int size = thumbSizeFor(hintSize);
            int index = orignalUrl.lastIndexOf(".");
            if (size != -1 && index >= 0) {
                orignalUrl = orignalUrl.substring(0, index) + "_" + size + ".jpg";
            }
        }
        return orignalUrl;
    }

    /**
     * Returns the index of the smallest width not below hintSize, or -1 above 640; 200 passes 640
     * and 300, fails at 160 and returns 1, and exactly 160 returns 2.
     */
    private static int indexOfThumbSize(float hintSize) {
        int len = THUMB_SIZES.length;
        int startIndex = -1;
        for (int i = 0; i < len; i++) {
            if (hintSize <= THUMB_SIZES[i]) {
                startIndex = i;
            } else {
                break;
            }
        }
        return startIndex;
    }

    /**
     * Same scan as indexOfThumbSize but returns the width itself, so 200 gives 300 and 700 gives
     * -1.
     */
    private static int thumbSizeFor(float hintSize) {
        int len = THUMB_SIZES.length;
        int size = -1;
        for (int i = 0; i < len; i++) {
            if (hintSize <= THUMB_SIZES[i]) {
                size = THUMB_SIZES[i];
            } else {
                break;
            }
        }
        return size;
    }

    /**
     * Index -1 means no thumbnail, and the URL is returned unchanged.
     */
    private static String thumbUrl(String orignalUrl, int index) {

        return index >= 0 ?
                replaceUrlSize(orignalUrl, THUMB_SIZES[index]) :
                orignalUrl;
    }

    /**
     * Replaces an existing underscore-and-digits size suffix, or else the extension, with the new
     * size and .jpg; abc_640.jpg with 160 gives abc_160.jpg, and abc.png with 300 gives
     * abc_300.jpg. A size of 0 or less, or a URL with no dot, comes back unchanged.
     */
    private static String replaceUrlSize(String orignalUrl, int size) {
        if (size > 0) {
            int index = orignalUrl.lastIndexOf(".");
            if (size != -1 && index >= 0) {
                String urlWithoutSize;
                // The pattern only matches .jpg or .png endings; other extensions are cut at the
                // last dot instead.
                if (orignalUrl.matches(".+_\\d*\\.(jpg|png)$")) {
                    int endIndex = orignalUrl.lastIndexOf("_");
                    urlWithoutSize = orignalUrl.substring(0, endIndex);
                } else {
                    urlWithoutSize = orignalUrl.substring(0, index);
                }
                return urlWithoutSize + "_" + size + ".jpg";
            }
        }
        return orignalUrl;
    }

    /**
     * Turns every underscore-and-digits part before .jpg or .png back into the bare extension, so
     * abc_300.jpg gives abc.jpg; null gives null.
     */
    public static String stripSizeSuffix(String url) {
        return url == null ? null :
                url.replaceAll("_\\d*\\.(jpg|png)", ".$1");
    }

    /**
     * Compares both URLs with their size suffixes removed, so two sizes of one image with the same
     * extension count as the same image.
     */
    public static boolean isSameImage(String url1, String url2) {
        return FormatUtils.isSameText(stripSizeSuffix(url1), stripSizeSuffix(url2));
    }
}
