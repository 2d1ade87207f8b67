/*
 * Adapter that shows cached offline entries from a JSON array, one item per object, with a title,
 * a cover image, the edit mode and an error mark for each. Selection is kept as a list of row
 * positions. An item's check box toggles its position through changeSelected and refreshes the
 * list, while setSelectedAll, removeSelected and getSelectedList let the screen act on the
 * selection. Pad and phone use different item classes. Selected positions stay as they are when
 * setData swaps the array.
 */
package com.fr.android.app.offline.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fr.android.app.contents.item.IFContentsTempStorageItem;
import com.fr.android.app.contents.item.IFContentsTempStorageItem4Pad;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFTempStorageGridAdapter extends BaseAdapter {
    private Context context;
    private JSONArray data;
    private boolean isInEdit = false;
    /**
     * Holds Integer row positions, not ids; getSelectedList hands out this same list object.
     */
    private ArrayList<Integer> seletedList = new ArrayList<Integer>();
    /**
     * Prefix joined with each title to find the cover file; if setId was never called, the text
     * "null" is prefixed.
     */
    private String id;
    public static final int ITEM_SIZE = 50; // 50个DP

    public IFTempStorageGridAdapter(Context context, JSONArray data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (data == null) {
            return 0;
        }
        return data.length();
    }

    @Override
    public Object getItem(int i) {
        if (data != null) {
            return data.optJSONObject(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        IFContentsTempStorageItem content;
        // A recycled view is reused only when its tag holds the item; that tag is set to the view
        // itself just below.
        if (convertView == null || convertView.getTag() == null) {
            if (IFContextManager.isPad()) {
                content = new IFContentsTempStorageItem4Pad(context);
            } else {
                content = new IFContentsTempStorageItem(context);
                // Phone items get a fixed ITEM_SIZE dp row height; the pad item keeps its own
                // layout params.
                content.setLayoutParams(new AbsListView.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        IFHelper.dip2px(context, ITEM_SIZE)));
            }
            content.setTag(content);
            view = content;
        } else {
            content = (IFContentsTempStorageItem) convertView.getTag();
            view = convertView;
        }
        // Set again on every bind, because a recycled view may now show a different position.
        content.setOnCheckBoxClicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeSelected(position);
                notifyDataSetChanged();
            }
        });

        content.setInEdit(isInEdit);
        // The first row draws no separator line.
        content.setNoLine(position == 0);
        if(seletedList.contains(position)) {
            content.setSelected(true);
        } else {
            content.setSelected(false);
        }
        if (data != null) {
            JSONObject object = data.optJSONObject(position);
            content.setText(object.optString("title"));
            if (IFContextManager.isPad()) {
                ((IFContentsTempStorageItem4Pad) content).setTimeHint(IFContextManager.getRefreshHint(context));
            }
            // The cover key is id plus title; getCover then adds the current server in front of
            // it.
            Drawable cover = getCover(id + object.optString("title"));
            if(cover != null) {
                content.setIcon(cover);
            } else {
                // When no readable cover exists, a bundled drawable resource is shown instead.
                content.setIcon(IFResourceUtil.getDrawableId(context, "a"));
            }
            String error = object.optString("errorinfo");
            // errorinfo is parsed as a JSON array; empty text or a parse failure shows no error
            // mark.
            content.setError(needShowError(error));
        }
        return view;
    }

    private boolean needShowError(String error) {
        if (error == null || IFStringUtils.isEmpty(error)) {
            return false;
        }
        try {
            JSONArray errorArray = new JSONArray(error);
            if(errorArray.length() > 1) {
                JSONObject object = errorArray.optJSONObject(0);
                if(object != null) {
                    return !object.optBoolean("local");
                }
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return false;
    }

    private Drawable getCover(String sessionID) {
        String realSessionID = IFContextManager.getCurrentServer()+sessionID;
        File coverImgFile = IFFileDealer.getCover(context, realSessionID);
        // A missing or unreadable file, or one BitmapFactory cannot decode, yields null.
        if(coverImgFile.canRead()) {
            Bitmap bitmap = BitmapFactory.decodeFile(coverImgFile.getPath());
            if(bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        return null;
    }

    public void notifyParentStatusChanged() {

    }

    /**
     * Only stores the flag; items pick it up on their next getView, so the list must be refreshed
     * to show the change.
     */
    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
    }

    public void changeSelected(int position) {
        if(seletedList.contains(position)) {
            // Looks up the index first because remove(int) on this Integer list removes by index:
            // with [3, 5], toggling 5 removes index 1 and leaves [3].
            seletedList.remove(seletedList.indexOf(position));
        } else {
            seletedList.add(position);
        }
        notifyParentStatusChanged();
    }

    public void removeSelected() {
        // Replaces the list rather than clearing it, so a list taken earlier from getSelectedList
        // keeps its positions.
        seletedList = new ArrayList<Integer>();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setData(JSONArray allData) {
        this.data = allData;
    }

    public ArrayList<Integer> getSelectedList() {
        return seletedList;
    }

    public void setSelectedAll(boolean allSelected) {
        if(allSelected) {
            // Adds 0 to getCount()-1 in order; with no rows, the list is left as it was.
            if(getCount() > 0) {
                seletedList.clear();
                for(int i = 0; i < getCount(); i++) {
                    seletedList.add(i);
                }
            }
        } else {
            seletedList.clear();
        }
    }

    public boolean isAllItemsSelected() {
        // Returns false when nothing is selected, so an empty adapter never counts as all
        // selected.
        return !seletedList.isEmpty() && getCount() == seletedList.size();
    }
}
