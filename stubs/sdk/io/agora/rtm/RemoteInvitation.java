/*
 * A callee's invitation copy, without Agora RTM's setResponse or getState.
 */
package io.agora.rtm;

/** Stand-in for Agora RTM's RemoteInvitation: the callee's copy of a call invitation; see README. */
public class RemoteInvitation {

    final RtmCallManager owner;
    final LocalInvitation local;
    private final String callerId;
    private final String content;
    private final String channelId;
    RtmCallManager.State state = RtmCallManager.State.RECEIVED;

    RemoteInvitation(RtmCallManager owner, LocalInvitation local, String callerId) {
        this.owner = owner;
        this.local = local;
        this.callerId = callerId;
        this.content = local.content;
        this.channelId = local.channelId;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }
}
