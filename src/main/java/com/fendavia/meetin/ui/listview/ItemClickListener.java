package com.fendavia.meetin.ui.listview;

import android.view.View;

/**
 * Item click listener for LinearLayoutForListView.
 */
public interface ItemClickListener {
  /**
   * position is the child index; id comes from the adapter's getItemId.
   */
  public void onItemClick(LinearLayoutForListView parent, View view, int position, long id);
}
