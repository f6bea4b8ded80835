/*
 * Lets the user choose colors for the date, name and number text of the caller screen, and shows
 * interstitial ads on a timer. A click on one of the three rows stores which element is being
 * edited in flag and opens a color dialog with this activity as its listener. colorChanged then
 * reads flag to color that row and save the choice through SharePrefMta as a decimal string. The
 * ad object is created and loaded in onCreate, onResume schedules mShowFullPageAdTask 15 seconds
 * later on handler, and onPause cancels it and replaces the load callback, so these three
 * lifecycle methods work as a set.
 */
package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class SelectFontDesignMta extends Activity implements View.OnClickListener,
        ColorPickerDialogMta.OnColorChangedListener {
    /**
     * Only supplies the starting color passed to each dialog; nothing in this class sets its
     * color, so every dialog opens on the same starting color.
     */
    private Paint mPaint;
    LinearLayout btn_datePicker, btn_nameColor, btn_numberColor;
    /**
     * Tells colorChanged which row to update: 1 date, 2 name, 3 number; while it is still 0, a
     * color change does nothing.
     */
    int flag = 0;
    SharePrefMta sharePref;
    TextView selectheading;
    Interstitial interstitial_Ad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_font_design);
        // Loading starts here, and the isAdLoaded check just after it shows an ad only if one is
        // already available at that moment.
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
        // Closing an ad starts a new load so another is ready for the next show, until the timed
        // task installs its own close callback.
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
        // Built in onCreate but only posted from onResume, which runs after onCreate has assigned
        // handler and the views.
        mShowFullPageAdTask = new Runnable() {
            public void run() {
                // Routes the ad calls and callback swaps onto the main thread, whichever thread
                // runs the task.
                runOnUiThread(new Runnable() {
                    public void run() {
                        interstitial_Ad.loadAd();
                        if (interstitial_Ad.isAdLoaded()) {
                            interstitial_Ad.showAd();
                        }
                        // From the first run on, this replaces the callbacks set in onCreate, so
                        // closing an ad no longer triggers a reload; onPause swaps the loaded one
                        // out again.
                        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

                            @Override
                            public void adLoaded() {
                                // Covers the case where the ad was not yet loaded when the task
                                // ran: the ad is shown as soon as the load finishes.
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
        // Must be created here because onResume and onPause use it without a null check.
        handler = new Handler();
        mPaint = new Paint();
        btn_datePicker = (LinearLayout) findViewById(R.id.btn_datePicker);
        btn_datePicker.setOnClickListener(this);
        btn_nameColor = (LinearLayout) findViewById(R.id.btn_nameColor);
        btn_nameColor.setOnClickListener(this);
        btn_numberColor = (LinearLayout) findViewById(R.id.btn_numberColor);
        btn_numberColor.setOnClickListener(this);
        sharePref = new SharePrefMta(this);
    }

    @Override
    public void onClick(View v) {
        // Each case sets flag before opening the dialog, because the dialog reports back only
        // through colorChanged, which has no other way of knowing which row opened it.
        switch (v.getId()) {
            case R.id.btn_datePicker:
                flag = 1;
                new ColorPickerDialogMta(this, this, mPaint.getColor()).show();
                sharePref.getDATECOLOR();
                break;
            case R.id.btn_nameColor:
                flag = 2;
                new ColorPickerDialogMta(this, this, mPaint.getColor()).show();
                sharePref.getNAMECOLOR();
                break;
            case R.id.btn_numberColor:
                flag = 3;
                new ColorPickerDialogMta(this, this, mPaint.getColor()).show();
                sharePref.getNUMBERCOLOR();
                break;

            default:
                break;
        }

    }

    /**
     * Called by the dialog with the chosen color as an int. Example: flag 2 and color 255 set
     * COLOR_CHECK to 255, paint the name row background with it and store "255" under the name
     * color key.
     */
    @Override
    public void colorChanged(int color) {
        if (flag == 1) {
            // COLOR_CHECK is a static field, so the latest pick stays readable outside this
            // activity after it closes.
            ConstantsColorMta.COLOR_CHECK = color;
            btn_datePicker.setBackgroundColor(ConstantsColorMta.COLOR_CHECK);
            sharePref.setDATECOLOR("" + ConstantsColorMta.COLOR_CHECK);

        } else if (flag == 2) {
            ConstantsColorMta.COLOR_CHECK = color;
            btn_nameColor.setBackgroundColor(ConstantsColorMta.COLOR_CHECK);
            sharePref.setNAMECOLOR("" + ConstantsColorMta.COLOR_CHECK);
        } else if (flag == 3) {
            ConstantsColorMta.COLOR_CHECK = color;
            btn_numberColor.setBackgroundColor(ConstantsColorMta.COLOR_CHECK);
            sharePref.setNUMBERCOLOR("" + ConstantsColorMta.COLOR_CHECK);
        }

    }

    Handler handler;
    Runnable mShowFullPageAdTask;

    @Override
    protected void onResume() {
        // An ad therefore appears only if the user stays on this screen for 15 seconds; each
        // resume posts the task again after onPause removed the previous one.
        handler.postDelayed(mShowFullPageAdTask, 15000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels a pending show so it cannot fire while the activity is in the background. A load
        // still running shows nothing either; the task installs its showing callback again.
        handler.removeCallbacks(mShowFullPageAdTask);
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {

            @Override
            public void adLoaded() {
            }
        });
        super.onPause();
    }

}
