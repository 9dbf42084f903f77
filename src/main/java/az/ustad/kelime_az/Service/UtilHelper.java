/*
 * Holds app-wide singletons in static fields: the application context, one Gson, the preference
 * store, and the settings parsed from the raw settings resource. Init must run first, because
 * until then every field is null.
 */
package az.ustad.kelime_az.Service;

import android.content.Context;

import az.ustad.kelime_az.Model.SettingsItem;
import az.ustad.kelime_az.R;

import com.google.gson.Gson;

import java.io.InputStreamReader;

/**
 * App-wide helpers, set up by AppController when the app starts.
 */
public class UtilHelper {
    public static SettingsItem settings;
    public static LocalDataHelper localDataHelper;
    public static Gson gson;
    public static Context context;

    public static void Init(Context appContext) {
        context = appContext;
        gson = new Gson();
        localDataHelper = new LocalDataHelper(appContext);
        // Gson maps the JSON keys onto SettingsItem fields by name.
        settings = gson.fromJson(new InputStreamReader(appContext.getResources().openRawResource(R.raw.settings)), SettingsItem.class);
    }

    public static String GetPackageName() {
        // This throws NullPointerException if Init has not run, because context is still null.
        return context.getPackageName();
    }
}
