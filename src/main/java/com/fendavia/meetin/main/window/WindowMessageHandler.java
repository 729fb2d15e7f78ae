/*
 * Handles window Handler messages: what 1 sets the manager's promptStatus to 1 and shows a dialog
 * from its context, which must be an Activity for the cast. Any other message returns false,
 * leaving it to the Handler itself.
 */
package com.fendavia.meetin.main.window;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fendavia.meetin.utils.DialogHelper;

class WindowMessageHandler implements Handler.Callback
{

    final PageManager container;

	WindowMessageHandler(PageManager container)
    {
        this.container = container;
    }

    @Override
	public boolean handleMessage(Message msg)
    {
        boolean ret=false;
        switch (msg.what)
        {
	        case 1 :
	        {
		        container.promptStatus = 1;
		        DialogHelper.showEnjoyDialog((Activity)container.getContext());
		        ret = true;
		        break;
	        }
        }
        return ret;
    }

}
