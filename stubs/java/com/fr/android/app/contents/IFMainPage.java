// Stand-in for the FineReport mobile SDK's IFMainPage (the SDK is not served by any registry): the entry list screen on a phone.
package com.fr.android.app.contents;

public class IFMainPage extends IFMainPageAbstract {
}
