/*
 * Runs the app under Robolectric with the stub ad SDKs and checks AdHelper through two signals:
 * the callback counters and the "Advert2: category - message " lines logged under the Analytics
 * tag. Each test turns every ConfigHelper flag on, launches MainActivity, and builds a fresh
 * AdHelper. It then switches flags or the network to steer which ad path runs. The stub SDKs read
 * the network state from Robolectric's ConnectivityManager shadow.
 */
package az.ustad.kelime_az.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import az.ustad.kelime_az.MainActivity;
import az.ustad.kelime_az.R;
import az.ustad.kelime_az.Util.ConfigHelper;

import com.adincube.sdk.BannerView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    MainActivity activity;
    AdHelper adHelper;
    /**
     * These count callbacks from every AdHelper built in a test. start() does not reset them, so a
     * second start() adds to the earlier counts.
     */
    int closed;
    int notRewarded;

    /**
     * The ConfigHelper flags are static and outlive a test, so each test begins with every ad path
     * on.
     */
    @Before
    public void allAdsOn() {
        ConfigHelper.AdmobPopup = ConfigHelper.AdinPopup = ConfigHelper.QRefreshAdmobPopup = ConfigHelper.QRefreshAdinPopup = true;
        ConfigHelper.AdinVideoAd = ConfigHelper.AdmobBanner = ConfigHelper.AdinBanner = true;
    }

    /** Launches the app and builds an AdHelper on its activity, as the app's screens do. */
    void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is a second AdHelper on the same activity; the one MainActivity built for its
        // banner also exists.
        adHelper = new AdHelper(activity);
        adHelper.setAdCallback(new AdHelper.AdCallback() {
            public void onPopupClosed() {
                closed++;
            }

            public void onNotReward() {
                notRewarded++;
            }
        });
    }

    /**
     * Clears the active network, so the stub SDKs fail later loads and AdinCube fetches.
     */
    void goOffline() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Collects every Analytics message so far, including those from MainActivity's own AdHelper.
     */
    List<String> tracked() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Matches the whole logged line, so event must be exactly "category - message" with an empty
     * label. For example, count("Admob - show") counts "Advert2: Admob - show ".
     */
    int count(String event) {
        return Collections.frequency(tracked(), "Advert2: " + event + " ");
    }

    @Test
    public void popupShowsOnTheNthCallPerScreenAndClosesBetween() {
        // With Adin off, Admob is the only popup network, so every show is logged as Admob.
        ConfigHelper.AdinPopup = false;
        start();
        // Each call bumps a per-screen counter stored as "<screen>_AdCount". Below the interval no
        // ad shows, but onPopupClosed still fires, so closed reaches 3.
        adHelper.ShowAdPopup("menu", 3);
        adHelper.ShowAdPopup("menu", 3);
        adHelper.ShowAdPopup("result", 3);
        assertEquals(3, closed);
        assertEquals(0, count("Admob - show"));

        // The third "menu" call reaches the interval of 3, so Admob shows and menu's counter goes
        // back to "0", while result's stays at "1".
        adHelper.ShowAdPopup("menu", 3);
        assertEquals(1, count("Admob - show"));
        assertEquals(4, closed);
        assertEquals("0", new LocalDataHelper(activity).GetData("menu_AdCount"));
        assertEquals("1", new LocalDataHelper(activity).GetData("result_AdCount"));

        // With an interval of 1 every call shows, so two more shows bring the total to three.
        adHelper.ShowAdPopup("result", 1);
        adHelper.ShowAdPopup("result", 1);
        assertEquals(3, count("Admob - show"));
    }

    @Test
    public void popupIsSkippedForRemoveAdBuyersWithNoNetworkOnOrOnAnError() {
        start();
        ConfigHelper.AdmobPopup = ConfigHelper.AdinPopup = false;
        // With both popup networks off the call only closes, and the counter is never written, so
        // it reads "".
        adHelper.ShowAdPopup("menu", 3);
        assertEquals(1, closed);
        assertEquals("", new LocalDataHelper(activity).GetData("menu_AdCount"));
        adHelper.ShowAdPopup("menu", 0);
        ConfigHelper.QRefreshAdmobPopup = ConfigHelper.QRefreshAdinPopup = false;
        adHelper.ShowAdPopup("game", 0);
        assertEquals(3, closed);

        // A null screen throws inside ShowAdPopup. The exception is caught, logged with a null
        // category, and the popup still counts as closed.
        adHelper.ShowAdPopup(null, 0);
        assertEquals(4, closed);
        assertEquals(1, count("null - Exception"));

        ConfigHelper.AdmobPopup = ConfigHelper.AdinPopup = true;
        // For a remove-ads buyer, every screen closes at once without entering either network.
        BillingHelper.SetIsBuyRemoveAd(true);
        adHelper.ShowAdPopup("menu", 1);
        adHelper.ShowAdPopup("game", 0);
        assertEquals(6, closed);
        assertEquals(0, count("Admob - enter") + count("Adin - enter"));
    }

    @Test
    public void popupNowFollowsTheQRefreshFlagsForTheGameAndThePopupFlagsElsewhere() {
        ConfigHelper.QRefreshAdmobPopup = false;
        ConfigHelper.AdinPopup = false;
        start();
        // "game" reads the QRefresh flags instead. Admob's is off and Adin's is on, so Adin shows
        // even though AdinPopup is off.
        adHelper.ShowAdPopup("game", 0);
        assertEquals(1, count("Adin - show"));
        assertEquals(0, count("Admob - enter"));

        // Any other screen reads AdmobPopup and AdinPopup; Adin is off there, so Admob shows.
        adHelper.ShowAdPopup("menu", 0);
        assertEquals(1, count("Admob - show"));
        assertEquals(1, count("Adin - show"));
        assertEquals(2, closed);
    }

    @Test
    public void adinNotReadyFallsBackToAdmob() {
        // All Adin flags are off while start() builds its AdHelpers, so no Adin interstitial
        // becomes ready for this activity.
        ConfigHelper.AdinPopup = ConfigHelper.QRefreshAdinPopup = ConfigHelper.AdinVideoAd = false;
        start();
        ConfigHelper.AdmobPopup = false;
        ConfigHelper.AdinPopup = true;
        // Adin is picked but not ready, so the Admob interstitial shows even though AdmobPopup is
        // now off.
        adHelper.ShowAdPopup("menu", 0);
        assertEquals(1, count("Adin - not ready"));
        assertEquals(1, count("Admob - show"));
        assertEquals(1, closed);
    }

    @Test
    public void admobIsRetriedOnceThenClosedOnce() {
        ConfigHelper.AdinPopup = false;
        start();
        adHelper.ShowAdPopup("menu", 0);
        // The ad network finds no ad for the load that follows the close.
        adHelper.admobInterstitialAd.getAdListener().onAdFailedToLoad(3);
        assertEquals(1, closed);

        // Offline, the reload that follows this show fails through the stub, which gives the
        // second AdFailedToLoad while closed stays at 2.
        goOffline();
        adHelper.ShowAdPopup("menu", 0);
        assertEquals(2, count("Admob - show"));
        assertEquals(2, count("Admob - AdFailedToLoad"));
        assertEquals(2, closed);

        // No ad is loaded here. The first check logs "Admob - not ready" and one retry logs
        // "Admob1 - not ready". No second retry ("Admob2") is made, and onPopupClosed fires once.
        adHelper.ShowAdPopup("menu", 0);
        assertEquals(1, count("Admob - not ready"));
        assertEquals(1, count("Admob1 - not ready"));
        assertEquals(0, count("Admob2 - enter"));
        assertEquals(3, closed);
    }

    @Test
    public void rewardedVideoRewardsOnceAndFallsBackToTheInterstitial() {
        start();
        // "video" uses AdinCube Rewarded. The stub fires onAdCompleted before onAdHidden, so the
        // close counts as rewarded and onNotReward is never called.
        adHelper.ShowAdPopup("video", 0);
        assertEquals(1, count("AdinReward - show"));
        assertEquals(1, closed);
        assertEquals(0, notRewarded);

        // With AdinVideoAd off before a fresh start(), no rewarded ad is fetched for the new
        // activity. The counters carry over from the first run.
        ConfigHelper.AdinVideoAd = false;
        start();
        adHelper.ShowAdPopup("video", 0);
        assertEquals(1, count("AdinReward - not ready"));
        // Falling back to the Adin interstitial still closes once and reports no missed reward.
        assertEquals(1, count("Adin - show"));
        assertEquals(2, closed);
        assertEquals(0, notRewarded);
    }

    @Test
    public void bannersFollowTheirFlags() {
        ConfigHelper.AdmobBanner = false;
        start();
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        BannerView bannerView = activity.findViewById(R.id.bannerView);
        // With AdmobBanner off, the layout keeps a single child and no AdView is added.
        assertEquals(1, adLayout.getChildCount());
        assertEquals(1, count("Adin banner - onAdLoaded"));

        goOffline();
        // Offline, the Adin banner fails with "no network", which is logged straight after
        // "errorLoad". An AdView is then added after the existing child even though AdmobBanner is
        // off.
        adHelper.setBannerAd(adLayout, bannerView);
        assertTrue(adLayout.getChildAt(1) instanceof AdView);
        assertEquals(1, count("Adin banner - errorLoadno network"));

        AdView adView = (AdView) adLayout.getChildAt(1);
        // setBanner removes the AdView while AdmobBanner is off and keeps it once the flag is on.
        adHelper.setBanner(adLayout, adView);
        assertEquals(1, adLayout.getChildCount());
        ConfigHelper.AdmobBanner = true;
        adLayout.addView(adView);
        adHelper.setBanner(adLayout, adView);
        assertEquals(2, adLayout.getChildCount());
    }

    @Test
    public void adStepsAreTrackedAsCategoryDashMessageUnderAdvert2() {
        start();
        // The call becomes category "Advert2", action "Adin - show" and an empty label, hence the
        // trailing space in the logged line.
        adHelper.trackAd("Adin", "show");
        assertTrue(tracked().contains("Advert2: Adin - show "));
    }
}
