/*
 * Builds one entry of the crop ratio bar: a rectangle drawn in the ratio's proportions above a
 * "width:height" label. The rectangle's longer side is scaled to the given edge length.
 * setSelectedState switches the label color and the rectangle background between the selected and
 * unselected resources.
 */
package photocrop;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lorlerex.ui.SpaTextView;
import com.fendavia.meetin.R;

class AspectRatioItem extends LinearLayout
{
	private View shapeView = null;

	private SpaTextView labelView = null;

	/**
	 * The CropLayout that built this item; that layout also sets this item's click listener.
	 */
	final CropLayout owner;

	public AspectRatioItem(CropLayout cropLayout, Context context, int edgeIdeaLength, AspectRatio ratio)
	{
		super(context);
		owner = cropLayout;
		setOrientation(LinearLayout.VERTICAL);

		// The longer side sets the scale: with edge 60 and ratio 4:3 the factor is 60 / 4 = 15,
		// giving a 60 x 45 rectangle.
		int maxEdgeLength = Math.max(ratio.width, ratio.height);
		float fEdgeIdeaLength = edgeIdeaLength;

		float mRatio = fEdgeIdeaLength / maxEdgeLength;

		FrameLayout shapeFrame = new FrameLayout(this.getContext());
		// Zero height with weight 1 lets the shape frame fill the space left above the label,
		// which keeps its natural height.
		LayoutParams shapeFrameParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f);
		addView(shapeFrame, shapeFrameParams);

		shapeView = new View(this.getContext());
		shapeView.setBackgroundResource(R.drawable.photo_filter_crop_select_rect);

		// The int cast drops fractions: edge 50 with ratio 4:3 gives a factor of 12.5 and a 50 x
		// 37 rectangle.
		int shapeViewWidth = (int) (mRatio * ratio.width);
		int shapeViewHeight = (int) (mRatio * ratio.height);
		FrameLayout.LayoutParams shapeViewParams = new FrameLayout.LayoutParams(shapeViewWidth,
				shapeViewHeight, Gravity.CENTER);
		shapeFrame.addView(shapeView, shapeViewParams);

		labelView = new SpaTextView(this.getContext());
		// Starts in the selected colors; CropLayout sets the real state right after creating each
		// item.
		labelView.setTextColor(getResources()
				.getColor(
						R.color.photo_crop_size_select_rect_select_bkg));
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelOffset(
						R.dimen.photo_crop_size_select_layout_text_size));
		labelView.setText(ratio.width + ":" + ratio.height);
		labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		LayoutParams labelViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(labelView, labelViewParams);
	}

	/**
	 * Only colors and backgrounds change; the rectangle size and the label text stay as built.
	 */
	public void setSelectedState(boolean selected)
	{
		if (selected)
		{
			labelView.setTextColor(getResources()
					.getColor(
							R.color.photo_crop_size_select_rect_select_bkg));
			shapeView.setBackgroundResource(R.drawable.photo_filter_crop_select_rect);
		}
		else
		{
			labelView.setTextColor(getResources()
					.getColor(
							R.color.photo_crop_size_select_rect_not_select_bkg));
			shapeView.setBackgroundResource(R.drawable.photo_filter_crop_not_select_rect);
		}
	}
}
