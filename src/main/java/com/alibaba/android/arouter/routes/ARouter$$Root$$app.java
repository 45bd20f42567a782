/*
 * Maps the app module's three group names to their group classes so the router can load each
 * group's routes on demand.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first path segment of the group's routes, as APPDsy does for
    // /APPDsy/MyPhotoAlbumActDsy.
    routes.put("APPDsy", ARouter$$Group$$APPDsy.class);
    routes.put("DaisyAPP", ARouter$$Group$$DaisyAPP.class);
    routes.put("DsyAPP", ARouter$$Group$$DsyAPP.class);
  }
}
