/*
 * Checks AnimationHelper's alpha fades and the end callback of CustomAnimationDrawable under
 * Robolectric. A fade is inspected either through the Animation left on a View or by stepping an
 * AlphaAnimation by hand to its final alpha. The frame animation's timing is driven by idling the
 * main looper's fake clock.
 */
package az.ustad.kelime_az.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import az.ustad.kelime_az.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationHelperTest {

    View view() {
        // A View needs a Context, so each call launches a fresh MainActivity.
        return new View(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Runs the animation to its end and returns the alpha it leaves. */
    float endAlpha(AlphaAnimation animation) {
        // initialize must run before getTransformation; alpha does not depend on these sizes.
        animation.initialize(10, 10, 10, 10);
        animation.setStartTime(0);
        Transformation transformation = new Transformation();
        // getTransformation returns false once the animation, repeats included, has ended, and the
        // last call leaves the end alpha. For example, 200 ms with one repeat is stepped in 50 ms
        // steps past 400 ms.
        for (long time = 0; animation.getTransformation(time, transformation); time += 50) {
        }
        return transformation.getAlpha();
    }

    @Test
    public void fadeStartsOnTheViewAndKeepsItsEndAlpha() {
        View view = view();
        // The arguments are the view, the from alpha, the to alpha, the duration in ms and the
        // start offset in ms, as the getters below confirm.
        AnimationHelper.StartBasicAlphaAnimation(view, 0f, 1f, 500, 100);
        Animation animation = view.getAnimation();
        assertTrue(animation instanceof AlphaAnimation);
        assertEquals(500, animation.getDuration());
        assertEquals(100, animation.getStartOffset());
        assertTrue(animation.getFillAfter());
        // SetAlphaAnimation builds without starting anything; fading from 1 to 0.3 with no repeat
        // ends at 0.3.
        assertEquals(0.3f, endAlpha(AnimationHelper.SetAlphaAnimation(1f, 0.3f, 200, 0)), 0.001f);

        // A null view must be ignored without throwing, for both the plain and the repeating fade.
        AnimationHelper.StartBasicAlphaAnimation(null, 0f, 1f, 500, 100);
        AnimationHelper.StartBasicAlphaAnimationInfinite(null, 0f, 1f, 500, 100);
    }

    @Test
    public void repeatedFadeEndsAtToAlphaForAnEvenCountAndFromAlphaForAnOdd() {
        // The last argument acts as a repeat count with reversal. With 2 the fade runs 1→0.2→1→0.2
        // and ends at 0.2; with 1 it runs 1→0.2→1 and ends at 1.
        assertEquals(0.2f, endAlpha(AnimationHelper.SetAlphaAnimation(1f, 0.2f, 200, 0, 2)), 0.001f);
        assertEquals(1f, endAlpha(AnimationHelper.SetAlphaAnimation(1f, 0.2f, 200, 0, 1)), 0.001f);
    }

    @Test
    public void pulseRepeatsBackAndForth() {
        View view = view();
        AnimationHelper.StartBasicAlphaAnimationInfinite(view, 1f, 0.3f, 500, 0);
        Animation animation = view.getAnimation();
        // REVERSE mode makes the view pulse back and forth rather than jump. Without fillAfter,
        // the view returns to its own alpha when the animation stops.
        assertEquals(10000, animation.getRepeatCount());
        assertEquals(Animation.REVERSE, animation.getRepeatMode());
        assertEquals(false, animation.getFillAfter());
    }

    @Test
    public void frameAnimationReportsItsEndAfterTheTotalDuration() {
        AnimationDrawable frames = new AnimationDrawable();
        for (int i = 0; i < 3; i++) {
            // Three 100 ms frames give a total of 300 ms.
            frames.addFrame(new ColorDrawable(0xff3366cc), 100);
        }
        // An array lets the anonymous subclass change the count from inside its callback.
        final int[] finished = {0};
        CustomAnimationDrawable animation = new CustomAnimationDrawable(frames) {
            @Override
            public void onAnimationFinish() {
                finished[0]++;
            }
        };
        animation.start();
        // The fake clock moves only through idleFor. At 299 ms the end is not yet reported; one
        // more millisecond reaches exactly 300 ms and fires onAnimationFinish once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(0, finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, finished[0]);
    }
}
