package com.garlaren.farawaymia.widget.titanic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Runs the wave animation of one {@link TitanicTextView} at a time: the wave rolls sideways once a
 * second and its crest rises and falls through the text every ten seconds, until cancelled.
 */
public final class Titanic {

    private static AnimatorSet animatorSet;

    private static TitanicTextView textView;

    private Titanic() {
    }

    /** Starts the animation on the view, stopping the one running before. */
    public static void start(final TitanicTextView view) {
        cancel();
        textView = view;
        Runnable run = () -> {
            if (textView != view) {
                return;
            }
            view.setSinking(true);
            ObjectAnimator maskX = ObjectAnimator.ofFloat(view, "maskX", 0, Math.max(1, view.getWaveWidth()));
            maskX.setRepeatCount(ValueAnimator.INFINITE);
            maskX.setDuration(1000);
            maskX.setInterpolator(new LinearInterpolator());
            float height = view.getHeight();
            ObjectAnimator maskY = ObjectAnimator.ofFloat(view, "maskY", height, height / 4);
            maskY.setRepeatCount(ValueAnimator.INFINITE);
            maskY.setRepeatMode(ValueAnimator.REVERSE);
            maskY.setDuration(10000);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(maskX, maskY);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setSinking(false);
                }
            });
            animatorSet = set;
            set.start();
        };
        // The wave is sized from the laid-out view, so a view not yet measured starts after layout.
        if (view.getWidth() > 0) {
            run.run();
        } else {
            view.post(run);
        }
    }

    /** Stops the running animation, if any, and shows the text plainly again. */
    public static void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (textView != null) {
            textView.setSinking(false);
            textView = null;
        }
    }
}
