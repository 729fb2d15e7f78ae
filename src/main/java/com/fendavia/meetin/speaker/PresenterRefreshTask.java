/*
 * Runnable that calls loadMore on the presenter's list view; attach posts it after a delay.
 */
package com.fendavia.meetin.speaker;

class PresenterRefreshTask implements Runnable {
   final SpeakerListPresenter presenter;

   PresenterRefreshTask(SpeakerListPresenter presenter){
       this.presenter=presenter;
   }

   @Override
   public void run() {
       presenter.listView.loadMore();
   }
}
