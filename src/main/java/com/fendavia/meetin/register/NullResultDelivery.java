/*
 * Runs on the main thread after a failed request and passes null to the source's callback, which
 * was checked before posting.
 */
package com.fendavia.meetin.register;

class NullResultDelivery implements Runnable {
    final CompanySearchSource owner;

    NullResultDelivery(CompanySearchSource owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onListReady(null);
    }
}
