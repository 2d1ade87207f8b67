/*
 * Hosts one parameter editor in a fragment. onCreate unpacks the arguments bundle: JSON options,
 * label, session, URL and dependency values. onCreateView builds a title bar and a container, and
 * asks IFParaWidgetEditorFactory for the editor. The title bar's back action validates the value,
 * broadcasts to the content UI and pops the fragment off the back stack. Edits, choices and item
 * clicks reach an optional IFWidget as afteredit and itemclick events. Without options or an
 * editor, a message view is shown and back defers to the activity.
 */
package com.fr.android.parameter.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.parameter.ui.widget.IFParaWidgetEditorFactory;
import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.IFParaValidator;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFContextManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFEditorFragment extends Fragment {
    /**
     * Parsed from the JSONStr argument. It stays null when that string is empty or does not parse,
     * and initEditor then shows the failure view.
     */
    protected JSONObject options;
    protected String label;
    protected String url;
    protected String sessionID;
    protected String type;
    protected String fragTag;
    protected LinearLayout fragRoot;
    protected LinearLayout editorContainer;
    protected IFParaTitle title;
    protected IFParaBaseEditor editor;
    protected int orientation;
    /**
     * Dependency values handed to the editor through setDepMap. They are filled first from the
     * depPara argument and can then be replaced by the optionsDep argument.
     */
    protected Map<String, String> depPara = new HashMap<>();
    protected IFWidget widget;
    protected IFParaValidator validator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All configuration comes from the arguments bundle, which must be set before the fragment
        // is added.
        super.onCreate(savedInstanceState);
        validator = new IFParaValidator(getActivity());
        String defaultLabel =  getActivity().getString(IFResourceUtil.getStringId(getActivity(), "fr_parameter_edit"));
        String optionStr = getArguments().getString("JSONStr", "");
        sessionID = getArguments().getString("sessionID");
        //这个label可能是空的字符串，或者null，会导致小白条显示为空，需要处理
        String tempLabel = getArguments().getString("label", "").replace("submitType", "");
        // submitType is removed wherever it appears, so CitysubmitType becomes City and a label of
        // only submitType falls back to the default.
        label = !IFStringUtils.isEmpty(tempLabel) ? tempLabel : defaultLabel;
        fragTag = getArguments().getString("tag");
        url = getArguments().getString("url");
        // Runs before the options are parsed, so a later optionsDep argument can replace these
        // entries.
        initMap(getArguments().getString("depPara", ""));
        if(IFStringUtils.isNotEmpty(optionStr)) {
            try {
                options = new JSONObject(optionStr);
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            }

            // If the options string fails to parse, options is null here and the option dependence
            // is skipped.
            String optionDep = getArguments().getString("optionDependence");
            // The optionDependence array is stored inside options, so the factory sees it as part
            // of the editor configuration; an array that does not parse is ignored.
            if(options != null && IFStringUtils.isNotEmpty(optionDep)){
                try {
                    options.put("optionDependence", new JSONArray(optionDep));
                } catch (JSONException e) {
                    //do nothing
                }
            }

            String customDep = getArguments().getString("optionsDep");
            if(IFStringUtils.isNotEmpty(customDep)){
                try {
                    // The map is cleared before parsing. A non-empty optionsDep that fails to
                    // parse therefore leaves depPara empty rather than keeping the depPara
                    // argument's entries.
                    depPara.clear();
                    JSONObject depObject = new JSONObject(customDep);
                    Iterator it = depObject.keys();
                    while(it.hasNext()) {
                        String key = it.next().toString();
                        String value = depObject.optString(key);
                        depPara.put(key, value);
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
    }

    public void setWidget(IFWidget widget){
        this.widget = widget;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and cached, so a later onCreateView returns the same root and
        // editor. initLayout must run before initEditor, which uses title and editorContainer.
        if(fragRoot == null){
            initLayout();
            initEditor();
            //用于拦截点击事件
            fragRoot.setClickable(true);
        }
        return fragRoot;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    protected void initEditor() {
        if(options != null){
            title.setTitle(label);
            // The edit listener fires afteredit on each value change the editor reports;
            // doAfterEdit fires it again when the user leaves through back.
            editor = IFParaWidgetEditorFactory.createParaWidget(getActivity(), null, null, options, sessionID, new IFParaEditListener() {
                @Override
                public void onValueEdited() {
                    if(widget != null){
                        widget.fireEvent("afteredit");
                    }
                }
            });
            if(editor != null){
                editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                editor.setTitleBar(title);
                editor.setDepMap(depPara);
                initTitleListener();
                editorContainer.addView(editor);
                // Network parameters are set after the editor is attached to the container; the
                // write variant calls its submission setters here instead.
                editor.setNetworkPara(url, sessionID);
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

    /**
     * Called only from initEditor after an editor was created, so editor is non-null inside both
     * handlers.
     */
    protected void initTitleListener() {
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
     * An invalid value shows the validator's last error and sends no broadcast, yet doAfterEdit
     * and the back-stack pop still run. The action name ends with the activity's toString, so only
     * a receiver registered with that same suffix gets the message. The base broadcast carries
     * back_type and fragTag, not the value.
     */
    protected void broadToContentUIValueChange() {
        if (validator.isValid(editor.getValue(), options)) {
            editor.hideKeyboard();
            Intent intent = new Intent();
            intent.putExtra("back_type", "back_to_main");
            intent.putExtra("fragTag", fragTag);
            IFBroadCastManager.sendBroadCast(getActivity(), intent, "back_to_content_ui" + getActivity().toString());
        } else {
            IFUIMessager.error(getActivity(), validator.getLastErrorMsg());
        }
        doAfterEdit();
        backToContentUI();
    }

    /**
     * Pops the top back-stack entry at once. Nothing happens while the fragment has no activity,
     * and an exception from the pop is only logged.
     */
    protected void backToContentUI() {
        Activity activity = getActivity();
        if(activity != null){
            FragmentManager manager = activity.getFragmentManager();
            try {
                manager.popBackStackImmediate();
            } catch (Exception e){
                IFLogger.error("error in back to contentui");
            }
        }
    }

    /**
     * Used when there is no editor, so the back listener added here goes to the activity's own
     * back handling instead of broadToContentUIValueChange.
     */
    protected void initialFailed() {
        TextView failed = new TextView(getActivity());
        failed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        failed.setTextSize(18);
        failed.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        failed.setText(getActivity().getString(IFResourceUtil.getStringId(getActivity(), "fr_widget_instantiation_failed")));
        failed.setGravity(Gravity.CENTER);
        editorContainer.addView(failed);
        title.addOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void initLayout() {
        fragRoot = new LinearLayout(getActivity());
        fragRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editorContainer = new LinearLayout(getActivity());
        // On a pad the editor sits in a 540 dp wide column centred over a full-screen cover
        // colour, and the clickable root takes taps that would otherwise reach the views behind.
        // On a phone both views fill the screen in white.
        if(IFContextManager.isPad()){
            fragRoot.setBackgroundColor(IFUIConstants.COVER_VIEW_COLOR);
            fragRoot.setGravity(Gravity.CENTER);
            fragRoot.setClickable(true);
            editorContainer.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(getActivity(), 540), ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            fragRoot.setBackgroundColor(Color.WHITE);
            editorContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        editorContainer.setOrientation(LinearLayout.VERTICAL);
        editorContainer.setBackgroundColor(Color.WHITE);
        title = new IFParaTitle(getActivity());
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        editorContainer.addView(title);
        fragRoot.addView(editorContainer);
    }

    public IFParaBaseEditor getEditor() {
        return editor;
    }

    /**
     * Parses a map-style string: braces are stripped anywhere, entries are split on a comma
     * followed by a space, each entry is split on =, and keys are upper-cased. So {a=1, b=2} gives
     * A to 1 and B to 2. An entry without = is skipped, and for b=x=y only x is kept.
     */
    protected void initMap(String string) {
        string = string.replace("{", "").replace("}", "");
        if (IFStringUtils.isNotEmpty(string)) {
            String tempStr[] = string.split(", ");
            String temp[];
            for (String str : tempStr) {
                temp = str.split("=");
                if (temp.length > 1) {
                    depPara.put(temp[0].toUpperCase(), temp[1]);
                }
            }
        }
    }

    /**
     * Focus is requested again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(editor != null){
            editor.getFocus();
        }
    }

    /**
     * Called on every back action, whether or not the value passed validation.
     */
    protected void doAfterEdit(){
        if(widget != null){
            widget.fireEvent("afteredit");
        }
    }
    protected void doWhenClickItem() {
        if(widget != null){
            widget.fireEvent("itemclick");
        }
    }
}
