/*
 * Plays each animator on a laid-out view with YoYo and checks where the view ends once the
 * animation is done. Entrance animators must leave the view fully visible, at normal scale and
 * with no offset, and exit animators must leave it fully transparent. play() does the set-up and
 * advances the main looper's clock, so each animation runs to its end on the test thread.
 */
package ca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.anim.SlideFromBottomAnimation;
import app.anim.SlideFromEdgeAnimation;
import app.anim.SlideRightFadeAnimation;
import app.anim.SlideFromTopAnimation;
import app.anim.ZoomInAnimation;
import app.animation2.FadeSpinCounterLeftAnimator;
import app.animation2.FadeSpinCounterRightAnimator;
import app.animation2.FadeSpinLeftPivotAnimator;
import app.animation2.FadeSpinRightAnimator;
import app.animation2.FadeSpinRightPivotAnimator;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.YoYo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimatorEndStateTest {

    static View play(BaseViewAnimator animator) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view);
        // Nothing measures these views, so they are laid out by hand: the view gets a 200x200
        // frame inside a 400x800 parent, which gives animations that move by size or position real
        // numbers to work with.
        parent.layout(0, 0, 400, 800);
        view.layout(100, 200, 300, 400);
        YoYo.with(animator).playOn(view);
        // Two seconds of looper time pass, so the animation has finished before the caller reads
        // the view's properties.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return view;
    }

    @Test
    public void entrancesEndShownInPlaceAndExitsEndHidden() {
        BaseViewAnimator[] entrances = {new ZoomInAnimator(), new ZoomInDownAnimator(), new ZoomInLeftAnimator(), new ZoomInRightAnimator(), new ZoomInUpAnimator(),
                new ZoomInAnimation(), new SlideFromTopAnimation(), new SlideRightFadeAnimation(),
                new SlideFromEdgeAnimation(), new SlideFromBottomAnimation()};
        for (BaseViewAnimator animator : entrances) {
            View view = play(animator);
            String name = animator.getClass().getName();
            // The class name is the assertion message, so a failure names the animator that left
            // the view out of place.
            assertEquals(name, 1f, view.getAlpha(), 0.001f);
            assertEquals(name, 1f, view.getScaleX(), 0.001f);
            assertEquals(name, 0f, view.getTranslationX(), 0.001f);
            assertEquals(name, 0f, view.getTranslationY(), 0.001f);
        }
        BaseViewAnimator[] exits = {new FadeSpinRightAnimator(), new FadeSpinLeftPivotAnimator(),
                new FadeSpinCounterRightAnimator(), new FadeSpinCounterLeftAnimator(),
                new FadeSpinRightPivotAnimator()};
        for (BaseViewAnimator animator : exits) {
            View view = play(animator);
            assertEquals(animator.getClass().getName(), 0f, view.getAlpha(), 0.001f);
        }
        // Besides ending hidden, this spin must stop at a rotation of 200 degrees.
        assertEquals(200f, play(new FadeSpinRightAnimator()).getRotation(), 0.001f);
    }
}
