/*
 * Runs a one-shot sideways shake on a view and reports its end through a BasicCallBack, handing
 * the caller's flag back as the result object.
 */
package kids.com.rhyme.Utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations.
 */
public class Utils {

    /**
     * Shakes the view sideways for 400 ms, then calls back with STATUS_SUCCESS and flag.
     */
    public static void shakeAnimation(View view, final BasicCallBack callBack, final boolean flag) {
        // Pixel offsets shrink from 25 to 15 to 6 and end at 0, so the view comes to rest where it
        // started.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the animation ends, including after a cancel.
                callBack.callBack(ActivitySwitchHelper.STATUS_SUCCESS, flag);
            }
        });
        animator.start();
    }
}
