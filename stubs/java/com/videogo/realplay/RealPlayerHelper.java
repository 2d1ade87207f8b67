// Stand-in for the EZVIZ video SDK (not served by any registry): the play stages of the SDK's older real-play helper.
package com.videogo.realplay;

public class RealPlayerHelper {
    public enum PlayStage {
        PLAY_STAGE,
        PLAYING_STAGE,
        STOP_STAGE,
        EXIT_STAGE,
    }
}
