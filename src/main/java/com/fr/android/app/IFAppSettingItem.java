/*
 * Builds one row of a settings list as a vertical LinearLayout holding a TextView that shows the
 * setting's title and forwards clicks to the setting's listener. The row is 45dp tall, or half
 * that when there is no title. A null setting, or one with neither a title nor a listener, leaves
 * the layout empty with no children.
 */
package com.fr.android.app;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFBaseItemSetting;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public class IFAppSettingItem extends LinearLayout {
    /**
     * In dp; converted to pixels through IFHelper.dip2px before use.
     */
    public static final int HEIGHT = 45;
    /**
     * Semi-transparent white (alpha 110 of 255), applied to each row's text view.
     */
    public static final int BACKGROUND_COLOR;

    public IFAppSettingItem(Context context, IFBaseItemSetting setting) {
        super(context);
        this.initWithTitle(setting);
    }

    private void initWithTitle(IFBaseItemSetting setting) {
        if (setting != null) {
            String title = setting.getTitle();
            OnClickListener listener = setting.getBaseListener();
            // A row with only a listener is still built, giving a clickable half-height row with
            // no text.
            if (!IFStringUtils.isEmpty(title) || listener != null) {
                int height = IFHelper.dip2px(this.getContext(), HEIGHT);
                // Items without a title render at half height
                if (IFStringUtils.isEmpty(title)) {
                    // Example: if 45dp converts to 90px, a title-less row gets 45px; the shift
                    // rounds odd pixel counts down.
                    height >>= 1;
                }

                TextView textView = new TextView(this.getContext());
                textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
                textView.setText(title);
                textView.setPadding(IFHelper.dip2px(this.getContext(), 15.0F), 0, 0, 0);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(17.0F);
                textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
                textView.setBackgroundColor(BACKGROUND_COLOR);
                textView.setOnClickListener(listener);
                // The outer layout is 1dp taller than the text view, so 1dp of the row is left
                // showing around the text.
                this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height + IFHelper.dip2px(this.getContext(), 1.0F)));
                this.setOrientation(VERTICAL);
                this.setGravity(Gravity.CENTER);
                this.addView(textView);
            }
        }
    }

    static {
        BACKGROUND_COLOR = Color.argb(110, 255, 255, 255);
    }
}
