/*
 * Animates a view's layout height from its measured height toward a target by rewriting its layout
 * params every frame and requesting layout.
 */
package app.ui.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {
    private int targetHeight = 0;
    private View view = null;
    private int startHeight = 0;
    
    public HeightAnimation(View view,int targetHeight){
        this.view = view;
        this.targetHeight = targetHeight;
        // Captured once, so the view must already be measured; an unmeasured view starts from 0.
        this.startHeight = view.getMeasuredHeight();
    }
    
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {	
		if(hasEnded()) return;
		if (interpolatedTime == 1) {
            // The final frame switches to WRAP_CONTENT, so the resting height is whatever the
            // content measures, not targetHeight.
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;  
            view.requestLayout();  
        } else {  
            // Example: start 400, target 100, time 0.5 gives 400 - 150 = 250.
            view.getLayoutParams().height = startHeight - (int)( (startHeight - targetHeight)*interpolatedTime );  
            view.requestLayout();  
        }  
		
	}
	
	@Override  
    public boolean willChangeBounds() {  
        return true;  
    }
}
