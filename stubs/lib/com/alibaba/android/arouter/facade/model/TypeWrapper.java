// Stand-in for arouter-api's TypeWrapper: arouter-compiler looks this type up when it starts and fails
// without it; the app uses no @Autowired generic objects, so it declares no members.
package com.alibaba.android.arouter.facade.model;

public class TypeWrapper<T> {
}
