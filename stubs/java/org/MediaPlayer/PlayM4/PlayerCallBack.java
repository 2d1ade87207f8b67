// Stand-in for the Hikvision PlayM4 player library (not served by any registry): the player's callback types.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    /** Called after each decoded frame has been shown. */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int dataLen, int width, int height, int frameType, int timeStamp, int reserved);
    }
}
