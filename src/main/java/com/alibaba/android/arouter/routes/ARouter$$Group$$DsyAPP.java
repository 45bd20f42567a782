/*
 * Registers three activity routes under the DsyAPP group: a diamond center, a discover list and a
 * photo viewer screen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solradex.chat.daisy.activity.DaisyDiscoverListAct;
import com.solradex.chat.daisy.activity.DaisyPhotoViewAct;
import com.solradex.chat.daisy.activity.account.DaisyDiamondCenterAct;

import java.util.Map;

public class ARouter$$Group$$DsyAPP implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Path segments use the Dsy prefix while destination classes use Daisy, so callers must
    // navigate by the path, here /DsyAPP/DsyDiamondCenterAct, not by the class name.
    atlas.put("/DsyAPP/DsyDiamondCenterAct", RouteMeta.build(RouteType.ACTIVITY, DaisyDiamondCenterAct.class, "/dsyapp/dsydiamondcenteract", "dsyapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/DsyAPP/DsyDiscoverListAct", RouteMeta.build(RouteType.ACTIVITY, DaisyDiscoverListAct.class, "/dsyapp/dsydiscoverlistact", "dsyapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/DsyAPP/DsyPhotoViewAct", RouteMeta.build(RouteType.ACTIVITY, DaisyPhotoViewAct.class, "/dsyapp/dsyphotoviewact", "dsyapp", null, -1, Integer.MIN_VALUE));
  }
}
