/*
 * Builds one horizontal, vertically centered row, fills it through three hooks called left to
 * right, then installs it as the dialog content.
 */
package app.ui.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**固定布局父容器，不适用于需要反复展现新view的dialog
 */
public abstract class BaseBannerDialog extends SwipeDismissDialog{
	
	protected LinearLayout container;
	
	public BaseBannerDialog(Context context) {
		super(context);
		// Subclass hooks run here, before the subclass constructor body and its field
		// initializers, so they can rely only on container and base-class state.
		initLayout();
	}
	
	private void initLayout(){
		container = new LinearLayout(getContext());
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setOrientation(LinearLayout.HORIZONTAL);
		createLeadingView();
		createContentView();
		createTrailingView();
		setDialogContent(container);
	}
	
	public void setContainerColor(int color){
		container.setBackgroundColor(color);
	}
	
	protected abstract void createLeadingView();
	protected abstract void createContentView();
	protected abstract void createTrailingView();

}
