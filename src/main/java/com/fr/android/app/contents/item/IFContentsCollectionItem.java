/*
 * Extends the base row with a selection checkbox, placed left of the icon and shown only in edit
 * mode. The checkbox is created in initViewContent and added in initViewLayout ahead of the base
 * views. setInEdit shows or hides it, setSelected swaps its image between the selected and
 * unselected drawables, and a click listener can be attached to its container.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFContentsCollectionItem extends IFContentsBaseItem {
    private static final int COLLECTION_ITEM_HEIGHT = 50;
    protected LinearLayout checkBoxLayout;
    protected ImageView checkBox;

    public IFContentsCollectionItem(Context context) {
        super(context);
    }

    @Override
    protected void initBaseLayout() {
        super.initBaseLayout();
        // Replaces the base row's params with the same 50dp height, taken here from this class's
        // own constant.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(),
                COLLECTION_ITEM_HEIGHT)));
    }

    @Override
    protected void initViewContent() {
        super.initViewContent();

        // The box is 18dp square (twice 9dp), with 9dp of padding to its right.
        int checkSize = IFHelper.dip2px(getContext(), 9);

        // 是否选中checkBox layout
        checkBoxLayout = new LinearLayout(getContext());
        checkBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        checkBoxLayout.setGravity(Gravity.CENTER_VERTICAL);
        checkBoxLayout.setPadding(0, 0, checkSize, 0);
        // Starts hidden, so rows outside edit mode look like plain base rows.
        checkBoxLayout.setVisibility(GONE);

        // 是否选中checkBox
        checkBox = new ImageView(getContext());
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(2 * checkSize, 2 * checkSize));
    }

    @Override
    protected void initViewLayout() {
        // Added before super.initViewLayout, so it becomes the first child, left of the icon.
        checkBoxLayout.addView(checkBox);
        addView(checkBoxLayout);
        super.initViewLayout();
    }

    public void setInEdit(boolean isEdit) {
        if (checkBoxLayout != null && checkBox != null) {
            if (isEdit) {
                // Entering edit mode always shows the unselected image; callers call setSelected
                // afterwards to show the real state.
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_unselected"));
                checkBoxLayout.setVisibility(VISIBLE);
            } else {
                checkBoxLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (checkBox != null) {
            if (isSelected) {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_selected"));
            } else {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_unselected"));
            }
        }
    }

    public void setOnCheckBoxClicked(View.OnClickListener onCheckListener) {
        if (checkBoxLayout != null) {
            // The listener sits on the whole container, so its 9dp padding is also clickable.
            checkBoxLayout.setOnClickListener(onCheckListener);
        }
    }
}
