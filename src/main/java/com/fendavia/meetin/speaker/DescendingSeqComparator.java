/*
 * Orders RealStuff rows by count, largest first; equal counts compare as 0.
 */
package com.fendavia.meetin.speaker;

import com.fendavia.meetin.db.generated.RealStuff;

import java.util.Comparator;

public class DescendingSeqComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareSeqDesc((RealStuff)o1,(RealStuff)o2);

    }
    public  int compareSeqDesc(RealStuff o1,RealStuff o2){
        // Example: counts 7 and 3 give -1, so 7 sorts before 3.
        return o1.getCount().equals(o2.getCount())? 0:o1.getCount()>o2.getCount()?-1:1;
    }
}
