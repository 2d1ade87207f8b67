/*
 * Lists folder sections, one row per map in folderList. Each map's "secondData" list builds a
 * fresh IFContentsFolder, and its "secondTitle" becomes the section title when there is more than
 * one section. convertView is ignored, so every getView call constructs a new section view.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fr.android.app.contents.IFContentsFolder;
import com.fr.android.stable.IFLogger;

import java.util.List;
import java.util.Map;

public class IFContentsListAdapter extends BaseAdapter{
    protected List<Map<String, Object>> folderList;
    protected Context context;

    public IFContentsListAdapter(Context context, List<Map<String, Object>> folderList) {
        this.context = context;
        this.folderList = folderList;
    }

    @Override
    public int getCount() {
        return folderList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < folderList.size()) {
            return folderList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, Object> folderData = folderList.get(position);
        IFContentsFolder folderView = null;
        if (folderData != null) {
            try {
                // Unchecked cast: a value that is not a List throws ClassCastException, which the
                // catch below logs.
                List<Map<String, Object>> secondData = (List) folderData.get("secondData");
                if (secondData != null) {
                    folderView = new IFContentsFolder(this.context, secondData);
                    if (folderList.size() > 1) {
                        // String concatenation turns a missing title into the text "null".
                        folderView.setTitle("" + folderData.get("secondTitle"));
                    }
                }
            } catch (Exception e) {
                // Any failure leaves folderView null, and an empty row view is returned.
                IFLogger.error(e.getMessage());
            }
        }
        return folderView != null ? folderView : new View(this.context);
    }

    /**
     * Replaces, in place, the contents of the list passed at construction. Passing that same list
     * leaves it empty, because clear runs before addAll. The view updates only after
     * notifyDataSetChanged.
     */
    public void updateFolderList(List<Map<String, Object>> folderList) {
        this.folderList.clear();
        this.folderList.addAll(folderList);
    }
}
