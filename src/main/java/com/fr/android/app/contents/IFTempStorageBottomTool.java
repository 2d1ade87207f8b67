/*
 * A bottom toolbar built by IFEditItemPadBottomTool, passing the localized fr_submit string as its
 * second constructor argument.
 */
package com.fr.android.app.contents;

import android.content.Context;

import com.fr.android.stable.IFResourceUtil;

public class IFTempStorageBottomTool extends IFEditItemPadBottomTool {


    public IFTempStorageBottomTool(Context context) {
        super(context, context.getString(IFResourceUtil.getStringId(context, "fr_submit")));
    }

}
