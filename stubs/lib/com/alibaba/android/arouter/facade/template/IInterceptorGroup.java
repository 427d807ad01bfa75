// Stand-in for arouter-api's IInterceptorGroup: arouter-compiler looks this type up when it starts and fails without it;
// the app has no class of this kind, so it declares no members.
package com.alibaba.android.arouter.facade.template;

public interface IInterceptorGroup {
}
