// Stand-in for the FineReport mobile SDK's IFContentsFolder4Pad (the SDK is not served by any registry): a section of the entry list on a pad.
package com.fr.android.app.contents;

import android.content.Context;

import com.fr.android.app.contents.item.IFContentsFolderAdapter;
import com.fr.android.app.contents.item.IFContentsFolderAdapter4Pad;

import java.util.List;

public class IFContentsFolder4Pad extends IFContentsFolder {

    public IFContentsFolder4Pad(Context context, List entries) {
        super(context, entries);
    }

    @Override
    protected IFContentsFolderAdapter createAdapter(Context context) {
        return new IFContentsFolderAdapter4Pad(context, nodes, cacheData);
    }
}
