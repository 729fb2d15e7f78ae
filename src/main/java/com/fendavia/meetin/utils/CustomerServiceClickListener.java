/*
 * Click handler for the customer-service dialog that either dials the service number from
 * resources or dismisses the dialog.
 */
package com.fendavia.meetin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.fendavia.meetin.R;

import app.base.ResourceHelper;
import app.util2.IntentUtils;

final class CustomerServiceClickListener implements DialogInterface.OnClickListener {
    final Context context;

    CustomerServiceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a which value of exactly 2 dials; any other value dismisses.
        if (which == 2) {
            // The cast requires the context given to the constructor to be an Activity, otherwise
            // a ClassCastException is thrown here.
            IntentUtils.dialNumber((Activity)context,
                    ResourceHelper.getString(R.string.customer_service_number));
        } else {
            dialog.dismiss();
        }
    }
}
