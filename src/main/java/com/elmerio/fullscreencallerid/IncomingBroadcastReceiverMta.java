/*
 * Reacts to phone-state broadcasts only while the enable preference is on. On ringing, it resets
 * the call-received flag, waits 500 ms, saves the incoming number and a ring flag in SharePrefMta,
 * and opens IncomingCallActyMta with that number. On idle, it clears the other received flag and
 * opens MissedCallActyMta when a ring was recorded and the call-received flag is still false.
 * State between broadcasts lives in the preferences, not in this object's fields.
 */
package com.elmerio.fullscreencallerid;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

@SuppressLint("InlinedApi")
public class IncomingBroadcastReceiverMta extends  BroadcastReceiver {


    SharePrefMta sharedPrefs;
    boolean ring = false;
    boolean callReceived = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // A new preferences wrapper is made for each broadcast from the context passed in; nothing
        // read here is cached across calls.
        sharedPrefs = new SharePrefMta(context);

        //If app disable , don't show screen on full screen
        if (sharedPrefs.isEnable()) {

            //FOR TELEPHONE INCOMING IN CALL
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


            // Broadcasts without a state extra do nothing.
            if (state != null) {

                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {


                    // Starts each ringing with the call-received flag false; MissedCallActyMta's
                    // ignore button is the shown place that sets it to true.
                    sharedPrefs.setCallRecieve(false);

                    // Blocks the thread running onReceive for half a second before the number
                    // extra is read.
                    SystemClock.sleep(500);

                    String numberincoming = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                    // Appending "" turns a missing number into the four-letter text "null" instead
                    // of a null value.
                    sharedPrefs.setIncomingNumber(numberincoming + "");

                    sharedPrefs.setRing(true);

                    Log.d("Ringing", "Phone is ringing");

                    Intent i = new Intent(context, IncomingCallActyMta.class);
                    i.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, numberincoming);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK is required to start an activity from a receiver context; together
                    // with CLEAR_TASK, any existing task for the activity is cleared first.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);

                }

                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                    IncomingCallActyMta.t.cancel();

                    sharedPrefs.setCallRecieved(false);


                    // The ring flag is set only in the ringing branch above, so an idle state with
                    // no recorded ring never opens the missed-call screen.
                    if (sharedPrefs.isRing() && !sharedPrefs.isCallRecieve()) {

                        Intent i = new Intent(context, MissedCallActyMta.class);
                        // Copies every extra of the broadcast, including the state, into the
                        // launch intent.
                        i.putExtras(intent);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);

                    }
                }
            }
        }

    }
}
