/*
 * One entry of a remote search response; only its name is read.
 */
package com.fendavia.meetin.register;

public class SearchItem {

    private String name;

    public String getName() {
        return name;
    }

}
