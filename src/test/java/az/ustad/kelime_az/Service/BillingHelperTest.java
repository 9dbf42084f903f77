/*
 * Drives BillingHelper against the stub IabHelper, whose inventory the test fills before each
 * query. Setup and query answers are posted to the main looper, so every step idles it. Purchase
 * state is read back through BillingHelper's static getters and setters, which work on the JSON
 * status cached under KeyCacheBillingStatus. Product titles are read from its static title fields.
 */
package az.ustad.kelime_az.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import az.ustad.kelime_az.MainActivity;
import az.ustad.kelime_az.Model.InappStatusItem;
import az.ustad.kelime_az.billingutil.Purchase;
import az.ustad.kelime_az.billingutil.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    BillingHelper billing;

    @Before
    public void start() {
        billing = new BillingHelper(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Runs the posted setup answers, after which the cache holds the unpaid JSON that the
        // setters later edit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void query() {
        // The stub answers on the main looper, so the query result is handled only when the looper
        // idles.
        billing.QueryInventory();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queryFillsTheTitlesWithTheirPricesAndCompletes() {
        // Prices come from each item's SkuDetails. The two items left without details keep "(*)"
        // in their titles.
        billing.mHelper.inventory.addSkuDetails(BillingHelper.ITEM_REMOVEAD, new SkuDetails("1.99 AZN"));
        billing.mHelper.inventory.addSkuDetails(BillingHelper.ITEM_FULLDUEL, new SkuDetails("2.99 AZN"));
        final int[] completed = {0};
        billing.setOnCompleteQuery(() -> completed[0]++);
        query();

        assertEquals(1, completed[0]);
        // Each title becomes "name (price)" once the query finishes.
        assertEquals("Remove ads (1.99 AZN)", BillingHelper.ITEM_REMOVEAD_TITLE);
        assertEquals("Full duel (2.99 AZN)", BillingHelper.ITEM_FULLDUEL_TITLE);
        assertEquals("Bonus version (*)", BillingHelper.ITEM_BONUSVERSION_TITLE);
        assertEquals("Campaign: everything (*)", BillingHelper.ITEM_CAMPAIGN_TITLE);
    }

    @Test
    public void purchasesShowAfterTheQueryAndTheCampaignUnlocksAll() {
        // A purchase counts only once a query reads it from the inventory.
        billing.mHelper.inventory.addPurchase(BillingHelper.ITEM_BONUSVERSION, new Purchase());
        query();
        InappStatusItem status = BillingHelper.GetCurrentStatus();
        assertTrue(status.IsBuyBonusVersion);
        assertFalse(status.IsBuyRemoveAd || status.IsBuyFullDuel || status.IsBuyCampaign);

        // Owning the campaign turns every other flag on as well.
        billing.mHelper.inventory.addPurchase(BillingHelper.ITEM_CAMPAIGN, new Purchase());
        query();
        status = BillingHelper.GetCurrentStatus();
        assertTrue(status.IsBuyBonusVersion && status.IsBuyRemoveAd && status.IsBuyFullDuel && status.IsBuyCampaign);
    }

    @Test
    public void settersChangeOneFlagAndBillingInfoNeedsBonusRemoveAdOrCampaign() {
        // Each setter changes only its own flag in the cached JSON.
        BillingHelper.SetIsBuyFullDuel(true);
        InappStatusItem status = BillingHelper.GetCurrentStatus();
        assertTrue(status.IsBuyFullDuel);
        assertFalse(status.IsBuyRemoveAd || status.IsBuyBonusVersion || status.IsBuyCampaign);
        // Billing info is the cached JSON only when the bonus version, remove-ads or campaign flag
        // is set; full duel alone gives "".
        assertEquals("", BillingHelper.GetUserBillingInfo());

        BillingHelper.SetIsBuyRemoveAd(true);
        assertTrue(BillingHelper.GetCurrentStatus().IsBuyRemoveAd);
        assertEquals(UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus), BillingHelper.GetUserBillingInfo());
        assertTrue(BillingHelper.GetUserBillingInfo().contains("\"IsBuyRemoveAd\":true"));
    }

    @Test
    public void aSetterWithNoCacheIsDropped() {
        // With an empty cache a setter does nothing: the flag stays false and no JSON is written.
        UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, "");
        BillingHelper.SetIsBuyBonusVersion(true);
        assertFalse(BillingHelper.GetCurrentStatus().IsBuyBonusVersion);
        assertEquals("", UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus));
    }

    @Test
    public void theStatusOutlivesARestart() {
        BillingHelper.SetIsBuyCampaign(true);
        // create() runs without idling the looper, so the new BillingHelper's posted setup answer
        // does not run before the check. All four flags then read true from the stored campaign.
        Robolectric.buildActivity(MainActivity.class).create();
        InappStatusItem status = BillingHelper.GetCurrentStatus();
        assertTrue(status.IsBuyBonusVersion && status.IsBuyRemoveAd && status.IsBuyFullDuel && status.IsBuyCampaign);
    }
}
