/*
 * Manages one Agora RtmClient used for call signalling. login creates the client and its call
 * listener on first use, logs in with the session user's uid and RTM token, and on success asks
 * RtcManager to create its video engine. Outgoing calls go through sendInvitation and
 * cancelLocalInvitation2. Incoming invitations are stored by the call listener and answered with
 * acceptInvitation or refuseInvitation. Invitation events go to LocalCallListener for invitations
 * this side sent and to RemoteCallListener for ones it received, and login failures are posted on
 * the LiveEventBus key daisy_agora_rtm_login_failure.
 */
package app.rtc;

import android.text.TextUtils;

import com.valdevia.chat.bean.bean.common.DaisyCallInvitationBean;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;

import app.common.GsonHelper;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.Map;

public final class RtmManager {

    public static class Holder {
        public static final RtmManager instance = new RtmManager();

        public static RtmManager get() {
            return instance;
        }
    }

    /**
     * Counts the retries made after error code 9; only logout2 resets it, so a client gets at most
     * three such retries.
     */
    public int loginRetryCount = 0;
    public LocalCallListener localListener;
    public RtmClient rtmClient;
    public LocalInvitation localInvitation;
    public RemoteCallListener remoteListener;
    /**
     * Both flags are volatile because isReady reads them without taking the lock.
     */
    public volatile boolean clientCreated = false;
    public volatile boolean loggedIn = false;
    /**
     * The last invitation received; the call listener sets it, acceptInvitation checks it and
     * refuseInvitation clears it.
     */
    public RemoteInvitation remoteInvitation;

    public RtmManager() {
    }

    public static RtmManager getInstance() {
        return Holder.get();
    }

    /**
     * Accepts only when the stored invitation's caller and channel both match; for example,
     * callerId 42 and callId 7 need caller "42" and channel buildGiftId(7). A mismatch returns
     * silently, and only a missing client or invitation shows the toast. The invitation stays
     * stored after it is accepted.
     */
    public synchronized void acceptInvitation(Long callerId, Long callId) {
        if (this.rtmClient != null && this.remoteInvitation != null) {
            if (TextUtils.equals(this.remoteInvitation.getCallerId(), String.valueOf(callerId)) &&
                    TextUtils.equals(this.remoteInvitation.getChannelId(), AppUtils.buildGiftId(callId))) {
                this.rtmClient.getRtmCallManager().acceptRemoteInvitation(this.remoteInvitation, null);
            }
            return;
        }
        AppUtils.showToast("system error 02");
    }

    /**
     * Cancels the latest invitation from sendInvitation and forgets it, so a second call, or a
     * call with nothing sent, does nothing.
     */
    public synchronized void cancelLocalInvitation2() {
        if (this.rtmClient == null || this.localInvitation == null) {
            return;
        }
        this.rtmClient.getRtmCallManager().cancelLocalInvitation(this.localInvitation, null);
        this.localInvitation = null;
    }

    /**
     * Replaces any earlier localInvitation, so only the latest one can be cancelled. The channel
     * id uses the same buildGiftId as RtcManager.joinChannel.
     */
    public synchronized void sendInvitation(String peerUid, Long callId, String content) {
        if (this.rtmClient == null) {
            AppUtils.showToast("system error 01");
            return;
        }
        this.localInvitation = this.rtmClient.getRtmCallManager().createLocalInvitation(peerUid);
        this.localInvitation.setContent(content);
        this.localInvitation.setChannelId(AppUtils.buildGiftId(callId));
        this.rtmClient.getRtmCallManager().sendLocalInvitation(this.localInvitation, null);
    }

    /**
     * The client is created and the listener registered only when there is no client; later calls
     * reuse the existing client.
     */
    public synchronized void login() {
        if (this.rtmClient == null) {
            createClient();
            registerCallListener();
        }
        // Client creation failed, so the login is reported as failed without calling the SDK.
        if (!this.clientCreated) {
            this.loggedIn = false;
            // Posted on the next main-loop turn: the main screen logs in before it observes this.
            LiveEventBus.get("daisy_agora_rtm_login_failure").postDelay(false, 0L);
            return;
        }
        Long uid = AppSession.getInstance().getUserInfo().getUid();
        String agoraRtmToken = AppSession.getInstance().getBasicData().getAgoraRtmToken();
        // Captured so that callbacks from a client that logout2 has since released, or that has
        // been replaced, are ignored.
        final RtmClient client = this.rtmClient;
        this.rtmClient.login(agoraRtmToken, String.valueOf(uid), new ResultCallback<Void>() {
            public void onSuccess(Void result) {
                synchronized (RtmManager.this) {
                    if (RtmManager.this.rtmClient != client) {
                        return;
                    }
                    RtmManager.this.loggedIn = true;
                }
                // Called after the lock is released and after loggedIn is set, so engine creation
                // does not hold this manager's monitor.
                RtcManager.getInstance().ensureEngine();
            }

            public void onFailure(ErrorInfo errorInfo) {
                synchronized (RtmManager.this) {
                    if (RtmManager.this.rtmClient != client) {
                        return;
                    }
                    // Error code 9 gets up to three retries. At counts 0, 1 and 2 the client logs
                    // out and login runs again on the same client (Java monitors are reentrant);
                    // at count 3 the retry is skipped. Every failure still clears loggedIn and
                    // posts the failure event, including the ones that just retried.
                    if (errorInfo.getErrorCode() == 9) {
                        if (RtmManager.this.loginRetryCount++ < 3) {
                            RtmManager.this.rtmClient.logout(null);
                            RtmManager.this.login();
                        }
                    }
                    RtmManager.this.loggedIn = false;
                    LiveEventBus.get("daisy_agora_rtm_login_failure").post(false);
                }
            }
        });

    }

    /**
     * clientCreated becomes true only when createInstance returns; if it throws, the flag stays
     * false and login reports failure.
     */
    public final void createClient() {
        try {
            String agoraAppId = AppSession.getInstance().getBasicData().getAgoraAppId();
            this.rtmClient = RtmClient.createInstance(DaisyApp.appContext, agoraAppId, new RtmClientListener() {
                public void onConnectionStateChanged(int state, int reason) {
                    String msg = "onConnectionStateChanged: " + reason + ", rtmLoginStatus: " + loggedIn;
                }

                public void onMessageReceived(RtmMessage rtmMessage, String peerId) {
                    String msg = "Message received from peerId: " + peerId + " msg: " + rtmMessage.getText();
                }

                public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {
                }

                public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {
                }

                public void onMediaUploadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
                }

                public void onMediaDownloadingProgress(RtmMediaOperationProgress rtmMediaOperationProgress, long requestId) {
                }

                public void onTokenExpired() {
                }

                public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
                }
            });
            this.clientCreated = true;
        } catch (Exception e) {
            this.clientCreated = false;
            String msg = "RTM SDK init fatal error: " + e.getMessage();
        }
    }

    /**
     * Skipped when the client was not created; otherwise it routes SDK call events to the stored
     * listeners.
     */
    public final void registerCallListener() {
        if (!this.clientCreated) {
            return;
        }
        this.rtmClient.getRtmCallManager().setEventListener(new RtmCallEventListener() {
            public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            }

            public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
                if (RtmManager.this.localListener != null) {
                    RtmManager.this.localListener.onCanceled();
                }
            }

            public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {
            }

            // Stores the invitation for a later accept or refuse, then opens the callee video
            // route with the channel id turned back into a call id by parseGiftId. The content is
            // parsed as DaisyCallInvitationBean JSON; a missing age is replaced by a random one,
            // and a missing gender defaults to female.
            public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
                RtmManager.this.remoteInvitation = remoteInvitation;
                Long callerId = Long.parseLong(remoteInvitation.getCallerId());
                Long channelId = AppUtils.parseGiftId(remoteInvitation.getChannelId());
                String content = remoteInvitation.getContent();
                DaisyCallInvitationBean contentJson = GsonHelper.getInstance().fromJson(content, DaisyCallInvitationBean.class);

                DaisyRouter.INSTANCE.openCalleeVideo(
                        channelId,
                        callerId, // 通话方 id
                        contentJson.getAvatar(),
                        contentJson.getNickName(),
                        contentJson.getCalleeToken(),
                        contentJson.getAge() == null ? AppUtils.randomAge() : contentJson.getAge(),
                        contentJson.getGender() == null ? DaisyGenderEnum.FEMALE.getValue() : contentJson.getGender()
                );
            }

            public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
                if (RtmManager.this.remoteListener != null) {
                    RtmManager.this.remoteListener.onAccepted();
                }
            }

            public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {

            }

            public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
                if (RtmManager.this.remoteListener != null) {
                    RtmManager.this.remoteListener.onCanceled();
                }
            }

            public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {
            }

            public void onLocalInvitationAccepted(LocalInvitation localInvitation, String uid) {
                if (RtmManager.this.localListener != null) {
                    RtmManager.this.localListener.onAccepted();
                }
            }

            public void onLocalInvitationRefused(LocalInvitation localInvitation, String uid) {
                if (RtmManager.this.localListener != null) {
                    RtmManager.this.localListener.onRefused();
                }
            }
        });
    }

    /**
     * Refuses the stored invitation and clears it, so a second refuse shows the toast.
     */
    public synchronized void refuseInvitation() {
        if (this.rtmClient == null || this.remoteInvitation == null) {
            AppUtils.showToast("system error 03");
            return;
        }
        this.rtmClient.getRtmCallManager().refuseRemoteInvitation(this.remoteInvitation, null);
        this.remoteInvitation = null;
    }

    /**
     * Logs out, releases and drops the client, then resets the retry count and both flags so the
     * next login starts with a new client; with no client it does nothing.
     */
    public synchronized void logout2() {
        if (this.rtmClient != null) {
            this.rtmClient.logout(null);
            this.rtmClient.release();
            this.rtmClient = null;
            this.loginRetryCount = 0;
            this.clientCreated = false;
            this.loggedIn = false;
        }
    }

    /**
     * True only after a login has succeeded on the current client and before logout2 or a later
     * login failure.
     */
    public boolean isReady() {
        return this.loggedIn && this.rtmClient.getRtmCallManager() != null;
    }

    public void setLocalListener(LocalCallListener listener) {
        this.localListener = listener;
    }

    public void setRemoteListener(RemoteCallListener listener) {
        this.remoteListener = listener;
    }

    /**
     * Events for invitations this side sent: the peer accepted, the peer refused, or the
     * invitation was canceled.
     */
    public interface LocalCallListener {
        void onAccepted();

        void onRefused();

        void onCanceled();
    }

    /**
     * Events for invitations this side received: accepted or canceled.
     */
    public interface RemoteCallListener {
        void onAccepted();

        void onCanceled();
    }
}
