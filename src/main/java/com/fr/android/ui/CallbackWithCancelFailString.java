/*
 * Standalone callback whose failure carries a message, plus load and cancel.
 */
package com.fr.android.ui;

public interface CallbackWithCancelFailString<T> {

    public void load(T t);

    public void loadCancel();

    public void loadFail(String message);
}
