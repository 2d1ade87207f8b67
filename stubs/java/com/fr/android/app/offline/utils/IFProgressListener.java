// Stand-in for the FineReport mobile SDK's IFProgressListener (the SDK is not served by any registry): progress of the offline download.
package com.fr.android.app.offline.utils;

public interface IFProgressListener {

    void onProgressBy(int step);

    void onProgressTerminated();
}
