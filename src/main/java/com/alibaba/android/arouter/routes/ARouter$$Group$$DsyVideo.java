/*
 * Adds one activity route to the DsyVideo group of the supplied route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvera.chat.video.activity.DaisyVideoViewAct;

import java.util.Map;

public class ARouter$$Group$$DsyVideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path names DsyVideoChatAct, yet the route opens DaisyVideoViewAct; callers must use this
    // path exactly.
    atlas.put("/DsyVideo/DsyVideoChatAct", RouteMeta.build(RouteType.ACTIVITY, DaisyVideoViewAct.class, "/dsyvideo/dsyvideochatact", "dsyvideo", null, -1, Integer.MIN_VALUE));
  }
}
