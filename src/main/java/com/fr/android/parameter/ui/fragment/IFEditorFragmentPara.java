/*
 * Edits a parameter widget identified by its index. On back it broadcasts the index with the
 * edited display value and real value under back_type back_to_para, then closes like the base
 * fragment.
 */
package com.fr.android.parameter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fr.android.utils.IFBroadCastManager;

public class IFEditorFragmentPara extends IFEditorFragment {
    /**
     * Read from the index argument; Bundle.getInt gives 0 when it is missing.
     */
    private int widgetIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetIndex = getArguments().getInt("index");
    }

    @Override
    protected void  initTitleListener() {
        title.addOnCleanListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.clean();
            }
        });
        title.addOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                broadToContentUIValueChange();
            }
        });
    }

    /**
     * Unlike the base version, no validation runs here. The value is sent as it stands whenever an
     * editor exists, and the back stack is popped even when none does.
     */
    @Override
    protected void broadToContentUIValueChange() {
        if (editor != null) {
            editor.hideKeyboard();
            Intent intent = new Intent();
            intent.putExtra("back_type", "back_to_para");
            intent.putExtra("widgetIndex", widgetIndex);
            intent.putExtra("value", editor.getValue());
            intent.putExtra("realValue", editor.getRealValue());
            IFBroadCastManager.sendBroadCast(getActivity(), intent, "back_to_content_ui" + getActivity().toString());
        }
        doAfterEdit();
        backToContentUI();
    }
}
