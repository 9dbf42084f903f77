/*
 * Tracks which in-app products the user owns and builds their localised purchase titles. The
 * constructor forms product ids from the package name, loads the last cached status and starts
 * billing setup. Once setup succeeds it queries the inventory; the result is cached as JSON in
 * local storage, reloaded into the static CurrentStatus, and followed by the OnComplete callback.
 * The static setters edit the cached JSON and reload it, and GetCurrentStatus serves the status to
 * other classes such as AdHelper. The ids, titles and status are static, so the last constructed
 * instance sets them for the whole app.
 */
package az.ustad.kelime_az.Service;

import android.app.Activity;
import android.util.Log;

import az.ustad.kelime_az.Model.InappStatusItem;
import az.ustad.kelime_az.R;
import az.ustad.kelime_az.billingutil.IabHelper;
import az.ustad.kelime_az.billingutil.IabResult;
import az.ustad.kelime_az.billingutil.Inventory;

import java.util.ArrayList;

public class BillingHelper {


    /**
     * Product ids, set in the constructor as the package name plus a suffix, e.g.
     * "<package>.removead". They are null until a BillingHelper is constructed.
     */
    public static String ITEM_REMOVEAD;
    public static String ITEM_BONUSVERSION;
    public static String ITEM_CAMPAIGN;
    public static String ITEM_FULLDUEL;
    /**
     * Purchase button titles: the matching string resource with "*" replaced by the store price,
     * or left as "*" when no price could be read. They are null until the first successful query.
     */
    public static String ITEM_REMOVEAD_TITLE;
    public static String ITEM_BONUSVERSION_TITLE;
    public static String ITEM_CAMPAIGN_TITLE;
    public static String ITEM_FULLDUEL_TITLE;
    /**
     * Replaced by a fresh object in each constructor; otherwise LoadFromCache only updates it in
     * place.
     */
    private static InappStatusItem CurrentStatus;
    private static String TAG;
    /**
     * Called only after a successful query has cached the status and set the titles.
     */
    OnComplete onComplete = null;

    public IabHelper mHelper;


    /**
     * Any exception here is swallowed. The cached status loaded first stays in use even when
     * billing cannot start.
     */
    public BillingHelper(Activity activity) {
        try {
            ITEM_REMOVEAD = UtilHelper.GetPackageName() + ".removead";
            ITEM_BONUSVERSION = UtilHelper.GetPackageName() + ".bonusversion";
            ITEM_CAMPAIGN = UtilHelper.GetPackageName() + ".campaign";
            ITEM_FULLDUEL = UtilHelper.GetPackageName() + ".fullduel";
            // The status is reset and then filled from the cache, so earlier purchases show before
            // the store answers.
            CurrentStatus = new InappStatusItem();
            LoadFromCache();

            TAG = activity.getClass().getName();
            mHelper = new IabHelper(activity, UtilHelper.settings.AppLicenceKey);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.

            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Log.d(TAG, "In-app Billing setup failed: " + result);
                    } else {
                        // Hooray, IAB is fully set up!
                        Log.d(TAG, "In-app Billing is set up OK");
                        // The inventory is queried only after a successful setup. On failure the
                        // cached status stays in use.
                        QueryInventory();
                    }
                }
            });
        } catch (Exception ex) {

        }
    }


    public void setOnCompleteQuery(OnComplete eventListener) {
        onComplete = eventListener;
    }

    public void QueryInventory() {
        // Asks about the four product ids. The result arrives in mReceivedInventoryListener, which
        // reads both ownership and prices from it.
        mHelper.queryInventoryAsync(true, new ArrayList<String>() {{
                    add(ITEM_REMOVEAD);
                    add(ITEM_CAMPAIGN);
                    add(ITEM_BONUSVERSION);
                    add(ITEM_FULLDUEL);
                }},
                mReceivedInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener
            = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result,
                                             Inventory inventory) {

            try {

                // A failed query changes nothing and skips onComplete.
                if (!result.isFailure()) {
                    // does the user have the premium upgrade?

                    InappStatusItem SetCurrentInapp = new InappStatusItem();
                    // A product counts as owned when the inventory holds a purchase for its id.
                    if (inventory.getPurchase(ITEM_FULLDUEL) == null) {
                        SetCurrentInapp.IsBuyFullDuel = false;
                    } else {
                        SetCurrentInapp.IsBuyFullDuel = true;
                    }

                    if (inventory.getPurchase(ITEM_REMOVEAD) == null) {
                        SetCurrentInapp.IsBuyRemoveAd = false;
                    } else {
                        SetCurrentInapp.IsBuyRemoveAd = true;
                    }

                    if (inventory.getPurchase(ITEM_BONUSVERSION) == null) {
                        SetCurrentInapp.IsBuyBonusVersion = false;
                    } else {
                        SetCurrentInapp.IsBuyBonusVersion = true;
                    }

                    if (inventory.getPurchase(ITEM_CAMPAIGN) == null) {
                        SetCurrentInapp.IsBuyCampaign = false;
                    } else {
                        SetCurrentInapp.IsBuyCampaign = true;
                    }
                    Log.i("billing", SetCurrentInapp.toString());

                    // The raw store result, with IsBuyCampaign kept separate, is what gets cached.
                    // LoadFromCache then applies the campaign rule to CurrentStatus.
                    UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(SetCurrentInapp));

                    LoadFromCache();


                    // Each price defaults to "*", so if a lookup throws, the placeholder is
                    // replaced with itself. For example, a resource "Remove ads *" then stays
                    // "Remove ads *".
                    String removeAdPrice = "*";
                    try {
                        removeAdPrice = inventory.getSkuDetails(ITEM_REMOVEAD).getPrice();
                    }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "In-app Billing exception removeAdPrice " + ex);}

                    String bonusVersionPrice = "*";
                    try {
                        bonusVersionPrice =  inventory.getSkuDetails(ITEM_BONUSVERSION).getPrice();  }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "In-app Billing exception bonusVersionPrice " + ex);}
                    String campaignPrice = "*";
                    try {
                        campaignPrice =  inventory.getSkuDetails(ITEM_CAMPAIGN).getPrice();  }
                    catch (Exception ex)
                    {
                        Log.e(TAG, "In-app Billing exception campaignPrice " + ex);}
                    String fullDuelPrice = "*";
                try {
                    fullDuelPrice =  inventory.getSkuDetails(ITEM_FULLDUEL).getPrice();  }
                catch (Exception ex)
                {
                    Log.e(TAG, "In-app Billing exception fullDuelPrice " + ex);}

                    ITEM_REMOVEAD_TITLE = UtilHelper.context.getString(R.string.str_inapp_removead_buy).replace("*", removeAdPrice);
                    ITEM_FULLDUEL_TITLE = UtilHelper.context.getString(R.string.str_inapp_fullduel_buy).replace("*", fullDuelPrice);
                    ITEM_BONUSVERSION_TITLE = UtilHelper.context.getString(R.string.str_inapp_bonus_buy).replace("*", bonusVersionPrice);
                    ITEM_CAMPAIGN_TITLE = UtilHelper.context.getString(R.string.str_inapp_campaign_buy).replace("*", campaignPrice);


                    if (onComplete != null) {
                        onComplete.completeQuery();
                    }
                }
            } catch (Exception ex) {
                String error = ex.toString();
                Log.e(TAG, "In-app Billing exception " + error);
            }
        }
    };


    /**
     * Copies the cached status into CurrentStatus in place, so references already returned by
     * GetCurrentStatus see the change. Nothing changes when the cache is empty or parses to null.
     * IsBuyCampaign is only ever set to true here.
     */
    private static void LoadFromCache() {
        String CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        if (!CahcedStatusString.isEmpty()) {

            InappStatusItem GetCurrentInapp = UtilHelper.gson.fromJson(CahcedStatusString, InappStatusItem.class);
            if (GetCurrentInapp != null) {
                CurrentStatus.IsBuyBonusVersion = GetCurrentInapp.IsBuyBonusVersion;
                CurrentStatus.IsBuyRemoveAd = GetCurrentInapp.IsBuyRemoveAd;
                CurrentStatus.IsBuyFullDuel = GetCurrentInapp.IsBuyFullDuel;

                // the campaign purchase unlocks every other item
                if (GetCurrentInapp.IsBuyCampaign) {
                    CurrentStatus.IsBuyBonusVersion = true;
                    CurrentStatus.IsBuyRemoveAd = true;
                    CurrentStatus.IsBuyCampaign = true;
                    CurrentStatus.IsBuyFullDuel = true;
                }

            }


        }


    }

    /**
     * Each SetIsBuy* setter reads the cached JSON, changes one flag, writes it back and reloads
     * CurrentStatus. With nothing cached yet the call does nothing.
     */
    public static void SetIsBuyBonusVersion(Boolean value) {
        String CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        if (!CahcedStatusString.isEmpty()) {

            InappStatusItem GetCurrentInapp = UtilHelper.gson.fromJson(CahcedStatusString, InappStatusItem.class);
            if (GetCurrentInapp != null) {
                GetCurrentInapp.IsBuyBonusVersion = value;
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(GetCurrentInapp));
                LoadFromCache();

            }
        }
    }

    public static void SetIsBuyRemoveAd(Boolean value) {
        String CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        if (!CahcedStatusString.isEmpty()) {

            InappStatusItem GetCurrentInapp = UtilHelper.gson.fromJson(CahcedStatusString, InappStatusItem.class);
            if (GetCurrentInapp != null) {
                GetCurrentInapp.IsBuyRemoveAd = value;
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(GetCurrentInapp));
                LoadFromCache();

            }
        }
    }

    public static void SetIsBuyCampaign(Boolean value) {
        String CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        if (!CahcedStatusString.isEmpty()) {

            InappStatusItem GetCurrentInapp = UtilHelper.gson.fromJson(CahcedStatusString, InappStatusItem.class);
            if (GetCurrentInapp != null) {
                GetCurrentInapp.IsBuyCampaign = value;
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(GetCurrentInapp));
                LoadFromCache();

            }
        }
    }

    public static void SetIsBuyFullDuel(Boolean value) {
        String CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        if (!CahcedStatusString.isEmpty()) {

            InappStatusItem GetCurrentInapp = UtilHelper.gson.fromJson(CahcedStatusString, InappStatusItem.class);
            if (GetCurrentInapp != null) {
                GetCurrentInapp.IsBuyFullDuel = value;
                UtilHelper.localDataHelper.SetData(LocalDataHelper.KeyCacheBillingStatus, UtilHelper.gson.toJson(GetCurrentInapp));
                LoadFromCache();

            }
        }
    }

    /**
     * Returns the cached JSON only when bonus version, ad removal or campaign is owned, and ""
     * otherwise. Owning only full duel also gives "".
     */
    public static String GetUserBillingInfo() {
        String CahcedStatusString = "";

        if (CurrentStatus.IsBuyBonusVersion || CurrentStatus.IsBuyRemoveAd  || CurrentStatus.IsBuyCampaign) {
            CahcedStatusString = UtilHelper.localDataHelper.GetData(LocalDataHelper.KeyCacheBillingStatus);
        }
        return CahcedStatusString;
    }

    /**
     * Creates and fills the status on first use when no constructor has run, so callers always get
     * an object.
     */
    public static InappStatusItem GetCurrentStatus() {
        if (CurrentStatus == null) {
            CurrentStatus = new InappStatusItem();
            LoadFromCache();
        }

        return CurrentStatus;
    }

    /**
     * Implemented by callers that need the prices or status right after the store query.
     */
    public interface OnComplete {
        void completeQuery();
    }


}
