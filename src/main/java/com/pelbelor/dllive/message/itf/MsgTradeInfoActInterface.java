/*
 * View callbacks for the trade list presenter: a page of order rows, and refreshed login values
 * passed with caller-supplied identifiers.
 */
package com.pelbelor.dllive.message.itf;

import com.pelbelor.lib_network.bean.msg.TradeListInfoBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface MsgTradeInfoActInterface extends BaseInterface {

    public void onGetTradeListInfoSuccess(TradeListInfoBean.DataBean data);

    public void onRefreshCookie(String tag, String title, String cookieId, String storeId, String orderId, String productId);

}
