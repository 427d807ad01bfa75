package com.nc.fortuneteller.adapter;

import com.common.adapter.CommonFortunetellerListAdapter;

/**
 * 算命大师列表适配器
 */
public class FortunetellerListAdapter extends CommonFortunetellerListAdapter {

}
