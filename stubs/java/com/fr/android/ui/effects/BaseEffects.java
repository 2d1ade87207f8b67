// Stand-in for the FineReport mobile SDK's BaseEffects (the SDK is not served by any registry): an entrance animation of a view (messages, the parameter pane).
package com.fr.android.ui.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseEffects {

    private static final int DEFAULT_DURATION = 700;

    private long duration = DEFAULT_DURATION;

    /**
     * The animators that bring the view in.
     */
    protected abstract Animator[] createAnimators(View view);

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start(View view) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(createAnimators(view));
        set.setDuration(duration);
        set.start();
    }
}
