/*
 * Registers the DaisyUserSelfAct and DaisyVipCenterAct activities under the DaisyAPP group of the
 * supplied route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solradex.chat.daisy.activity.DaisyUserSelfAct;
import com.solradex.chat.daisy.activity.account.DaisyVipCenterAct;

import java.util.Map;

public class ARouter$$Group$$DaisyAPP implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under the same key, so another group using this
    // exact path would overwrite this one or be overwritten, depending on load order.
    atlas.put("/DaisyAPP/DaisyUserSelfAct", RouteMeta.build(RouteType.ACTIVITY, DaisyUserSelfAct.class, "/daisyapp/daisyuserselfact", "daisyapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/DaisyAPP/DaisyVipCenterAct", RouteMeta.build(RouteType.ACTIVITY, DaisyVipCenterAct.class, "/daisyapp/daisyvipcenteract", "daisyapp", null, -1, Integer.MIN_VALUE));
  }
}
