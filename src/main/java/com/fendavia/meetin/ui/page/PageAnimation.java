/*
 * Builds and runs one page transition on a target view. createAnimator picks a start value and an
 * ObjectAnimator on translationX, translationY or alpha from the type, or uses the custom animator
 * for types 13 and 14. With a progress listener set, the animator is paired with a PageFloatHolder
 * driver in an AnimatorSet. Listeners must be set before start, because start builds the animator
 * once and attaches the end listener only then.
 */
package com.fendavia.meetin.ui.page;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.fendavia.meetin.main.window.PageParam;

import app.util2.DeviceInfo;
import app.util2.Logger;

/**
 * 页面切换动画类
 * <p/>
 * 类型13、14使用外部传入的自定义动画，其余类型由createAnimator生成
 * 
 */
public class PageAnimation {

	/**
	 * 动画时长（毫秒）
	 */
	private long duration = -1;
	
	private Animator.AnimatorListener listener = null;

	private PageFloatHolder valueHolder = null;
	
	private View target = null;
	
	private Animator animator = null;
	
	private final byte type;
	
	private boolean started = false;
	
	/**
	 * Every type starts at 200 ms; setDuration or a custom animator with a nonzero duration
	 * replaces it.
	 */
	public PageAnimation(byte type) {
        if (type == 9 || type == 10 || type == 11 || type == 12) {
            duration = 200;
        } else {
            duration = 200;
        }
		this.type = type;
	}

	public byte getType() {
		return this.type;
	}
	
	public PageAnimation setDuration(long duration) {
		// −1 means keep the current duration, which is how animatePageWith asks for the default.
		if (duration != -1) {
			this.duration = duration;
		}
		return this;
	}
	
	public long getDuration() {
		return this.duration;
	}
	
	public PageAnimation setListener(Animator.AnimatorListener listener) {
        if (started) {
            Logger.error("必须在start之前设置动画状态监听器！");
        }
		this.listener = listener;
		return this;
	}
	
	public PageAnimation setProgressListener(ProgressListener progressListener) {
		if (progressListener != null) {
            if (started) {
                Logger.error("必须在start之前设置动画进度监听器！");
            }
			valueHolder = new PageFloatHolder(progressListener);
		}
		return this;
	}
	
	public PageAnimation setTarget(View target) {
		this.target = target;
		return this;
	}
	
	public PageAnimation setAnimator(Animator animator) {
		// Other types ignore the animator, so a custom duration only applies to 13 and 14.
		if (type == 13 || type == 14) {
			this.animator = animator;
			if (animator.getDuration() != 0) {
				this.duration = animator.getDuration();
			}
		}
		return this;
	}
	
	public void createAnimator() {
		if (type != 13 && type != 14) {
			Animator va;
			ObjectAnimator oa;
			final int width = DeviceInfo.screenWidth();
            final int statusHeight = PageParam.DEFAULT_STATUS_HEIGHT;
            switch (type) {
                case 1:
                    // Types 1–4 place the view at a start position, then fall through to drag
                    // types 15–18, which animate from wherever the view is. The four moves are: in
                    // from the right edge to 0, out to half a width left, back from half a width
                    // left to 0, and out to the right edge.
                    target.setTranslationX(width);
                case 15:
                    oa = ObjectAnimator.ofFloat(target, "translationX", 0);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 2:
                    target.setTranslationX(0);
                case 16:
                    oa = ObjectAnimator.ofFloat(target, "translationX", -width / 2);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 3:
                    target.setTranslationX(-width / 2);
                case 17:
                    oa = ObjectAnimator.ofFloat(target, "translationX", 0);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 4:
                    target.setTranslationX(0);
                case 18:
                    oa = ObjectAnimator.ofFloat(target, "translationX", width);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 5:
                case 7:
                    // Fades: 5 and 7 go from transparent to opaque, and 6 and 8 the reverse.
                    target.setAlpha(0);
                    oa = ObjectAnimator.ofFloat(target, "alpha", 1);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 6:
                case 8:
                    target.setAlpha(1);
                    oa = ObjectAnimator.ofFloat(target, "alpha", 0);
                    va = oa;
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case 9:
                    // Vertical types move by the status height constant: 9 and 11 settle from
                    // below or above with a decelerating curve, while 10 and 12 leave downward or
                    // upward with an accelerating one.
                    target.setTranslationY(statusHeight);
                    oa = ObjectAnimator.ofFloat(target, "translationY", 0);
                    va = oa;
                    oa.setInterpolator(new DecelerateInterpolator());
                    break;
                case 10:
                    target.setTranslationY(0);
                    oa = ObjectAnimator.ofFloat(target, "translationY", statusHeight);
                    va = oa;
                    oa.setInterpolator(new AccelerateInterpolator());
                    break;
                case 11:
                    target.setTranslationY(-statusHeight);
                    oa = ObjectAnimator.ofFloat(target, "translationY", 0);
                    va = oa;
                    oa.setInterpolator(new DecelerateInterpolator());
                    break;
                case 12:
                    target.setTranslationY(0);
                    oa = ObjectAnimator.ofFloat(target, "translationY", -statusHeight);
                    va = oa;
                    oa.setInterpolator(new AccelerateInterpolator());
                    break;
                default:
                    // An unknown type leaves animator null, so start does nothing and the listener
                    // is never attached.
                    Logger.error("未知的动画类型");
                    return;
            }
            oa.setDuration(duration);
            // The duration is set before wrapping so the progress driver can copy it.
            animator = valueHolder != null ? valueHolder.toAnimatorSet(oa) : va;
		} else {
			if (valueHolder != null) {
                // Custom animators get a linear progress driver regardless of their own
                // interpolator.
                animator = valueHolder.buildAnimatorSet(animator, new LinearInterpolator());
			}
		}
		if (listener != null) {
			animator.addListener(listener);
		}
	}
	
	public void start() {
		// The animator is built only on the first start; a later start restarts the same animator.
		if (!started) {
			started = true;
			createAnimator();
		}
		Logger.debug("onAnimationStart");
		if (animator != null)
		animator.start();
	}

}
