/*
 * A vertical layout with a crop view over a bitmap and, when no fixed ratio is given, a bar of
 * AspectRatioItem buttons for the five preset ratios. The constructor stores the bitmap and builds
 * the views, and applyRatio locks the crop box to a ratio. Clicking a bar item highlights it and
 * switches the crop box to that item's ratio. getCroppedImage returns the crop view's current
 * selection.
 */
package photocrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.edmodo.cropper.CropImageView;
import com.fendavia.meetin.R;

import java.util.ArrayList;

public class CropLayout extends LinearLayout implements View.OnClickListener
{
	/**
	 * A shared 1:1 ratio that is also the first preset; passing it fixes the crop to a square and
	 * leaves out the bar.
	 */
	public static AspectRatio defaultRatio = new AspectRatio(1, 1);

	/**
	 * Presets in bar order; an item's index in ratioItems equals its ratio's index here, and
	 * onClick relies on that.
	 */
	private static ArrayList<AspectRatio> ratios = null;

	static
	{
		ratios = new ArrayList<AspectRatio>();
		ratios.add(defaultRatio);
		ratios.add(new AspectRatio(4, 3));
		ratios.add(new AspectRatio(3, 2));
		ratios.add(new AspectRatio(3, 4));
		ratios.add(new AspectRatio(2, 3));
	}

	private CropImageView cropImageView = null;

	private LinearLayout ratioBarLayout = null;

	private Bitmap bitmap = null;
	
	/**
	 * Null unless the bar was built; the click listener is set only on bar items, so onClick runs
	 * only when this list exists.
	 */
	private ArrayList<AspectRatioItem> ratioItems = null;
	
	/**
	 * Index into ratios of the highlighted item; starts at 0 to match the 1:1 ratio applied when
	 * no ratio is given.
	 */
	private int selectedIndex = 0;
	
	public CropLayout(Context context, Bitmap bitmap, AspectRatio ratio)
	{
		super(context);
		this.bitmap = bitmap;
		setupCropView(ratio);
	}

	/**
	 * INVISIBLE rather than GONE keeps the crop view's space in the layout while it is hidden.
	 */
	public void setCropVisible(boolean visible)
	{
		if (visible)
		{
			cropImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			cropImageView.setVisibility(View.INVISIBLE);
		}
	}

	public Bitmap getCroppedImage()
	{
		return cropImageView.getCroppedImage();
	}

	private void setupCropView(AspectRatio ratio)
	{
		setOrientation(LinearLayout.VERTICAL);

		cropImageView = new CropImageView(getContext());
		cropImageView.setImageBitmap(bitmap);

		// A null ratio falls back to the first preset, 1:1, and also turns on the ratio bar below.
		if (ratio == null)
		{
			applyRatio(ratios.get(0));
		}
		else
		{
			applyRatio(ratio);
		}

		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, 0, 1.0f);
		// Zero height with weight 1 lets the crop view take the height the bar leaves free.
		addView(cropImageView, params);
		
		// the ratio selection bar is only offered when no fixed ratio was given
		if(ratio == null)
		{
			setupRatioBar();
		}
	}

	private void setupRatioBar()
	{
		ratioBarLayout = new LinearLayout(this.getContext());
		
		int topMargin = getResources().getDimensionPixelSize(R.dimen.photo_crop_size_select_layout_y_padding);
		int bottomMargin = getResources().getDimensionPixelSize(R.dimen.photo_crop_size_select_layout_y_padding);
		//增加一点y方向的padding
		ratioBarLayout.setPadding(0, topMargin, 0, bottomMargin);		
		
		ratioBarLayout.setOrientation(HORIZONTAL);
		ratioBarLayout.setGravity(Gravity.CENTER_VERTICAL);
		ratioBarLayout.setBackgroundResource(R.color.photo_crop_size_select_layout_bkg);
		
		int height = getResources().getDimensionPixelSize(R.dimen.photo_crop_size_select_layout_height);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		
		int topMarginSet = getResources().getDimensionPixelSize(R.dimen.photo_crop_size_select_layout_top_margin);
		params.topMargin = topMarginSet;
		addView(ratioBarLayout, params);
		
		this.ratioItems = new ArrayList<AspectRatioItem>();
		
		// Each item's rectangle has its longer side scaled to this edge length.
		int maxEdgeMax = getResources().getDimensionPixelSize(R.dimen.photo_crop_size_select_layout_rect_edge_max_width);
		for (int i = 0, size = ratios.size(); i < size; i++)
		{
			AspectRatio ratio = ratios.get(i);
			
			AspectRatioItem ratioItem = new AspectRatioItem(
					this, this.getContext(), maxEdgeMax, ratio);
			ratioItem.setOnClickListener(this);
			this.ratioItems.add(ratioItem);
			// Equal weights split the bar width evenly among the items.
			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
			ratioBarLayout.addView(ratioItem, layoutParams);
			
			// The initial highlight follows selectedIndex, which is still 0 at this point.
			if(i == selectedIndex)
			{
				ratioItem.setSelectedState(true);
			}
			else
			{
				ratioItem.setSelectedState(false);
			}
		}
	}

	private void applyRatio(AspectRatio ratio)
	{
		// Fixed mode is turned on so the ratio actually constrains the crop box.
		cropImageView.setFixedAspectRatio(true);
		cropImageView.setAspectRatio(ratio.width, ratio.height);
		cropImageView.setGuidelines(2);
	}

	@Override
	public void onClick(View view)
	{
		// Walks every item so that only the clicked one ends up selected and the rest are reset.
		for(int i = 0, size = this.ratioItems.size(); i < size; i++)
		{
			AspectRatioItem ratioItem = ratioItems.get(i);
			if(ratioItem == view)
			{
				selectedIndex = i;
				ratioItem.setSelectedState(true);
				AspectRatio ratio = ratios.get(i);
				// Only the ratio changes here; fixed mode is already on from applyRatio.
				cropImageView.setAspectRatio(ratio.width, ratio.height);
			}
			else
			{
				ratioItem.setSelectedState(false);
			}
		}
	}
}
