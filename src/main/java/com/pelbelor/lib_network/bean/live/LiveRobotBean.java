/*
 * data is a bare int; a missing key reads the same as 0.
 */
package com.pelbelor.lib_network.bean.live;

import com.pelbelor.lib_network.bean.BaseBean;

/**
 * @describe 直播助手开关（api/live/robot），data 为新状态 0/1
 */
public class LiveRobotBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }
}
