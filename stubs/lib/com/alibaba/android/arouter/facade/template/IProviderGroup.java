// Stand-in for arouter-api's IProviderGroup: the ARouter$$Providers$$<module> class that arouter-compiler
// generates implements it (the app declares no providers, so nothing loads it).
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
