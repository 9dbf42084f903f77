// Stand-in for the AdinCube SDK's rewarded-video listener: no ad service is here. Called members only.
package com.adincube.sdk;

public interface AdinCubeRewardedEventListener {
    void onAdCompleted();

    void onAdFetched();

    void onAdShown();

    void onError(String reason);

    void onAdClicked();

    void onAdHidden();
}
