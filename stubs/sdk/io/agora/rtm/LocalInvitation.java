package io.agora.rtm;

/** Stand-in for Agora RTM's LocalInvitation: an outgoing call invitation and where it stands; see README. */
public class LocalInvitation {

    final RtmCallManager owner;
    final String calleeId;
    String content = "";
    String channelId = "";
    RtmCallManager.State state = RtmCallManager.State.IDLE;
    /** The callee's copy, set once the invitation has reached a logged-in callee. */
    RemoteInvitation remote;

    LocalInvitation(RtmCallManager owner, String calleeId) {
        this.owner = owner;
        this.calleeId = calleeId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
