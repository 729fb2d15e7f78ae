/*
 * Per-second tick for SmsCountdownController. It posts onto the button's UI thread, then either
 * resets the controller once the seconds reach 0, or repaints the countdown label and decrements
 * the seconds.
 */
package com.fendavia.meetin.login;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final SmsCountdownController controller;

    CountdownTimerTask(SmsCountdownController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.smsButton.post(new Runnable() {
            @Override
            public void run() {
                if (controller.countdownSeconds <= 0) {
                    controller.resetCountdown();
                } else {
                    // Leaves the blanked verified state alone, so only the counter keeps falling.
                    if (controller.smsStatus != SmsCountdownController.SMS_STATUS_NUMBER_INVALID) {
                        controller.setSmsStatus(SmsCountdownController.SMS_STATUS_COUNTDOWN);
                    }
                    controller.countdownSeconds--;
                }
            }
        });
    }
}
