// Stand-in for the EZVIZ video SDK (not served by any registry): what a media player plays (camera id or demo RTSP URL,
// play type 0 preview / 1 playback / 2 demo preview) and the communicator that speaks for the camera and its device.
package com.videogo.openapi;

public class EZMPParameter {
    public String mCameraId;
    public String mRtspUrl;
    public int mPlayType;
    public EZMediaCommunicator mEZCommunicator;

    public EZMPParameter(String cameraId, EZMediaCommunicator communicator) {
        mCameraId = cameraId;
        mEZCommunicator = communicator;
    }
}
