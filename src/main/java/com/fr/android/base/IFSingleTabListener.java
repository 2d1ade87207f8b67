/*
 * Callback interface whose one method, singleTab, takes no arguments and returns nothing.
 */
package com.fr.android.base;

public interface IFSingleTabListener {
    public void singleTab();
}
