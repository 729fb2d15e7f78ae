/*
 * Routes messages on the supplied Looper's thread to other objects. While the static flag f_2.f is
 * set, codes 11, 12 and 15 go to the a_2 instance given at construction, and codes 22, 28 and 41
 * go to the SendVerifyCodeRequest singleton. Codes 1 and 0 are checked outside that flag, so they
 * reach the a_2 instance even when f_2.f is false.
 */
package com.baidu.location.g;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.location.f_2;

import request.SendVerifyCodeRequest;

public class b_2 extends Handler {
    final a_2 a;

    /**
     * This runs on paramLooper's thread, so every forwarded call below runs on that thread and not
     * on the sender's.
     */
    public b_2(a_2 core, Looper paramLooper) {
        super(paramLooper);
        this.a = core;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        // Only the switch depends on f_2.f. A message with a code that has no case, or any message
        // while the flag is off, passes through to the checks below.
        if (f_2.f) {

            switch (paramMessage.what) {
                case   11: {
                    a_2.access$3100(this.a, paramMessage);
                    break;
                }
                case   12: {
                    a.b(paramMessage);
                    break;
                }
                case   15: {
                    a.c(paramMessage);
                    break;
                }
                case   22: {
                    SendVerifyCodeRequest.getInstance().handleMessage(paramMessage);
                    break;
                }
                case   28: {
                    SendVerifyCodeRequest.getInstance().setRunning(true);
                    break;
                }
                case   41: {
                    SendVerifyCodeRequest.getInstance().release();
                    break;
                }
                case   401: {
                    try {
                        paramMessage.getData();
                    } catch (Exception localException) {
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // No switch case uses code 0 or 1, so a message is handled either here or in the switch,
        // never in both.
        if (paramMessage.what == 1) {
            this.a.d();
        }
        if (paramMessage.what == 0) {
            this.a.c();
        }
        // android.os.Handler's own handleMessage is empty, so this call adds no behaviour.
        super.handleMessage(paramMessage);
    }
}
