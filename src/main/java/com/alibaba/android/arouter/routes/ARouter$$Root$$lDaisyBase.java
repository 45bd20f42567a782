/*
 * Maps the BaseDsy group name to its group class; the key matches the first segment of
 * /BaseDsy/WebDsy, which is how that path finds its group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$lDaisyBase implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("BaseDsy", ARouter$$Group$$BaseDsy.class);
  }
}
