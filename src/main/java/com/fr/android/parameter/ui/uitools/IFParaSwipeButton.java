/*
 * Overlays a touch strip on a target view and reveals an action button after a horizontal swipe of
 * at least MIN_SWIPE_LENGTH dp in the configured direction. Tapping the button clears the target's
 * text, hides the target or does nothing, depending on the operation code. addTargetView assembles
 * the frame with the target underneath and the strip on top, then adds it to this layout. Swipe
 * distance comes from the raw X positions recorded on press and release. Once the button is shown,
 * the next release hides it whatever the distance.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;

public class IFParaSwipeButton extends LinearLayout {

    /**
     * Operation codes for setOperationType; any value other than REMOVE_TEXT and DEFAULT_TEXT,
     * including REMOVE_ITEM, takes the hide branch.
     */
    private static final int REMOVE_ITEM = 0;
    private static final int REMOVE_TEXT = 1;
    private static final int DEFAULT_TEXT = 2;
    private static final int BUTTON_WIDTH = 55;
    private static final int BUTTON_HEIGHT = 35;
    private static final int MIN_SWIPE_LENGTH = 50;
    private static final int SWIPE_LEFT = 0;
    private static final int SWIPE_RIGHT = 1;

    private FrameLayout root;
    private LinearLayout layout;
    private TextView button;
    private LinearLayout transLayout;

    /**
     * Starts at 0, which equals REMOVE_ITEM, so by default a tap hides the target view.
     */
    private int operation;
    private int downX = 0;
    private int upX = 0;
    private int swipeDirection = SWIPE_LEFT;

    /**
     * View under the strip that the button acts on; REMOVE_TEXT casts it to TextView.
     */
    private View targetView;
    public IFParaSwipeButton(Context context) {
        super(context);
        initLayout(context);
        initTouchListener();
        initOnClickEvent();
    }

    private void initLayout(Context context) {
        root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        layout = new LinearLayout(context);
        layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        layout.setOrientation(HORIZONTAL);
        // Right gravity pins the button to the strip's right edge.
        layout.setGravity(Gravity.RIGHT);
        transLayout = new LinearLayout(context);
        transLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, IFHelper.dip2px(context, 40)));
        transLayout.setPadding(0, 0, 5, 0);
        transLayout.setGravity(Gravity.CENTER_VERTICAL);
        button = new TextView(context);
        button.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, BUTTON_WIDTH), IFHelper.dip2px(context, BUTTON_HEIGHT)));
        button.setBackgroundColor(Color.RED);
        button.setTextColor(Color.WHITE);
        button.setTextSize(17);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.INVISIBLE);
        // The enabled flag doubles as the "button shown" state that showButton toggles.
        button.setEnabled(false);
        layout.addView(button);
        transLayout.addView(layout);
    }

    private void initTouchListener() {
        transLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen X is used so the distance is measured in screen coordinates
                        // rather than the view's own.
                        downX = (int) event.getRawX();
                        transLayout.setBackgroundColor(Color.LTGRAY);
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = (int) event.getRawX();
                        transLayout.setBackgroundColor(Color.TRANSPARENT);
                        // The swipe is judged only on release, and move events are ignored.
                        showButton();
                        break;
                }
                // Returning true consumes the touch, so the strip also receives the up event.
                return true;
            }
        });
    }

    private void initOnClickEvent() {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (operation) {
                    case REMOVE_TEXT:
                        ((TextView) targetView).setText("");
                        break;
                    case DEFAULT_TEXT:
                        break;
                    default:
                        targetView.setVisibility(GONE);
                        break;
                }
            }
        });
    }

    /**
     * A release while the button is shown always hides it, even after a plain tap; otherwise the
     * button appears only if isButtonEnable passes.
     */
    private void showButton() {
        if (button.isEnabled()) {
            removeButton();
        } else {
            if (isButtonEnable()) {
                button.setEnabled(true);
                button.setVisibility(VISIBLE);
            }
        }
    }

    private boolean isButtonEnable() {
        // && binds tighter than ||, so each distance is paired with its direction. Example: with
        // 50dp as 100px, a press at 500 and release at 380 gives 120, which passes for SWIPE_LEFT
        // but not for SWIPE_RIGHT.
        return downX - upX >= IFHelper.dip2px(getContext(), MIN_SWIPE_LENGTH) && swipeDirection == SWIPE_LEFT
                || upX - downX >= IFHelper.dip2px(getContext(), MIN_SWIPE_LENGTH) && swipeDirection == SWIPE_RIGHT;
    }

    private void removeButton() {
        button.setVisibility(INVISIBLE);
        button.setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling removes the strip entirely, so touches reach the target view and no swipe can
        // be detected.
        if (enabled) {
            transLayout.setVisibility(VISIBLE);
        } else {
            transLayout.setVisibility(GONE);
        }
        super.setEnabled(enabled);
    }

    /**
     * Call once: a second call would add transLayout, which already has a parent, and addView
     * throws IllegalStateException.
     */
    public void addTargetView(View view) {
        targetView = view;
        root.addView(targetView);
        root.addView(transLayout);
        addView(root);
    }

    public void setOperationType(int operation) {
        this.operation = operation;
    }

    public void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    public int getSwipeDirection() {
        return this.swipeDirection;
    }

    public void setTextSize(int textSize) {
        this.button.setTextSize(IFHelper.dip2px(getContext(), textSize));
    }

    public void setTextColor(int textColorRes) {
        this.button.setTextColor(textColorRes);
    }

    /**
     * Takes a color value, which setBackgroundColor applies to the button rather than to this
     * layout.
     */
    public void setBackground(int bgRes) {
        this.button.setBackgroundColor(bgRes);
    }

    /**
     * Overrides View.setBackground, so a drawable passed here styles the button and not this
     * layout.
     */
    @Override
    public void setBackground(Drawable rsc) {
        this.button.setBackgroundDrawable(rsc);
    }

    /**
     * Width and height are given in dp and converted to pixels.
     */
    public void setButtonSize(int width, int height) {
        this.button.setLayoutParams(new LayoutParams(IFHelper.dip2px(getContext(), width), IFHelper.dip2px(getContext(), height)));
    }
}
