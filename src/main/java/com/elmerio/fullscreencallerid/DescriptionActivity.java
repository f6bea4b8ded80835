/*
 * Shows the description_activity layout and runs one Appnext interstitial ad over it. onCreate
 * builds the ad, starts a load and shows the ad only if a load has already finished; its closed
 * callback starts the next load. While the activity stays resumed, a Handler runs
 * mShowFullPageAdTask once after 15 seconds. The task loads again, shows the ad at once if it can,
 * and rebinds every callback so that a later load completion also shows the ad. onPause cancels
 * the pending run and installs an empty loaded callback, so a load that finishes while paused
 * shows nothing.
 */
package com.elmerio.fullscreencallerid;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;

public class DescriptionActivity extends Activity {


    /**
     * This is the only ad object, and onCreate, the delayed task and onPause all use it; each of
     * them replaces its callbacks, so whichever set them last decides what a load or close does.
     */
    Interstitial interstitial_Ad;

    /**
     * Created in onCreate on the main thread, so posted runnables run on the main looper.
     */
    Handler handler;
    SharePrefMta sharePrefMta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.description_activity);

        interstitial_Ad = new Interstitial(this, "YOUR_APPNEXT_PLACEMENT_ID");
        handler = new Handler();

        // The isAdLoaded check below runs right after loadAd starts, so it shows the ad only if a
        // load had already completed; the loaded callback set here is empty and does not show a
        // load that finishes later.
        interstitial_Ad.loadAd();

        // show the Ad
        if (interstitial_Ad.isAdLoaded()) {
            interstitial_Ad.showAd();
        }

        // set on ad callbacks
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
        // Closing the ad starts a fresh load so a later show finds one ready; once
        // mShowFullPageAdTask runs, it replaces this with an empty closed callback, and closing no
        // longer reloads.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                System.out.println("adclosed");
                interstitial_Ad.loadAd();
            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
        sharePrefMta = new SharePrefMta(this);


    }

    /**
     * Posted by onResume; it hops to the UI thread, starts a load, and installs callbacks that
     * differ from onCreate's in two ways: loading now shows the ad, and closing no longer reloads.
     */
    Runnable mShowFullPageAdTask = new Runnable() {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitial_Ad.loadAd();
                    if (interstitial_Ad.isAdLoaded()) {
                        interstitial_Ad.showAd();

                    }

                    // This callback lets a load that completes after the immediate isAdLoaded
                    // check still end in a show; the second isAdLoaded check guards the show.
                    interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
                        @Override
                        public void adLoaded() {
                            if (interstitial_Ad.isAdLoaded()) {
                                interstitial_Ad.showAd();
                            }
                        }
                    });
                    //ADD a callback to know when the Ad is opened :
                    interstitial_Ad.setOnAdOpenedCallback(new OnAdOpened() {
                        @Override
                        public void adOpened() {
                        }
                    });
                    //ADD a callback to know when the Ad is clicked :
                    interstitial_Ad.setOnAdClickedCallback(new OnAdClicked() {
                        @Override
                        public void adClicked() {
                        }
                    });
                    //ADD a callback to know when the Ad is closed :
                    interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                        @Override
                        public void onAdClosed() {
                        }
                    });
                    //ADD a callback to know when an error was encountered :
                    interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                        @Override
                        public void adError(String error) {
                        }
                    });
                }
            });


        }

    };


    @Override
    protected void onResume() {
        // Each resume schedules one run 15000 ms later, and onPause removes it. Example: resume,
        // pause after 10 s, resume again, and the ad task fires 15 s after the second resume, not
        // 5 s.
        handler.postDelayed(mShowFullPageAdTask, 15000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // removeCallbacks matches this same Runnable instance, so only the pending ad task is
        // dropped and it cannot run while the activity is paused.
        handler.removeCallbacks(mShowFullPageAdTask);
        // A load still running shows nothing after pause; the task installs its showing callback
        // again.
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded() {
            }
        });
        super.onPause();
    }
}
