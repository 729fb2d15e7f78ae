/*
 * Photo pager that can dismiss itself on a plain tap. setData builds a PhotoPagerAdapter over the
 * supplied PhotoViewerData and jumps to its position. dispatchTouchEvent watches each gesture and
 * marks it a drag once it moves more than 10 pixels from where it went down. On release without a
 * drag, if full-screen mode is on, it calls the dismiss listener and then drops it.
 */
package com.fendavia.meetin.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.photoviewer.PhotoViewerData;

public class PhotoViewPager extends HackyViewPager
{
    PhotoPagerAdapter adapter;

    int downX2 = -1;

    int downY2 = -1;

    boolean dragging = false;

    boolean autoRelease = false;

    public PhotoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PhotoViewPager(Context context, PhotoViewerData data, OnDismissListener releaseCallback)
    {
        super(context);
        this.releaseCallback = releaseCallback;
        setData(data);
    }

    public void setData(PhotoViewerData data)
    {
        // Null data or an empty photo list is ignored, leaving any earlier adapter in place.
        if (data != null && data.photos != null && data.photos.size() != 0)
        {
            autoRelease = data.fullScreen;

            adapter = new PhotoPagerAdapter(this);

            adapter.photoData = data;

            setAdapter(adapter);

            setCurrentItem(data.position);
        }
    }

    private OnDismissListener releaseCallback = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
                // a tap without dragging dismisses the viewer
                if (!dragging && autoRelease && releaseCallback != null)
                {
                    releaseCallback.onDismiss();

                    // Clearing the listener means the dismissal fires at most once.
                    releaseCallback = null;
                }

                dragging = false;
                break;
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX2 = (int) event.getX();
                downY2 = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // The offset is measured from the down position on either axis; this case then
                // falls through to default, which only breaks.
                if (Math.abs(downX2 - event.getX()) > 10.0f || Math.abs(downY2 - event.getY()) > 10.0f)
                {
                    dragging = true;
                }
            }
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }
}
