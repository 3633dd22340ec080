/*
 * Presenter for starting a live room or saving a scheduled live, and for uploading a cover image.
 * Each of the two create paths first stores its inputs in fields. It then logs in again with the
 * token saved under "de_lian_tgt" and takes the store ID from that login reply. Only after that
 * does it build a LiveCreateParam from the fields and post it as translated JSON. On success the
 * view hears onLiveCreateSuccess or onSaveTrailerLiveSuccess; a failed reply goes to
 * RequestHelper.logOut, and a network failure leads to hideLoading.
 */
package com.pelbelor.dllive.live.pre;

import android.view.Gravity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.base.helper.RequestHelper;
import com.pelbelor.dllive.live.itf.CreateLiveActPreInterface;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.BasePresenter;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.bean.live.LiveSaveTrailerBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.param.live.LiveCreateParam;
import com.pelbelor.lib_network.util.TranUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * <pre>
 *     desc   : 创建直播 数据请求
 * </pre>
 */
public class CreateLiveActPre extends BasePresenter<CreateLiveActPreInterface> {

    /**
     * View callback; every result and every loading-state change in this presenter goes through
     * it.
     */
    private CreateLiveActPreInterface anInterface;

    /**
     * Products sent with both create requests. The field is read only when the login reply
     * arrives, so setProducts must run before that moment to take effect.
     */
    private List<LiveCreateParam.ProductsBean> products;

    public List<LiveCreateParam.ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<LiveCreateParam.ProductsBean> products) {
        this.products = products;
    }

    private List<String> productIdList;

    /**
     * Inputs filled by createLive or saveTrailerLive but read later, inside the login callback. A
     * second call made before the first login reply overwrites them for both requests.
     */
    private String liveUrl;
    private String name; // 直播标题
    /**
     * Set only from a successful login reply, never by callers.
     */
    private String storeId;

    /**
     * Sent only by the trailer path; createLivePre ignores them, though they keep their last
     * values between calls.
     */
    private String desc;
    private String noticeTime;



    public CreateLiveActPre(CreateLiveActPreInterface anInterface) {
        this.anInterface = anInterface;
    }

    private List<String> getProductIdList() {
        return productIdList;
    }

    private void setProductIdList(List<String> productIdList) {
        this.productIdList = productIdList;
    }


    private String getLiveUrl() {
        return liveUrl;
    }

    private void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    private String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    private String getStoreId() {
        return storeId;
    }

    private void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    /**
     * The login must succeed before the create request runs, and it is the only source of storeId.
     * On a reply with success false, the app logs out with the cookie-check type and createLivePre
     * is skipped.
     */
    private void checkLogin() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    setStoreId(loginBean.getData().getStoreId());
                    createLivePre();
                } else {
                    RequestHelper.logOut(RequestHelper.TYPE_CHECK_COOKIE, loginBean.getCode(), loginBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                // hideLoading is called here even though this path has not shown the dialog yet;
                // showLoading runs only in createLivePre.
                anInterface.hideLoading();
            }
        });
    }


    public void requestImgUrl(String path) {
        File file = new File(path);
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imgBody);
        addSubscription(apiStores.upLoadImage(part), new BaseHttpSubscriber<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody responseBody) {

            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });

        Map<String, RequestBody> map = new HashMap<>();
        map.put(file.getName(), imgBody);
        addSubscription(apiStores.upload2GetImageUrl(map), new BaseHttpSubscriber<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody responseBody) {

            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }


    /**
     * Loading is shown only now, after login, and every reply hides it before the success flag is
     * checked.
     */
    private void createLivePre() {
        anInterface.showLoading("加载中...");
        LiveCreateParam createParam = new LiveCreateParam();
        createParam.setLiveUrl(getLiveUrl());
        createParam.setName(getName());
        createParam.setStoreId(getStoreId());
        createParam.setProducts(getProducts());
        // The param is serialized with Gson and then passed through TranUtil.translateJson to form
        // the request body.
        String json = GsonUtils.toJson(createParam);
        addSubscription(apiStores.requestCreateLive(TranUtil.translateJson(json)), new BaseHttpSubscriber<LiveCreateBean>() {
            @Override
            protected void onSuccess(LiveCreateBean liveCreateBean) {
                anInterface.hideLoading();
                if (liveCreateBean.isSuccess()) {
                    anInterface.onLiveCreateSuccess(liveCreateBean);
                } else {
                    // A reply with success false goes to logOut with type 0 and the server's code
                    // and message, and onLiveCreateSuccess is not called.
                    RequestHelper.logOut(0, liveCreateBean.getCode(), liveCreateBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }


    /**
     * Starts an immediate live: stores the URL and title, then begins the login chain, which ends
     * in createLivePre.
     */
    public void createLive(String liveUrl, String name) {
        setLiveUrl(liveUrl);
        setName(name);
        checkLogin();
    }

    /**
     * Same chain as createLive, but it also stores noticeTime and desc and ends in the trailer
     * save request.
     */
    public void saveTrailerLive(String liveUrl, String name, String noticeTime,String desc) {
        setLiveUrl(liveUrl);
        setName(name);
        setDesc(desc);
        setNoticeTime(noticeTime);


        checkLogin2();
    }

    /**
     * Same as checkLogin, but it continues to saveTrailerLivePre instead of createLivePre.
     */
    private void checkLogin2() {
        addSubscription(apiStores.login(SPUtils.getInstance().getString("de_lian_tgt")), new BaseHttpSubscriber<LoginBean>() {
            @Override
            protected void onSuccess(LoginBean loginBean) {
                if (loginBean.isSuccess()) {
                    setStoreId(loginBean.getData().getStoreId());
                    saveTrailerLivePre();
                } else {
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
     * Builds the same param as createLivePre, with desc and noticeTime added.
     */
    private void saveTrailerLivePre() {
        anInterface.showLoading("加载中...");
        LiveCreateParam createParam = new LiveCreateParam();
        createParam.setLiveUrl(getLiveUrl());
        createParam.setName(getName());
        createParam.setStoreId(getStoreId());
        createParam.setProducts(getProducts());
        createParam.setDesc(getDesc());
        createParam.setNoticeTime(getNoticeTime());
        String json = GsonUtils.toJson(createParam);
        addSubscription(apiStores.requestSaveTrailerLive(TranUtil.translateJson(json)), new BaseHttpSubscriber<LiveSaveTrailerBean>() {
            @Override
            protected void onSuccess(LiveSaveTrailerBean liveSaveTrailerBean) {
                anInterface.hideLoading();
                if (liveSaveTrailerBean.isSuccess()) {
                    ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
                    ToastUtils.showShort("创建成功");
                    // The reply's data string is handed on as the ID of the saved live.
                    anInterface.onSaveTrailerLiveSuccess(liveSaveTrailerBean.getData());
                } else {
                    RequestHelper.logOut(0, liveSaveTrailerBean.getCode(), liveSaveTrailerBean.getMessage());
                }
            }

            @Override
            protected void onFailure(ApiException e) {
                anInterface.hideLoading();
            }
        });
    }
}
