package com.fr.android.parameter.utils;

/**
 * this interface is for you to do something when you
 * click an item of options. you can modify textView's value,
 * and so on.
 */

public interface ItemClickListener {

    /**
     * Invoked when an option item is clicked.
     */
    void doWhenClicked();
}
