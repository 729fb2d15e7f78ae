/*
 * Shows a banner pinned under the status bar that closes on an upward swipe or after an optional
 * delay, and reports taps to a callback. A static list queues instances so only the first is on
 * screen; dismissing it shows the next. Touches land on a FrameLayout wrapping the content, which
 * scrolls up with a drag and on release either dismisses or snaps back.
 */
package app.ui.banner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fendavia.meetin.R;

import java.util.ArrayList;
import java.util.List;

import app.base.ResourceHelper;
import app.util2.DeviceInfo;
import app.util2.WeakHandler;

public class SwipeDismissDialog extends Dialog implements View.OnTouchListener{

	private long autoDismissDelay = 0;
	private ViewGroup contentContainer;
	/**
	 * Shared by all instances and created by the first constructor; index 0 is on screen, and
	 * later entries wait in show order.
	 */
	private static List<SwipeDismissDialog> activeDialogs;
	/**
	 * -1 marks no tracked gesture; a swipeStartY of 0 or more means a swipe is active.
	 */
	private float downY = -1f;
	private float swipeStartY = -1f;
	private final int bannerHeight = ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_height);
	private final float gestureUpDistance = ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_gesture_up_distance);
	private final float moveMinDistance = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_move_min_dp);
	private DismissCallback callback = null;
	private boolean dismissOnSwipe = true;
	
	public SwipeDismissDialog(Context context) {
		super(context, R.style.defaultDialogTheme);
		initWindow();
		if(activeDialogs == null){
			activeDialogs = new ArrayList<SwipeDismissDialog>();
		}
	}
	
	protected void initWindow(){
	    Window window = getWindow();
	    window.setWindowAnimations(R.style.dialogDropAnimation);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = DeviceInfo.screenWidth();
		params.height = bannerHeight;
		params.gravity = Gravity.TOP;
		params.y = DeviceInfo.statusBarHeight();
		// Touches outside the banner pass to the windows behind it instead of being blocked.
		params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);
	}
	
	public void setDialogContent(View content){
		contentContainer = new FrameLayout(getContext());
		contentContainer.addView(content);
		setContentView(contentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		contentContainer.setOnTouchListener(this);
	}
	
	public boolean isDismissible(){
		return true;
	}
	
	@Override
	public void show(){
		showDialog(true);
	}
	
	public void showDialog(boolean addToActiveList){
		if(addToActiveList){
			synchronized (activeDialogs) {
				activeDialogs.add(this);
				// A second dialog waits unshown; e.g. with A showing, B.show() makes the size 2
				// and returns, and A.dismiss() later shows B through showDialog(false), which
				// skips re-adding it.
				if(activeDialogs.size() >= 2){
					return;
				}
			}
		}
		super.show();
		scheduleAutoDismiss();
	}
	
	public void scheduleAutoDismiss(){
		if(autoDismissDelay > 0){
			WeakHandler.postToMainDelayed(new AutoDismissTask(this), autoDismissDelay);
		}
	}
	
	@Override
	public void dismiss(){
		super.dismiss();
		SwipeDismissDialog showNext = null;
		synchronized (activeDialogs) {
			int i = activeDialogs.indexOf(this);
			// A queued dialog dismissed early is just removed; only removing the head promotes the
			// next.
			if(i > 0){
				activeDialogs.remove(i);
			}else if(i == 0){
				activeDialogs.remove(i);
				if(!activeDialogs.isEmpty()){
					showNext = activeDialogs.get(0);
				}
			}
		}
		if(showNext != null){
			if(showNext.isDismissible()){
				showNext.showDialog(false);
			}else{
				// A non-dismissible next dialog is dismissed instead, which in turn promotes the
				// one after it.
				showNext.dismiss();
			}
		}
	}
	
	public static void dismissAll(){
		if(activeDialogs != null){
			synchronized (activeDialogs) {
				// iterate over a copy, dismiss() removes entries from the list
				for(SwipeDismissDialog d : new ArrayList<SwipeDismissDialog>(activeDialogs)){
					d.dismiss();
				}
				activeDialogs.clear();
			}
		}
	}
	
	public void setAutoDismissDelay(long delay){
		// Only a change from 0 on a showing dialog schedules at once; otherwise the delay takes
		// effect at the next show.
		if(autoDismissDelay == 0 && isShowing()){
			autoDismissDelay = delay;
			scheduleAutoDismiss();
		}else{
			autoDismissDelay = delay;
		}
	}
	
	@Override  
	public void onWindowFocusChanged(boolean hasFocus) {  
		//restore the drop animation shortly after focus returns, disable it while unfocused
		if(hasFocus) {
			WeakHandler.postToMainDelayed(new WindowAnimationRestoreTask(this),100);
		} else {
	        getWindow().setWindowAnimations(0);
	    }
	    super.onWindowFocusChanged(hasFocus);  
	}
	
	public void setCallback(DismissCallback callback) {
		this.callback = callback;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean consumed = false;
		int action = event.getAction();
		int actionEvent = action & MotionEvent.ACTION_MASK;
		// Skips events from a gesture whose down was not recorded or that already ended.
		if(downY < 0 && actionEvent != MotionEvent.ACTION_DOWN){
			return false;
		}
		float y = event.getY();
		switch (actionEvent) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			break;
		case MotionEvent.ACTION_UP:
			if(isSwipeActive()){
				// Upward distance from the swipe start; e.g. start 300 and release at 220 give 80,
				// and anything below gestureUpDistance snaps back.
				if(swipeStartY - y < gestureUpDistance){
					resetScroll();
				}else{
					if(dismissOnSwipe){
						dismiss();
					}
					downY = -1f;
					swipeStartY = -1f;
				}
			}else{
				//click
				if(callback != null && Math.abs(downY - y) <= moveMinDistance){
					callback.onAction();
				}
				downY = -1f;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			resetScroll();
			break;
		case MotionEvent.ACTION_MOVE:
			if(dismissOnSwipe){
				//回弹移动
				float moveDy = downY - y;
				// The swipe begins where the finger first passes moveMinDistance above the down
				// point, so scrolling starts from zero there.
				if(moveDy > moveMinDistance && !isSwipeActive()){
					swipeStartY = y;
				}
			}
			if(isSwipeActive()){
				// A positive scroll y shifts content up; e.g. start 300 with the finger at 250
				// gives 50, and moving below the start clamps to 0.
				contentContainer.scrollTo(0,(int) Math.max(swipeStartY - y,0));
			}
			break;
		default:
			break;
		}
		consumed = true;
		return consumed;
	}
	
	public boolean isSwipeActive(){
		return swipeStartY >= 0;
	}
	
	protected void resetScroll(){
		contentContainer.scrollTo(0, 0);
		downY = -1f;
		swipeStartY = -1f;
	}

}
