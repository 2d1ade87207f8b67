// Stand-in for the EZVIZ video SDK (not served by any registry): sizes of the SDK's task pools.
package com.videogo.constant;

public class Constant {
    public static final int CPU_NUMS = Math.max(1, Runtime.getRuntime().availableProcessors());
    public static final int POOL_SIZE = 2;
}
