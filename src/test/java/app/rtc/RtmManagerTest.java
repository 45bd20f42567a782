/*
 * Checks that RtmManager sends a call invitation through the Agora RTM client, that a second
 * client logged in as the callee receives it, and that the callee's accept returns to RtmManager's
 * local listener. AppSession must hold the user and the app id and token before login, and logout2
 * runs first so the singleton logs in with them. The peer uses the same app id and token and
 * records remote invitations through PeerCallListener. Every assertion follows its call with no
 * waiting, so delivery must complete within that call.
 */
package app.rtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.common.DaisyCallInvitationBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.GsonHelper;
import app.session.AppSession;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

@RunWith(RobolectricTestRunner.class)
public class RtmManagerTest {

    @Test
    public void anInvitationReachesThePeerAndItsAcceptComesBack() throws Exception {
        DaisyUserInfo me = new DaisyUserInfo();
        me.setUid(1001L);
        AppSession.getInstance().setUserInfo(me);
        DaisyBasicData basicData = new DaisyBasicData();
        basicData.setAgoraAppId("agora-app");
        basicData.setAgoraRtmToken("rtm-token");
        AppSession.getInstance().setBasicData(basicData);
        // Logging out first means login starts from a logged-out singleton, whatever an earlier
        // test left behind, and uses the basic data just set.
        RtmManager.getInstance().logout2();
        RtmManager.getInstance().login();
        // The manager must report ready after login, or no invitation would be sent.
        assertTrue(RtmManager.getInstance().isReady());

        List<RemoteInvitation> received = new ArrayList<>();
        RtmClient peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "agora-app", new PeerListener());
        // The peer logs in as "2002", the same id that sendInvitation targets below.
        peer.login("rtm-token", "2002", null);
        peer.getRtmCallManager().setEventListener(new PeerCallListener(received));
        List<String> outcome = new ArrayList<>();
        // Each callback appends its own name, so one list shows which outcomes fired and how
        // often.
        RtmManager.getInstance().setLocalListener(new RtmManager.LocalCallListener() {
            public void onAccepted() {
                outcome.add("accepted");
            }

            public void onRefused() {
                outcome.add("refused");
            }

            public void onCanceled() {
                outcome.add("canceled");
            }
        });
        DaisyCallInvitationBean content = new DaisyCallInvitationBean();
        content.setNickName("Me");
        content.setCallType(1);

        // The third argument is the invitation content: the bean serialized with the same Gson
        // helper the peer uses to parse it.
        RtmManager.getInstance().sendInvitation("2002", 77L, GsonHelper.getInstance().toJson(content));

        assertEquals(1, received.size());
        RemoteInvitation invitation = received.get(0);
        // The caller id is the session user's uid 1001, sent as text.
        assertEquals("1001", invitation.getCallerId());
        // The channel id is not the raw 77 but whatever AppUtils.buildGiftId makes of it.
        assertEquals(app.session.AppUtils.buildGiftId(77L), invitation.getChannelId());
        assertEquals("Me", GsonHelper.getInstance().fromJson(invitation.getContent(), DaisyCallInvitationBean.class).getNickName());

        // The peer accepts with a null result callback; the outcome is observed only through
        // RtmManager's listener.
        peer.getRtmCallManager().acceptRemoteInvitation(invitation, null);

        // Exactly one entry: accept fired once, and neither refuse nor cancel fired.
        assertEquals(List.of("accepted"), outcome);
        peer.release();
    }

    /**
     * Every callback is empty; an instance exists only because createInstance requires a client
     * listener.
     */
    private static class PeerListener implements RtmClientListener {
        public void onConnectionStateChanged(int state, int reason) {
        }

        public void onMessageReceived(RtmMessage message, String peerId) {
        }

        public void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId) {
        }

        public void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId) {
        }

        public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {
        }

        public void onTokenExpired() {
        }

        public void onPeersOnlineStatusChanged(Map<String, Integer> map) {
        }
    }

    /**
     * Only onRemoteInvitationReceived acts, adding to a list that the test owns and reads after
     * sending.
     */
    private static class PeerCallListener implements RtmCallEventListener {
        private final List<RemoteInvitation> received;

        PeerCallListener(List<RemoteInvitation> received) {
            this.received = received;
        }

        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        }

        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        }

        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        }

        public void onLocalInvitationCanceled(LocalInvitation invitation) {
        }

        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        }

        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            received.add(invitation);
        }

        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        }

        public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        }
    }
}
