// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.push.notification;

/**
 * Stand-in for RongCloud Push's PushNotificationMessage: the notification handed to a
 * {@link PushMessageReceiver}. The app reads nothing from it, so it carries nothing.
 */
public class PushNotificationMessage {
}
