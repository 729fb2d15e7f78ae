/*
 * Builds a row that inflates a fixed layout holding a label, a content LinearLayout and a
 * separator line, sets a background, then styles all three from ItemStyleables.infoItem
 * attributes. Every constructor funnels into applyAttributes, which subclasses override and extend
 * after calling super, so those overrides run inside this constructor, before subclass field
 * initializers and constructor bodies. The public setters forward to the same three views for
 * restyling later, and addContentView places caller views in the content area.
 */
package com.fendavia.meetin.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fendavia.meetin.R;
import com.fendavia.meetin.ItemStyleables;
import com.fendavia.meetin.ui.widget.WarningTextView;

import app.base.BaseEngine;

import app.util2.ViewUtils;

/**
 * 信息条目：带有标签和内容布局的布局。
 */
public class InfoItemBase extends FrameLayout {
    /**
     * Set by applyAttributes and protected so subclass overrides can restyle them after calling
     * super; they are null before that call.
     */
    protected WarningTextView label;
    protected LinearLayout contentLayout;
    protected View separatorLine;

    public InfoItemBase(Context context) {
        super(context);
        applyAttributes(null);
    }

    public InfoItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(isInEditMode()) { // 界面编辑时预览，否则内部 view 无法显示
            BaseEngine.createInstance(context);
        }
        applyAttributes(attrs);
    }

    public InfoItemBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Unlike the two-argument constructor, this one does not create the BaseEngine instance in
        // edit mode.
        applyAttributes(attrs);
    }

    protected LinearLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * @return label view. You can use this view to addTextChangedListener.
     */
    public WarningTextView getLabelView() {
        return label;
    }
    
    protected void applyAttributes(AttributeSet attrs) {
        // Inflating with this view as root attaches the children directly to it, so the
        // findViewById lookups below must follow this call.
        inflate(getContext(), R.layout.info_item_base_view, this);
        
        // style
        setBackgroundResource(R.drawable.info_item_bkg); 
        label = (WarningTextView)findViewById(R.id.info_item_label); 
        contentLayout = (LinearLayout)findViewById(R.id.info_item_content_layout);
        separatorLine = findViewById(R.id.info_item_separator_line);
        
        label.setPadding(0, 0, 0, 0);      
        // Indices are positions in ItemStyleables.infoItem; subclasses read positions 14 to 24
        // from the same array in their own overrides.
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, ItemStyleables.infoItem);
        
        // label
        String strAttr = attrArray.getString(0);
        if(strAttr != null) {
            label.setText(strAttr);
        } else if(isInEditMode()){ // 界面编辑时预览
            // Reached only when index 0 is absent and only in the layout editor, so index 6 never
            // shows at run time.
            strAttr = attrArray.getString(6); 
            if(strAttr != null) {
                label.setText(strAttr);
            }
        }

        // -1 marks an absent dimension; a present value arrives already converted to whole pixels,
        // hence COMPLEX_UNIT_PX: 16sp on a screen where one sp is 2px arrives as 32.
        int intAttr = attrArray.getDimensionPixelSize(1, -1);
        if(intAttr != -1) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, intAttr);
        }
        // 0 doubles as unset, so a fully transparent colour given for this attribute is ignored
        // and the label keeps its current colour.
        intAttr = attrArray.getColor(2, 0);
        if(intAttr != 0) {
            label.setTextColor(intAttr);
        }
        
        int left = attrArray.getDimensionPixelSize(3, -1);
        // Only left and right come from attributes (indices 3 and 4); top and bottom are always
        // passed as -1.
        int top = -1;
        int right = attrArray.getDimensionPixelSize(4, -1);
        int bottom = -1;
        setLabelPadding(left, top, right, bottom);
        
        boolean boolAttr = attrArray.getBoolean(5, true);
        label.setSingleLine(boolAttr);
        
        intAttr = attrArray.getColor(8, 0); 
        if(intAttr != 0) {
            label.setHintTextColor(intAttr);
        }
        
        strAttr = attrArray.getString(7);
        if(strAttr != null) {
            label.setHint(strAttr);
        }
        
        // line
        left = attrArray.getDimensionPixelSize(9, -1);
        right = attrArray.getDimensionPixelSize(10, -1);
        // Called only when at least one side was given; an absent side is passed on as -1.
        if(left != -1 || right != -1) {
            setLinePadding(left, -1, right, -1);
        }
        intAttr = attrArray.getDimensionPixelSize(11, -1);
        if(intAttr != -1) {
            setLineHeight(intAttr);
        }
        intAttr = attrArray.getColor(12, 0); 
        if(intAttr != 0) {
            setLineColor(intAttr);
        }
        boolAttr = attrArray.getBoolean(13, true);
        setLineVisibility(boolAttr ? View.VISIBLE : View.GONE);
        
        // Must come after the last read, since a recycled TypedArray may not be used again.
        attrArray.recycle();
    }
    
    /**
     * @see LinearLayout#setOrientation(int)
     */
    public void setContentOrientation(int iorientation) {
        contentLayout.setOrientation(iorientation);
    }
    
    /**
     * @see LinearLayout#setGravity(int)
     */
    public void setContentGravity(int gravity) {
        contentLayout.setGravity(gravity);
    }
    
    /**
     * @see TextView#setText(CharSequence)
     */
    public void setLabelText(CharSequence charseq) {
        label.setText(charseq);
    }

    public String getLabelText() {
        return label.getText().toString();
    }
    
    /**
     * @see TextView#setTextSize(float)
     */
    public void setLabelTextSize(int dem) {
        // TextView.setTextSize(float) reads the value as sp, unlike the pixel sizes applied from
        // attributes, so 14 here means 14sp.
        label.setTextSize(dem);
    }

    /**
     * @see TextView#setTextColor(int)
     */
    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * @param left Left padding
     * @param top Top padding
     * @param right Right padding
     * @param bottom Bottom padding
     */
    public void setLabelPadding(int left, int top, int right, int bottom) {
        // Sets the label's layout margins through ViewUtils.setMargins, not its padding.
        ViewUtils.setMargins(label, left, top, right, bottom);
    }

    /**
     * @see View#setVisibility(int)
     */
    public void setLabelVisibility(int visibility) {
        label.setVisibility(visibility);
    }

    /**
     * @see TextView#setHint(CharSequence)
     */
    public void setHint(String hint) {
        label.setHint(hint);
    }
    
    /**
     * @see TextView#setHintTextColor(int)
     */
    public void setHintTextColor(int hintColor) {
        label.setHintTextColor(hintColor);
    }

    public void addContentView(View view, LinearLayout.LayoutParams lparams) {
        contentLayout.addView(view, lparams);
    }
    
    public void addContentView(View view) {
        // These default params make the view as wide as its own content and as tall as the content
        // layout.
        contentLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param visibility
     * @see View#setVisibility(int)
     */
    public void setLineVisibility(int visibility) {
        separatorLine.setVisibility(visibility);
    }

    /**
     * Set separator line layout height
     * @param height
     */
    public void setLineHeight(int height) {
        // Edits the separator's existing layout params in place, so it relies on the params it got
        // from the inflated layout.
        separatorLine.getLayoutParams().height = height;
    }

    /**
     * Set line background color
     */
    public void setLineColor(int color) {
        separatorLine.setBackgroundColor(color);
    }
    
    /**
     * Set separator line margins.
     */
    public void setLinePadding(int leading, int top, int trailing, int bottom) {
        ViewUtils.setMargins(separatorLine, leading, top, trailing, bottom);
    }
}
