/*
 * View callback that receives the trading summary data requested by MessageFragPre.
 */
package com.pelbelor.dllive.message.itf;

import com.pelbelor.lib_network.bean.msg.TradingInfoBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface MsgFragInterface extends BaseInterface {

    public void onGetTradeInfoSuccess(TradingInfoBean.DataBean data);

}
