/*
 * Styles a clickable span with a fixed color and optional underline and fake bold, and forwards
 * clicks to an optional listener. updateDrawState does not call the superclass, so the default
 * link color and underline are not applied.
 */
package app.util2;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class LinkSpan extends ClickableSpan {
    
    final int color;
    final boolean underline;
    final boolean bold;
    final OnTextClickListener callback;
    
    LinkSpan(int color, boolean underline, boolean bold, OnTextClickListener callback) {
        this.color = color;
        this.underline = underline;
        this.bold = bold;
        this.callback = callback;
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        if (underline) {
            ds.setFlags(ds.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
        if (bold) {
            ds.setFakeBoldText(true);
        }
    }
    
    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onTextClick(view);
        }
    }
    
}
