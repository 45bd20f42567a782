/*
 * An empty class with no fields or methods, so every instance is alike.
 */
package com.valdevia.chat.bean.bean.common;

public class DaisyFooterTipsBean {
}
