/*
 * Robolectric tests of the settings screen and the screens it leads to. They cover the enable
 * switch and its effect on ringing, the wallpaper that a theme pick stores for the missed-call
 * screen, and the name colour chosen with the colour picker. They also cover the about text, and
 * check that the ad screens start nothing and close nothing. Each test opens a fresh settings
 * screen after the contacts are set up.
 */
package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    SettingActivity settings;

    @Before
    public void setUp() {
        Device.contacts();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Some tests ring, which schedules the incoming screen's static relaunch timer; cancelling
        // it keeps it out of later tests.
        IncomingCallActyMta.t.cancel();
    }

    @Test
    public void firstOpenSwitchesTheAppOnAndTheEnableRowSwitchesItOffAndOn() {
        ToggleButton toggle = settings.findViewById(R.id.enable_toggle);
        // The first open switches the app on and stores the flag.
        assertTrue(toggle.isChecked());
        assertTrue(Device.prefs().isEnable());

        // A click on the row flips both the toggle and the stored flag and updates the label.
        settings.findViewById(R.id.enable_linear).performClick();
        assertFalse(toggle.isChecked());
        assertFalse(Device.prefs().isEnable());
        assertEquals("Disable", settings.enabletext.getText().toString());
        Device.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // With the app off, a ringing call opens no screen.
        assertNull(Device.started());

        // A later open shows the stored flag instead of switching the app on again.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((ToggleButton) again.findViewById(R.id.enable_toggle)).isChecked());
        again.findViewById(R.id.enable_linear).performClick();
        assertTrue(Device.prefs().isEnable());
        assertEquals("Enable", again.enabletext.getText().toString());
        Device.phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // Once the app is back on, ringing must open the incoming screen.
        Device.open(IncomingCallActyMta.class);
    }

    @Test
    public void themeRowPicksTheWallpaperThatTheMissedCallScreenShows() {
        settings.findViewById(R.id.theme_linear).performClick();
        // Item 0 of the theme dialog is expected to open the wallpaper list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        WallPaperMta wallpapers = Device.open(WallPaperMta.class);
        LinearLayout list = wallpapers.findViewById(R.id.wallpaper_list);
        assertEquals(14, list.getChildCount());
        // Child 2 is tagged "image" + (2 + 1) = "image3", and WALLPAPERS[2] is background2, which
        // the missed-call screen must show for an unknown number.
        list.getChildAt(2).performClick();
        assertTrue(wallpapers.isFinishing());

        MissedCallActyMta missed = Device.missedCall("5550199");
        BitmapDrawable wall = (BitmapDrawable) missed.parentrelative.getBackground();
        assertEquals(R.mipmap.background2, shadowOf(wall.getBitmap()).getCreatedFromResId());
    }

    @Test
    public void designRowPicksTheNameColourThatTheMissedCallScreenDraws() {
        settings.findViewById(R.id.design_linear).performClick();
        SelectFontDesignMta design = Device.open(SelectFontDesignMta.class);
        design.findViewById(R.id.btn_nameColor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialogMta);
        // The swatch tags are boxed Integer colours, so findViewWithTag(Color.RED) finds the red
        // swatch by equality.
        picker.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        assertFalse(picker.isShowing());
        // The pick closes the dialog, colours the button and stores the colour as a decimal
        // string.
        assertEquals(Color.RED, ((ColorDrawable) design.btn_nameColor.getBackground()).getColor());
        assertEquals("" + Color.RED, Device.prefs().getNAMECOLOR());

        // The missed-call screen draws the name in the stored colour.
        assertEquals(Color.RED, Device.missedCall("5550101").txt_name.getCurrentTextColor());
    }

    @Test
    public void aboutRowOpensTheDescription() {
        settings.findViewById(R.id.about_linear).performClick();
        DescriptionActivity about = Device.open(DescriptionActivity.class);
        ViewGroup content = about.findViewById(android.R.id.content);
        // The description text is expected as the first child of the first view in the content.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Full Screen Caller ID shows incoming"));
    }

    @Test
    public void adScreensShowNoAdAndFailNothing() {
        Activity[] screens = {settings,
                Robolectric.buildActivity(SelectFontDesignMta.class).setup().get(),
                Robolectric.buildActivity(DescriptionActivity.class).setup().get()};
        // After 15 s of main-looper time, none of the three screens may have started another
        // screen or be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(Device.started());
        for (Activity screen : screens) {
            assertFalse(screen.isFinishing());
        }
    }
}
