// Stand-in for the FineReport mobile SDK's Effectstype (the SDK is not served by any registry): the kinds of entrance animation.
package com.fr.android.ui.effects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Effectstype {

    /**
     * Drops in from above.
     */
    Slidetop {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "translationY", -300, 0), ObjectAnimator.ofFloat(v, "alpha", 0, 1)};
        }
    },
    /**
     * Shakes sideways (a refusal).
     */
    Shake {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)};
        }
    },
    /**
     * Pops up from small.
     */
    Pop2top {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "scaleX", 0.8f, 1.05f, 1), ObjectAnimator.ofFloat(v, "scaleY", 0.8f, 1.05f, 1)};
        }
    },
    /**
     * Turns in around its vertical axis.
     */
    Fliph {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "rotationY", 90, 0), ObjectAnimator.ofFloat(v, "alpha", 0.25f, 1)};
        }
    },
    Fadein {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "alpha", 0, 1)};
        }
    },
    /**
     * Turns in from the left.
     */
    RotateLeft {
        @Override
        Animator[] animators(View v) {
            return new Animator[]{ObjectAnimator.ofFloat(v, "rotation", -90, 0), ObjectAnimator.ofFloat(v, "alpha", 0, 1)};
        }
    };

    abstract Animator[] animators(View v);

    public BaseEffects getAnimator() {
        return new BaseEffects() {
            @Override
            protected Animator[] createAnimators(View view) {
                return animators(view);
            }
        };
    }
}
