package com.valdevia.chat.bean.bean.msg;

/**
 * 系统礼物消息
 */
public class DaisySystemGiftMessage {
}
