/*
 * Forwards every click to the listener given at construction and keeps ClickableSpan's default
 * link color and underline.
 */
package app.util2;

import android.text.style.ClickableSpan;
import android.view.View;

final class CallbackSpan extends ClickableSpan {
    
    final OnTextClickListener callback;
    
    CallbackSpan(OnTextClickListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View view) {
        callback.onTextClick(view);
    }
    
}
