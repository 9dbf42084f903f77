/*
 * Keeps the Application in a static field and runs UtilHelper.Init when the Application is
 * created, so the static helpers are ready once activities run.
 */
package az.ustad.kelime_az.Service;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application: sets up UtilHelper and records analytics events in the log.
 */
public class AppController extends Application {
    /**
     * This stays null until onCreate runs.
     */
    private static AppController instance;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UtilHelper.Init(this);
    }

    public void trackEvent(String category, String action, String label) {
        // Each event is logged at info level under the tag Analytics as "category: action label",
        // and AdHelperTest counts events in that log.
        Log.i("Analytics", category + ": " + action + " " + label);
    }
}
