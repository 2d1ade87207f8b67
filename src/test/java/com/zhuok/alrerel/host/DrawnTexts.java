package com.zhuok.alrerel.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The texts that views paint themselves (the report viewer's charts and grid pages draw their figures on a canvas, not
 * in text views): each shown self-drawn view of the viewer is drawn into a canvas that notes the texts drawn, as the
 * display would draw it. A view that only lays out on its first frame and animates in (the charts) gets a first frame
 * and its animation time first.
 */
public final class DrawnTexts {
    private DrawnTexts() {
    }

    /** One line per self-drawn view under root: its texts in drawing order. */
    public static List<String> of(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        for (View v : views) {
            List<String> t = draw(v);
            if (t.isEmpty()) {
                // first frame: the view lays out and starts its animation
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                t = draw(v);
            }
            if (!t.isEmpty()) out.add(String.join(" ", t));
        }
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        } else if (!(v instanceof TextView) && v.getClass().getName().startsWith("com.fr.") && v.getWidth() > 0 && v.getHeight() > 0) {
            out.add(v);
        }
    }

    private static List<String> draw(View v) {
        Recorder c = new Recorder(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        return c.texts;
    }

    private static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();

        Recorder(Bitmap b) {
            super(b);
        }

        private void note(CharSequence s) {
            String t = s == null ? "" : s.toString().trim();
            if (!t.isEmpty()) texts.add(t);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            note(text);
            super.drawText(text, x, y, paint);
        }

        @Override
        public void drawText(String text, int start, int end, float x, float y, Paint paint) {
            note(text.substring(start, end));
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
            note(new String(text, index, count));
            super.drawText(text, index, count, x, y, paint);
        }

        @Override
        public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
            note(text.subSequence(start, end));
            super.drawText(text, start, end, x, y, paint);
        }

        @Override
        public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
            note(text);
            super.drawTextOnPath(text, path, hOffset, vOffset, paint);
        }

        @Override
        public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
            note(new String(text, index, count));
            super.drawTextOnPath(text, index, count, path, hOffset, vOffset, paint);
        }
    }
}
