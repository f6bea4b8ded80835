/*
 * Opens the OutingCallActyMta screen for phone calls when a stored enable flag is on, passing the
 * number on and launching 500 ms after the broadcast. On Android 6.0 (M) it reads the phone-state
 * extra. On every other release it handles the new-outgoing-call action. On M, an IDLE broadcast
 * sets the callRecieved flag in SharePrefMta, and the next OFFHOOK run reads that flag to decide
 * between clearing it and opening the screen.
 */
package com.elmerio.fullscreencallerid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

public class OutgoingBroadcastReceiverMta extends BroadcastReceiver {
    SharePrefMta sharedPrefs;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Preferences are reread on every broadcast, and nothing below runs unless isEnable() is
        // true.
        sharedPrefs = new SharePrefMta(context);
        if (sharedPrefs.isEnable()) {
            // Only API level 23 (M) takes the phone-state branch; every other level uses the
            // outgoing-call action.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                    // Handler() binds to the looper of the calling thread, which is the main
                    // thread in onReceive, so run() executes there about 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sharedPrefs = new SharePrefMta(context);
                            sharedPrefs.setCallRecieve(true);
                            String phoneNmber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                            Intent callIntent = new Intent(context, OutingCallActyMta.class);
                            // All extras of the broadcast are copied first, then the number is
                            // added under the key "number".
                            callIntent.putExtras(intent);
                            callIntent.putExtra("number",phoneNmber);
                            // NEW_TASK is needed to start an activity from a non-activity context;
                            // SINGLE_TOP reuses an instance already on top of the task.
                            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(callIntent);
                        }
                    },500);
                }
            } else {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // A broadcast without a state extra is ignored.
                if (state != null) {
                    if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    }
                    if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                        sharedPrefs.setCallRecieved(true);
                        IncomingCallActyMta.t.cancel();
                    }
                    if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sharedPrefs.setCallRecieve(true);
                                sharedPrefs.setRing(false);
                                // Example: after IDLE the flag is true, so this OFFHOOK run only
                                // resets it to false. When the flag is false, the screen opens
                                // with the incoming-number extra.
                                if (sharedPrefs.isCallRecieved()) {
                                    sharedPrefs.setCallRecieved(false);
                                } else {
                                    String phoneNmber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                                    Intent callIntent = new Intent(context, OutingCallActyMta.class);
                                    callIntent.putExtras(intent);
                                    callIntent.putExtra("number",phoneNmber);
                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    context.startActivity(callIntent);
                                }

                            }
                        },500);
                    }

                }
            }
        }
    }
}
