/*
 * Stacks a rounded-corner image and a BadgeView inside one FrameLayout and sets both up from the
 * badgeView styleable attributes while the view is being built. The image is added first and the
 * badge second, so the badge is drawn over the image. Almost every public method either forwards
 * to the BadgeView or changes a child's layout params. Subclasses can supply their own image view
 * through createImageView. A click on the badge goes through this container's onClick to the
 * registered OnBadgeTextClickListener.
 */
package com.lorlerex.ui.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorlerex.ui.imageview.RoundCornerImageView;

import app.base.BaseEngine;
import app.base.ResourceHelper;
import app.resources.BadgeResStyleable;

/**
 * 带有角标的ImageView
 *
 */
public class BadgeImageView extends FrameLayout implements View.OnClickListener{

    private RoundCornerImageView imageView;
    private BadgeView badgeView;

    private OnBadgeTextClickListener clickListener = null;

    private String path=null;

    public BadgeImageView(Context context) {
        super(context);
        initFromAttributes(null);
    }

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public BadgeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attrs) {
        // In the layout editor preview, BaseEngine.createInstance runs with this context before
        // any child is created.
        if(isInEditMode()){
            BaseEngine.createInstance(getContext());
        }
        // This hook is called from the constructor, so a subclass override runs before the
        // subclass's own field initializers. A null result falls back to a plain
        // RoundCornerImageView.
        imageView = createImageView();
        if(imageView == null)
            imageView = new RoundCornerImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image starts at WRAP_CONTENT, on the left edge and vertically centred. setImageSize
        // below replaces the width and height with the attribute values.
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(imageView, imageViewParams);
        // The badge reads its badgeText* attributes from the same attrs. Its constructor gives it
        // FrameLayout params with LEFT|TOP gravity and the margins, and addView without params
        // keeps them.
        badgeView = new BadgeView(getContext(), attrs);
        addView(badgeView);

        TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeResStyleable.badgeView);
        // A missing size attribute falls back to WRAP_CONTENT (-2), so the image keeps wrapping
        // its content.
        int imageWidth = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int imageHeight = a.getDimensionPixelSize(BadgeResStyleable.badgeView_badgeImageHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 marks an absent resource, and in that case the image keeps no source or background.
        int srcId = a.getResourceId(BadgeResStyleable.badgeView_badgeImageSrc, -1);
        int bkgId = a.getResourceId(BadgeResStyleable.badgeView_badgeImageBkg, -1);
        a.recycle();
        setImageSize(imageWidth, imageHeight);
        if(srcId != -1)
            imageView.setImageResource(srcId);
        if(bkgId != -1)
            imageView.setBackgroundResource(bkgId);
    }

    /**
     * 实例化一个ImageView的对象
     * 子类可以重写此方法，实现在ImageView中作其他的处理；返回null时使用默认的RoundCornerImageView
     */
    public RoundCornerImageView createImageView(){
        return null;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
    
    /**
     * 设置角标布局位置
     */
    public void setBadgeTextGravity(int g){
        // The gravity is changed in place and no layout is requested, so it shows on the next
        // layout pass.
        LayoutParams params = (LayoutParams) badgeView.getLayoutParams();
        params.gravity = g;
    }
    
    /**
     * 设置图片布局位置
     */
    public void setImageGravity(int g){
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.gravity = g;
    }

    public void setBadgeTextTopMargin(int h) {
        badgeView.setTopMargin(h);
    }

    public void setBadgeTextBottomMargin(int h) {
        badgeView.setBottomMargin(h);
    }

    public void setBadgeTextLeftMargin(int h) {
        badgeView.setLeftMargin(h);
    }

    public void setBadgeTextRightMargin(int h) {
        badgeView.setRightMargin(h);
    }

    public void setBadgeFakeBoldText(boolean fake) {
        // This sets fake bold on the badge's paint, not on its typeface.
        badgeView.getPaint().setFakeBoldText(fake);
    }

    /**
     * Takes pixel sizes or the LayoutParams constants. For example, (-2, -2) wraps the content and
     * (-1, -1) fills the parent. It requests a layout so the new size takes effect.
     */
    public void setImageSize(int width, int height){
        imageView.getLayoutParams().width=width;
        imageView.getLayoutParams().height=height;
        imageView.requestLayout();
    }

    /**
     * 将图片大小设置为填满父布局（MATCH_PARENT）
     */
    public void resetImageSize(){
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
        setImageSize(-1, -1);
    }

    public RoundCornerImageView getImageView() {
        return imageView;
    }

    public BadgeView getBadgeView() {
        return badgeView;
    }

    public void setBadgeVisible(boolean visible){
        badgeView.setBadgeVisible(visible);
    }

    public void setBadgeStyle(int style){
        badgeView.setBadgeStyle(style);
    }

    public void setBadgeNumber(int number){
        // The badge is shown first, but BadgeView.setBadgeNumber hides it again when the number is
        // 0 or less. For example, 0 leaves the badge hidden and 150 shows "99+".
        badgeView.setBadgeVisible(true);
        badgeView.setBadgeNumber(number);
    }

    public void setBadgeTextColor(int color) {
        badgeView.setTextColor(color);
    }

    public void setBadgeTextViewBkg(int resourceId){
        badgeView.setBackgroundResource(resourceId);
    }

    public void setBadgeTextViewBkg(Bitmap bit){
        // The bitmap is wrapped as a Drawable through ResourceHelper before it is used as the
        // background.
        badgeView.setBackgroundDrawable(ResourceHelper.toDrawable(bit));
    }

    public void setSingleLine(boolean single){
        badgeView.setSingleLine(single);
    }

    public void setBadgeTextViewBkg(Drawable drawable){
        badgeView.setBackgroundDrawable(drawable);
    }

    public void setBadgeText(String text){
        badgeView.setText(text);
    }

    public void setBadgeTextHeight(int height){
        // Only the params are changed and no layout is requested. The same is true of
        // setBadgeTextWidth.
        badgeView.getLayoutParams().height = height;
    }

    public void setBadgeTextWidth(int width){
        badgeView.getLayoutParams().width = width;
    }

    /**
     * 设置文字大小
     * @param size 像素
     */
    public void setBadgeTextSize(int size){
        // Sizes are in raw pixels, so 24 means 24 px on every screen density.
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * 设置角标的点击事件
     */
    public void setOnBadgeTextClickListener(OnBadgeTextClickListener listener){
        clickListener = listener;
        // This always routes the badge's click through this view and makes the badge clickable. If
        // the listener is null, clicks reach onClick and are ignored.
        badgeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(clickListener != null)
            clickListener.onBadgeTextClick(this);
    }
}
