package com.fendavia.meetin.speaker;

import java.util.List;

class AppendItemsTask implements Runnable {
   final SpeakerListAdapter adapter;
   final List newItems;

   AppendItemsTask(SpeakerListAdapter adapter,List newItems){
       this.adapter=adapter;
       this.newItems=newItems;
   }

   @Override
   public void run() {
       // The old size is read before addAll. The rows are then re-sorted and insertAfterPos is
       // the whole data set is reported as changed, since sorting may move existing rows.
       int insertAfterPos = adapter.items.size();
       adapter.items.addAll(newItems);
       adapter.sortItems();
       adapter.notifyDataSetChanged();
   }
}
