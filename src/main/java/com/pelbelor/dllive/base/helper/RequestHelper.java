/*
 * Groups network and session helpers behind a lazily created singleton plus static methods.
 * checkLogin sends the stored ticket to the login API. A rejected ticket leads to logOut, which
 * wipes preferences, opens the login route, finishes all activities and signs out of Tencent IM.
 * uploadImg posts a file as multipart form data with a fresh OkHttp client, parses the JSON answer
 * into an image URL, and reports through ImageLoadInterface.
 */
package com.pelbelor.dllive.base.helper;

import android.view.Gravity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pelbelor.dllive.R;
import com.pelbelor.dllive.base.MyApplication;
import com.pelbelor.lib_network.BaseHttpSubscriber;
import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.ImgUrlBean;
import com.pelbelor.lib_network.exception.ApiException;
import com.pelbelor.lib_network.inter.ApiService;
import com.pelbelor.lib_network.util.NetWorkManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import rx.Observable;

public class RequestHelper {

    private RequestHelper() {
    }

    private static class SingletonHolder {
        private static RequestHelper instance = new RequestHelper();
    }

    public static RequestHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Request code that logOut(int, int, String) treats as a login-cookie check.
     */
    public static final int TYPE_CHECK_COOKIE = 100001;

    public interface LoginStateInterface {
        void onHealthyLoginStatus(LoginBean.DataBean info);
    }

    /**
     * There are three outcomes. A response with isSuccess passes its data to the callback. An
     * unsuccessful response shows the server message and runs the full logOut. A network or API
     * failure only shows a toast, with no logout and no callback.
     */
    public void checkLogin(final LoginStateInterface anInterface) {
        ApiService apiService = NetWorkManager.getInstance().createService(MyApplication.getInstance().getApplicationContext());
        Observable loginCall = apiService.login(SPUtils.getInstance().getString("de_lian_tgt"));
        NetWorkManager.getInstance().request(loginCall,
                new BaseHttpSubscriber<LoginBean>() {
                    @Override
                    protected void onSuccess(LoginBean loginBean) {
                        if (loginBean.isSuccess()) {
                            anInterface.onHealthyLoginStatus(loginBean.getData());
                        } else {
                            ToastUtils.showShort(loginBean.getMessage());
                            RequestHelper.logOut();
                        }
                    }

                    @Override
                    protected void onFailure(ApiException apiException) {
                        ToastUtils.showShort("服务器内部错误：" + apiException);
                    }
                }
        );
    }


    public static void checkCookie() {
    }

    /**
     * 使登录状态 cookie 无效时跳转登录页面
     */
    public static void logOut(int requestCode, int isLogin, String message) {
        // Resets the default toast position before either branch shows a toast.
        ToastUtils.getDefaultMaker().setGravity(Gravity.NO_GRAVITY, 0, 0);
        // For example, logOut(100001, 1, m) logs out and shows the expiry toast. logOut(100001, 0,
        // m) shows nothing. logOut(5, 0, "msg") shows "msg".
        if (requestCode == TYPE_CHECK_COOKIE) {
            if (isLogin != 0) {
                RequestHelper.logOut();
                ToastUtils.showShort("登录过期，请重新登录");
            }
        } else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 清除本地数据，跳转登录页面并退出腾讯IM
     */
    public static void logOut() {
        // clear removes every preference, so this one key is written back and survives logout.
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("de_lian_agree_zc", "de_lian_agree_zc");
        ARouter.getInstance().build("/app/login_activity").navigation();
        ActivityUtils.finishAllActivities(R.anim.push_left_in, R.anim.push_left_out);
        // The IM logout is asynchronous and its error is ignored. Local data and activities are
        // already cleared, whatever the outcome.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("退出腾讯IM 成功");
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }


    public void uploadImgDes() {
        File file = new File("/storage/emulated/0/DCIM/Screenshots/Screenshot_2020-09-30-13-46-07-131_com.tencent.mobileqq.jpg");
        if (!file.exists()) {
            LogUtils.d("图片不存在");
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        ApiService service = NetWorkManager.getInstance().createService(MyApplication.getInstance().getApplicationContext());
        Observable call = service.upLoadImage(body);

        NetWorkManager.getInstance().request(call, new BaseHttpSubscriber<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody body) {
                LogUtils.json("图片上传", body);
            }

            @Override
            protected void onFailure(ApiException e) {
                ToastUtils.showShort("服务器内部错误：" + e);
                LogUtils.json("服务器内部错误", e);
            }
        });

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put(file.getName(), requestBody);
        Observable call2 = service.upload2GetImageUrl(requestBodyMap);

        NetWorkManager.getInstance().request(call2, new BaseHttpSubscriber<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody body) {
                LogUtils.json("图片上传", body);
            }

            @Override
            protected void onFailure(ApiException e) {
                ToastUtils.showShort("服务器内部错误：" + e);
                LogUtils.json("服务器内部错误", e);
            }
        });
    }

    public void uploadImg(String filePath, final ImageLoadInterface anInterface) {
        long beginTime = System.currentTimeMillis();
        LogUtils.d("上传图", beginTime);
        File f = new File(filePath);
        if (!f.exists()) {
            LogUtils.d("图片不存在");
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), f);

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", f.getName(), fileBody)
                .build();


        // A new client is built for each upload, with a 15-second connect timeout and 20-second
        // write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder().
                connectTimeout(15L, TimeUnit.SECONDS).
                writeTimeout(20L, TimeUnit.SECONDS).
                readTimeout(20L, TimeUnit.SECONDS).
                build();

        // The path is appended directly, so BASE_URL must end with a slash to form a valid
        // address.
        String url = NetConstant.BASE_URL + "api/file/upload";
        final Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // enqueue below is asynchronous, so this logged difference covers only building the
        // request, not the upload itself.
        LogUtils.d("上传图 时间差",System.currentTimeMillis()-beginTime);
        // OkHttp runs these callbacks on a background thread, so anInterface is called off the
        // main thread. Callers must switch threads before touching views. A failed request ends in
        // anInterface.onFailure.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                anInterface.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read as a string whatever the HTTP status, so error pages also go
                // through the JSON parsing below.
                String result = response.body().string();
                LogUtils.json("图片上传", result);
                ImgUrlBean bean = null;
                try {
                    bean = GsonUtils.fromJson(result, ImgUrlBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A Gson exception is caught above and leaves bean null, so malformed JSON ends up
                // here as onFailure, as does an error answer without data.
                if (bean == null || bean.getData() == null) {
                    LogUtils.d("接收信息解析失败！");
                    anInterface.onFailure();
                } else {
                    String imgUrl = bean.getData().getUrl();
                    // The Java literal "\\\\" is two backslash characters, and every such pair is
                    // removed. For example, the text a\\b becomes ab.
                    imgUrl = imgUrl.replace("\\\\", "");
                    LogUtils.json("图片地址", imgUrl);
                    anInterface.onUpLoadImage(imgUrl);
                }
            }
        });
    }

    /**
     * 上传图片回调
     */
    public interface ImageLoadInterface {
        /**
         * Receives the URL after the backslash pairs are removed.
         */
        void onUpLoadImage(String url);

        /**
         * Called both for network errors and for answers that cannot be parsed or that carry no
         * data.
         */
        void onFailure();
    }
}
