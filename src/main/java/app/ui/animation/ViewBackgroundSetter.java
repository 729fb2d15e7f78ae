/*
 * ColorListener that paints each color as a view's background and redraws it; with a null view
 * every update does nothing.
 */
package app.ui.animation;

import android.view.View;

class ViewBackgroundSetter implements ColorListener {
    final View view;

    ViewBackgroundSetter(View view) {
        this.view = view;
    }

    @Override
    public void onColorChanged(int color) {
        if(view != null) {
            view.setBackgroundColor(color);
            view.invalidate();
        }
    }
}
