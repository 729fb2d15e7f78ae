/*
 * Adapts a list of emoji items to a grid. The count and the items come straight from the list,
 * each id is the item's position, and SpaInputBar builds each cell.
 */
package com.fendavia.meetin.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import emoji.EmojiItem;

/**
 * One page of the emoji panel: each cell is a view built by the input bar.
 */
class EmojiGridAdapter extends BaseAdapter {
    final SpaInputBar bar;
    final List<EmojiItem> items;

    EmojiGridAdapter(SpaInputBar bar, List<EmojiItem> items) {
        this.bar = bar;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call builds a new cell through createEmojiView.
        return bar.createEmojiView(items.get(position));
    }
}
