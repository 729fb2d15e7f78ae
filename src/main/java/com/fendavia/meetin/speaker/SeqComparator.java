/*
 * Orders RealStuff rows by count, smallest first; the adapter uses it in sortItems after each
 * append or replace.
 */
package com.fendavia.meetin.speaker;

import com.fendavia.meetin.db.generated.RealStuff;

import java.util.Comparator;

class SeqComparator implements Comparator {
   final SpeakerListAdapter adapter;

   SeqComparator(SpeakerListAdapter adapter){
       this.adapter=adapter;
   }

   @Override
   public int compare(Object lhs, Object rhs) {
       return compareSeq((RealStuff) lhs,(RealStuff)rhs);
   }
   public   int compareSeq(RealStuff o1,RealStuff o2){
       // Example: counts 3 and 7 give -4, so 3 sorts first.
       return o1.getCount().intValue()-o2.getCount().intValue();
   }
}
