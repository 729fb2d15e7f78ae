/*
 * Runnable that swaps the adapter's rows for a new list, re-sorts them by count and redraws all
 * rows; an empty list leaves the adapter empty.
 */
package com.fendavia.meetin.speaker;

import java.util.List;

class ReplaceItemsTask implements Runnable {
   final SpeakerListAdapter adapter;
   final List newItems;

   ReplaceItemsTask(SpeakerListAdapter adapter,List newItems){
       this.adapter=adapter;
       this.newItems=newItems;
   }

   @Override
   public void run() {
       adapter.items.clear();
       adapter.items.addAll(newItems);
       adapter.sortItems();
       adapter.notifyDataSetChanged();
   }
}
