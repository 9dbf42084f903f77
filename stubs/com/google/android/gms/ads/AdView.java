// Stand-in for the AdMob SDK's banner view: a plain View that shows no ad. Called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Empty here: nothing loads and no listener ever fires.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
