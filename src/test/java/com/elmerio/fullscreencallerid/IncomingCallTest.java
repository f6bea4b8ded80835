/*
 * Robolectric tests of the full-screen incoming-call screen, opened by a ringing broadcast through
 * Device. They check the number, the contact name, the contact photo or the bundled image, the
 * stored wallpaper for unknown numbers and the chosen text colours. They also check the one-second
 * relaunch in front and its cancellation by IDLE.
 */
package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Before
    public void setUp() {
        Device.contacts();
        Device.prefs().setEnable(true);
    }

    @After
    public void tearDown() {
        // Cancels the static relaunch timer that each ring schedules, so it cannot fire during
        // later tests.
        IncomingCallActyMta.t.cancel();
    }

    private static IncomingCallActyMta ring(String number) {
        Device.phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
        return Device.open(IncomingCallActyMta.class);
    }

    private static Bitmap shown(IncomingCallActyMta screen) {
        // The image view must hold a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) screen.relativeimage.getDrawable()).getBitmap();
    }

    @Test
    public void ringingShowsTheNumberNameAndPhotoInTheChosenColours() {
        Device.prefs().setNUMBERCOLOR("" + Color.BLUE);
        Device.prefs().setNAMECOLOR("" + Color.RED);
        IncomingCallActyMta screen = ring("5550101");
        assertEquals("5550101", screen.txt_number.getText().toString());
        assertEquals("Ann", screen.txt_name.getText().toString());
        assertTrue(shadowOf(shown(screen)).getDescription().contains("ann.png"));
        assertEquals(Color.BLUE, screen.txt_number.getCurrentTextColor());
        assertEquals(Color.RED, screen.txt_name.getCurrentTextColor());
    }

    @Test
    public void contactWithoutPhotoShowsTheBundledImage() {
        IncomingCallActyMta screen = ring("5550102");
        assertEquals("Bob", screen.txt_name.getText().toString());
        // Bob has no photo, so the screen shows the bundled contactsimage.
        assertEquals(R.mipmap.contactsimage, shadowOf(shown(screen)).getCreatedFromResId());
    }

    @Test
    public void unknownNumberShowsNoNameAndTheStoredWallpaper() {
        // "image9" matches the loop when k = 8, since "image" + (8 + 1) gives "image9", and
        // WALLPAPERS[8] is wallpaper15.
        Device.prefs().setIMAGE1("image9");
        IncomingCallActyMta screen = ring("5550199");
        assertEquals("5550199", screen.txt_number.getText().toString());
        // An unknown number leaves the name empty.
        assertEquals("", screen.txt_name.getText().toString());
        assertEquals(R.mipmap.wallpaper15, shadowOf(screen.relativeimage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void screenComesBackInFrontASecondLaterUnlessTheCallEnds() throws Exception {
        ring("5550102");
        // The relaunch runs on a real Timer thread, so it is absent at first and the loop polls
        // every 100 ms for up to 5 s of wall time.
        assertNull(Device.started());
        Intent front = null;
        for (int wait = 0; wait < 50 && front == null; wait++) {
            Thread.sleep(100);
            front = Device.started();
        }
        assertEquals(IncomingCallActyMta.class.getName(), front.getComponent().getClassName());
        // The relaunch must reorder the existing screen to the front.
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);

        ring("5550102");
        // IDLE within the second cancels the relaunch, so after 1.5 s the newest start is the
        // missed-call screen.
        Device.phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        Thread.sleep(1500);
        assertEquals(MissedCallActyMta.class.getName(), Device.started().getComponent().getClassName());
    }
}
