package com.valdevia.chat.bean.bean.common;

/**
 * “+ 图片”item的标识
 */
public class DaisyAddPictureBean {
}
