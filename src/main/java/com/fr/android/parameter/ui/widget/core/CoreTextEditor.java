/*
 * Text parameter editor that can switch the shared editing field into password mode, and that
 * stops exceptions thrown during its touch handling from propagating.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;

public class CoreTextEditor extends CoreTextAbstractEditor {

    public CoreTextEditor(Context context, String value,
                          String waterMark, boolean isPassword) {
        super(context, value, waterMark);

        if (isPassword) {
            setPasswdMode();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Any exception thrown while handling the touch is logged, and the event is reported as
        // not consumed (false) instead of propagating up the view hierarchy.
        try {
            result = super.onTouchEvent(event);
        } catch (Exception e) {
            result = false;
            IFLogger.error("error in onTouchEvent CoreTextArea");
        }
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = false;
        try {
            // The same guard at dispatch level also covers the children, including the inner
            // EditText.
            result = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            result = false;
            IFLogger.error("error in dispatchTouchEvent CoreTextArea");
        }
        return result;
    }

    public void setPasswdMode() {
        // Runs after the base constructor, so the editor exists; the field shrinks to 40dp minus
        // one pixel and its characters are masked.
        editor.setHeight(IFHelper.dip2px(getContext(),
                40) - 1);
        editor.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
    }
}
