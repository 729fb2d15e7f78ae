/*
 * Base list adapter for card stacks. Subclasses fill the items list in fetchItems, and the count
 * and item lookups read that list, with each id equal to its position.
 */
package com.fendavia.meetin.ui.card;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseCardAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;

    public abstract void fetchItems();

    public BaseCardAdapter(Context context) {
        this.context = context;
    }

    /**
     * When notify is false, data is refetched without notifying observers.
     */
    public void reloadData(boolean notify) {
        fetchItems();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void onDataChanged() {
    }

    @Override
    public int getCount() {
        // Dereferences items directly, so fetchItems must have assigned the list before the
        // adapter is first queried.
        return this.items.size();
    }

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }
}
