// Stand-in for ARouter; see README.
package com.alibaba.android.arouter.facade.enums;

/**
 * Stand-in for ARouter's RouteType: what a route opens; only activities here; see README.
 */
public enum RouteType {
    ACTIVITY
}
