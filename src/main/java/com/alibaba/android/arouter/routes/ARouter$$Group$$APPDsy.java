/*
 * Adds two photo album activity routes under the APPDsy group to the route table the router passes
 * in.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solradex.chat.daisy.activity.DaisyOtherPhotoAlbumAct;
import com.solradex.chat.daisy.activity.DaisyPhotoAlbumAct;

import java.util.Map;

public class ARouter$$Group$$APPDsy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the path and group stored in RouteMeta are
    // lower-cased; null declares no parameter types.
    atlas.put("/APPDsy/MyPhotoAlbumActDsy", RouteMeta.build(RouteType.ACTIVITY, DaisyPhotoAlbumAct.class, "/appdsy/myphotoalbumactdsy", "appdsy", null, -1, Integer.MIN_VALUE));
    atlas.put("/APPDsy/OtherPhotoAlbumActDsy", RouteMeta.build(RouteType.ACTIVITY, DaisyOtherPhotoAlbumAct.class, "/appdsy/otherphotoalbumactdsy", "appdsy", null, -1, Integer.MIN_VALUE));
  }
}
