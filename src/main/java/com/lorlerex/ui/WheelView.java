/*
 * A vertical scrolling picker in which the row at offset rows from the top is the selection.
 * setItems pads the list with blank rows at each end and builds one text row per entry; scrolling
 * recolours the row nearest the selection band, and lifting the finger schedules settleRunnable.
 * selectIndex stores the padded position at once and posts WheelScrollRunnable, and
 * notifySelectionChanged reports to the listener only when the position differs from the last one
 * reported.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseEngine;

import app.resources.ColorResources;
import app.resources.DimenResources;

/**
 * 单个滚轮选择器显示样式. 
 * 
 *         /----------\
 *         |                |
  *        |                |
  *        |<- position ->|  
  *        |                |
  *        |                |
  *         \----------/
 */
public class WheelView extends ScrollView implements View.OnClickListener {

	private Context context;
	private LinearLayout container;

	/**
	 * Blank rows at each end let the first and last real items reach the selection band, and the
	 * view shows offset*2+1 rows. Call setOffset before setItems, because padding and height are
	 * fixed there.
	 */
	int offset = 1; // 偏移量（需要在最前面和最后面补全）
	private int rowCount;


	/**
	 * An index into the padded list, so with offset 1 the value 1 is the first real item.
	 */
	int selectedPosition = 1;
	private int notifiedPosition = 1;

	Runnable settleRunnable;
	/**
	 * The delay in milliseconds between the touch ending and the settle runnable running.
	 */
	int settleDelay = 50;
	int lastScrollY;
	int rowHeight = 0;

	Paint borderPaint;
	int viewWidth;
	private int scrollDirection = -1;

	public WheelView(Context context) {
		super(context);
		initViews(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * With offset 1, ["a","b"] becomes ["", "a", "b", ""].
	 */
	public void setItems(List<String> list) {
		if (items == null) {
			items = new ArrayList<String>();
		}
		items.clear();
		items.addAll(list);

		// 前面和后面补全
		for (int i = 0; i < offset; i++) {
			items.add(0, "");
			items.add("");
		}
		rebuildRows();
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private void initViews(Context context) {
		this.context = context;
		setVerticalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		settleRunnable = new WheelSnapRunnable(this);
	}

	public void scheduleSettle() {
		// Stores the current scroll position in lastScrollY for the runnable posted next.
		lastScrollY = getScrollY();
		postDelayed(settleRunnable, settleDelay);
	}

	private void rebuildRows() {
		container.removeAllViews();
		this.rowCount = offset * 2 + 1;
		for (int i = 0, size = items.size(); i < size; i++) {
			container.addView(createRow(items.get(i)));
		}
		updateHighlight(getScrollY());

	}

	private List<String> items;

	private SpaTextView createRow(String txt) {
		// The row height is read once, on the first row built, and sets the container and this
		// view to rowCount rows tall. The cast needs the parent to supply LinearLayout params, as
		// DatePickerView does.
		if (rowHeight == 0) {
			rowHeight = getResources().getDimensionPixelSize(
					DimenResources.wheel_view_row_height);
			container.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, rowHeight * rowCount));
			LinearLayout.LayoutParams newPs = (LinearLayout.LayoutParams) getLayoutParams();
			setLayoutParams(new LinearLayout.LayoutParams(newPs.width,
					rowHeight * rowCount));
		}

		SpaTextView tv = new SpaTextView(context);
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(DimenResources.wheel_view_text_size));
		tv.setText(txt);
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				rowHeight));
		tv.setOnClickListener(this);
		return tv;
	}

	/**
	 * 点击
	 */
	@Override
	public void onClick(View v) {
		if (v instanceof SpaTextView) {
			String txt = ((SpaTextView) v).getText().toString();
			// Rows are matched by their text, so duplicate labels resolve to the first occurrence.
			int idx = items.indexOf(txt);
			if (idx >= 0) {
				idx = idx - offset; // 去掉前面补全的空项

				selectIndex(idx, true);
			}
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateHighlight(t);

		// Any change that is not downward counts as upward, including no movement.
		if (t > oldt) {
			scrollDirection = 1;// 向下
		} else {
			scrollDirection = 0;// 向上
		}

	}

	private void updateHighlight(int t) {// 高亮当前选中行
		// Picks the nearest row. With rowHeight 100 and offset 1, t=240 gives row 3 (2+1); t=260
		// is past the half-row mark and gives row 4.
		int position = t / rowHeight + offset;
		int remainder = t % rowHeight;
		int divided = t / rowHeight;

		if (remainder == 0) {
			position = divided + offset;
		} else {
			if (remainder > rowHeight / 2) {
				position = divided + offset + 1;
			}
		}

		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			SpaTextView itemView = (SpaTextView) container.getChildAt(i);
			if (itemView == null) {
				break;
			}
			if (position == i) {
				itemView.setTextColor(BaseEngine.getInstance().getConfig()
						.getThemeColor());
			} else {
				itemView.setTextColor(getResources().getColor(
						ColorResources.wheel_view_dark_textcolor));
			}
		}
	}

	int[] selectionBounds;

	final int[] getSelectionBounds() {
		if (selectionBounds == null) {
			selectionBounds = new int[2];
			// Computed on the first call only, as the top and bottom pixels of the band: 100 and
			// 200 for rowHeight 100 and offset 1. Later changes to rowHeight or offset do not
			// update it.
			selectionBounds[0] = rowHeight * offset;
			selectionBounds[1] = rowHeight * (offset + 1);
		}
		return selectionBounds;
	}

	@Override
	public void setBackgroundDrawable(Drawable drawable) {
		// The drawable passed in is ignored; a WheelDividerDrawable is installed in its place,
		// using borderPaint built once in the theme colour.
		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setColor(BaseEngine.getInstance().getConfig()
					.getThemeColor());
			borderPaint.setStrokeWidth(getResources()
					.getDimensionPixelSize(
							DimenResources.wheel_view_border_height));
		}

		super.setBackgroundDrawable(new WheelDividerDrawable(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;

		// The divider background is reinstalled on each size change, after viewWidth is updated.
		setBackgroundDrawable(null);

	}

	final void notifySelectionChanged() {
		// Repeat notifications are suppressed; selectIndex calls this for the same position so
		// that a change not yet reported still goes out.
		if (notifiedPosition != selectedPosition) {
			notifiedPosition = selectedPosition;
			if (listener != null)
				listener.onWheelSelected(selectedPosition,
						items.get(selectedPosition), this);
		}
	}

	public void selectIndex(int index, boolean anim) {
		// Offset 1 and index 3 store position 4 immediately, so getSeletedIndex returns 3 before
		// the scroll finishes.
		if (selectedPosition == offset + index) { // 选择的是相同项
			notifySelectionChanged(); // 需要补发一个事件
		} else { // 否则执行滚动动画/瞬时滚动
			selectedPosition = offset + index;
			post(new WheelScrollRunnable(this, anim, index));
		}
	}

	public String getSeletedItem() {
		return items.get(selectedPosition);
	}

	public int getSeletedIndex() {
		return selectedPosition - offset;
	}

	@Override
	public void fling(int velocityY) {
		// Cuts the fling speed to a third, making flings shorter.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The view may still be moving when the finger lifts, so the delayed runnable settles
			// it afterwards.
			scheduleSettle();
		}
		return super.onTouchEvent(event);
	}

	private OnWheelViewSelectedListener listener;

	public void setOnWheelViewSelectedListener(OnWheelViewSelectedListener l) {
		listener = l;
	}

}
