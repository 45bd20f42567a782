package io.agora.rtm;

/** Stand-in for Agora RTM's RtmFileMessage: only a type for RtmClientListener (the stand-in sends no files); see README. */
public class RtmFileMessage {

    RtmFileMessage() {
    }
}
