/*
 * Registers three video call activities, a mock callee, a callee and a caller screen, under the
 * DaisyVideo group, each keyed by its mixed-case path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.norvera.chat.video.activity.DaisyMockCalleeAct;
import com.norvera.chat.video.activity.DaisyVideoCalleeAct;
import com.norvera.chat.video.activity.DaisyVideoCallerAct;

import java.util.Map;

public class ARouter$$Group$$DaisyVideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments follow RouteMeta.build: route type, destination class, path, group, parameter type
    // map, priority and extra.
    atlas.put("/DaisyVideo/DaisyMockCalleeAct", RouteMeta.build(RouteType.ACTIVITY, DaisyMockCalleeAct.class, "/daisyvideo/daisymockcalleeact", "daisyvideo", null, -1, Integer.MIN_VALUE));
    atlas.put("/DaisyVideo/DaisyVideoCalleeAct", RouteMeta.build(RouteType.ACTIVITY, DaisyVideoCalleeAct.class, "/daisyvideo/daisyvideocalleeact", "daisyvideo", null, -1, Integer.MIN_VALUE));
    // Key and stored path differ only in case, as /DaisyVideo/DaisyVideoCallerAct against
    // /daisyvideo/daisyvideocalleract.
    atlas.put("/DaisyVideo/DaisyVideoCallerAct", RouteMeta.build(RouteType.ACTIVITY, DaisyVideoCallerAct.class, "/daisyvideo/daisyvideocalleract", "daisyvideo", null, -1, Integer.MIN_VALUE));
  }
}
