/*
 * Adds the only route of the BaseDsy group, a web page activity, to the supplied route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalrania.chat.base.activity.DaisyWebAct;

import java.util.Map;

public class ARouter$$Group$$BaseDsy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are the same values every route in these groups
    // uses.
    atlas.put("/BaseDsy/WebDsy", RouteMeta.build(RouteType.ACTIVITY, DaisyWebAct.class, "/basedsy/webdsy", "basedsy", null, -1, Integer.MIN_VALUE));
  }
}
