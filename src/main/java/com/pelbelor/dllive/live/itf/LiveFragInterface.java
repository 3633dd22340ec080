package com.pelbelor.dllive.live.itf;

import com.pelbelor.lib_network.inter.BaseInterface;

/**
 * <pre>
 *     desc   : live Frag 数据请求接口
 * </pre>
 */
public interface LiveFragInterface extends BaseInterface {

}
