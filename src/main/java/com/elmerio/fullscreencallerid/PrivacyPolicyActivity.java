/*
 * Shows the privacy policy layout; Back opens MyContactList and finishes this screen instead of
 * returning to the screen underneath.
 */
package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PrivacyPolicyActivity extends Activity {
    String  str;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);


    }
    @Override
    public void onBackPressed() {
        // Back always opens the contact list, even if this screen was reached from somewhere else.
        Intent main = new Intent(this,MyContactList.class);
        startActivity(main);

        finish();

    }
}
