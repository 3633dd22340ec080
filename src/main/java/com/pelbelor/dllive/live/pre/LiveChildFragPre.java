/*
 * Presenter for the live list screen. It loads ended and scheduled lives page by page and checks
 * whether a live room may be created. Each request first logs in again with the token under
 * "de_lian_tgt". The two list paths store the store ID from that login reply and query with it;
 * the create check ignores it. The caller drives paging through setPageIndex, and the presenter
 * never moves to another page itself.
 */
package com.pelbelor.dllive.live.pre;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.live.itf.LiveChildFragInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveEndedListBean;
import com.pelbelor.lib_network.bean.live.model.LiveTrailerListBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.msg.TradeListInfoParam;
import com.pelbelor.lib_network.util.TranUtil;

/**
 * <pre>
 *     desc   : LiveChildFrag 数据请求
 * </pre>
 */
public class LiveChildFragPre extends BasePresenter<LiveChildFragInterface> {

    /**
     * View callback; every result and every hideLoading call in this presenter goes through it.
     */
    private LiveChildFragInterface anInterface;

    private String storeId;
    /**
     * Page number for both list requests. It starts at 1 and changes only through setPageIndex;
     * pageSize always stays 10.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    public LiveChildFragPre(LiveChildFragInterface anInterface) {
        this.anInterface = anInterface;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Does not show loading, so the caller shows it if wanted. Every outcome of the chain, whether
     * login failure, logout or list reply, ends in hideLoading.
     */
    public void getEndedLiveList() {
        checkLogin();
    }

    /**
     * When the login reply has success false, loading is hidden before logout and the list request
     * is skipped.
     */
    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    setStoreId(loginBean.getData().getStoreId());
                    getTradeInfoPre();
                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    /**
     * Page index, page size 10 and store ID go out as Gson JSON in a TradeListInfoParam, passed
     * through TranUtil.translateJson.
     */
    private void getTradeInfoPre() {
        TradeListInfoParam tradeListInfoParam = new TradeListInfoParam();
        tradeListInfoParam.setPageSize(pageSize);
        tradeListInfoParam.setPageIndex(getPageIndex());
        tradeListInfoParam.setStoreId(getStoreId());
        String json = GsonUtils.toJson(tradeListInfoParam);
        addSubscription(apiStores.requestLiveEndedList(TranUtil.translateJson(json)), new BaseHttpSubscriber<LiveEndedListBean>() {
            @Override
            protected void onSuccess(LiveEndedListBean endedListBean) {
                if (endedListBean.isSuccess()) {
                    anInterface.onGetLiveEndedListSuccess(endedListBean);
                } else {
                    RequestHelper.logOut(0, endedListBean.getCode(), endedListBean.getMessage());
                }
                // Hidden after either branch, so the view callback or the logout runs while the
                // dialog is still up.
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }


    /**
     * Same login chain as getEndedLiveList, but it ends in the request for scheduled lives.
     */
    public void getTrailerList() {
        checkLogin2();
    }

    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    setStoreId(loginBean.getData().getStoreId());
                    getTrailerListPre();
                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void getTrailerListPre() {
        // Unlike the ended list, this request sends store ID, page index and page size as separate
        // arguments, not as JSON.
        addSubscription(apiStores.requestGetTrailerList(getStoreId(), getPageIndex(),pageSize), new BaseHttpSubscriber<LiveTrailerListBean>() {
            @Override
            protected void onSuccess(LiveTrailerListBean liveTrailerListBean) {
                if (liveTrailerListBean.isSuccess()){
                    anInterface.onGetTrailerListSuccess(liveTrailerListBean);
                }else{
                    RequestHelper.logOut(0, liveTrailerListBean.getCode(), liveTrailerListBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    // 检查能否创建直播间
    public void checkCanCreateLive() {
        // Loading is shown here before login, unlike the list paths, which leave that to the
        // caller.
        anInterface.showLoading("加载中...");
        checkLogin3();
    }

    /**
     * Only the success flag is used; the store ID in the reply is not stored, so storeId keeps
     * whatever the last list load set.
     */
    private void checkLogin3() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    checkCanCreateLivePre();

                } else {
                    anInterface.hideLoading();
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }

    private void checkCanCreateLivePre() {
        addSubscription(apiStores.requestCheck(), new BaseHttpSubscriber<BaseBean>() {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    // The view only ever hears true. A refusal goes to logOut with the server's
                    // code instead of onCheckCanCreateLiveSuccess(false).
                    anInterface.onCheckCanCreateLiveSuccess(true);
                } else {
                    RequestHelper.logOut(0, baseBean.getCode(), baseBean.getMessage());
                }
                anInterface.hideLoading();
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }


}
