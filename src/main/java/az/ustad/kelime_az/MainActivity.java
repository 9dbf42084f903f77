/*
 * Starts the app's one screen. It lays out activity_main, creates a BillingHelper, then hands the
 * layout's ad container and AdinCube banner view to a new AdHelper to fill.
 */
package az.ustad.kelime_az;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import az.ustad.kelime_az.Service.AdHelper;
import az.ustad.kelime_az.Service.BillingHelper;

import com.adincube.sdk.BannerView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new BillingHelper(this);
        // This runs after setContentView, because before it both findViewById calls would return
        // null.
        new AdHelper(this).setBannerAd((ViewGroup) findViewById(R.id.adLayout), (BannerView) findViewById(R.id.bannerView));
    }
}
