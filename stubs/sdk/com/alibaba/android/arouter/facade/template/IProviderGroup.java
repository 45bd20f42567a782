// Stand-in for ARouter; see README.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

/**
 * Stand-in for ARouter's IProviderGroup: a module's provider services; see README.
 */
public interface IProviderGroup {

    void loadInto(Map<String, RouteMeta> providers);
}
