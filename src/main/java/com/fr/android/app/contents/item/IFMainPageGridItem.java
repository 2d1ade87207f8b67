/*
 * Grid cell that stacks a circular cover with an update badge above a one-line title, and exposes
 * these three views through getters so callers can fill them in. The badge and the cover share a
 * RelativeLayout, which lets the badge sit over the cover's top right corner.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.CircleImageView;
import com.fr.android.utils.IFContextManager;

public class IFMainPageGridItem extends LinearLayout {

    private TextView baseLineText;

    private CircleImageView coverImage;

    private ImageView pushNote;

    private static final int PADDING = 5;
    private static final int PUSH_RADIUS = 11;
    private static final int MARGIN = 8;

    public IFMainPageGridItem(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // The cell fills its grid slot, and CENTER gravity centers the cover and title within it.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);

        // The badge is an 11dp square held 8dp in from the top and right of the cover's container.
        int pushNoteSize = IFHelper.dip2px(context, PUSH_RADIUS);
        int pushNoteMargin = IFHelper.dip2px(context, MARGIN);
        pushNote = new ImageView(context);
        pushNote.setImageDrawable(IFResourceUtil.getDrawableById(context, "update_decoration"));
        RelativeLayout.LayoutParams pushNoteParam = new RelativeLayout.LayoutParams(pushNoteSize, pushNoteSize);
        pushNoteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pushNoteParam.setMargins(0, pushNoteMargin, pushNoteMargin, 0);
        pushNote.setLayoutParams(pushNoteParam);

        coverImage = new CircleImageView(context);
        coverImage.setBorderColor(Color.WHITE);
        coverImage.setBorderWidth(IFHelper.dip2px(context, 6));
        coverImage.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout coverContainer = new LinearLayout(context);
        // On pad the cover area is a fixed 100dp square; on phone only its height is fixed and its
        // width follows the cover.
        if (IFContextManager.isPad()) {//PAD
            coverContainer.setLayoutParams(new LayoutParams(IFHelper.dip2px(context, 100), IFHelper.dip2px(context, 100)));
        } else {//Phone
            coverContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, IFHelper.dip2px(context, 100)));
        }
        coverContainer.setGravity(Gravity.CENTER);

        RelativeLayout coverMainPageContainer = new RelativeLayout(context);
        // Wrap-content sizing keeps the RelativeLayout as small as its content, so
        // ALIGN_PARENT_RIGHT places the badge against the cover rather than the whole cell.
        coverMainPageContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The cover is added before the badge so the badge draws on top.
        coverMainPageContainer.addView(coverImage);
        coverMainPageContainer.addView(pushNote);
        coverContainer.addView(coverMainPageContainer);

        baseLineText = new TextView(context);
        // Full width with centered gravity puts the title under the cover; a long title is cut to
        // one line with an ellipsis.
        baseLineText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        baseLineText.setPadding(0, IFHelper.dip2px(context, PADDING), 0, 0);
        baseLineText.setGravity(Gravity.CENTER);
        baseLineText.setTextSize(17);
        baseLineText.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        baseLineText.setEllipsize(TextUtils.TruncateAt.END);
        baseLineText.setSingleLine();

        this.addView(coverContainer);
        this.addView(baseLineText);
    }

    public TextView getBaseLineText() {
        return baseLineText;
    }

    public CircleImageView getCoverImage() {
        return coverImage;
    }

    public ImageView getPushNote() {
        return pushNote;
    }
}
