package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import phone.ContactsStandIn;

/**
 * The phone's part in the tests and the start: its contacts and call log, its broadcasts, and the
 * screens it starts.
 */
final class Device {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharePrefMta prefs() {
        return new SharePrefMta(app());
    }

    /**
     * Registers the contacts and call-log stand-in with Ann 5550101, who has a photo, and Bob
     * 5550102, who has none.
     */
    static void contacts() {
        Robolectric.setupContentProvider(ContactsStandIn.class, "com.android.contacts");
        Robolectric.setupContentProvider(ContactsStandIn.class, "call_log");
        addContact(1, "Bob", "5550102", null);
        addContact(2, "Ann", "5550101", "file:/photos/ann.png");
    }

    static void addContact(int id, String name, String number, String photo) {
        ContentValues contact = new ContentValues();
        contact.put("contact_id", id);
        contact.put("display_name", name);
        contact.put("data1", number);
        contact.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        contact.put("has_phone_number", 1);
        contact.put("photo_uri", photo);
        app().getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
    }

    /** A PHONE_STATE broadcast as the phone sends it, number null for none. */
    static void phoneState(String state, String number) {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** A NEW_OUTGOING_CALL broadcast as the phone sends it when the user dials. */
    static void dial(String number) {
        send(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
    }

    static MissedCallActyMta missedCall(String number) {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        return open(MissedCallActyMta.class);
    }

    static void send(Intent broadcast) {
        app().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest screen started since the previous call, or null. */
    static Intent started() {
        Intent newest = shadowOf(app()).getNextStartedActivity();
        shadowOf(app()).clearNextStartedActivities();
        return newest;
    }

    static <T extends Activity> T open(Class<T> screen) {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
