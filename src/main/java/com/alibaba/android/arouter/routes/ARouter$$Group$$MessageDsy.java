/*
 * Adds the assistant chat activity as the single route of the MessageDsy group in the supplied
 * route table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.valrimex.chat.message.activity.DaisyAssistantChatAct;

import java.util.Map;

public class ARouter$$Group$$MessageDsy implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The MessageDsy group is listed by the mDaisyMessage root next to DsyMessage.
    atlas.put("/MessageDsy/AssistantChatActDsy", RouteMeta.build(RouteType.ACTIVITY, DaisyAssistantChatAct.class, "/messagedsy/assistantchatactdsy", "messagedsy", null, -1, Integer.MIN_VALUE));
  }
}
