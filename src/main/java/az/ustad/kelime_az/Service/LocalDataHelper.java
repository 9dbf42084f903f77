/*
 * Wraps one private SharedPreferences file named LocalData as a string key-value store.
 */
package az.ustad.kelime_az.Service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's shared preferences, so every instance sees the same data.
 */
public class LocalDataHelper {
    /**
     * Key under which BillingHelper caches the JSON purchase status.
     */
    public static String KeyCacheBillingStatus = "CacheBillingStatus";
    SharedPreferences preferences;

    public LocalDataHelper(Context context) {
        preferences = context.getSharedPreferences("LocalData", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" for a key that was never set.
     */
    public String GetData(String key) {
        return preferences.getString(key, "");
    }

    public void SetData(String key, String value) {
        // commit writes synchronously before returning; its boolean result is ignored here.
        preferences.edit().putString(key, value).commit();
    }
}
