/*
 * Pager adapter that shows one entry of photoData.photos per page. Each page is a new
 * PhotoLoadingView whose image is requested from the shared ImageLoader with memory and disk
 * caching. Listeners update that page's progress bar. Pages are added to the container when
 * created and removed when destroyed.
 */
package com.fendavia.meetin.ui.widget;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import imageconfig.ImageDisplayOptions;
import imageconfig.ImageDisplayOptionsBuilder;
import imageconfig.ImageLoader;
import app.photoviewer.PhotoViewerData;

public class PhotoPagerAdapter extends PagerAdapter {
    final PhotoViewPager pager;
    /**
     * While this is null, getCount returns 0, so no page is created.
     */
    PhotoViewerData photoData;

    public PhotoPagerAdapter(PhotoViewPager pager) {
        this.pager = pager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(container, position);
        return view;
    }

    @Override
    public int getCount() {
        if (photoData == null) {
            return 0;
        }
        return photoData.photos.size();
    }

    /**
     * Called for each page the pager instantiates, so position must be a valid index into
     * photoData.photos.
     */
    public View createPageView(ViewGroup container, int position) {
        PhotoLoadingView view = new PhotoLoadingView(container.getContext());
        ImageDisplayOptions options = new ImageDisplayOptionsBuilder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(photoData.photos.get(position), view.photoView,
                options, new PhotoLoadListener(this, view),
                new PhotoLoadProgressListener(this, view));
        // The page must be attached here, because instantiateItem returns this same view and
        // isViewFromObject matches by identity.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page view is its own key object, so an identity check is enough.
        return arg0 == arg1;
    }

}
