// Stand-in for arouter-api's SerializationService: arouter-compiler looks this type up when it starts and
// fails without it; the app uses no @Autowired objects, so it declares no members.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
