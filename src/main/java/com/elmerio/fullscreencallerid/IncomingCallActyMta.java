package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Full-screen caller screen for a ringing call. It shows the number, the contact name when the
 * number is in the contacts, and behind them the contact photo or the chosen wallpaper.
 */
public class IncomingCallActyMta extends Activity {

    /**
     * Created with the class, so the receivers' cancel on IDLE works when no ring came before it.
     */
    static Timer t = new Timer();

    TextView txt_name, txt_number;
    ImageView relativeimage;
    SharePrefMta sharePref;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incoming_call_acty);
        sharePref = new SharePrefMta(this);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_number = (TextView) findViewById(R.id.txt_number);
        relativeimage = (ImageView) findViewById(R.id.relativeimage);

        number = getIntent().getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        txt_number.setText(number);
        txt_number.setTextColor(Integer.parseInt(sharePref.getNUMBERCOLOR()));
        txt_name.setTextColor(Integer.parseInt(sharePref.getNAMECOLOR()));

        Cursor contactLookup = getContentResolver().query(
                Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (contactLookup != null && contactLookup.moveToFirst()) {
            txt_name.setText(contactLookup.getString(0));
            // The bundled contactsimage when the contact has no photo.
            relativeimage.setImageBitmap(
                    MissedCallActyMta.getContactBitmapFromURI(getApplicationContext(), number));
        } else {
            String image = sharePref.getIMAGE1();
            for (int k = 0; k < WallPaperMta.WALLPAPERS.length; k++) {
                if (image.equals("image" + (k + 1))) {
                    relativeimage.setImageResource(WallPaperMta.WALLPAPERS[k]);
                }
            }
        }
        if (contactLookup != null) {
            contactLookup.close();
        }

        // The phone's own ringing screen opens over this one just after the broadcast, so a second
        // later this screen is brought back in front, unless the receivers cancel on IDLE first.
        t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent front = new Intent(IncomingCallActyMta.this, IncomingCallActyMta.class);
                front.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(front);
            }
        }, 1000);
    }
}
