// Stand-in for ARouter; see README.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Stand-in for ARouter's IRouteGroup: a route table of one group, keyed by path; see README.
 */
public interface IRouteGroup {

    void loadInto(Map<String, RouteMeta> atlas);
}
