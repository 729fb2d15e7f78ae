/*
 * Runnable that sets the list view's emptyView to VISIBLE when run. It changes no other view.
 */
package com.fendavia.meetin.speaker;

import android.view.View;

class ShowListViewTask implements Runnable {
   final SpeakerListView listView;

   ShowListViewTask(SpeakerListView listView){
       this.listView=listView;
   }

   @Override
   public void run() {
       listView.emptyView.setVisibility(View.VISIBLE);
   }
}
