/*
 * Callback the workbench presenter reports to, with loaded workbench data or a refreshed cookie
 * and store id.
 */
package com.pelbelor.dllive.workbench.itf;

import com.pelbelor.lib_network.bean.workBench.WorkBeBean;
import com.pelbelor.lib_network.inter.BaseInterface;

public interface WorkBenchFragInterface extends BaseInterface {

    void onSuccess(WorkBeBean workBeBean);


    void onRefreshCookie(String tag, String title, String cookieId, String storeId);
}
