/*
 * Runnable that calls j on the list view's refreshView, doing nothing while that view is null.
 */
package com.fendavia.meetin.speaker;

class LoadMoreTask implements Runnable {
   final SpeakerListView listView;

   LoadMoreTask(SpeakerListView listView){
       this.listView=listView;
   }

   @Override
   public void run() {
       if (listView.refreshView != null) {
           listView.refreshView.j();
       }
   }
}
