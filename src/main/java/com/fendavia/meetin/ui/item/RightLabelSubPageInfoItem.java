/*
 * Adds a second text view, leftTextView, at the front of the content layout, while the inherited
 * label becomes right-aligned text beside the arrow. Its text, size, colour, left margin and width
 * come from attributes 20 to 24, with size and colour falling back to app resources when absent.
 * setRightText writes the inherited label, while the setLeft methods target the added view.
 */
package com.fendavia.meetin.ui.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;
import com.fendavia.meetin.ItemStyleables;

import app.base.ResourceHelper;

import app.util2.ViewUtils;

/**
 * 一个右边带label ,label右边为箭头 支持label和箭头的四边外补丁功能
 */
public class RightLabelSubPageInfoItem extends SubPageInfoItem {

    /**
     * Assigned inside applyAttributes, which runs during the superclass constructor; it must keep
     * no field initializer, since one would run afterwards and overwrite the view.
     */
    SpaTextView leftTextView;
    
    public RightLabelSubPageInfoItem(Context context) {
        super(context);
    }
    
    public RightLabelSubPageInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void applyAttributes(AttributeSet attrs) {
        super.applyAttributes(attrs);
        //set the label text align the right
        label.setGravity(Gravity.RIGHT);
        
        TypedArray attrArray = getContext().obtainStyledAttributes(attrs, ItemStyleables.infoItem);
        leftTextView = new SpaTextView(getContext());
        String rightText = attrArray.getString(20);
        if (rightText!=null)
        leftTextView.setText(rightText);
        
        int fontSize =attrArray.getDimensionPixelSize(21, -1);
        if(fontSize == -1){
            fontSize = ResourceHelper.getDimensionPixelSize(R.dimen.sign_info_item_text_size);
        }
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        int intAttr = attrArray.getColor(22, 0);
        // As in the base class, 0 means unset, so a transparent colour attribute falls back to the
        // resource colour.
        if(intAttr == 0){
            intAttr = ResourceHelper.getColor(R.color.sign_info_item_text_color);
        }
        leftTextView.setTextColor(intAttr);
        LinearLayout.LayoutParams leftTextViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int leftTextLoftMargin = attrArray.getDimensionPixelSize(23, -1);
        if(leftTextLoftMargin != -1){
            leftTextViewLayoutParams.leftMargin = leftTextLoftMargin;
        }
        int leftTextMaxWidth = attrArray.getDimensionPixelSize(24, -1);
        if (leftTextMaxWidth != -1) {
            // Attribute 24 replaces the WRAP_CONTENT width outright, so the text view becomes
            // exactly that wide rather than merely capped.
            leftTextViewLayoutParams.width = leftTextMaxWidth;    
        }
        // Index 0 places the text view ahead of any child the content layout already holds.
        contentLayout.addView(leftTextView, 0, leftTextViewLayoutParams);

        attrArray.recycle();
    }

    public void setRightText(String rightText) {
        super.setLabelText(rightText);
    }
    
    /**
     * @param text
     */
    public void setLeftText(String text) {
        leftTextView.setText(text);
    }
    
    public String getLeftText() {
        return leftTextView.getText().toString();
    }
    
    /**
     * @param color
     */
    public void setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
    }

    /**
     * @param visibility
     */
    public void setLeftTextVisibility(int visibility) {
        leftTextView.setVisibility(visibility);
    }

    
}
