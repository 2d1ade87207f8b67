/*
 * Builds the phone layout of the search strip, using the same construction order as the tablet
 * one. Widths come from the full display width reported by WindowManager, minus fixed dp margins.
 * Both label strings are resolved once in initStrings and reused for the editor hint and the
 * collapsed label.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaSearchBar4Phone extends IFParaSearchBar {

    private String searchStr;
    private String searchAddUserDefinedValues;

    public IFParaSearchBar4Phone(Context context) {
        super(context);
        setOrientation(VERTICAL);
        initResource(context);
        // Must run before initWidget, which reads searchStr and searchAddUserDefinedValues.
        initStrings(context);
        initLayout(context);
        initWidget(context);
        initSearch(context);
        exitSearch(context);
        text.setClickable(false);
        addView(root);
        countTimer = new CountTimer(SEARCH_DELAY, SEARCH_DELAY);
    }

    private void initStrings(Context context){
        searchAddUserDefinedValues = context.getString(IFResourceUtil.getStringId(context, "fr_search_add_user_defined_values"));
        searchStr = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_search"));
    }

    private void initLayout(Context context) {
        root = new FrameLayout(context);
        // The root is one pixel shorter than 40dp, and its top padding is one pixel smaller than
        // the bottom padding.
        root.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, IFHelper.dip2px(context, 40) - 1));
        root.setBackgroundColor(Color.LTGRAY);
        root.setPadding(IFHelper.dip2px(context, PADDING_HORIZONTAL), IFHelper.dip2px(context, PADDING_VERTICAL) - 1,
                IFHelper.dip2px(context, PADDING_HORIZONTAL), IFHelper.dip2px(context, PADDING_VERTICAL));
        search = new LinearLayout(context);
        search.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        search.setOrientation(HORIZONTAL);
        search.setGravity(Gravity.CENTER_VERTICAL);
        // Stored in the field because initWidget reads wm too, so initLayout has to run first.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Example: on a 1080px display where TEXT_AREA_MARGIN converts to 180px and SEARCH_MARGIN
        // to 60px, the expanded row is 900px and the collapsed button 1020px.
        int margin = wm.getDefaultDisplay().getWidth() - IFHelper.dip2px(context, TEXT_AREA_MARGIN);
        int searchLength = wm.getDefaultDisplay().getWidth() - IFHelper.dip2px(context, SEARCH_MARGIN);
        searchText = new LinearLayout(context);
        searchText.setLayoutParams(new LayoutParams(margin, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchText.setOrientation(HORIZONTAL);
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setBackgroundResource(bgSearch);
        searchButton = new LinearLayout(context);
        searchButton.setLayoutParams(new LayoutParams(searchLength, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchButton.setGravity(Gravity.CENTER);
        searchButton.setBackgroundResource(bgSearch);
    }

    private void initWidget(Context context) {
        searchIcon = new ImageView(context);
        searchIcon.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, EDITOR_HEIGHT), IFHelper.dip2px(context, EDITOR_HEIGHT)));
        searchIcon.setImageResource(iconSearch);
        searchIcon.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7),
                IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7));
        // Leaves TEXT_AREA_MARGIN plus 60dp of the display width for the cancel label and the two
        // 30dp icons beside the editor.
        int editorLength = wm.getDefaultDisplay().getWidth() - IFHelper.dip2px(context, TEXT_AREA_MARGIN + 60);
        editor = new EditText(context);
        editor.setLayoutParams(new LayoutParams(editorLength, IFHelper.dip2px(context, EDITOR_HEIGHT)));
        editor.setBackgroundColor(Color.WHITE);
        editor.setHintTextColor(Color.LTGRAY);
        editor.setPadding(0, 0, 0, 0);
        editor.setTextSize(17);
        editor.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        editor.setHint(searchStr);
        editor.setSingleLine(true);
        cleanIcon = new ImageView(context);
        cleanIcon.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, EDITOR_HEIGHT), IFHelper.dip2px(context, EDITOR_HEIGHT)));
        cleanIcon.setImageResource(iconClean);
        cleanIcon.setPadding(IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7),
                IFHelper.dip2px(context, 7), IFHelper.dip2px(context, 7));
        cleanIcon.setVisibility(View.INVISIBLE);
        // Clearing the text goes through the watcher, which hides this icon and restarts the
        // debounce timer; coverView must be set before the first tap.
        cleanIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setText("");
                coverView.setVisibility(View.VISIBLE);
            }
        });
        text = new TextView(context);
        text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
        // Reads allowCustom at construction time, when it still holds its default true; later
        // changes go through setAllowCustom or exit.
        if (allowCustom){
            text.setText(searchAddUserDefinedValues);
        }else {
            text.setText(searchStr);
        }
        text.setTextSize(17);
        text.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setClickable(false);
        // Starts collapsed, with the icon and label inside searchButton and searchButton as root's
        // only child.
        searchButton.addView(searchIcon);
        searchButton.addView(text);
        root.addView(searchButton);
    }
}
