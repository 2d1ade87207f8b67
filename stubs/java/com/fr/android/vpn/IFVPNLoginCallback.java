// Stand-in for the FineReport mobile SDK's IFVPNLoginCallback (the SDK is not served by any registry): outcome of a VPN login.
package com.fr.android.vpn;

public interface IFVPNLoginCallback {

    void doWhenSuccess();

    void doWhenFailed(String msg);
}
