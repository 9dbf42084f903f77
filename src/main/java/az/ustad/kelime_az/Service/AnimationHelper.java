/*
 * Static helpers that build and start alpha fade animations on views, either once or repeating
 * back and forth.
 */
package az.ustad.kelime_az.Service;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHelper {
    /**
     * Does nothing for a null view. The view keeps the end alpha because SetAlphaAnimation sets
     * fill-after.
     */
    static  public void StartBasicAlphaAnimation(View view,float FromAlpha,float ToAlpha,int duration,int startoffset)
    {
        if(view!=null)
        {
            AlphaAnimation animation = SetAlphaAnimation(FromAlpha,ToAlpha, duration, startoffset);
            view.startAnimation(animation);
        }
    }

    /**
     * REVERSE mode runs each repeat in the other direction. 10000 repeats at 500 ms give 10001
     * passes, over 80 minutes. Fill-after is off, so the view returns to its normal alpha when the
     * animation stops.
     */
    static public void StartBasicAlphaAnimationInfinite(View view,float FromAlpha,float ToAlpha,int duration,int startoffset)
    {
        if(view!=null)
        {
            AlphaAnimation animation=SetAlphaAnimation(FromAlpha,ToAlpha,duration,startoffset);
            animation.setFillAfter(false);
            animation.setRepeatCount(10000);
            animation.setRepeatMode(Animation.REVERSE);
            view.startAnimation(animation);
        }
    }

    static public  AlphaAnimation SetAlphaAnimation(float FromAlpha, float ToAlpha, int duration, int startoffset)
    {
        AlphaAnimation animation = new AlphaAnimation(FromAlpha,ToAlpha);
        animation.setDuration(duration);
        animation.setStartOffset(startoffset);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Repeats RepeatCount extra times in REVERSE mode, so an odd count ends at FromAlpha and an
     * even count ends at ToAlpha.
     */
    static public  AlphaAnimation SetAlphaAnimation(float FromAlpha, float ToAlpha, int duration, int startoffset, int RepeatCount)
    {
        AlphaAnimation animation = new AlphaAnimation(FromAlpha,ToAlpha);
        animation.setDuration(duration);
        animation.setStartOffset(startoffset);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(RepeatCount);
        return animation;
    }
}
