/*
 * Shows interstitial, rewarded-video and banner ads from two networks, AdinCube and AdMob, picked
 * by ConfigHelper flags, and tells the caller through AdCallback when a popup is over. The
 * constructor starts an AdMob interstitial load and, on the UI thread, sets up AdinCube.
 * ShowAdPopup then routes by the activity string and by a per-activity counter kept in
 * LocalDataHelper. When an ad errors or is not ready, the request falls back from rewarded video
 * to the AdinCube interstitial and then to AdMob. The twiceCall field is shared across AdMob calls
 * and tracks a single retry load. Steps along the way are logged as analytics events through
 * trackAd.
 */
package az.ustad.kelime_az.Service;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import az.ustad.kelime_az.Util.ConfigHelper;

import com.adincube.sdk.AdinCube;
import com.adincube.sdk.AdinCubeBannerEventListener;
import com.adincube.sdk.AdinCubeInterstitialEventListener;
import com.adincube.sdk.AdinCubeRewardedEventListener;
import com.adincube.sdk.BannerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class AdHelper {
    /**
     * Receives the popup outcome. Callback sites check it for null first, so ads can run before a
     * listener is set, and the network listeners read it only when they fire, so the latest
     * listener set gets the result.
     */
    public AdCallback mAdCallback;
    AdinCube adinCube;
    Activity context;
    InterstitialAd admobInterstitialAd;
    /**
     * Consecutive AdMob misses for the current popup: 0 normally, 1 while one retry load is
     * pending.
     */
    int twiceCall = 0;

    public AdHelper(Activity context) {
        this.context = context;
        twiceCall = 0;
        if (!UtilHelper.settings.AdmobPopupId.equals("")) {
        }

        // The interstitial is created and loaded here, so it can be cached by the time Admob()
        // first checks isLoaded(). Its ad unit id comes from UtilHelper.settings.
        admobInterstitialAd = new InterstitialAd(context);
        admobInterstitialAd.setAdUnitId(UtilHelper.settings.AdmobPopupId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // A load exception is only logged. The popup path later finds isLoaded() false and takes
        // the retry route.
        try {
            admobInterstitialAd.loadAd(adRequest);
        } catch (Exception ex) {
            trackAd("Admob", "loadAd Exception");
        }

        // AdinCube calls run on the UI thread. The interstitial is initialised when any flag that
        // could use it is set, including the video flag, because a failed rewarded ad falls back
        // to Adin(). A rewarded ad is prefetched only when video ads are enabled.
        context.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (ConfigHelper.QRefreshAdinPopup || ConfigHelper.AdinPopup || ConfigHelper.AdinVideoAd) {
                        AdinCube.Interstitial.init(context);
                    }
                    if (ConfigHelper.AdinVideoAd)
                        AdinCube.Rewarded.fetch(context);

                } catch (Exception ex) {
                    trackAd("Adin", "loadAd Exception");

                }
            }
        });
    }


    public void setAdCallback(AdCallback eventListener) {
        mAdCallback = eventListener;
    }

    /**
     * Any exception from routing is logged and, when a listener is set, reported as a close so the
     * caller is not left waiting. With no listener nothing is logged.
     */
    public void ShowAdPopup(final String activity, final int ADCOUNT) {
        try {
            ShowAdPopupTry(activity, ADCOUNT);
        } catch (Exception e) {
            if (mAdCallback != null) {
                trackAd(activity, "Exception");
                mAdCallback.onPopupClosed();
            }
        }

    }

    /**
     * ADCOUNT 0 shows at once: "video" tries a rewarded ad, "game" uses the QRefresh flags, and
     * any other name uses the normal popup flags. A positive ADCOUNT shows only on every
     * ADCOUNT-th call for that activity name, and skipped calls report onPopupClosed at once.
     */
    public void ShowAdPopupTry(final String activity,final int ADCOUNT) {


        // A user who bought ad removal gets an immediate close and no ad.
        if(BillingHelper.GetCurrentStatus().IsBuyRemoveAd)
        {
            if (mAdCallback != null) {
                mAdCallback.onPopupClosed();
            }
            return;
        }

        if (ADCOUNT == 0) {
            if (activity.equals("video")) {
                AdincubeVideoAdShow();
            } else if (activity.equals("game")) {

                QRefreshSelectPopupAd();
            } else
                SelectPopupAd();
        } else {

            // Counting applies only when a normal popup network is enabled. Otherwise the request
            // closes at once and leaves the counter untouched.
            if (ConfigHelper.AdmobPopup || ConfigHelper.AdinPopup) {

                // The counter is kept per activity, e.g. "quiz_AdCount" for activity "quiz".
                String key = activity + "_AdCount";
                LocalDataHelper ldh = new LocalDataHelper(context);
                // A missing value starts the count at 0. ADCOUNT 1 also resets it on each call, so
                // the count reaches 1 and an ad shows every time.
                if (ldh.GetData(key).equals("") || ADCOUNT == 1)
                    ldh.SetData(key, "0");

                // Trace for ADCOUNT 3 from an empty key: the calls store 1, 2 and 3. The third
                // reaches 3 >= 3, resets the count to 0 and shows an ad; the first two only report
                // closed.
                int count = Integer.parseInt(ldh.GetData(key));
                ldh.SetData(key, String.valueOf(count + 1));

                if (Integer.parseInt(ldh.GetData(key)) >= ADCOUNT) {
                    ldh.SetData(key, "0");
                    SelectPopupAd();
                } else {
                    if (mAdCallback != null) {
                        mAdCallback.onPopupClosed();
                    }
                }
            }
            else if(mAdCallback != null) {
                            mAdCallback.onPopupClosed();
            }
        }


    }

    private void SelectPopupAd() {
        // If only one network's flag is set, that network is used; if both are set, a 50/50 draw
        // picks one. With neither flag set, nothing is shown and the popup is reported closed.
        if (ConfigHelper.AdmobPopup && !ConfigHelper.AdinPopup) {
            Admob();
        } else if (!ConfigHelper.AdmobPopup && ConfigHelper.AdinPopup) {
            Adin();
        } else if (ConfigHelper.AdmobPopup && ConfigHelper.AdinPopup) {
            if (new Random().nextInt(100) < 50) {
                Admob();
            } else {
                Adin();
            }
        } else if (mAdCallback != null) {
            mAdCallback.onPopupClosed();
        }
    }


    /**
     * Makes the same choice as SelectPopupAd, but driven by the QRefresh flags; it is used for the
     * "game" activity.
     */
    private void QRefreshSelectPopupAd() {
        if (ConfigHelper.QRefreshAdmobPopup && !ConfigHelper.QRefreshAdinPopup) {
            Admob();
        } else if (!ConfigHelper.QRefreshAdmobPopup && ConfigHelper.QRefreshAdinPopup) {
            Adin();
        } else if (ConfigHelper.QRefreshAdmobPopup && ConfigHelper.QRefreshAdinPopup) {
            if (new Random().nextInt(100) < 50) {
                Admob();
            } else {
                Adin();
            }
        } else if (mAdCallback != null) {
            mAdCallback.onPopupClosed();
        }
    }

    /**
     * Shows an AdinCube interstitial. The listener is set anew on each call. An error or a missing
     * ad falls back to Admob(), which makes AdMob the last resort. Here only onAdHidden ends the
     * popup.
     */
    private void Adin() {
        trackAd("Adin", "enter");
        AdinCube.Interstitial.setEventListener(new AdinCubeInterstitialEventListener() {
            @Override
            public void onAdCached() {
                trackAd("Adin", "AdCached");

            }

            @Override
            public void onAdShown() {
                trackAd("Adin", "AdShown");

            }

            @Override
            public void onError(String reason) {
                // A display error hands the popup to AdMob, so the close then comes from AdMob's
                // listener.
                trackAd("Adin", "AdFailedToLoad");

                Admob();

            }

            @Override
            public void onAdClicked() {
                trackAd("Adin", "AdClicked");

            }

            @Override
            public void onAdHidden() {
                trackAd("Adin", "AdClosed");
                if (mAdCallback != null) {
                    mAdCallback.onPopupClosed();
                }
            }
        });

        // Check that the interstitial is ready (already loaded/cached), and display it
        if (AdinCube.Interstitial.isReady(context)) {
            AdinCube.Interstitial.show(context);
            trackAd("Adin", "show");

        } else {
            trackAd("Adin", "not ready");
            Admob();
        }
    }

    /**
     * Shows the preloaded AdMob interstitial, or on a miss starts one reload and waits for its
     * result. The label carries the retry count, so retry events can be told apart in analytics.
     * Each call sets a new listener that captures this call's label.
     */
    private void Admob() {
        final String label = twiceCall >= 1 ? "Admob" + twiceCall : "Admob";
        trackAd(label, "enter");


        if (admobInterstitialAd != null) {
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    trackAd(label, "AdCached");
                    // A pending retry shows the ad it waited for.
                    if (twiceCall == 1)
                        Admob();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    trackAd(label, "AdFailedToLoad");
                    // A failed retry load gives the popup up; other loads have no popup waiting.
                    if (twiceCall == 1)
                        Admob();
                }

                @Override
                public void onAdOpened() {
                    trackAd(label, "AdShown");

                }

                @Override
                public void onAdLeftApplication() {
                    trackAd(label, "AdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    trackAd(label, "AdClosed");
                    // Reloading right after a close keeps an ad ready for the next popup. Because
                    // twiceCall was reset to 0 on show, this load's onAdLoaded only logs.
                    admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mAdCallback != null) {
                        mAdCallback.onPopupClosed();
                    }
                }
            });
            if (admobInterstitialAd.isLoaded()) {
                twiceCall = 0;
                admobInterstitialAd.show();
                trackAd(label, "show");
            } else {
                trackAd(label, "not ready");
                twiceCall++;
                // Only one retry. The first miss requests a fresh load, whose result re-enters with
                // twiceCall 1, labelled "Admob1". The second miss gives up with onPopupClosed; a
                // show or a give-up resets the counter for the next popup.
                if (twiceCall < 2) {
                    admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                } else {
                    twiceCall = 0;
                    if (mAdCallback != null)
                        mAdCallback.onPopupClosed();
                }
            }
        }
    }


    /**
     * Loads nothing; it only keeps the given AdMob banner view when AdmobBanner is on. Otherwise
     * it detaches the view from the layout and redraws.
     */
    public void setBanner(ViewGroup adLayout, AdView adView) {
        if (ConfigHelper.AdmobBanner) {
            trackAd("Admob Banner", "AdmobBanner");
        } else {
            adLayout.removeView(adView);
            adLayout.invalidate();
            trackAd("Admob Banner", "no AdmobBanner");
        }
    }

    /**
     * Shows a rewarded AdinCube video. On error or when no video is ready it falls back to the
     * AdinCube interstitial, and from there to AdMob.
     */
    private void AdincubeVideoAdShow() {

        trackAd("AdinReward", "enter");

        AdinCube.Rewarded.setEventListener(new AdinCubeRewardedEventListener() {
            // Each call builds a new listener with this flag starting false, so an earlier video's
            // completion cannot suppress onNotReward.
            boolean completed;

            @Override
            public void onAdCompleted() {
                /* The ad has completed, which means the user has received their rewards. */
                trackAd("AdinReward", "onAdVideoCompleted");
                completed = true;

                // A completed video reports onPopupClosed, while hiding an ad that did not
                // complete reports onNotReward.
                if (mAdCallback != null) {
                    mAdCallback.onPopupClosed();
                }

            }

            @Override
            public void onAdFetched() {
                /* The ad has been successfully fetched and is ready to be shown. */
                trackAd("AdinReward", "AdCached");

            }

            @Override
            public void onAdShown() {
                /* The ad has successfully been displayed. */
                trackAd("AdinReward", "AdShown");

            }

            @Override
            public void onError(String reason) {
                /* An error occurred; fall back to the interstitial. */
                trackAd("AdinReward", "AdFailedToLoad");

                Adin();

            }

            @Override
            public void onAdClicked() {
                /* The ad has been clicked. */
                trackAd("AdinReward", "AdClicked");

            }

            @Override
            public void onAdHidden() {
                /* The ad has closed or it wasn't displayed successfully. */
                trackAd("AdinReward", "AdClosed");
                if (mAdCallback != null && !completed) {
                    mAdCallback.onNotReward();
                }
            }
        });

        if (AdinCube.Rewarded.isReady(context)) {
            AdinCube.Rewarded.show(context);
            trackAd("AdinReward", "show");
        } else {
            trackAd("AdinReward", "not ready");
            Adin();
        }

    }

    /**
     * Each call creates a new smart-size AdView, starts its load and appends it to adLayout. The
     * passed BannerView is only redrawn, not removed.
     */
    public void bannerAdmob(final ViewGroup adLayout, BannerView bannerView) {
        AdView mAdView = new AdView(this.context);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(UtilHelper.settings.AdmobBannerId);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        adLayout.addView(mAdView);
        bannerView.invalidate();
        trackAd("Admob banner", "enter");
    }

    /**
     * Loads an AdinCube banner into bannerView. Both an error and a load error fall back to an
     * AdMob banner in the same layout.
     */
    public void bannerAdin(final ViewGroup adLayout, BannerView bannerView) {
        adLayout.invalidate();
        AdinCube.Banner.setEventListener(bannerView, new AdinCubeBannerEventListener() {
            @Override
            public void onError(BannerView v, String error) {
                /* An error occurred; fall back to an AdMob banner. */
                trackAd("Adin banner", "error" + error);
                bannerAdmob(adLayout, v);
            }

            @Override
            public void onAdShown(BannerView v) {
                /* The ad has successfully been displayed. */
                trackAd("Adin banner", "onAdShown");

            }

            @Override
            public void onAdClicked(BannerView v) {
                /* The ad has been clicked. */

                trackAd("Adin banner", "onAdClicked");

            }

            @Override
            public void onAdLoaded(BannerView v) {
                trackAd("Adin banner", "onAdLoaded");


            }

            @Override
            public void onLoadError(BannerView v, String error) {
                trackAd("Adin banner", "errorLoad" + error);
                bannerAdmob(adLayout, v);
            }

        });
        // The listener is registered before the load, so the load results reach it.
        AdinCube.Banner.load(bannerView);
        trackAd("Adin banner", "enter");
    }

    /**
     * AdMob wins when both banner flags are set. With neither set, nothing loads and the views are
     * only redrawn.
     */
    public void setBannerAd(ViewGroup adLayout, BannerView bannerView) {
        if (ConfigHelper.AdmobBanner) {
            bannerAdmob(adLayout, bannerView);
        } else if (ConfigHelper.AdinBanner) {
            bannerAdin(adLayout, bannerView);
        } else {
            bannerView.invalidate();
            adLayout.invalidate();

        }
    }

    /**
     * Sends an analytics event under the fixed category "Advert2" with the action "category -
     * message", e.g. "Adin - show". Failures are logged and swallowed, so tracking problems do not
     * interrupt the ad flow.
     */
    public void trackAd(String category, String message) {
        try {
            AppController.getInstance().trackEvent("Advert2", category + " - " + message, "");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * onPopupClosed lets the caller continue; onNotReward comes only from a rewarded video hidden before
     * it completed.
     */
    public interface AdCallback {
        /**
         * Also fires for skipped popups, for users who bought ad removal, and when every fallback
         * gives up.
         */
        void onPopupClosed();

        void onNotReward();
    }


}
