// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.push;

/**
 * Stand-in for RongCloud Push's PushType: the channel a notification came through. Only
 * RongCloud's own channel exists here.
 */
public enum PushType {
    RONG
}
