/*
 * Base adapter that keeps the given list itself rather than a copy; subclasses supply getView, and
 * each item id is simply its position.
 */
package com.fendavia.meetin.ui.listview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter for LinearLayoutForListView.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
  private Context context;
  /**
   * Must not be null, since getCount calls size() on it.
   */
  private List<T> items;

  public ItemListAdapter(Context context, List<T> items) {
    this.context = context;
    this.items = items;
  }

  public Context getContext() {
    return context;
  };

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * Replaces the items and notifies observers.
   */
  public void setItems(List<T> items) {
    // notifyDataSetChanged makes LinearLayoutForListView's observer discard and rebuild every row
    // view.
    this.items = items;
    notifyDataSetChanged();
  }

}
