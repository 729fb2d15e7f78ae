/*
 * Three states with an ordinal lookup; fromIndex returns STATUS_LIKING for 1 and null outside 0 to
 * 2.
 */
package com.fendavia.meetin.recommend;

public enum RecommendStatus {
    STATUS_NONE,
    STATUS_LIKING,
    STATUS_PASSING;
    public static RecommendStatus fromIndex(int value){
        if(value >= 0 && value < values().length){
            return values()[value];
        } else {
            return null;
        }
    }
}
