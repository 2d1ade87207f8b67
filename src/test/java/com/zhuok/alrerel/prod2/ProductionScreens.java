package com.zhuok.alrerel.prod2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zhuok.alrerel.host.HostCase;
import com.zhy.view.MineEdLlView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Start, login and the few screen helpers of the production-record tests (spinner rows, buttons of one list row). */
@RunWith(RobolectricTestRunner.class)
public abstract class ProductionScreens extends HostCase {
    /**
     * Runs one host step.
     */
    void s(String step) {
        host.step(step);
    }

    void login(String user) {
        s("type ed_login_name " + user);
        s("type ed_login_pass 123456");
        s("tap 登录");
        s("tap 生产记录");
    }

    /** Picks the entry with the given text in the spinner of a form row. */
    void select(String rowId, String text) {
        // The row must be a MineEdLlView, otherwise the cast throws.
        Spinner sp = ((MineEdLlView) host.find(rowId)).getSpinner();
        for (int i = 0; i < sp.getCount(); i++) {
            // The first entry whose text contains the given text wins.
            if (String.valueOf(sp.getItemAtPosition(i)).contains(text)) {
                s("item " + rowId + " " + i);
                return;
            }
        }
        fail("no " + text + " in " + rowId);
    }

    /** Taps the row with the given text in a picker list, scrolling the list until the row is laid out. */
    void pick(String listId, String text) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        // The loop moves the selection two rows at a time and lets the screen settle with "show".
        // It stops once the text is on screen or the index passes the list's count. The tap below
        // is made either way.
        for (int i = 0; host.find(text) == null && i < list.getCount(); i += 2) {
            list.setSelection(i);
            s("show");
        }
        s("tap " + text);
    }

    /** Taps the button of the list row that shows the given text. */
    void tapIn(String listId, String rowText, String button) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        // getChildCount counts only the rows laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The row must hold a text equal to rowText; a part of a text does not match.
            if (texts(row).contains(rowText)) {
                // The button is matched by its exact text. Its nearest ancestor with a click
                // listener is the one clicked.
                View b = shownWithText(row, button);
                if (b == null) fail(rowText + " has no " + button);
                b.performClick();
                // "show" lets the toasts and dialogs from the click reach the screen.
                s("show");
                return;
            }
        }
        fail("no row with " + rowText);
    }

    static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        // Hidden or gone views add nothing, including their children.
        if (v.getVisibility() != View.VISIBLE) return l;
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        // Texts are collected depth-first in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    static View shownWithText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Walks up from the text view until it finds a view with a click listener. If there is
            // none, the search goes on.
            for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c.hasOnClickListeners()) return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shownWithText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The texts of the list row that shows the given text. */
    String row(String listId, String rowText) {
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = texts(list.getChildAt(i));
            // Matching is by an equal text, unlike shows(), which matches any part of the screen
            // text.
            if (t.contains(rowText)) return String.join(" ", t);
        }
        // Returns an empty string when no row matches, so contains checks on the result fail.
        return "";
    }

    boolean shows(String text) {
        return host.visible().contains(text);
    }

    /** The text of a form row (its edit box or its text). */
    String text(String rowId) {
        MineEdLlView row = (MineEdLlView) host.find(rowId);
        // A row of text type 3 is read from its edit box; any other type is read from its text
        // view.
        return row.getText_type() == 3 ? row.getEditText().getText().toString() : row.getTextView().getText().toString();
    }

    /** The one stored row of a collection whose field has the value (the stand-in's store). */
    static JSONObject only(String coll, String field, String value) {
        JSONArray all;
        try {
            all = new JSONArray(new String(new URL("http://office.example:9980/_store/" + coll).openStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // I/O errors become assertion failures, so callers need no throws clause.
            throw new AssertionError(e);
        }
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) if (value.equals(all.optJSONObject(i).optString(field))) l.add(all.optJSONObject(i));
        // Zero or duplicate matches fail, with the collection, field and value in the message.
        assertEquals(coll + " " + field + "=" + value, 1, l.size());
        return l.get(0);
    }
}
