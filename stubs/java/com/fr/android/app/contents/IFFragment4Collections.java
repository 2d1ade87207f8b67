// Stand-in for the FineReport mobile SDK's IFFragment4Collections (the SDK is not served by any registry): the favourites page; collectionsChange tells it to reload after a favourite was added or removed.
package com.fr.android.app.contents;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fr.android.utils.IFLocalHistory;

import java.util.ArrayList;

public class IFFragment4Collections extends Fragment {

    public static boolean collectionsChange = false;

    private ScrollView root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new ScrollView(getActivity());
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (collectionsChange) {
            collectionsChange = false;
            refresh();
        }
    }

    private void refresh() {
        if (root == null) {
            return;
        }
        root.removeAllViews();
        root.addView(new IFContentsFolder(getActivity(), new ArrayList<Object>(IFLocalHistory.getFavourite())));
    }
}
