/*
 * Rebuilds a LinearLayoutForListView whenever its adapter reports a change, by clearing all
 * children and re-adding item views.
 */
package com.fendavia.meetin.ui.listview;

import android.database.DataSetObserver;

class LinearLayoutDataObserver extends DataSetObserver {

  final LinearLayoutForListView layout;

  LinearLayoutDataObserver(LinearLayoutForListView v) {
    layout = v;
  }

  @Override
  public void onChanged() {

    layout.removeAllViews();
    layout.addItemViews();
  }
}
