// Stand-in for the FineReport mobile SDK's IFWidget4MultiEditor (the SDK is not served by any registry): a widget holding several values, addressed by position.
package com.fr.android.ui;

public interface IFWidget4MultiEditor {

    void setValue(String value, int pos);

    String getValue(int pos);
}
