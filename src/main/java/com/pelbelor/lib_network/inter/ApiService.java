/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method maps one path,
 * relative to the base URL, to a typed response. Every method except upload returns an rx
 * Observable; through an RxJava call adapter, that Observable issues the request only when it is
 * subscribed. upload returns a Call, which the caller must execute or enqueue. Arguments travel as
 * form fields, query parameters, path segments, prebuilt request bodies or multipart parts,
 * depending on the annotations. The comments place getTGT, which posts username and password,
 * before login, which takes a tgt query value.
 */
package com.pelbelor.lib_network.inter;

import com.pelbelor.lib_network.NetConstant;
import com.pelbelor.lib_network.bean.BaseBean;
import com.pelbelor.lib_network.bean.LoginBean;
import com.pelbelor.lib_network.bean.live.ImgUrlBean;
import com.pelbelor.lib_network.bean.live.LiveBottomReComBean;
import com.pelbelor.lib_network.bean.live.LiveCreateBean;
import com.pelbelor.lib_network.bean.live.LiveEndedInfoBean;
import com.pelbelor.lib_network.bean.live.LiveEndedListBean;
import com.pelbelor.lib_network.bean.live.LiveIMUserSignBean;
import com.pelbelor.lib_network.bean.live.LiveProUpdateBean;
import com.pelbelor.lib_network.bean.live.LiveProductsListBean;
import com.pelbelor.lib_network.bean.live.LiveRobotBean;
import com.pelbelor.lib_network.bean.live.LiveSaveTrailerBean;
import com.pelbelor.lib_network.bean.live.LiveTrailerDetailBean;
import com.pelbelor.lib_network.bean.live.model.LiveTrailerListBean;
import com.pelbelor.lib_network.bean.login.RegisterCodeBean;
import com.pelbelor.lib_network.bean.login.RetrieveCodeBean;
import com.pelbelor.lib_network.bean.login.TGTBean;
import com.pelbelor.lib_network.bean.msg.TradeListInfoBean;
import com.pelbelor.lib_network.bean.msg.TradingInfoBean;
import com.pelbelor.lib_network.bean.products.CategoryBean;
import com.pelbelor.lib_network.bean.products.ProductsDetailBean;
import com.pelbelor.lib_network.bean.products.ProductsListBean;
import com.pelbelor.lib_network.bean.store.StoreDetailBean;
import com.pelbelor.lib_network.bean.store.StoreListBean;
import com.pelbelor.lib_network.bean.store.StoreProListBean;
import com.pelbelor.lib_network.bean.store.StoreSaleStateBean;
import com.pelbelor.lib_network.bean.workBench.WorkBeBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this takes NetConstant.BASE_URL
     * once. Retrofit resolves each path below, written without a leading slash, against the base
     * URL it is given. Retrofit also rejects a base URL whose path does not end in a slash.
     */
    String API_SERVER_IP = NetConstant.BASE_URL;

    /**
     * Second name for the same base address; both constants hold one value, so changing BASE_URL
     * changes both.
     */
    String API_SERVER_URL = API_SERVER_IP;
    //获取TGT系列
    @FormUrlEncoded
    @POST("api/app/tickets")
    Observable<TGTBean> getTGT(@Field("username") String username,
                               @Field("password") String password);
    //登录
    @GET("api/app/login")
    Observable<LoginBean> login(@Query("tgt") String tgt);
    //间接的能拿到TGT之后就想办法获取登录
    //------------------------------------------------------------------------------------
    //获取门店数据
    @POST("api/store/allStore")
    Observable<StoreListBean> getStoreList(@Body RequestBody requestBody) ;


    //注册验证码请求
    @POST("api/register/sendCode")
    Observable<RegisterCodeBean> requestSendRegisterCode(@Query("mobileNumber") String mobileNumber);
    //注册密码请求
    @FormUrlEncoded
    @POST("api/register/add")
    Observable<BaseBean> requestRegister(@Field("mobileNumber") String mobileNumber,
                                         @Field("password") String password,
                                         @Field("code") String code);
    //找回门店手机获取验证码
    @POST("api/customer/phone/sendRetrieveCode")
    Observable<RetrieveCodeBean> requestSendRetrieveCode(@Query("mobileNumber") String mobileNumber);

    //重置密码
    @FormUrlEncoded
    @POST("api/customer/retrieve")
    Observable<RetrieveCodeBean> requestReSetPwd(@Field("mobileNumber") String mobileNumber,
                                                 @Field("password") String password,
                                                 @Field("code") String code);
    //工作台
    @GET("api/work/init")
    Observable<WorkBeBean> requestWorkB(@Query("storeId")String storeId);

    //商品管理中的商品列表
    @POST("api/product/phone/market/list/page")
    Observable<ProductsListBean> requestProductsList(@Body RequestBody requestBody);
    //产品详情
    @GET("api/phone/product/market")
    Observable<ProductsDetailBean> requestProductDetail(@Query("storeId")String storeId,
                                                        @Query("productId")String productId);
    //获取分类列表
    @GET("api/category/list/back/0")
    Observable<CategoryBean> requestCategory();

    //直播间商品列表
    @POST("api/product/phone/distributor/list/page")
    Observable<LiveProductsListBean> requestProductAboutLive(@Body RequestBody requestBody);

    /**
     * Posts to the same path as requestStoreProductList, but reads the reply as
     * LiveProductsListBean. requestProductAboutLive uses a path with the same segments in a
     * different order, so the two are easy to confuse when editing.
     */
    @POST("api/product/distributor/list/page/phone")
    Observable<LiveProductsListBean> requestListProductList(@Body RequestBody requestBody);

    //门店中的商品列表
    @POST("api/product/distributor/list/page/phone")
    Observable<StoreProListBean> requestStoreProductList(@Body RequestBody requestBody);

    //直播间提前获取讲解的商品列表
    @POST("api/live/list/product")
    Observable<LiveBottomReComBean> requestLiveProducts(@Body RequestBody requestBody);

    //已结束直播列表
    @POST("api/live/end/page")
    Observable<LiveEndedListBean> requestLiveEndedList(@Body RequestBody requestBody);

    //已结束直播信息
    @GET("api/live/log/detail")
    Observable<LiveEndedInfoBean> requestLiveEndedInfo(@Query("logId")String logId,
                                                       @Query("storeId")String storeId);
    //直播审核
    @POST("api/live/check")
    Observable<BaseBean> requestCheck();

    //推荐直播商品
    @POST("api/live/recommend/product")
    Observable<BaseBean> requestRecommendLiveProducts(@Body RequestBody requestBody);

    //删除已经推荐的直播商品
    @POST("api/live/cancel/product")
    Observable<BaseBean> requestRecommendLiveCancelProducts(@Body RequestBody requestBody);

    //更新推荐的直播商品批量
    @POST("api/live/update/product")
    Observable<LiveProUpdateBean> requestUpdateLiveProducts(@Body RequestBody requestBody);

    //获取IM用户签名
    @GET("api/live/usersig")
    Observable<LiveIMUserSignBean> requestUserSign();

    //机器人
    @POST("api/live/robot")
    Observable<LiveRobotBean> requestUpdateLiveRobot(@Query("storeId")String storeId,
                                                     @Query("liveRobot")int liveRobot);

    //创建直播
    @POST("api/live/save")
    Observable<LiveCreateBean> requestCreateLive(@Body RequestBody requestBody);

    //推流成功后修改直播状态
    @POST("api/live/set/status")
    Observable<BaseBean> requestStartOrOverLive(@Body RequestBody requestBody);

    //主播禁言
    @POST("api/im/forbid/sendmsg")
    Observable<BaseBean> requestForbidIMSend(@Body RequestBody requestBody);

    //特定主播踢出直播间
    @POST("api/im/remove/account")
    Observable<BaseBean> requestLiveRemoveAccount(@Query("logId")String logId,
                                                  @Query("accountId")String accountId);
    //======>预告直播======>

    //保存直播预告数据
    @POST("api/live/notice")
    Observable<LiveSaveTrailerBean> requestSaveTrailerLive(@Body RequestBody requestBody);

    //发布预告
    @POST("api/live/notice/start/{logId}")
    Observable<LiveCreateBean> requestStartTrailerLive(@Path("logId") String logId);

    //取消已发布预告
    @POST("api/live/notice/stop/{logId}")
    Observable<BaseBean> requestStopTrailerLive(@Path("logId") String logId);

    //获取发布预告列表
    @GET("api/live/notice/list")
    Observable<LiveTrailerListBean> requestGetTrailerList(@Query("storeId") String storeId,
                                                          @Query("pageIndex") int pageIndex,
                                                          @Query("pageSize") int pageSize);
    //预告直播详情
    @GET("api/live/notice/detail/{logId}")
    Observable<LiveTrailerDetailBean> requestGetLiveTrailerDetail(@Path("logId") String logId);

    //<======预告直播<======
    //======>交易管理======>
    //订单状态
    @GET("api/transaction/info")
    Observable<TradingInfoBean> requestTradingInfo(@Query("storeId") String storeId);

    //交易明细列表
    @POST("api/transaction/list/info")
    Observable<TradeListInfoBean> requestTradeListInfo(@Body RequestBody requestBody);
    //<======交易管理<======

    //更改商品销售状态
    @POST("api/product/sale/status")
    Observable<BaseBean> requestChangeStoreProStatus(@Body RequestBody requestBody);


    /**
     * storeId fills a path segment, which Retrofit URL-encodes by default. The trailing 0 is a
     * fixed segment, as in the back-category path of requestCategory.
     */
    @GET("api/category/list/front/{storeId}/0")
    Observable<StoreSaleStateBean> requestStoreCategory(@Path("storeId") String storeId);

    /**
     * Fetches store details with storeId placed in the path. A null storeId makes Retrofit reject
     * the call, and an empty one yields a path ending in a slash instead of an empty parameter.
     */
    @GET("api/store/phone/{storeId}")
    Observable<StoreDetailBean> requestStoreData(@Path("storeId") String storeId);

    //账户授权
    @POST("api/authorization/agree")
    Observable<BaseBean> requestAuthorization();

    /**
     * Five methods post to api/file/upload with different encodings. This one sends each map entry
     * as a multipart part named by its key, and returns the raw ResponseBody, which the caller
     * must read and close itself.
     */
    @Multipart
    @POST("api/file/upload")
    Observable<ResponseBody> upload2GetImageUrl(@PartMap Map<String, RequestBody> params);

    @POST("api/file/upload")
    Observable<ImgUrlBean> upload2GetImageUrl2(@Body RequestBody requestBody);

    @Multipart
    @POST("api/file/upload")
    Call<ImgUrlBean> upload(@Part("file") RequestBody description,
                            @Part MultipartBody.Part file);

    /**
     * Same map-of-parts request as upload2GetImageUrl, but the reply is parsed into ImgUrlBean
     * instead of being returned raw.
     */
    @Multipart
    @POST("api/file/upload")
    Observable<ImgUrlBean> uploadBackImage(@PartMap Map<String, RequestBody> params);


    /**
     * Sends one prebuilt part and returns the raw ResponseBody, which the caller must read and
     * close.
     */
    @Multipart
    @POST("api/file/upload")
    Observable<ResponseBody> upLoadImage(@Part MultipartBody.Part file);


}
