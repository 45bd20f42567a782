// Stand-in for Agora RTC (a plain video-engine stand-in); see README.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Agora RTC's RtcEngine: a video engine without media. It keeps its settings, and the
 * engines of this process share channel membership, so joining, enabling video and leaving raise
 * each member's IRtcEngineEventHandler events on the calling thread; see README.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int REMOTE_VIDEO_STATE_STOPPED = 0;
    private static final int REMOTE_VIDEO_STATE_DECODING = 2;
    private static final int REMOTE_VIDEO_REASON_INTERNAL = 0;
    private static final int REMOTE_VIDEO_REASON_LOCAL_UNMUTED = 4;
    private static final int REMOTE_VIDEO_REASON_REMOTE_UNMUTED = 6;
    private static final int REMOTE_VIDEO_REASON_REMOTE_OFFLINE = 7;

    /** Guards the two tables below and every engine's channel, uid and videoEnabled. */
    private static final Object LOCK = new Object();
    /** Engines not yet destroyed, oldest first. */
    private static final List<RtcEngine> ENGINES = new ArrayList<>();
    /** The engines in each channel, in joining order. */
    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    /** The next uid handed out to an engine that joins with uid 0. */
    private static int nextAssignedUid = 1_000_000;

    private final IRtcEngineEventHandler handler;
    private boolean destroyed;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private String token;
    /**
     * These settings and the ones below are only stored: none changes the events raised, and no
     * camera, microphone or media is used, whereas Agora applies them to the audio and video it
     * captures and sends.
     */
    private int channelProfile;
    private int audioProfile;
    private int audioScenario;
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean previewing;
    private boolean frontCamera = true;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call adds a separate engine, so two engines of one process can join the same channel
     * and hear each other; Agora's SDK supports one engine per process.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || handler == null) {
            throw new IllegalArgumentException("context and handler are required");
        }
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("invalid app id");
        }
        RtcEngine engine = new RtcEngine(handler);
        synchronized (LOCK) {
            ENGINES.add(engine);
        }
        return engine;
    }

    /** Destroys the engine created last that is not yet destroyed, leaving its channel first. */
    public static void destroy() {
        RtcEngine engine;
        synchronized (LOCK) {
            if (ENGINES.isEmpty()) {
                return;
            }
            engine = ENGINES.get(ENGINES.size() - 1);
        }
        engine.leaveChannel();
        synchronized (LOCK) {
            ENGINES.remove(engine);
            engine.destroyed = true;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        channelProfile = profile;
        return 0;
    }

    /** Starts video; members of the channel that also have video on now see each other's video. */
    public int enableVideo() {
        List<RtcEngine> others = new ArrayList<>();
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (videoEnabled) {
                return 0;
            }
            videoEnabled = true;
            if (channel != null) {
                for (RtcEngine other : CHANNELS.get(channel)) {
                    if (other != this && other.videoEnabled) {
                        others.add(other);
                    }
                }
            }
        }
        for (RtcEngine other : others) {
            handler.onRemoteVideoStateChanged(other.uid, REMOTE_VIDEO_STATE_DECODING,
                    REMOTE_VIDEO_REASON_LOCAL_UNMUTED, elapsed());
            other.handler.onRemoteVideoStateChanged(uid, REMOTE_VIDEO_STATE_DECODING,
                    REMOTE_VIDEO_REASON_REMOTE_UNMUTED, other.elapsed());
        }
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        beautyEnabled = enabled;
        beautyOptions = options;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas local) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        localCanvas = local;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (remote == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(remote.uid, remote);
        return 0;
    }

    public int startPreview() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    /**
     * Joins the channel as uid (0: the engine picks one). The joiner hears onJoinChannelSuccess,
     * then it and each member already there hear onUserJoined for the other, and, where both have
     * video on, onRemoteVideoStateChanged(decoding) for the other.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // Every event is raised on the calling thread before this returns; Agora returns first and
        // raises them later on its own callback thread.
        List<RtcEngine> others;
        int newUid;
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channelName == null || channelName.isEmpty()) {
                return ERR_INVALID_ARGUMENT;
            }
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = CHANNELS.getOrDefault(channelName, new ArrayList<>());
            // With uid 0 a counter from 1,000,000 picks the uid (the first such joiner gets
            // 1000000, the next 1000001), where Agora's server assigns it.
            newUid = optionalUid != 0 ? optionalUid : nextAssignedUid++;
            for (RtcEngine member : members) {
                if (member.uid == newUid) {
                    return ERR_JOIN_CHANNEL_REJECTED;
                }
            }
            others = new ArrayList<>(members);
            members.add(this);
            CHANNELS.put(channelName, members);
            this.channel = channelName;
            this.uid = newUid;
            // The token is kept but never checked, and nothing here raises onRequestToken,
            // onTokenPrivilegeWillExpire or onConnectionLost; Agora checks tokens where the
            // project requires them and raises those events on expiry or a dropped link.
            this.token = token;
            this.joinedAt = SystemClock.elapsedRealtime();
        }
        // The elapsed time is always 0 here; Agora reports how long the join took.
        handler.onJoinChannelSuccess(channelName, newUid, 0);
        for (RtcEngine other : others) {
            if (bothIn(other, channelName)) {
                handler.onUserJoined(other.uid, elapsed());
                other.handler.onUserJoined(newUid, other.elapsed());
            }
        }
        for (RtcEngine other : others) {
            if (bothIn(other, channelName) && videoEnabled && other.videoEnabled) {
                handler.onRemoteVideoStateChanged(other.uid, REMOTE_VIDEO_STATE_DECODING,
                        REMOTE_VIDEO_REASON_INTERNAL, elapsed());
                other.handler.onRemoteVideoStateChanged(newUid, REMOTE_VIDEO_STATE_DECODING,
                        REMOTE_VIDEO_REASON_INTERNAL, other.elapsed());
            }
        }
        return 0;
    }

    /** Leaves the channel, if in one; the members left behind hear onUserOffline. */
    public int leaveChannel() {
        List<RtcEngine> others;
        String oldChannel;
        int oldUid;
        synchronized (LOCK) {
            if (destroyed) {
                return ERR_NOT_INITIALIZED;
            }
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members);
            oldChannel = channel;
            oldUid = uid;
            channel = null;
            uid = 0;
        }
        for (RtcEngine other : others) {
            if (!other.isIn(oldChannel)) {
                continue;
            }
            if (videoEnabled && other.videoEnabled) {
                other.handler.onRemoteVideoStateChanged(oldUid, REMOTE_VIDEO_STATE_STOPPED,
                        REMOTE_VIDEO_REASON_REMOTE_OFFLINE, other.elapsed());
            }
            other.handler.onUserOffline(oldUid, USER_OFFLINE_QUIT);
        }
        return 0;
    }

    public int renewToken(String token) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (token == null || token.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        return 0;
    }

    /** Whether this engine and other are both still in channelName (a callback may have left). */
    private boolean bothIn(RtcEngine other, String channelName) {
        return isIn(channelName) && other.isIn(channelName);
    }

    private boolean isIn(String channelName) {
        synchronized (LOCK) {
            return channelName.equals(channel);
        }
    }

    /** Milliseconds since this engine joined its channel. */
    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }
}
