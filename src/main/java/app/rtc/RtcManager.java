/*
 * Wraps one Agora RtcEngine for video calls. ensureEngine creates it on demand from the app id in
 * the session's basic data. configureVideo and the setup methods attach the camera and remote
 * surfaces, and joinChannel and leaveChannel move it in and out of a call channel. SDK callbacks
 * are filtered and forwarded to a single RtcListener. Every wrapper except releaseEngine first
 * checks that the engine exists; without one it shows a numbered "system error" toast and does
 * nothing, so calls made before ensureEngine or after releaseEngine have no effect.
 */
package app.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dalrania.chat.base.base.DaisyApp;

import app.session.AppSession;
import app.session.AppUtils;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public final class RtcManager {

    /**
     * Holder's static field is built once, when getInstance first loads Holder, so callers of
     * getInstance share one manager; the public constructor can still make other instances.
     */
    public static class Holder {
        public static final RtcManager instance = new RtcManager();

        public static RtcManager get() {
            return instance;
        }
    }

    /**
     * Null until initEngine succeeds and again after releaseEngine; every wrapper below treats
     * null as having no engine.
     */
    public RtcEngine rtcEngine;
    /**
     * Holds only one listener at a time, and setListener replaces it; SDK events that arrive while
     * it is null are dropped.
     */
    public RtcListener listener;

    public RtcManager() {
    }

    public static RtcManager getInstance() {
        return Holder.get();
    }

    /**
     * Creates the engine with a handler that forwards to listener, then sets the communication
     * channel profile. If create throws, the exception is caught and rtcEngine keeps its previous
     * value, so a failed first call leaves it null and ensureEngine returns false.
     */
    public final void initEngine() {
        try {
            String agoraAppId = AppSession.getInstance().getBasicData().getAgoraAppId();
            this.rtcEngine = RtcEngine.create(DaisyApp.appContext, agoraAppId, new IRtcEngineEventHandler() {

                @Override
                public void onConnectionLost() {
                    super.onConnectionLost();
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onConnectionLost2();
                    }
                }

                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    super.onJoinChannelSuccess(channel, uid, elapsed);
                    // Events for uids strictly between 8888 and 9999 are ignored
                    if (uid > 8888 && uid < 9999) {
                        return;
                    }
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onJoinSuccess();
                    }
                }

                @Override
                public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                    super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                    if (uid > 8888 && uid < 9999) {
                        return;
                    }
                    // Only state value 2 reaches the listener, carrying the remote uid; every
                    // other state change is ignored.
                    if (state == 2 && RtcManager.this.listener != null) {
                        RtcManager.this.listener.onRemoteVideoStateChanged2(uid);
                    }
                }

                // The token callbacks have no uid filter and pass straight through; renewToken is
                // the call that answers them.
                @Override
                public void onRequestToken() {
                    super.onRequestToken();
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onRequestToken2();
                    }
                }

                @Override
                public void onTokenPrivilegeWillExpire(String token) {
                    super.onTokenPrivilegeWillExpire(token);
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onTokenWillExpire();
                    }
                }

                @Override
                public void onUserJoined(int uid, int elapsed) {
                    super.onUserJoined(uid, elapsed);
                    if (uid > 8888 && uid < 9999) {
                        return;
                    }
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onUserJoined2();
                    }
                }

                @Override
                public void onUserOffline(int uid, int reason) {
                    super.onUserOffline(uid, reason);
                    if (uid > 8888 && uid < 9999) {
                        return;
                    }
                    if (RtcManager.this.listener != null) {
                        RtcManager.this.listener.onUserOffline2();
                    }
                }
            });
            this.rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        } catch (Exception e) {
            String msg = "Rtc SDK init fatal error: " + e.getMessage();
        }
    }

    /**
     * Needs an existing engine. It turns video on and applies fixed audio, beauty and encoder
     * settings: 480x360 at 15 fps, locked to portrait.
     */
    public void configureVideo() {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 11");
            return;
        }
        this.rtcEngine.enableVideo();
        this.rtcEngine.setAudioProfile(0, 3);
        this.rtcEngine.setBeautyEffectOptions(true, new BeautyOptions(2, 0.6f, 0.8f, 0.7f));
        this.rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_480x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        ));
    }

    /**
     * The channel is named by AppUtils.buildGiftId(callId), the same builder RtmManager uses for
     * invitation channel ids, so both sides of a call resolve to one channel. userId is narrowed
     * with intValue, so it must fit in an int to keep its value. The method is synchronized with
     * leaveChannel, so a join and a leave never run at once.
     */
    public synchronized void joinChannel(String token, Long callId, Long userId) {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 18");
            return;
        }
        this.rtcEngine.joinChannel(token, AppUtils.buildGiftId(callId), "daisy", userId.intValue());
    }

    public synchronized void leaveChannel() {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 19");
            return;
        }
        this.rtcEngine.leaveChannel();
    }

    /**
     * Destroys the SDK engine and nulls the field, so the next ensureEngine builds a fresh one.
     */
    public void releaseEngine() {
        RtcEngine.destroy();
        this.rtcEngine = null;
    }

    public void renewToken(String token) {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 17");
            return;
        }
        this.rtcEngine.renewToken(token);
    }

    /**
     * Creates the engine lazily; RtmManager calls this after a successful RTM login. Returns false
     * when initEngine could not create it.
     */
    public synchronized boolean ensureEngine() {
        if (this.rtcEngine == null) {
            initEngine();
        }
        return this.rtcEngine != null;
    }

    public void setListener(RtcListener listener) {
        this.listener = listener;
    }

    /**
     * The surface is added to the container before it is bound as the local canvas.
     * setZOrderMediaOverlay puts it above other SurfaceViews in the window, so a local view laid
     * over a remote one stays visible.
     */
    public void setupLocalVideo(Context context, FrameLayout container) {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 12");
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        this.rtcEngine.setupLocalVideo(new VideoCanvas(surface, 1, 0));
    }

    /**
     * Works like setupLocalVideo but without the overlay flag, and binds the surface to the remote
     * uid narrowed to an int.
     */
    public void setupRemoteVideo(Context context, FrameLayout container, Long uid) {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 13");
            return;
        }
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        container.addView(surface);
        this.rtcEngine.setupRemoteVideo(new VideoCanvas(surface, 1, uid.intValue()));
    }

    /**
     * Stopping before starting restarts the preview even when one is already running.
     */
    public void restartPreview() {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 14");
            return;
        }
        this.rtcEngine.stopPreview();
        this.rtcEngine.startPreview();
    }

    public void stopPreview() {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 123");
            return;
        }
        this.rtcEngine.stopPreview();
    }

    public void switchCamera() {
        if (this.rtcEngine == null) {
            AppUtils.showToast("system error 15");
            return;
        }
        this.rtcEngine.switchCamera();
    }

    /**
     * Each callback is fired once from the matching handler method above; for example
     * onTokenWillExpire comes from onTokenPrivilegeWillExpire.
     */
    public interface RtcListener {
        void onJoinSuccess();

        void onRemoteVideoStateChanged2(int i);

        void onRequestToken2();

        void onTokenWillExpire();

        void onUserJoined2();

        void onUserOffline2();

        void onConnectionLost2();
    }
}
