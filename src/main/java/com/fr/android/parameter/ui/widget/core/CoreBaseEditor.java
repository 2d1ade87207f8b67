/*
 * Base for the parameter editors, which are LinearLayouts that read and write their value as a
 * string through getValue and setValue. The title, watermark and focus hooks do nothing unless a
 * subclass overrides them. Subclasses call doWhenEdited after a user change, which calls the edit
 * listener when one is set. Helpers hide the soft keyboard for a given EditText, or toggle it
 * after a short delay.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaEditListener;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CoreBaseEditor extends LinearLayout {
    protected ChooseListener chooseListener;
    protected IFParaEditListener editListener;
    /**
     * Delay in milliseconds before showInputMethod toggles the keyboard.
     */
    private static final int DELAY = 300;

    public CoreBaseEditor(Context context) {
        super(context);
    }

    public abstract String getValue();

    public abstract void setValue(String value);

    public void setWaterMark(String defaultValue) {
    }

    public void setTitle(String name) {
    }

    public void getFocus(){
    }

    protected void hideInputMethod(EditText editText) {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showInputMethod() {
        Timer timer = new Timer();
        // The task runs on the Timer's own background thread after DELAY, not on the UI thread.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the keyboard rather than only showing it, so the result depends on
                // whether the keyboard is already visible.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, DELAY);

    }


    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setEditListener(IFParaEditListener editListener) {
        this.editListener = editListener;
    }

    protected void doWhenEdited() {
        if(editListener != null) {
            editListener.onValueEdited();
        }
    }
}
