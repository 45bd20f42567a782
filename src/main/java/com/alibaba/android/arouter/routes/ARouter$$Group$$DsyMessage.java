/*
 * Registers the message chat activity as the only route of the DsyMessage group in the supplied
 * route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valrimex.chat.message.activity.DaisyMessageChatAct;

import java.util.Map;

public class ARouter$$Group$$DsyMessage implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path ends in DsyMessageChatAct while the destination is DaisyMessageChatAct; only the
    // path string serves as the key.
    atlas.put("/DsyMessage/DsyMessageChatAct", RouteMeta.build(RouteType.ACTIVITY, DaisyMessageChatAct.class, "/dsymessage/dsymessagechatact", "dsymessage", null, -1, Integer.MIN_VALUE));
  }
}
