/*
 * Maps two message group names to the group classes that register their chat activity routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$mDaisyMessage implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("DsyMessage", ARouter$$Group$$DsyMessage.class);
    // Keys must match first path segments exactly: MessageDsy for /MessageDsy/AssistantChatActDsy.
    routes.put("MessageDsy", ARouter$$Group$$MessageDsy.class);
  }
}
