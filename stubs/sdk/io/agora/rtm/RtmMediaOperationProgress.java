package io.agora.rtm;

/** Stand-in for Agora RTM's RtmMediaOperationProgress: only a type for RtmClientListener (no media is moved); see README. */
public class RtmMediaOperationProgress {

    RtmMediaOperationProgress() {
    }
}
