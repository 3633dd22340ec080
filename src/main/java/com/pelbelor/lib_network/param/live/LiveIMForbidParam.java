/*
 * Mute request: a duration in seconds held as a long, the accounts to mute as a single string, and
 * the group they belong to.
 */
package com.pelbelor.lib_network.param.live;

/**
 * @describe 主播禁言请求参数
 */
public class LiveIMForbidParam {
    private long seconds;
    private String accounts;
    private String groupId;

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public void setAccounts(String accounts) {
        this.accounts = accounts;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
