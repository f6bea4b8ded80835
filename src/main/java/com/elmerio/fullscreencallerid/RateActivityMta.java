/*
 * Rating prompt with three buttons handled by one onClick that dispatches on view id. "Rate" and
 * "never" both record setLikeStatus in SharePrefMta and close the screen; "Rate" also opens the
 * store listing. "Remind" only closes and records nothing.
 */
package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class RateActivityMta extends Activity implements View.OnClickListener {


    Button rate_bt,remind_bt,nAsk_bt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        rate_bt=(Button)findViewById(R.id.rate_app);
        remind_bt=(Button)findViewById(R.id.remind_bt);
        nAsk_bt=(Button)findViewById(R.id.never_bt);


        rate_bt.setOnClickListener(this);
        remind_bt.setOnClickListener(this);
        nAsk_bt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        SharePrefMta shrPrfs;

        shrPrfs = new SharePrefMta(RateActivityMta.this);
        int id=v.getId();
        // Any other view id does nothing, so the screen stays open.
        if(id==R.id.rate_app){

            shrPrfs.setLikeStatus();
            Intent ratePageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mta.callerid"));
            // startActivity throws if no app can handle the view intent; then setLikeStatus is
            // already saved and finish() is not reached.
            startActivity(ratePageIntent);
            finish();
        }
        else if(id==R.id.remind_bt){
            finish();
        }
        else if(id==R.id.never_bt){
            shrPrfs.setLikeStatus();
            finish();
        }

    }

}
