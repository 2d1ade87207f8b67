/*
 * Pad variant of the temporary-storage page. It applies the pad body background after the base
 * layout is built, and it builds the list from IFTempStorageListBlock4Pad blocks that still report
 * to checkIfAllReportSelected.
 */
package com.fr.android.app.offline.ui;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fr.android.stable.IFResourceUtil;

import org.json.JSONObject;

public class IFTempStoragePage4Pad extends IFTempStoragePage {

    @Override
    protected void initMainBaseLayout() {
        super.initMainBaseLayout();
        root.setBackgroundResource(IFResourceUtil.getDrawableId(this, "fr_body_background_pad"));
    }

    @Override
    protected void initMainField() {
        // Same rebuild as the base class but with pad blocks. It does not remove the base class's
        // private empty-message view, and it leaves the bottom bar's visibility as it is.
        if (blockList != null) {
            blockList.clear();
        }
        if (scrollView != null) {
            root.removeView(scrollView);
        }
        if (storageData == null || storageData.length() == 0) {
            initWhenEmpty();
            return;
        }
        scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, HOLDER_ID);
        params.addRule(RelativeLayout.ABOVE, FEET_ID);
        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < storageData.length(); i++) {
            JSONObject data = storageData.optJSONObject(i);
            IFTempStorageListBlock block = new IFTempStorageListBlock4Pad(this, data) {
                @Override
                public void notifyParentSelectedStatusChanged() {
                    super.notifyParentSelectedStatusChanged();
                    checkIfAllReportSelected();
                }
            };
            block.setInEdit(true);
            blockList.add(block);
            main.addView(block);
        }
        scrollView.addView(main);
        root.addView(scrollView, params);
    }

}
