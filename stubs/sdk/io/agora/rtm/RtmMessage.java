package io.agora.rtm;

/** Stand-in for Agora RTM's RtmMessage: a peer text message (the stand-in sends none); see README. */
public class RtmMessage {

    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
