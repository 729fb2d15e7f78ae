/*
 * Routes clicks in a row to the adapter's listener by view id: the speaker area goes to
 * onProfileClicked, and the title or content goes to onStuffClicked.
 */
package com.fendavia.meetin.speaker;

import android.view.View;

import com.fendavia.meetin.R;

class SpeakerItemClickListener implements View.OnClickListener {
   final SpeakerListAdapter adapter;
   final SpeakerViewHolder holder;

   SpeakerItemClickListener(SpeakerListAdapter adapter,SpeakerViewHolder holder){
       this.adapter=adapter;
       this.holder=holder;
   }

   @Override
   public void onClick(View v) {
       switch(v.getId()) {
           case R.id.speaker_detail:
               // The position is read at click time, so a re-sorted row reports its current item;
               // an out-of-range position gives null.
               adapter.listener.onProfileClicked(adapter.getItem(holder.getAdapterPosition()));
               break;
           case R.id.real_stuff_title:
           case R.id.real_stuff_content:
               adapter.listener.onStuffClicked(adapter.getItem(holder.getAdapterPosition()));
               break;
       }
   }
}
