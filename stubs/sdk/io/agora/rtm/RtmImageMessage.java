package io.agora.rtm;

/** Stand-in for Agora RTM's RtmImageMessage: only a type for RtmClientListener (the stand-in sends no images); see README. */
public class RtmImageMessage {

    RtmImageMessage() {
    }
}
