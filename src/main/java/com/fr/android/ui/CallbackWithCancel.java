/*
 * Callback that adds a third outcome, cancellation, through loadCancel.
 */
package com.fr.android.ui;

public interface CallbackWithCancel<T> extends Callback<T>{

    public void loadCancel();
}
