/*
 * Provides a 50dp title bar for a favorites list that switches between a browse state, showing a
 * centered title and an edit icon, and an editing state, showing cancel and delete text buttons.
 * init creates and places all four children once. hideEdit and showEdit then flip their
 * visibility. Click handlers are attached through the listener setters, and setDeleteButton greys
 * out delete. Every public method checks its view for null before using it.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFCollectionTitleUI4Phone extends RelativeLayout {

    private TextView title;

    public TextView getTitle() {
        return title;
    }

    /**
     * These setters only replace the field. The view added in init stays in the layout, and later
     * calls such as showEdit or setViewTitle act on the replacement object.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getDelete() {
        return delete;
    }

    public void setDelete(TextView delete) {
        this.delete = delete;
    }

    public TextView getCancel() {
        return cancel;
    }

    public void setCancel(TextView cancel) {
        this.cancel = cancel;
    }

    public ImageView getEdit() {
        return edit;
    }

    public void setEdit(ImageView edit) {
        this.edit = edit;
    }

    private TextView delete;
    private TextView cancel;
    private ImageView edit;
    /**
     * Left padding, in dp, applied to the edit icon.
     */
    public static final int PADDING = 10;

    public IFCollectionTitleUI4Phone(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The bar is full width with a fixed 50dp height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 50)));
        this.title = new TextView(context);
        this.delete = new TextView(context);
        this.cancel = new TextView(context);
        this.edit = new ImageView(context);

        String deleteString = getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_delete"));
        delete.setText(deleteString);
        delete.setTextSize(18);
        delete.setGravity(Gravity.CENTER);
        delete.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);

        edit.setImageResource(IFResourceUtil.getDrawableId(context, "iocn_edit_blue"));
        edit.setPadding(IFHelper.dip2px(context, PADDING), 0, 0, 0);
        String cancelString = getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_cancel"));
        cancel.setText(cancelString);
        cancel.setTextSize(18);
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);

        // Delete and cancel start hidden, so the bar opens in the browse state with only the title
        // and the edit icon.
        delete.setVisibility(GONE);
        cancel.setVisibility(GONE);


        // The title is 150dp wide, centered and single-line with an end ellipsis, so a long name
        // is cut off with "…".
        LayoutParams titleLayoutParams = new LayoutParams(IFHelper.dip2px(context, 150), LayoutParams.WRAP_CONTENT);
        titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(titleLayoutParams);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        String titleString = getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_favorites"));
        title.setText(titleString);


        LayoutParams cancelLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelLayoutParams.setMargins(IFHelper.dip2px(context, 16), 0, 0, 0);
        cancelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        cancelLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);


        LayoutParams deleteLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        deleteLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        deleteLayoutParams.setMargins(0, 0, IFHelper.dip2px(context, 16), 0);
        deleteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        // Delete and edit share one LayoutParams object, so both sit at the right edge, vertically
        // centered, 16dp in. showEdit and hideEdit keep exactly one of them visible.
        delete.setLayoutParams(deleteLayoutParams);
        edit.setLayoutParams(deleteLayoutParams);


        LayoutParams editLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        editLayoutParams.setMargins(IFHelper.dip2px(context, 16), 0, 0, 0);
        editLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        // Cancel takes the left-aligned params, with a 16dp left margin and full height, on the
        // side opposite delete.
        cancel.setLayoutParams(editLayoutParams);

        addView(title);
        addView(cancel);
        addView(delete);
        addView(edit);
    }

    /**
     * A disabled delete ignores taps and shows the light text color. Enabling it restores blue.
     */
    public void setDeleteButton(boolean enabled) {
        if (delete == null) {
            return;
        }
        if (enabled) {
            delete.setEnabled(true);
            delete.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        } else {
            delete.setEnabled(false);
            delete.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        }
    }

    public void setOnEditClickListener(OnClickListener listener) {
        if (edit != null) {
            edit.setOnClickListener(listener);
        }
    }

    /**
     * Enters the editing state: the edit icon is hidden and cancel and delete are shown. Each view
     * changes only if it is in the opposite state, so repeated calls change nothing further.
     */
    public void hideEdit() {
        if (edit != null) {
            if (edit.getVisibility() == VISIBLE) {
                edit.setVisibility(GONE);
            }
        }
        if (cancel != null) {
            if (cancel.getVisibility() == GONE) {
                cancel.setVisibility(VISIBLE);
            }
        }
        if (delete != null) {
            if (delete.getVisibility() == GONE) {
                delete.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Reverses hideEdit and returns to the browse state.
     */
    public void showEdit() {
        if (cancel != null) {
            if (cancel.getVisibility() == VISIBLE) {
                cancel.setVisibility(GONE);
            }
        }
        if (delete != null) {
            if (delete.getVisibility() == VISIBLE) {
                delete.setVisibility(GONE);
            }
        }
        if (edit != null) {
            if (edit.getVisibility() == GONE) {
                edit.setVisibility(VISIBLE);
            }
        }
    }

    public void setOnCancelClickListner(OnClickListener listner) {
        if (cancel != null) {
            cancel.setOnClickListener(listner);
        }
    }

    public void setOnDeleteClickListner(OnClickListener listner) {
        if (delete != null) {
            delete.setOnClickListener(listner);
        }
    }

    /**
     * A null or empty title keeps the current text, which by default is the favorites string set
     * in init.
     */
    public void setViewTitle(String viewTitle) {
        if (IFStringUtils.isNotEmpty(viewTitle) && title != null) {
            title.setText(viewTitle);
        }
    }
}
