// Stand-in for the FineReport mobile SDK's IFJSContentPane (the SDK is not served by any registry): the "contentPane" object of report scripts.
package com.fr.android.script.object;

public class IFJSContentPane {

    private IFJSCurLGP curLGP;

    public void setCurLGP(IFJSCurLGP curLGP) {
        this.curLGP = curLGP;
    }

    public IFJSCurLGP getCurLGP() {
        return curLGP;
    }
}
