/*
 * Permission callback for SmsCodeObserver: results 0 and 1 mean SMS access is held and trigger the
 * query; others do nothing.
 */
package app.util2;

class SmsObserverCallback implements ResultCallback {

    final SmsCodeObserver observer;

    SmsObserverCallback(SmsCodeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onResult(int result) {
        switch (result) {
            case 0:
            case 1:
                this.observer.queryLatestCode();
                break;
        }
    }
}
