/*
 * Launches MainActivity once and checks the start-up chain. AppController's UtilHelper setup
 * parses the settings, BillingHelper's first query caches an all-false status as JSON, and
 * AdHelper leaves an AdMob banner last in the ad layout.
 */
package az.ustad.kelime_az;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import az.ustad.kelime_az.Service.LocalDataHelper;
import az.ustad.kelime_az.Service.UtilHelper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startSetsUpTheAppCachesUnpaidBillingAndShowsTheBanner() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setup and query answers are posted to the main looper; idling delivers them before the
        // cache is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", UtilHelper.settings.AppLicenceKey);
        assertEquals("{\"IsBuyRemoveAd\":false,\"IsBuyBonusVersion\":false,\"IsBuyCampaign\":false,\"IsBuyFullDuel\":false}",
                UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus));
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        // With every banner flag on and the device online, the AdView ends up as the last child.
        assertTrue(adLayout.getChildAt(adLayout.getChildCount() - 1) instanceof AdView);
    }
}
