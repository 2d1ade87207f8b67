// Stand-in for the FineReport mobile SDK's IFSelectChooseActivity4Pad (the SDK is not served by any registry): the picture picker of an upload cell on a pad.
package com.fr.android.ui.imageupload;

public class IFSelectChooseActivity4Pad extends IFSelectChooseActivity {
}
