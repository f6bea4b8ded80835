/*
 * Robolectric tests of the call broadcasts that must open no screen. The cases are the app
 * switched off, a state broadcast with no state, an IDLE with no ring before it, and an IDLE after
 * a dialled call.
 */
package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Before
    public void setUp() {
        // Only the contacts are set up; the app stays switched off unless a test turns it on.
        Device.contacts();
    }

    /**
     * A dial broadcast, then 500 ms of main-looper time, the delay after which a switched-on app
     * opens the outgoing screen.
     */
    private static void outgoingCall() {
        Device.dial("5550102");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void switchedOffIgnoresEveryBroadcast() {
        Device.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        outgoingCall();
        assertNull(Device.started());
    }

    @Test
    public void phoneStateWithoutAStateOpensNothing() {
        Device.prefs().setEnable(true);
        // The number is present but EXTRA_STATE is absent.
        Device.send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101"));
        assertNull(Device.started());
    }

    @Test
    public void idleWithNoRingBeforeItOpensNothing() {
        Device.prefs().setEnable(true);
        Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(Device.started());
    }

    @Test
    public void idleAfterAnOutgoingCallOpensNoMissedCall() {
        Device.prefs().setEnable(true);
        Device.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        outgoingCall();
        // Drops the screens that the ring and the dial started, so only what IDLE starts is
        // checked.
        Device.started();
        Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(Device.started());
    }
}
