/*
 * Fades a view's background color between two colors over the default 3000 ms.
 */
package app.ui.animation;

import android.view.View;

public class ViewColorFade extends ColorTransitionAnimation{
    public ViewColorFade(View view,int startColor,int endColor){
        super(new ViewBackgroundSetter(view),startColor,endColor);
    }
}
