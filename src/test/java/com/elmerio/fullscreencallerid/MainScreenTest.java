/*
 * Robolectric tests of the main contact list and the rating prompt. They cover the privacy policy
 * on a first start, the list sorted by name, calling on a tap and the Settings button. They also
 * cover when leaving with back asks for a rating, read from the stored like status: 0 asks, 1 does
 * not.
 */
package com.elmerio.fullscreencallerid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        Device.contacts();
    }

    private MyContactList mainScreen() {
        // Marks the policy as read, so onCreate goes straight to the list instead of starting the
        // policy screen and finishing.
        Device.prefs().setPolicyRead(true);
        return Robolectric.buildActivity(MyContactList.class).setup().get();
    }

    private static String row(ListView list, int position) {
        // Builds the row view itself and joins its two text fields, name then number.
        android.view.View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(android.R.id.text1)).getText() + " "
                + ((TextView) row.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void firstStartShowsThePolicyAndBackFromItOpensTheContactList() {
        // On a first start the list screen finishes at once and starts the privacy policy.
        assertTrue(Robolectric.buildActivity(MyContactList.class).setup().get().isFinishing());
        PrivacyPolicyActivity policy = Device.open(PrivacyPolicyActivity.class);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        // Back from the policy must start the list again, and this time the list stays open.
        assertFalse(Device.open(MyContactList.class).isFinishing());
        // Later starts go straight to the list.
        assertFalse(Robolectric.buildActivity(MyContactList.class).setup().get().isFinishing());
        // The second start found the policy read and started no other screen.
        assertNull(Device.started());
    }

    @Test
    public void listsTheContactsByNameAndATapCallsTheNumber() {
        ListView list = mainScreen().findViewById(R.id.contact_list);
        assertEquals(2, list.getAdapter().getCount());
        // Bob was added first with id 1, yet Ann comes first, so the rows follow the name order,
        // not the insert order.
        assertEquals("Ann 5550101", row(list, 0));
        assertEquals("Bob 5550102", row(list, 1));

        // Position 1 is Bob; the list moves its cursor to that row and dials its number column.
        list.performItemClick(null, 1, 0);
        Intent call = Device.started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550102", call.getDataString());
    }

    @Test
    public void settingsButtonOpensSettings() {
        mainScreen().findViewById(R.id.btn_settings).performClick();
        // open fails unless the newest started screen is SettingActivity.
        Device.open(SettingActivity.class);
    }

    @Test
    public void backAsksForARatingUntilTheUserRates() {
        MyContactList main = mainScreen();
        // Like status 0 makes back open the rating screen as well as finishing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        RateActivityMta rate = Device.open(RateActivityMta.class);
        rate.findViewById(R.id.rate_app).performClick();
        assertTrue(rate.isFinishing());
        // Rating sets the like status to 1 and opens the store page.
        assertEquals(1, Device.prefs().getLikeStatus());
        Intent store = Device.started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details"));

        main = mainScreen();
        // With status 1, back finishes the list and opens nothing.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(Device.started());
    }

    @Test
    public void remindKeepsAskingAndNeverStopsIt() {
        RateActivityMta rate = Robolectric.buildActivity(RateActivityMta.class).setup().get();
        // Remind leaves the status at 0, so back keeps asking; never sets it to 1, and neither
        // button starts a screen.
        rate.findViewById(R.id.remind_bt).performClick();
        assertTrue(rate.isFinishing());
        assertEquals(0, Device.prefs().getLikeStatus());

        rate = Robolectric.buildActivity(RateActivityMta.class).setup().get();
        rate.findViewById(R.id.never_bt).performClick();
        assertTrue(rate.isFinishing());
        assertEquals(1, Device.prefs().getLikeStatus());
        assertNull(Device.started());
    }
}
