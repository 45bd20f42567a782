package io.agora.rtc;

/** Stand-in for Agora RTC's Constants: the constant values the app passes to RtcEngine; see README. */
public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
