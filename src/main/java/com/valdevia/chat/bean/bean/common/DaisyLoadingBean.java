package com.valdevia.chat.bean.bean.common;

/**
 * Loading
 */
public class DaisyLoadingBean {
}
