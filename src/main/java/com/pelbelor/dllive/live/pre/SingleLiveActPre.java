/*
 * Runs the network actions of a live-stream screen: it loads the product list and the IM user
 * signature, recommends or cancels a product, fetches end-of-stream info, updates the product
 * list, mutes or removes chat users, and switches the assistant. Each public entry point stores
 * its arguments in fields and calls a checkLoginN method. That method re-sends the login request
 * with the token saved in SPUtils under "de_lian_tgt", and only if login succeeds does it call the
 * matching ...Pre method, which builds the request from the stored fields and reports back through
 * SInterface. Login failures go to RequestHelper.logOut with TYPE_CHECK_COOKIE. Business failures
 * go to it with type 0 on every request except the mute. Fields such as storeId, productId and
 * liveLogId are shared by several chains, so a value must stay set until the request that reads it
 * has been built.
 */
package com.pelbelor.dllive.live.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveEndedInfoBean;
import com.pelbelor.lib_network.bean.live.LiveIMUserSignBean;
import com.pelbelor.lib_network.bean.live.LiveProUpdateBean;
import com.pelbelor.lib_network.bean.live.LiveRobotBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.inter.BaseInterface;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.pelbelor.lib_network.param.live.LiveIMForbidParam;
import com.pelbelor.lib_network.param.live.LiveProductsParam;
import com.pelbelor.lib_network.param.live.LiveUpdateProductParam;
import com.pelbelor.lib_network.util.TranUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one SInterface view; apiStores and addSubscription are inherited from
 * BasePresenter and carry every request made here.
 */
public class SingleLiveActPre extends BasePresenter<SingleLiveActPre.SInterface> {

    /**
     * Overwritten from the login response before the product list, recommend, cancel, ended-info,
     * update and assistant requests, so a value set by hand is replaced there; the IM-sign, mute
     * and remove chains leave it as it is.
     */
    private String storeId;
    private int tag = -1;
    /**
     * Read only when building LiveUpdateProductParam, so the caller sets it before
     * updateLiveProductsList; it stays 0 until then.
     */
    private int maxPageSize;
    /**
     * Written by recommendLiveProducts and recommendLiveCancelProducts or by the setter. The
     * update chain never sets it, so it sends and reports whichever id was stored last.
     */
    private String productId;
    /**
     * Set by getLiveProductsList, the recommend and cancel entry points and liveRemoveAccount.
     * getLiveEndedInfo and the update chain only read it, so it must already hold the right id
     * when they are called.
     */
    private String liveLogId;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getMaxPageSize() {
        return maxPageSize;
    }

    public void setMaxPageSize(int maxPageSize) {
        this.maxPageSize = maxPageSize;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLiveLogId() {
        return liveLogId;
    }

    public void setLiveLogId(String liveLogId) {
        this.liveLogId = liveLogId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Filled from the login response in the IM-sign chain only.
     */
    private String loginName;
    private String mobileNumber;


    /**
     * View callbacks, each fired only after its request returns success; hideLoading, which is
     * called on every exit path, comes from BaseInterface.
     */
    public interface SInterface extends BaseInterface {
        void onGetLiveProductSuccess(LiveBottomReComBean bean, List<LiveBottomReComBean.DataBean> dataX);

        void onGetIMUserSignSuccess(String data);

        void onRecommendLiveProductsSuccess(String productId);

        void onRecommendLiveCancelProductsSuccess(String productId);

        void onGetLiveEndedInfoSuccess(LiveEndedInfoBean bean);

        /**
         * selectPosition is the last value stored by the one-argument update overload, type is
         * updateType, bean is the server's string list and productId is the stored product id.
         */
        void onUpdateProductListSuccess(int selectPosition,int type, List<String> bean,String productId);

        void onForbidIMSendSuccess();

        void onRemoveIMSendSuccess(String accounts);

        /**
         * Receives the status returned in the server response, not the value that was passed to
         * updateLiveRobot.
         */
        void onUpdateLiveRobotSuccess(int status);
    }

    /**
     * View that receives all results; it is set once in the constructor and never replaced.
     */
    private SInterface anInterface;
    /**
     * Ids sent with the product list request; getLiveProductsList rebuilds it from a
     * LiveCreateParam each time.
     */
    private ArrayList<String> productIds = new ArrayList<>();

    public SingleLiveActPre(SInterface anInterface) {
        this.anInterface = anInterface;
    }


    /**
     * Login step of the product list chain: it refreshes storeId and then requests the list. On
     * either failure it hides the loading view itself, because no second request will do so.
     */
    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            getLiveProductsListPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Copies the product ids out of liveParam in order; for products with ids "a" and "b",
     * productIds becomes ["a","b"]. A null param or a null product list shows a toast and returns
     * without any request and without calling hideLoading.
     */
    public void getLiveProductsList(String liveLogId, LiveCreateParam liveParam) {
        if (liveParam == null || liveParam.getProducts() == null) {
            ToastUtils.showShort("获取推荐商品失败");
            return;
        }
        // Cleared first so that ids from an earlier call are not sent again together with the new
        // ones.
        productIds.clear();
        for (int i = 0; i < liveParam.getProducts().size(); i++) {
            productIds.add(liveParam.getProducts().get(i).getProductId());
        }
        setLiveLogId(liveLogId);
        checkLogin2();
    }

    /**
     * Sends liveLogId, the whole productIds list and storeId as Gson JSON passed through
     * TranUtil.translateJson, the same encoding used by every JSON request here.
     */
    private void getLiveProductsListPre() {
        LiveProductsParam param = new LiveProductsParam();
        param.setLiveLogId(getLiveLogId());
        param.setProductIds(productIds);
        param.setStoreId(getStoreId());
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestLiveProducts(TranUtil.translateJson(json)),
                new BaseHttpSubscriber<LiveBottomReComBean>() {
                    @Override
                    protected void onSuccess(LiveBottomReComBean bean) {
                        if (bean.isSuccess()) {
                            // Hands the view both the full response and its getDataX list.
                            anInterface.onGetLiveProductSuccess(bean,bean.getDataX());
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        // Runs after both branches, so the loading view closes whether or not the
                        // server reported success.
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Account to remove, set by liveRemoveAccount; it is sent in the request and echoed back in
     * onRemoveIMSendSuccess.
     */
    private String account;

    /**
     * Login step of the IM signature chain. Unlike the other checks it stores the mobile number
     * and login name instead of storeId, because the signature request takes no arguments.
     */
    private void checkLogin3() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setMobileNumber(bean.getData().getMobileNumber());
                            setLoginName(bean.getData().getLoginName());
                            getIMUserSignPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * The signature is the string in the response's data field and is passed to the view
     * unchanged.
     */
    private void getIMUserSignPre() {
        addSubscription(apiStores.requestUserSign(),
                new BaseHttpSubscriber<LiveIMUserSignBean>() {
                    @Override
                    protected void onSuccess(LiveIMUserSignBean bean) {
                        if (bean.isSuccess()) {
                            anInterface.onGetIMUserSignSuccess(bean.getData());
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    public void getIMUserSign() {
        checkLogin3();
    }


    /**
     * Stores the ids first, because recommendLiveProductsPre reads them from fields only after the
     * login round trip.
     */
    public void recommendLiveProducts(String liveLogId, String productId) {
        setProductId(productId);
        setLiveLogId(liveLogId);
        checkLogin4();
    }

    private void checkLogin4() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            recommendLiveProductsPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Uses the same param type as the list request, but with a single productId and no productIds
     * list.
     */
    private void recommendLiveProductsPre() {
        LiveProductsParam param = new LiveProductsParam();
        param.setLiveLogId(getLiveLogId());
        param.setProductId(getProductId());
        param.setStoreId(getStoreId());
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestRecommendLiveProducts(TranUtil.translateJson(json)),
                new BaseHttpSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (bean.isSuccess()) {
                            // getProductId() is read when the response arrives, so a setProductId
                            // call made while the request is in flight changes the id reported to
                            // the view.
                            anInterface.onRecommendLiveProductsSuccess(getProductId());
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }


    /**
     * Works like recommendLiveProducts but ends at the cancel endpoint and the cancel callback.
     */
    public void recommendLiveCancelProducts(String liveLogId, String productId) {
        setProductId(productId);
        setLiveLogId(liveLogId);
        checkLogin5();
    }

    private void checkLogin5() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            recommendLiveCancelProductsPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    private void recommendLiveCancelProductsPre() {
        LiveProductsParam param = new LiveProductsParam();
        param.setLiveLogId(getLiveLogId());
        param.setProductId(getProductId());
        param.setStoreId(getStoreId());
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestRecommendLiveCancelProducts(TranUtil.translateJson(json)),
                new BaseHttpSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        if (bean.isSuccess()) {
                            anInterface.onRecommendLiveCancelProductsSuccess(getProductId());
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Has no parameters; the ended-info request uses whatever liveLogId is stored at that moment.
     */
    public void getLiveEndedInfo() {
        checkLogin6();

    }

    private void checkLogin6() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            getLiveEndedInfoPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * liveLogId and storeId are passed straight to the API call rather than as a JSON body.
     */
    private void getLiveEndedInfoPre() {
        addSubscription(apiStores.requestLiveEndedInfo(getLiveLogId(), getStoreId()),
                new BaseHttpSubscriber<LiveEndedInfoBean>() {
                    @Override
                    protected void onSuccess(LiveEndedInfoBean bean) {
                        if (bean.isSuccess()) {
                            anInterface.onGetLiveEndedInfoSuccess(bean);
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Sent as the request type and echoed in the callback. UPDATE_TYPE_ADD (1) and
     * UPDATE_TYPE_DELETE (2) are the defined values, but the setter accepts any int.
     */
    private int updateType;
    public final int UPDATE_TYPE_ADD = 1;
    public final int UPDATE_TYPE_DELETE = 2;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * Passed unchanged into LiveUpdateProductParam, including null when it was never set.
     */
    private List<LiveUpdateProductParam.ProductsBean> products;

    public List<LiveUpdateProductParam.ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<LiveUpdateProductParam.ProductsBean> products) {
        this.products = products;
    }

    /**
     * Only the one-argument overload writes this. The no-argument overload reports the previous
     * value, or 0 if none was ever set.
     */
    private int selectPosition;

    public void updateLiveProductsList() {
        checkLogin7();
    }

    /**
     * Example: after setUpdateType(UPDATE_TYPE_ADD), a call to updateLiveProductsList(3) that
     * succeeds calls onUpdateProductListSuccess(3, 1, data, productId).
     */
    public void updateLiveProductsList(int selectPosition) {
        this.selectPosition = selectPosition;
        checkLogin7();
    }

    private void checkLogin7() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            updateLiveProductsListPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Builds the update body from six stored fields: liveLogId, updateType, maxPageSize, the
     * refreshed storeId, productId and products. Every one of them must be set before the call.
     */
    private void updateLiveProductsListPre() {
        LiveUpdateProductParam param = new LiveUpdateProductParam();
        param.setLiveLogId(getLiveLogId());
        param.setType(getUpdateType());
        param.setMaxPageSize(getMaxPageSize());
        param.setStoreId(getStoreId());
        param.setProductId(getProductId());
        param.setProducts(getProducts());
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestUpdateLiveProducts(TranUtil.translateJson(json)),
                new BaseHttpSubscriber<LiveProUpdateBean>() {
                    @Override
                    protected void onSuccess(LiveProUpdateBean bean) {
                        if (bean.isSuccess()) {
                            // selectPosition and getUpdateType() are read at response time, so
                            // changes made while the request is in flight show up in the callback.
                            anInterface.onUpdateProductListSuccess(selectPosition,getUpdateType(), bean.getData(),getProductId());
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Mute duration passed by forbidIMSend; it is sent as the seconds field.
     */
    private long forbidSecond;

    private String forbidGroupId;

    /**
     * Sent as the accounts field of the mute request.
     */
    private String forbidUserId;

    public void forbidIMSend(long second, String groupId, String userId) {
        forbidSecond = second;
        forbidGroupId = groupId;
        forbidUserId = userId;
        checkLogin8();

    }

    /**
     * Login step of the mute chain; it stores nothing from the response because the mute request
     * does not use storeId.
     */
    private void checkLogin8() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            forbidIMSendPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    private void forbidIMSendPre() {
        LiveIMForbidParam param = new LiveIMForbidParam();
        param.setSeconds(forbidSecond);
        param.setAccounts(forbidUserId);
        param.setGroupId(forbidGroupId);
        String json = GsonUtils.toJson(param);
        addSubscription(apiStores.requestForbidIMSend(TranUtil.translateJson(json)),
                new BaseHttpSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        // Resets the default toast maker to NO_GRAVITY with zero offsets on every
                        // mute response, before either result toast is shown.
                        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                        if (bean.isSuccess()) {
                            anInterface.onForbidIMSendSuccess();
                            ToastUtils.showShort("禁言成功");
                        } else {
                            // A mute that the server rejects only shows a toast; this is the one
                            // request here that does not call RequestHelper.logOut on failure.
                            ToastUtils.showShort("禁言失败");
                        }
                        anInterface.hideLoading();
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    /**
     * Writes the fields directly instead of through the setters. This replaces the liveLogId that
     * the ended-info and update chains read later.
     */
    public void liveRemoveAccount(String liveLogId, String account) {
        this.liveLogId = liveLogId;
        this.account = account;
        checkLogin9();
    }

    /**
     * Login step of the remove chain; like the mute check it leaves storeId untouched.
     */
    private void checkLogin9() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            liveRemoveAccountPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }

    private void liveRemoveAccountPre() {
        addSubscription(apiStores.requestLiveRemoveAccount(liveLogId, account),
                new BaseHttpSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        // Here the loading view is hidden before the callbacks run, whereas most
                        // other requests hide it last.
                        anInterface.hideLoading();
                        if (bean.isSuccess()) {
                            anInterface.onRemoveIMSendSuccess(account);
                            ToastUtils.showShort("踢人成功");
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }
    /**
     * Requested assistant status, held only until updateLiveRobotPre sends it.
     */
    private int liveRobot;
    /*直播助手*/
    public void updateLiveRobot(int status) {
        liveRobot = status;
        checkLogin11();
    }
    private void checkLogin11() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")),
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean bean) {
                        if (bean.isSuccess()) {
                            setStoreId(bean.getData().getStoreId());
                            updateLiveRobotPre();
                        } else {
                            RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, bean.getCode(), bean.getMessage());
                            anInterface.hideLoading();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }
    private void updateLiveRobotPre() {
        // Reads the storeId field directly, which checkLogin11 has just refreshed from the login
        // response.
        addSubscription(apiStores.requestUpdateLiveRobot(storeId, liveRobot),
                new BaseHttpSubscriber<LiveRobotBean>() {
                    @Override
                    protected void onSuccess(LiveRobotBean bean) {
                        // The loading view is hidden first, so it is already closed when
                        // onUpdateLiveRobotSuccess and the toast run.
                        anInterface.hideLoading();
                        if (bean.isSuccess()) {
                            anInterface.onUpdateLiveRobotSuccess(bean.getData());
                            ToastUtils.showShort("操作成功");
                        } else {
                            RequestHelper.logOut(0, bean.getCode(), bean.getMessage());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) {
                        anInterface.hideLoading();
                    }
                });
    }
}
