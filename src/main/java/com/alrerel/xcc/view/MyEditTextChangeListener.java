/*
 * Text watcher that reduces each edit to one flag telling a registered callback whether the field
 * is now empty; setOnChangeListener returns the watcher so it can be chained when attaching it.
 */
package com.alrerel.xcc.view;

import android.text.Editable;
import android.text.TextWatcher;

public class MyEditTextChangeListener implements TextWatcher {
    ChangeListener changeListener;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (changeListener == null) {
            return;
        }
          // Only zero length counts as empty, so a field holding just spaces reports false.
          if (charSequence.toString().length() > 0) {
              changeListener.change(false);
          } else {
              changeListener.change(true);
          }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public interface ChangeListener {
        void change(boolean emptyText);
    }

    public MyEditTextChangeListener setOnChangeListener(ChangeListener listener) {
        changeListener = listener;
        return this;
    }
}
