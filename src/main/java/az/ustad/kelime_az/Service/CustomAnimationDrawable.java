/*
 * Gives a frame animation an end callback: start() runs the drawable and posts onAnimationFinish,
 * which subclasses implement, after the sum of all frame durations.
 */
package az.ustad.kelime_az.Service;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;

public abstract class CustomAnimationDrawable {

    AnimationDrawable animationDrawable;
    Handler mAnimationHandler;


    public CustomAnimationDrawable(AnimationDrawable aniDrawable) {
        animationDrawable = aniDrawable;
    }


    public void start() {
        try {

            animationDrawable.start();

            // The Handler binds to the calling thread's looper, so start() needs a looper thread
            // such as the UI thread, and the callback runs there.
            mAnimationHandler = new Handler();

            mAnimationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onAnimationFinish();
                }
            }, getTotalDuration());

        } catch (Exception e) {
            Log.e("animationDrawable e",e.toString() );
        }
    }

    /*
     * Get the total duration for the animationDrawable.
     */
    public int getTotalDuration() {
        // E.g. frames of 100, 100 and 200 ms give 400 ms. This covers one pass, so a looping
        // drawable gets the callback once.
        int iDuration = 0;

        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            iDuration += animationDrawable.getDuration(i);
        }

        return iDuration;
    }

    /**
     * Callback method for when the animationDrawable finishes.
     */
    public abstract void onAnimationFinish();
}
