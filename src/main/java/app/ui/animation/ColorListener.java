/*
 * Callback that receives each ARGB color int a color animation produces.
 */
package app.ui.animation;

public interface ColorListener {
     void onColorChanged(int color);
}
