/*
 * Pad variant of the section list adapter. It builds an IFContentsFolder4Pad from each map's
 * "secondData" and gives it list-row layout params. As in the phone version, convertView is not
 * reused, and a title is set only when there are at least two sections.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.fr.android.app.contents.IFContentsFolder4Pad;
import com.fr.android.stable.IFLogger;

import java.util.List;
import java.util.Map;

public class IFContentsListAdapter4Pad extends IFContentsListAdapter {

    public IFContentsListAdapter4Pad(Context context, List<Map<String, Object>> folderList) {
        super(context, folderList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null map yields an empty placeholder View.
        Map<String, Object> folderData = folderList.get(position);
        IFContentsFolder4Pad folderView = null;
        if (folderData != null) {
            try {
                List<Map<String, Object>> secondData = (List<Map<String, Object>>) folderData.get("secondData");
                if (secondData != null) {
                    folderView = new IFContentsFolder4Pad(context, secondData);
                    // Full width and a content-sized height, so a section grows with
                    // its contents.
                    AbsListView.LayoutParams folderLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    folderView.setLayoutParams(folderLayoutParams);
                    if (folderList.size() > 1){
                        // A missing title becomes an empty string here, not the text "null" as in
                        // the phone adapter.
                        Object title = folderData.get("secondTitle");
                        folderView.setTitle(title == null ? "" : title
                                .toString());
                    }
                }
            } catch (Exception e) {
                // Any failure before construction leaves folderView null, and an empty row view is returned.
                IFLogger.error(e.getMessage());
            }
        }
        return folderView != null ? folderView : new View(context);
    }
}
