// Stand-in for the EZVIZ video SDK (not served by any registry): holder of the player's record callback type.
package com.videogo.openapi;

public class EZPlayer {
    /** Receiver of recorded stream data (the stand-in player records to a file only). */
    public interface EZPlayerRecordDataCallback {
    }
}
