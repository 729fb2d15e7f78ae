/*
 * Gives a view press feedback: a touch on target shrinks animatedView on both axes, and releasing
 * springs it back. TargetTouchListener feeds touches to handleTouch, which tracks the pressed
 * state and calls animatePress. The two animator fields, cleared by PressEndListener, decide
 * whether a press may start and whether a release must cancel a running press.
 */
package app.ui.animation;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import app.util2.Logger;
import app.util2.ViewUtils;

public class PressScaleEffect {

	private View animatedView;
	View target;
	private boolean pressed = false;
	AnimatorSet pressAnimator = null;
	AnimatorSet releaseAnimator = null;
	private long pressStartTime = 0l;
	public PressScaleEffect(View target,View animatedView){
		this.target = target;
		this.animatedView = animatedView;
		this.target.setOnTouchListener(new TargetTouchListener(this));
	}
	
	public boolean handleTouch(MotionEvent event){
		// Outside touches are ignored only before a press; once pressed, the release counts
		// wherever the finger is.
		if(!pressed && ViewUtils.isTouchOutside(event, target)) return false;
		boolean processed = false;
		int action = event.getAction();
		int actionEvent = action & MotionEvent.ACTION_MASK;
		if(pressed){
			if(actionEvent == MotionEvent.ACTION_UP || actionEvent == MotionEvent.ACTION_CANCEL ){
				animatePress(false);
				pressed = false;
			}
		}else{
			if(actionEvent == MotionEvent.ACTION_DOWN){
				animatePress(true);
				pressed = true;
			}
		}
		processed = true;
		return processed;
	}
	
	private void animatePress(boolean press){
		long releaseDuration = 200L;
		// A press during a running release is skipped, though handleTouch still records it as
		// pressed.
		if(press && releaseAnimator != null){
			Logger.debug("can't show press animation");
			return;
		}
		
		if(!press && pressAnimator != null){
			Logger.debug("cancel press animation");
			pressAnimator.cancel();
		    pressAnimator = null;
		    // Release time tracks how long the press ran, capped at 200 ms; e.g. letting go after
		    // 120 ms gives 120.
		    releaseDuration = Math.max(0,Math.min(System.currentTimeMillis() - pressStartTime, 200L));
		    if(releaseDuration <= 0){
		    	Logger.warn("刚按下就放手了 duration:" + releaseDuration);
		    }
		}
		
		Logger.debug("show " + (press ? "press" : "release") + "animation");
		AnimatorSet animSet = new AnimatorSet();
		if(press){
			Animator move1 = createPressAnimator("scaleX");
			Animator move2 = createPressAnimator("scaleY");
			animSet.playTogether(move1, move2);
			pressAnimator = animSet;
		}else{
			Animator move1 = createReleaseAnimator("scaleX",releaseDuration);
			Animator move2 = createReleaseAnimator("scaleY",releaseDuration);
			animSet.playTogether(move1, move2);
			releaseAnimator = animSet;
		}
		
		animSet.setDuration(releaseDuration);
		animSet.addListener(new PressEndListener(this));
		pressStartTime = System.currentTimeMillis();
		animSet.start();
	}
	
	private Animator createPressAnimator(String propertyName){	
		// Dips to 0.65, bounces to 0.75 and settles at 0.7, which is where the full release
		// starts.
		ObjectAnimator moveAnim = ObjectAnimator.ofFloat(animatedView, propertyName,
				1,0.65f,0.75f,0.7f);
		return moveAnim;
	}
	
	private Animator createReleaseAnimator(String propertyName,long releaseDuration){
		// Short releases drop leading keyframes: 120 ms gives factor 0.6 and runs 1.05, 0.9, 1.0;
		// at 50 ms or less only 1.0 remains, animated from the current scale.
		float factor = (float)releaseDuration/200.0f;
		ObjectAnimator moveAnim = null;
		if(factor > 0.75f){  
			moveAnim = ObjectAnimator.ofFloat(animatedView, propertyName, 0.7f,1.05f,0.9f,1.0f);
		} else if(factor > 0.5f){
			moveAnim = ObjectAnimator.ofFloat(animatedView, propertyName,1.05f,0.9f,1.0f);
		}else if(factor > 0.25f){
			moveAnim = ObjectAnimator.ofFloat(animatedView, propertyName, 0.9f,1.0f);
		}else{
			moveAnim = ObjectAnimator.ofFloat(animatedView, propertyName, 1.0f);
		}
		return moveAnim;
	}

}
