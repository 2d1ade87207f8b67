/*
 * Result callback: load receives a value, loadFail signals failure without details.
 */
package com.fr.android.ui;

public interface Callback<T> {

    public void load(T t);

    public void loadFail();
}
