/*
 * Runnable that calls k on the list view's refreshView, skipping the call while that view is null.
 */
package com.fendavia.meetin.speaker;

class ReloadTask implements Runnable {
   final SpeakerListView listView;

   ReloadTask(SpeakerListView listView){
       this.listView=listView;
   }

   @Override
   public void run() {
       if (listView.refreshView != null) {
           listView.refreshView.k();
       }
   }
}
