// Stand-in for the FineReport mobile SDK's IFPull2RefreshListener (the SDK is not served by any registry): called when the user pulls a form down to refresh it.
package com.fr.android.ui.pull2refresh;

public interface IFPull2RefreshListener {

    void doRefresh();
}
