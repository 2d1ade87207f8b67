// Stand-in for the FineReport mobile SDK's IFLocalHistory (the SDK is not served by any registry): the entry tree and favourites of the logged-in user.
package com.fr.android.utils;

import com.fr.android.base.IFEntryNode;

import java.util.ArrayList;
import java.util.List;

public class IFLocalHistory {

    private static List<IFEntryNode> rootData = new ArrayList<IFEntryNode>();
    private static final List<IFEntryNode> favourite = new ArrayList<IFEntryNode>();

    public static List<IFEntryNode> getRootData() {
        return rootData;
    }

    public static void setRootData(List<IFEntryNode> data) {
        rootData = data == null ? new ArrayList<IFEntryNode>() : data;
    }

    public static List<IFEntryNode> getFavourite() {
        return favourite;
    }

    public static void addFavourite(IFEntryNode node) {
        if (node != null && !favourite.contains(node)) {
            favourite.add(node);
        }
    }

    public static void removeFavourite(IFEntryNode node) {
        favourite.remove(node);
    }

    public static void clear() {
        rootData = new ArrayList<IFEntryNode>();
        favourite.clear();
    }
}
