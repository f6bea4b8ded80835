/*
 * Robolectric tests of the missed-call and outgoing-call screens, driven through Device with the
 * same broadcasts the phone sends: ringing, idle, off-hook and a dialled number. They check the
 * caller's number, name, date, time, colours, photo and wallpaper, the call-back and ignore
 * buttons, the speaker toggle, and the end-call path, which may ask for READ_CALL_LOG and then
 * toasts the last call's duration. Every test starts with Ann and Bob in the contacts and the app
 * switched on. After every test the incoming screen's static timer is cancelled.
 */
package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {

    @Before
    public void setUp() {
        Device.contacts();
        Device.prefs().setEnable(true);
    }

    @After
    public void tearDown() {
        // A missed call rings first, which schedules the incoming screen's one-second relaunch on
        // this static timer; cancelling it keeps that relaunch out of later tests.
        IncomingCallActyMta.t.cancel();
    }

    /**
     * The dial broadcast starts nothing at once; the outgoing screen is only started after the
     * main looper runs 500 ms on.
     */
    private static OutingCallActyMta outgoingCall(String number) {
        Device.dial(number);
        assertNull(Device.started());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return Device.open(OutingCallActyMta.class);
    }

    /**
     * The view's background must be a BitmapDrawable; the result is the resource id that its
     * bitmap was decoded from.
     */
    private static int wallpaper(android.view.View parent) {
        return shadowOf(((BitmapDrawable) parent.getBackground()).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void missedCallShowsTheCallerAndCallBackCallsTheNumber() {
        String today = new SimpleDateFormat("MMM-dd-yyyy").format(new Date());
        MissedCallActyMta missed = Device.missedCall("5550101");
        assertEquals("Mobile: 5550101", missed.txt_number.getText().toString());
        assertEquals("Missed Call - Ann", missed.txt_name.getText().toString());
        assertEquals(today, missed.txt_date.getText().toString());
        // A 12-hour clock with no leading zero on the hour: "9:05 PM" matches, while "09:05 PM"
        // and "13:05 PM" do not.
        assertTrue(missed.txt_time.getText().toString().matches("([1-9]|1[0-2]):[0-5]\\d [AP]M"));
        // Ann's photo with a 1 px gap and its reflection below it: half as tall again, plus 1.
        Bitmap photo = ((BitmapDrawable) missed.relativeimage1.getDrawable()).getBitmap();
        assertTrue(shadowOf(photo).getDescription().contains("ann.png"));
        // For a photo 100 px wide this expects 100 * 3 / 2 + 1 = 151 px; for odd widths the
        // integer division drops the half pixel.
        assertEquals(photo.getWidth() * 3 / 2 + 1, photo.getHeight());

        missed.btn_callBack.performClick();
        // Call back must dial the caller's own number and close the screen.
        assertEquals("tel:5550101", Device.started().getDataString());
        assertTrue(missed.isFinishing());
    }

    @Test
    public void ignoreStoresTheReceiveFlagSoTheNextIdleOpensNothing() {
        MissedCallActyMta missed = Device.missedCall("5550102");
        missed.btn_ignore.performClick();
        assertTrue(missed.isFinishing());
        // After ignore, the next IDLE must start no screen, not even a second missed call.
        Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertNull(Device.started());
    }

    @Test
    public void outgoingCallShowsTheContactAndTheSpeakerToggleSwitchesTheSpeaker() {
        // Colours are stored as signed decimal strings, the form the incoming screen reads back
        // with Integer.parseInt.
        Device.prefs().setNUMBERCOLOR("" + Color.BLUE);
        Device.prefs().setNAMECOLOR("" + Color.RED);
        OutingCallActyMta screen = outgoingCall("5550102");
        assertEquals("5550102", screen.txt_number.getText().toString());
        assertEquals("Bob", screen.txt_OutgoingName.getText().toString());
        assertEquals(Color.BLUE, screen.txt_number.getCurrentTextColor());
        assertEquals(Color.RED, screen.txt_OutgoingName.getCurrentTextColor());
        // With no wallpaper stored, the outgoing screen is expected to show background5.
        assertEquals(R.mipmap.background5, wallpaper(screen.parentrelative));

        AudioManager audio = (AudioManager) Device.app().getSystemService(Context.AUDIO_SERVICE);
        // Each click flips the speakerphone, so two clicks must leave it off again.
        screen.Volume_toogle1.performClick();
        assertTrue(audio.isSpeakerphoneOn());
        screen.Volume_toogle1.performClick();
        assertFalse(audio.isSpeakerphoneOn());
    }

    @Test
    public void outgoingCallToAnUnknownNumberSaysUnknown() {
        assertEquals("Unknown", outgoingCall("5550199").txt_OutgoingName.getText().toString());
    }

    @Test
    public void outgoingNationalNumberFindsTheContactStoredWithItsCountryCode() {
        // Cy is stored in international form with spaces, so the lookup must still match the
        // national number that is dialled.
        Device.addContact(3, "Cy", "+44 7700 900123", "file:/photos/cy.png");
        OutingCallActyMta screen = outgoingCall("07700900123");
        assertEquals("Cy", screen.txt_OutgoingName.getText().toString());
        Bitmap photo = ((BitmapDrawable) screen.relativeimage2.getDrawable()).getBitmap();
        assertTrue(shadowOf(photo).getDescription().contains("cy.png"));
    }

    /** The phone's hidden end-call service, which Robolectric lacks: it notes the ended call. */
    public static class Telephony extends TelephonyManager {
        /**
         * Set only by endCall below, so the test can tell that the click reached this object.
         */
        boolean ended;

        Telephony() {
            super(Device.app());
        }

        /**
         * Returns this same object, so endCall below acts on the instance whose flag the test
         * reads.
         */
        private Object getITelephony() {
            return this;
        }

        @Override
        public boolean endCall() {
            // The assignment records the ended call and returns true, which reports the end as
            // successful.
            return ended = true;
        }
    }

    /**
     * Only the screen's own base context gets this phone, so the rest of the app keeps
     * Robolectric's service.
     */
    private static void endCall(OutingCallActyMta screen) {
        Telephony phone = new Telephony();
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext()))
                .setSystemService(Context.TELEPHONY_SERVICE, phone);
        screen.btn_endcall.performClick();
        assertTrue(phone.ended);
    }

    /** Ends a call without READ_CALL_LOG: the screen stays up and asks for it 3 s later. */
    private static OutingCallActyMta endCallAskingForTheCallLog() {
        OutingCallActyMta screen = outgoingCall("5550101");
        endCall(screen);
        assertFalse(screen.isFinishing());
        // The permission request is expected only after 3 s of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Manifest.permission.READ_CALL_LOG,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Device.started().getAction());
        return screen;
    }

    @Test
    public void endCallEndsTheCallAndToastsTheLastCallsDuration() {
        // Two log rows for the same number, 12 s at time 1000 and 42 s at time 2000; the toasts
        // expect 42, the row with the later DATE.
        ContentValues call = new ContentValues();
        call.put(CallLog.Calls.NUMBER, "5550101");
        call.put(CallLog.Calls.DURATION, 12);
        call.put(CallLog.Calls.DATE, 1000);
        Device.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        call.put(CallLog.Calls.DURATION, 42);
        call.put(CallLog.Calls.DATE, 2000);
        Device.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);

        // A refusal says so, a grant shows the duration, and either answer closes the screen.
        String[] permissions = {Manifest.permission.READ_CALL_LOG};
        OutingCallActyMta refused = endCallAskingForTheCallLog();
        // Request code 100 is what the test answers with; a denial must toast and still close the
        // screen.
        refused.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Sorry!!! Permission Denied", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        OutingCallActyMta granted = endCallAskingForTheCallLog();
        // The grant is set on the application first, so the screen can read the call log when the
        // result arrives.
        shadowOf(Device.app()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        granted.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Last Call Duration : 42 Sec", ShadowToast.getTextOfLatestToast());
        assertTrue(granted.isFinishing());

        // Once granted, end call closes the screen at once and the duration follows 3 s later.
        OutingCallActyMta screen = outgoingCall("5550101");
        endCall(screen);
        assertTrue(screen.isFinishing());
        // Clears earlier toasts, so the assertion below sees only the toast from this run.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Last Call Duration : 42 Sec", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endCallThatCannotEndTheCallKeepsTheScreenUp() {
        // Robolectric's phone has no hidden end-call method, so the app cannot end the call.
        OutingCallActyMta screen = outgoingCall("5550101");
        // No phone is installed here, so the click must toast a failure, keep the screen up and
        // ask for no permission even after 3 s.
        screen.btn_endcall.performClick();
        assertEquals("Unable to end the call", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void closeActivityExtraClosesTheOutgoingScreen() {
        OutingCallActyMta screen = outgoingCall("5550102");
        // An intent carrying close_activity = true must close a screen that is already up.
        screen.onNewIntent(new Intent().putExtra("close_activity", true));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onApi23OffhookOpensTheOutgoingScreenUnlessAnIdleCameFirst() {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is forced to 23 and restored in finally, so later tests run at the usual
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            Device.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550102");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // On API 23 an off-hook state with a number opens the outgoing screen 500 ms later,
            // here for Bob.
            assertEquals("Bob", Device.open(OutingCallActyMta.class).txt_OutgoingName.getText().toString());

            Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
            // An IDLE right before the off-hook means the second off-hook must open nothing.
            Device.phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550102");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertNull(Device.started());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
