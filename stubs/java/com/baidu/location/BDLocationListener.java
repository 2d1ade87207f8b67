// Stand-in for the Baidu location SDK (not served by any registry): receives the fixes of a LocationClient on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
