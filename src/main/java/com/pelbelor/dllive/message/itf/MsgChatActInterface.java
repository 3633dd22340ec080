/*
 * View callback for a chat screen that receives an instant-messaging user signature.
 */
package com.pelbelor.dllive.message.itf;

import com.pelbelor.lib_network.inter.BaseInterface;

public interface MsgChatActInterface extends BaseInterface {

    public void onGetIMUserSignSuccess(String sign);

}
