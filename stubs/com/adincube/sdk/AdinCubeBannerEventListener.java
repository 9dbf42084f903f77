// Stand-in for the AdinCube SDK's banner listener: no ad service is here. Called members only.
package com.adincube.sdk;

public interface AdinCubeBannerEventListener {
    void onError(BannerView v, String error);

    void onAdShown(BannerView v);

    void onAdClicked(BannerView v);

    void onAdLoaded(BannerView v);

    void onLoadError(BannerView v, String error);
}
