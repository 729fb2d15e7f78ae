package com.fendavia.meetin.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout implementation of adapter view.
 */
public class LinearLayoutForListView extends LinearLayout implements View.OnClickListener {
  private ItemListAdapter adapter;
  private ItemClickListener itemClickListener = null;

  public LinearLayoutForListView(Context context) {
    super(context);
    this.setOrientation(LinearLayout.VERTICAL);
  }

  public LinearLayoutForListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * Appends without clearing, so callers must remove old children first, as the observer and
   * setAdapter do. The adapter must be set. No views are reused: each pass creates new ones.
   */
  public void addItemViews() {
    int count = adapter.getCount();
    for (int i = 0; i < count; i++) {
      View view = adapter.getView(i, null, this);
      // This replaces any click listener the adapter set on the view.
      view.setOnClickListener(this);
      this.addView(view);
    }
  }

  @Override
  public void onClick(View v) {
    if (itemClickListener != null) {
      // Position is the child index, which matches the adapter position only while the children
      // are exactly the adapter's views, in order.
      for (int i = 0; i < getChildCount(); i++) {
        if (getChildAt(i) == v) {
          itemClickListener.onItemClick(this, v, i, adapter.getItemId(i));
          break;
        }
      }
    }
  }

  public ItemListAdapter getAdpater() {
    return adapter;
  }

  public void setAdapter(ItemListAdapter newAdapter) {
    // newAdapter must be non-null.
    adapter = newAdapter;
    adapter.registerDataSetObserver(new LinearLayoutDataObserver(this));
    removeAllViews();
    addItemViews();
  }

  public void setOnItemClickListener(ItemClickListener listener) {
    itemClickListener = listener;
  }

  public final ItemClickListener getOnItemClickListener() {
    return itemClickListener;
  }
}
