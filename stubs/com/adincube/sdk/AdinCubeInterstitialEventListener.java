// Stand-in for the AdinCube SDK's interstitial listener: no ad service is here. Called members only.
package com.adincube.sdk;

public interface AdinCubeInterstitialEventListener {
    void onAdCached();

    void onAdShown();

    void onError(String reason);

    void onAdClicked();

    void onAdHidden();
}
