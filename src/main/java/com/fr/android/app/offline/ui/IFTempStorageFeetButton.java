/*
 * Builds a full-width, 50dp-tall white text bar whose label, color and clickability are set
 * through setStatus. The two submit states show a blue commit label and accept clicks. DISABLED
 * greys out whatever text is already shown and stops clicks. The constructor sets no text, so no
 * label appears until setStatus is called.
 */
package com.fr.android.app.offline.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFTempStorageFeetButton extends TextView {
    /**
     * Only recorded here; the initial value does not put a label on the bar.
     */
    private Status currentStatus = Status.SUBMIT_ALL;

    public IFTempStorageFeetButton(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        setTextSize(18);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 50)));
    }

    public void setStatus(Status currentStatus) {
        // Both labels are looked up from string resources on every call, whichever state is
        // chosen.
        String commitAll = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_commit_all"));
        String commitSelected = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_commit_selected"));
        this.currentStatus = currentStatus;
        switch (currentStatus) {
            case SUBMIT_ALL:
                setText(commitAll);
                setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                setClickable(true);
                break;
            case SUBMIT_SELECTED:
                setText(commitSelected);
                setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                setClickable(true);
                break;
            case DISABLED:
                // 禁用时保留当前文字，只置灰
                setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
                setClickable(false);
                break;
            default:
                break;
        }
    }

    public enum Status {
        SUBMIT_ALL,
        SUBMIT_SELECTED,
        DISABLED
    }
}
