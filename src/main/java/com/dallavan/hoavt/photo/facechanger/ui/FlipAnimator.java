package com.dallavan.hoavt.photo.facechanger.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

/**
 * Card flip between a studio row's thumbnail (front) and its check mark (back): the shown side
 * turns edge-on, then the other side turns in. It ends with the chosen side at alpha 1 and the
 * other at alpha 0, both unrotated.
 */
public class FlipAnimator {
    private static final long HALF_FLIP_MS = 150;

    public static void flip(Context context, final View back, final View front, boolean showBack) {
        final View out = showBack ? front : back;
        final View in = showBack ? back : front;
        // The incoming side is hidden first, so only one side shows during the first half.
        in.setAlpha(0f);
        ObjectAnimator turnOut = ObjectAnimator.ofFloat(out, View.ROTATION_Y, 0f, 90f).setDuration(HALF_FLIP_MS);
        ObjectAnimator turnIn = ObjectAnimator.ofFloat(in, View.ROTATION_Y, -90f, 0f).setDuration(HALF_FLIP_MS);
        turnOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The outgoing side is reset to 0° and hidden, ready to turn in on the next flip.
                out.setAlpha(0f);
                out.setRotationY(0f);
                in.setAlpha(1f);
            }
        });
        AnimatorSet set = new AnimatorSet();
        // The two halves run one after the other: 2 × 150 ms = 300 ms in all.
        set.playSequentially(turnOut, turnIn);
        set.start();
    }
}
