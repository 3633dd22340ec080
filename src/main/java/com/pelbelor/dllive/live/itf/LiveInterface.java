package com.pelbelor.dllive.live.itf;

/**
 * 类描述 :   直播模块 回调接口
 */

public interface LiveInterface {

}
