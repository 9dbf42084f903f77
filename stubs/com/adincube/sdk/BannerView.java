// Stand-in for the AdinCube SDK's banner view: a plain View that a layout can hold and that shows
// no ad. Called members only.
package com.adincube.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BannerView extends View {
    AdinCubeBannerEventListener eventListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
