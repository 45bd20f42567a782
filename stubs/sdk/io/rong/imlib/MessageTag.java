// Stand-in for RongCloud IMLib (an in-process IM); see README.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for RongCloud IMLib's MessageTag: names a message type on the wire. The in-process IM
 * (see {@link RongIMClient}) picks the class to decode a received message by {@link #value()}.
 * {@link #flag()} (1 counted, 2 persisted) is kept for the declarations; every message here is
 * stored and counted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    String value();

    int flag() default 0;
}
