// Stand-in for the EZVIZ video SDK (not served by any registry): the result of a search for a device's recordings.
// The stand-in camera keeps no recordings, so the list is empty.
package com.videogo.remoteplayback;

import java.util.ArrayList;
import java.util.List;

public class RemoteFileSearch {
    public List<RemoteFileInfo> getFileList() {
        return new ArrayList<RemoteFileInfo>();
    }

    /** Nothing is searched, so there is nothing to stop. */
    public void setAbort() {
    }
}
