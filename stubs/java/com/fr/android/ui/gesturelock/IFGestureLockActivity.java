// Stand-in for the FineReport mobile SDK's IFGestureLockActivity (the SDK is not served by any registry): the gesture lock of the FineReport app: a 3x3 pattern of points tapped in order, set once ("setGesture") and asked for at start.
package com.fr.android.ui.gesturelock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

public class IFGestureLockActivity extends Activity {

    /**
     * Result: the pattern was right, log in with the saved account.
     */
    public static final int RESULT_UNLOCKED = 5;
    /**
     * Result: the user gave up (forgot the pattern); the server list opens.
     */
    public static final int RESULT_FORGOT = 0;

    private static final String PREFS = "fr_gesture";
    private static final int MIN_POINTS = 4;

    private final StringBuilder pattern = new StringBuilder();
    private TextView hint;
    private boolean setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = getIntent().getBooleanExtra("setGesture", false) || getIntent().getBooleanExtra("resetGesture", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        hint = new TextView(this);
        hint.setTextSize(18);
        hint.setGravity(Gravity.CENTER);
        root.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 60)));
        GridLayout grid = new GridLayout(this);
        grid.setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            final int point = i;
            Button b = new Button(this);
            b.setText(String.valueOf(i));
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pattern.indexOf(String.valueOf(point)) < 0) {
                        pattern.append(point);
                        v.setEnabled(false);
                    }
                }
            });
            grid.addView(b);
        }
        root.addView(grid);
        Button done = new Button(this);
        done.setText(text("fr_confirm_sure"));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPattern();
            }
        });
        root.addView(done);
        Button forgot = new Button(this);
        forgot.setText(text("fr_cancel"));
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_FORGOT);
                finish();
            }
        });
        root.addView(forgot);
        hint.setText(setting ? text("fr_gesture_set") : text("fr_gesture_draw"));
        setContentView(root);
    }

    private String text(String name) {
        int id = IFResourceUtil.getStringId(this, name);
        return id == 0 ? "" : getString(id);
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }

    private void finishPattern() {
        String p = pattern.toString();
        if (setting) {
            if (p.length() < MIN_POINTS) {
                hint.setText(text("fr_gesture_too_short"));
                restart();
                return;
            }
            prefs().edit().putString("pattern", p).apply();
            IFContextManager.setUesGestureLock(true);
            setResult(RESULT_OK);
            finish();
        } else if (p.equals(prefs().getString("pattern", null))) {
            setResult(RESULT_UNLOCKED);
            finish();
        } else {
            hint.setText(text("fr_gesture_wrong"));
            restart();
        }
    }

    private void restart() {
        pattern.setLength(0);
        recreate();
    }
}
