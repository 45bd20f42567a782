// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * Stand-in for RongCloud IMLib's IRongCallback: the send callback of the in-process IM
 * (see {@link RongIMClient#sendMessage}).
 */
public interface IRongCallback {

    /** Hears of a message being stored (onAttached), then sent or failed. */
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
