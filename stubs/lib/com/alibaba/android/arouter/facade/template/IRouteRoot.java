// Stand-in for arouter-api's IRouteRoot: the ARouter$$Root$$<module> class that arouter-compiler generates
// implements it and puts each route group's class under the group's name.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
