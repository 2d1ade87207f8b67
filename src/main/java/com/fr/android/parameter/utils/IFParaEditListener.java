/*
 * Declares one callback, onValueEdited, with no arguments or result.
 */
package com.fr.android.parameter.utils;

public interface IFParaEditListener {
    void onValueEdited();
}
