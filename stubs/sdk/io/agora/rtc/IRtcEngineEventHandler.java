package io.agora.rtc;

/** Stand-in for Agora RTC's IRtcEngineEventHandler: engine events, each empty until the app overrides it; see README. */
public abstract class IRtcEngineEventHandler {

    public void onConnectionLost() {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onRequestToken() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }
}
