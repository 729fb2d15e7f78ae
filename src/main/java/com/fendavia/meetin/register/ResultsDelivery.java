/*
 * Runs on the main thread and gives the filtered remote results, possibly an empty list but never
 * null, to the source's callback.
 */
package com.fendavia.meetin.register;

import java.util.ArrayList;

class ResultsDelivery implements Runnable {
    final ArrayList results;
    final CompanySearchSource owner;

    ResultsDelivery(CompanySearchSource owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public void run() {
        owner.callback.onListReady(results);
    }
}
