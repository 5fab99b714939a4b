/*
 * Reads the broadcast's "action" extra and calls performAction1 for "actionName" or performAction2
 * for "action2"; any other value does nothing.
 */
package com.prirator.attendance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlertReceiverSunday extends BroadcastReceiver {


    private static final String TAG = "MainActivity";
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getStringExtra("action");
        if (action.equals("actionName")) {
            performAction1();
        } else if (action.equals("action2")) {
            performAction2();
        }

    }

    public void performAction1() {
    }
    public void performAction2() {
    }


}
