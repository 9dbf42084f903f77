// Stand-in for the AdinCube SDK: no ad service is here. An ad is ready for the activity that
// fetched it while the device had a network; show() plays it through to hidden. Called members only.
package com.adincube.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AdinCube {

    static boolean online(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static class Interstitial {
        static Activity readyFor;
        static AdinCubeInterstitialEventListener eventListener;

        public static void init(Activity activity) {
            readyFor = online(activity) ? activity : null;
        }

        public static void setEventListener(AdinCubeInterstitialEventListener listener) {
            eventListener = listener;
        }

        public static boolean isReady(Activity activity) {
            return readyFor == activity;
        }

        public static void show(Activity activity) {
            eventListener.onAdShown();
            eventListener.onAdHidden();
        }
    }

    public static class Rewarded {
        static Activity readyFor;
        static AdinCubeRewardedEventListener eventListener;

        public static void fetch(Activity activity) {
            readyFor = online(activity) ? activity : null;
        }

        public static void setEventListener(AdinCubeRewardedEventListener listener) {
            eventListener = listener;
        }

        public static boolean isReady(Activity activity) {
            return readyFor == activity;
        }

        public static void show(Activity activity) {
            eventListener.onAdShown();
            eventListener.onAdCompleted();
            eventListener.onAdHidden();
        }
    }

    public static class Banner {
        public static void setEventListener(BannerView bannerView, AdinCubeBannerEventListener listener) {
            bannerView.eventListener = listener;
        }

        /**
         * Answers inside load(), where the SDK reports later once its request ends.
         */
        public static void load(BannerView bannerView) {
            if (online(bannerView.getContext())) {
                bannerView.eventListener.onAdLoaded(bannerView);
            } else {
                bannerView.eventListener.onLoadError(bannerView, "no network");
            }
        }
    }
}
