// Stand-in for the AdMob SDK's AdSize: no ad service is here. Called members only.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
