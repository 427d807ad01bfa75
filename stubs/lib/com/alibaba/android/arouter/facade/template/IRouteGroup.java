// Stand-in for arouter-api's IRouteGroup: the ARouter$$Group$$<group> classes that arouter-compiler generates
// implement it and put the RouteMeta of each path of the group into the map.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
