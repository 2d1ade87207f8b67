/*
 * Edits one cell of a write-mode report. Besides the base arguments it reads the cell's column,
 * row, report index, reportlet and entry ID, and passes them to the editor for submission. On back
 * it broadcasts the cell position, editor type, display value and real value under back_type
 * back_to_write. On a pad the activity's action bar is hidden while the fragment is started and
 * shown again when it pauses.
 */
package com.fr.android.parameter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFContextManager;

public class IFEditorFragmentWrite extends IFEditorFragment {
    /**
     * Cell position and report index; Bundle.getInt makes each one 0 when its argument is missing.
     */
    protected int col;
    protected int row;
    protected int reportIndex;
    protected String reportlet;
    protected int entryInfoId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        col = getArguments().getInt("col");
        row = getArguments().getInt("row");
        reportIndex = getArguments().getInt("reportIndex");
        reportlet = getArguments().getString("reportlet");
        entryInfoId = getArguments().getInt("entryInfoId");
    }

    /**
     * Same construction and listener wiring as the base initEditor, except that submission setters
     * replace setNetworkPara. The reportlet and entry ID go in first, then the URL, session and
     * cell coordinates.
     */
    @Override
    protected void initEditor() {
        if (options != null) {
            title.setTitle(label);
            editor = IFParaWidgetEditorFactory.createParaWidget(getActivity(), null, null, options, sessionID, new IFParaEditListener() {
                @Override
                public void onValueEdited() {
                    if(widget != null){
                        widget.fireEvent("afteredit");
                    }
                }
            });
            if (editor != null) {
                editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                editor.setTitleBar(title);
                editor.setDepMap(depPara);
                initTitleListener();
                editorContainer.addView(editor);
                editor.setSubmitReportlet(reportlet, entryInfoId);
                editor.setSubmitNetworkPara(url, sessionID, col, row, reportIndex);
                editor.setChooseListener(new ChooseListener(){

                    @Override
                    public void doAfterChoose() {
                        if(title != null){
                            title.doBack();
                        }
                    }
                });
                editor.setItemClickedListener(new ItemClickListener() {
                    @Override
                    public void doWhenClicked() {
                        doWhenClickItem();
                    }
                });
            } else {
                initialFailed();
                IFLogger.error("控件实例化失败");
            }
        } else {
            initialFailed();
        }
    }

    @Override
    protected void  initTitleListener(){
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
     * Sends without validating. The extras reportIndex, col and row identify the edited cell, and
     * type carries the editor's type. The fragment is popped whether or not an editor exists.
     */
    @Override
    protected void broadToContentUIValueChange() {
        if (editor != null) {
            editor.hideKeyboard();
            Intent intent = new Intent();
            intent.putExtra("back_type", "back_to_write");
            intent.putExtra("reportIndex", reportIndex);
            intent.putExtra("col", col);
            intent.putExtra("row", row);
            intent.putExtra("type", editor.getType());
            intent.putExtra("value", editor.getValue());
            intent.putExtra("realValue", editor.getRealValue());
            IFBroadCastManager.sendBroadCast(getActivity(), intent, "back_to_content_ui" + getActivity().toString());
        }
        doAfterEdit();
        backToContentUI();
    }

    /**
     * onStart and onPause form a pair, so the action bar hidden here returns once the fragment
     * pauses; on a phone the action bar is left alone.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(IFContextManager.isPad()){
            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().hide();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(IFContextManager.isPad()) {
            if (getActivity().getActionBar() != null) {
                getActivity().getActionBar().show();
            }
        }
    }
}
