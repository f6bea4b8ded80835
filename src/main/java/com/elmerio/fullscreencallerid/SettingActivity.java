/*
 * Settings screen that switches the caller screen feature on or off and opens the theme, design
 * and about screens, while running the same timed interstitial cycle as the color screen.
 * intialize reads SharePrefMta to set the toggle and its label, turning the feature on at first
 * launch. onClick then keeps the toggle, the stored enable flag and the label in step. Ads start
 * loading in onCreate, onResume posts mShowFullPageAdTask 15 seconds later, and onPause removes it
 * and swaps the load callback for one that shows nothing.
 */
package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class SettingActivity extends Activity implements View.OnClickListener {

    LinearLayout theme, about, design, enable;
    TextView enabletext;
    SharePrefMta sharePrefMta;
    ToggleButton enabletoggle;
    LinearLayout myAdd;
    Interstitial interstitial_Ad;
    LinearLayout myAppLayoutl;
    String urlJsonArray = "http://www.promo.example/AppsPromotion.asmx/appsAppId?appName=FullScreenCallerId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingactivity);

        // Starts loading at creation; the check right after it shows an ad only if one is already
        // available.
        interstitial_Ad = new Interstitial(this,
                "YOUR_APPNEXT_PLACEMENT_ID");
        interstitial_Ad.loadAd();
        if (interstitial_Ad.isAdLoaded()) {
            interstitial_Ad.showAd();
        }
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

            @Override
            public void adLoaded() {
            }
        });
        interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {

            @Override
            public void adOpened() {
            }
        });
        interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {

            @Override
            public void adClicked() {
            }
        });
        // After an ad is closed, another load begins so an ad is ready next time, until the timed
        // task replaces this callback.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

            @Override
            public void onAdClosed() {
                System.out.println("jordanclosed");
                interstitial_Ad.loadAd();
            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {

            @Override
            public void adError(String adError) {

            }
        });
        // Created here but posted only from onResume, by which time handler and the views exist.
        mShowFullPageAdTask = new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        interstitial_Ad.loadAd();
                        if (interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        }
                        // Replaces the callbacks set in onCreate; onPause swaps the loaded one
                        // out again.
                        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

                            @Override
                            public void adLoaded() {
                                // Shows the ad when a load started by this task finishes after the
                                // immediate check above found nothing ready.
                                if (interstitial_Ad.isAdLoaded()) {
                                    interstitial_Ad.showAd();
                                }
                            }
                        });
                        interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {

                            @Override
                            public void adOpened() {
                            }
                        });
                        interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {

                            @Override
                            public void adClicked() {
                            }
                        });
                        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

                            @Override
                            public void onAdClosed() {
                            }
                        });
                        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {

                            @Override
                            public void adError(String adError) {
                            }
                        });
                    }
                });
            }

        };
        // Must exist before onResume posts the task and before onPause removes it; neither checks
        // for null.
        handler = new Handler();
        sharePrefMta = new SharePrefMta(this);
        intialize();
    }

    private void intialize() {
        sharePrefMta = new SharePrefMta(this);
        theme = (LinearLayout) findViewById(R.id.theme_linear);
        about = (LinearLayout) findViewById(R.id.about_linear);
        design = (LinearLayout) findViewById(R.id.design_linear);
        enable = (LinearLayout) findViewById(R.id.enable_linear);
        enabletext = (TextView) findViewById(R.id.text_enable);
        enabletoggle = (ToggleButton) findViewById(R.id.enable_toggle);

        // isFirst defaults to true while its key has never been written, so the first launch
        // switches the feature on and then clears the flag. Every later call mirrors the stored
        // enable value, which defaults to false.
        if (sharePrefMta.isFirst()) {
            enabletoggle.setChecked(true);
            sharePrefMta.setEnable(true);
            enabletext.setText("Enable");
            sharePrefMta.setFirst(false);
        } else {
            enabletoggle.setChecked(sharePrefMta.isEnable());
            if (sharePrefMta.isEnable()) {
                enabletext.setText("Enable");
            } else {
                enabletext.setText("Disable");
            }
        }
        // Listeners go on the rows, not on the ToggleButton, so the toggle only shows the state
        // set here and in onClick.
        theme.setOnClickListener(this);
        about.setOnClickListener(this);
        design.setOnClickListener(this);
        enable.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.theme_linear:
                selectImageMta();

                break;
            case R.id.design_linear:
                Intent intent = new Intent(SettingActivity.this,
                        SelectFontDesignMta.class);
                startActivity(intent);
                break;
            case R.id.about_linear:
                Intent intent1 = new Intent(SettingActivity.this,
                        DescriptionActivity.class);
                startActivity(intent1);
                break;
            case R.id.enable_linear:
                // Disables only when the toggle and the stored flag both say enabled. Any other
                // combination, for example toggle checked but stored value false, turns everything
                // on, so a mismatch ends up enabled after one click.
                if (enabletoggle.isChecked() && sharePrefMta.isEnable()) {
                    enabletoggle.setChecked(false);
                    sharePrefMta.setEnable(false);
                    enabletext.setText("Disable");
                } else {
                    enabletoggle.setChecked(true);
                    sharePrefMta.setEnable(true);
                    enabletext.setText("Enable");
                }
            // The enable case has no break and falls into default, which only breaks, so nothing
            // further runs.
            default:
                break;
        }
    }

    // select image
    private void selectImageMta() {
        // The labels also serve as the values compared in the click handler below, so changing a
        // label here requires the same change in those equals checks.
        final CharSequence[] options = { "Select Backgroung",
                "Cancel" };

        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setTitle("Add Theme to Caller Screen!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // item is the index of the tapped entry, so options[item] maps the tap back to its
                // label.
                if (options[item].equals("Select Backgroung")) {
                    Intent obj = new Intent(getApplicationContext(),
                            WallPaperMta.class);
                    startActivity(obj);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    Handler handler;
    Runnable mShowFullPageAdTask;

    @Override
    protected void onResume() {
        // Reposted on every resume; if the user leaves within 15 seconds, onPause removes it
        // before it runs.
        handler.postDelayed(mShowFullPageAdTask, 15000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels a pending show so it cannot fire while the activity is in the background. A load
        // still running shows nothing either; the task installs its showing callback again.
        handler.removeCallbacks(mShowFullPageAdTask);
        // Replaces the callback that shows an ad on load, so a load that finishes after pausing
        // does not open an ad over another screen.
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

            @Override
            public void adLoaded() {
            }
        });
        super.onPause();
    }

}
