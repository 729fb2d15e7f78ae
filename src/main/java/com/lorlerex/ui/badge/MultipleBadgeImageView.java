/*
 * Places a RoundCornerImageView at the left edge of a FrameLayout, vertically centred. Its size,
 * source and background come from the badgeView image attributes. Both constructors need an
 * AttributeSet, so the view is built from layout XML.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.ui.imageview.RoundCornerImageView;

import java.util.List;

import app.resources.BadgeResStyleable;

public class MultipleBadgeImageView extends FrameLayout{

    private RoundCornerImageView imageView;
    private List<BadgeView> badgeViews = null;

    public MultipleBadgeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    public MultipleBadgeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initFromAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeResStyleable.badgeView);
        // Missing sizes default to 0, not WRAP_CONTENT, so an image without badgeImageWidth and
        // badgeImageHeight is laid out at zero size.
        int imageWidth = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeImageWidth, 0);
        int imageHeight = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeImageHeight, 0);
        // -1 marks an absent source or background resource, and the image view is then left
        // without one.
        int srcId = a.getResourceId(BadgeResStyleable.badgeView_badgeImageSrc, -1);
        int bkgId = a.getResourceId(BadgeResStyleable.badgeView_badgeImageBkg, -1);
        a.recycle();
        imageView = new RoundCornerImageView(getContext());
        if(srcId != -1)
            imageView.setImageResource(srcId);
        if(bkgId != -1)
            imageView.setBackgroundResource(bkgId);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        imageViewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(imageView, imageViewParams);
    }

    /**
     * 设置图片布局位置
     */
    public void setImageGravity(int g){
        // Gravity is changed on the existing params without a layout request, so it applies on the
        // next layout pass.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.gravity = g;
    }

    public RoundCornerImageView getImageView() {
        return imageView;
    }
}
