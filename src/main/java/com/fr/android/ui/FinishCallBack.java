/*
 * Callback that adds a failure overload carrying message and Throwable.
 */
package com.fr.android.ui;

public interface FinishCallBack<T> extends Callback<T> {

    public void loadFail(String message, Throwable e);
}
