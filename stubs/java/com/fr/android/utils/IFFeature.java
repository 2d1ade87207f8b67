// Stand-in for the FineReport mobile SDK's IFFeature (the SDK is not served by any registry): one used feature for the usage statistics.
package com.fr.android.utils;

public class IFFeature {

    private final String type;
    private final String name;
    private final long time;

    private IFFeature(String type, String name) {
        this.type = type;
        this.name = name;
        this.time = System.currentTimeMillis();
    }

    public static IFFeature createFeature(String type, String name) {
        return new IFFeature(type, name);
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
