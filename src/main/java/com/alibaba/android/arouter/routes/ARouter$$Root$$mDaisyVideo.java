/*
 * Maps the DaisyVideo and DsyVideo group names to the group classes that register their video
 * activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mDaisyVideo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("DaisyVideo", ARouter$$Group$$DaisyVideo.class);
    // A put on an existing key replaces that group class, so group names must stay distinct across
    // roots loaded into the same map.
    routes.put("DsyVideo", ARouter$$Group$$DsyVideo.class);
  }
}
