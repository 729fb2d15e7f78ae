/*
 * Orders TrackInfo entries by getDurationMs, shortest first, by subtracting the second duration
 * from the first.
 */
package com.fendavia.meetin.speaker;

import app.model.TrackInfo;

import java.util.Comparator;

class OrderComparator implements Comparator {
  final SpeakerLoadCallback callback;

  OrderComparator(SpeakerLoadCallback callback){
    this.callback=callback;
  }

 @Override
  public int compare(Object o1, Object o2) {
    return compareOrder((TrackInfo)o1,(TrackInfo)o2);
    }

  public int compareOrder(TrackInfo o1,
      TrackInfo o2) {
    // Example: durations 500 and 1200 give -700, so 500 sorts first.
    return o1.getDurationMs()-o2.getDurationMs();
  }

}
