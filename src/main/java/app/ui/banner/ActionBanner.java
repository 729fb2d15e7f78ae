/*
 * Banner dialog whose row holds a weighted title and a trailing icon that dismisses the dialog
 * when enabled; the leading slot stays empty here. The create hooks run from the base constructor
 * before this class's field initializers, so actionIcon and titleView, having no initializers,
 * keep their views, while actionEnabled is reset to false afterward.
 */
package app.ui.banner;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

import app.base.ResourceHelper;

public class ActionBanner extends BaseBannerDialog{
	protected ImageView actionIcon;
	protected SpaTextView titleView;
	private boolean actionEnabled = false;
	public ActionBanner(Context context) {
		super(context);
	}
	@Override
	protected void createLeadingView() {
		//stub
	}
	
	@Override
	protected void createContentView(){
		titleView = new SpaTextView(getContext());
		titleView.setTextColor(ResourceHelper.getColor(R.color.white));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_title_text_size));
		// Zero width with weight 1 lets the title take all the width left beside the icon.
		LinearLayout.LayoutParams cP = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
		cP.weight = 1;
		cP.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_x);
		container.addView(titleView,cP);
		
	}
	
	@Override
	protected void createTrailingView(){
		actionIcon = new ImageView(getContext());
		int handIconPadding = ResourceHelper.getDimensionPixelSize(R.dimen.new_match_banner_hand_icon_padding);
		int rightPadding = ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_margin_x);
		// Right padding reuses the title's left margin, so the row is inset equally at both ends.
		actionIcon.setPadding(handIconPadding, handIconPadding, rightPadding, handIconPadding);
		if(actionEnabled){
			setActionEnabled(true);
		}
		container.addView(actionIcon);
	}
	
	public void setActionEnabled(boolean flag){
		actionEnabled = flag;
		if(actionIcon != null){
			if(flag){
				actionIcon.setOnClickListener(new ActionClickListener(this));
			}else{
				actionIcon.setOnClickListener(null);
				// Needed because removing the listener does not clear the clickable state that
				// setting one turned on.
				actionIcon.setClickable(false);
			}
		}
	}
	
	public void setActionIconRes(int resId){
		if(actionIcon != null){
			actionIcon.setImageResource(resId);
		}
	}

}
