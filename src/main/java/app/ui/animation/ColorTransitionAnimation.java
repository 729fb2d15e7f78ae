/*
 * Animates a color rather than a view: start and end colors are split into ARGB channels at
 * construction, and every frame interpolates each channel linearly and hands the result to a
 * ColorListener. Duration defaults to 3000 ms, and attachEndListener adds a listener that reports
 * the end color once the animation finishes.
 */
package app.ui.animation;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ColorTransitionAnimation extends Animation {
    private int startAlpha;
    private int startRed;
    private int startGreen;
    private int startBlue;
    /**
     * Package-visible so ColorAnimationEndListener can rebuild the end color.
     */
    int endAlpha;
    int endRed;
    int endGreen;
    int endBlue;
    ColorListener listener;

    public ColorTransitionAnimation(ColorListener listener,int startColor,int endColor){
        this.listener = listener;
        startAlpha = Color.alpha(startColor);
        startRed = Color.red(startColor);
        startGreen = Color.green(startColor);
        startBlue = Color.blue(startColor);
        endAlpha = Color.alpha(endColor);
        endRed = Color.red(endColor);
        endGreen = Color.green(endColor);
        endBlue = Color.blue(endColor);
        setDuration(3000);
    }
    

    @Override
    protected void applyTransformation(float progress,Transformation t){
        if(hasEnded()) return;
        // Progress 1 emits the end color directly; e.g. red 0 to 255 at progress 0.5 gives 0 +
        // (int)127.5 = 127, a truncation the exact end value avoids.
        if(progress == 1.0f) {
            listener.onColorChanged(Color.argb(endAlpha,endRed,endGreen,endBlue));
        }else{
            int alpha = startAlpha + (int)((endAlpha - startAlpha)*progress);
            int red = startRed + (int)((endRed - startRed)*progress);
            int green = startGreen + (int)((endGreen - startGreen)*progress);
            int blue = startBlue + (int)((endBlue - startBlue)*progress);
            listener.onColorChanged(Color.argb(alpha,red,green,blue));
        }
    }

    @Override
    public boolean willChangeBounds(){
        return false;
    }


    public boolean isAnimating() {
        return hasStarted() && !hasEnded();
    }

    /**
     * Replaces any listener already set, since an Animation holds a single listener.
     */
    public void attachEndListener() {
        setAnimationListener(new ColorAnimationEndListener(this));
    }

}
