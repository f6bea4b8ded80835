package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Main screen: the phone's contacts, name and number, sorted by name. A tap calls the number and
 * the Settings button opens SettingActivity. On a new install the privacy policy shows first.
 */
public class MyContactList extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    ListView contact_list;
    Button btn_settings;
    SharePrefMta sharePref;
    Cursor contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePref = new SharePrefMta(this);
        // Back from the policy starts this screen again, which then finds the policy read.
        if (!sharePref.isPolicyRead()) {
            sharePref.setPolicyRead(true);
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_my_contact_list);
        btn_settings = (Button) findViewById(R.id.btn_settings);
        btn_settings.setOnClickListener(this);
        contact_list = (ListView) findViewById(R.id.contact_list);

        contacts = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");
        contact_list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
                contacts, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        contact_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        contacts.moveToPosition(position);
        Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contacts.getString(2)));
        startActivity(dial);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    /**
     * Leaving with back asks for a rating until the user has rated or chosen never to be asked.
     */
    @Override
    public void onBackPressed() {
        if (sharePref.getLikeStatus() == 0) {
            startActivity(new Intent(this, RateActivityMta.class));
        }
        finish();
    }
}
