/*
 * Declares the server endpoints for accounts, firmware and dials, the app version, and syncing
 * activity data, as a Retrofit interface that ApiRetrofit turns into a working client. Each
 * relative path such as "login" resolves against the base URL set there. Each method yields a
 * Flowable that sends its request only when subscribed. Account and device calls pass form fields
 * or query parameters, many with the username and a token; uploads post a body the caller builds,
 * and downloads are GETs on the same paths. Gson parses replies into BaseEntity wrappers, except
 * the firmware zip, which arrives as a raw ResponseBody.
 */
package fit.hplus.hplusfit.http;

import fit.hplus.hplusfit.bean.AppVersionBean;
import fit.hplus.hplusfit.bean.DeviceVersionServiceBean;
import fit.hplus.hplusfit.bean.DialIndexInfo;
import fit.hplus.hplusfit.bean.DialInfo;
import fit.hplus.hplusfit.bean.daoBean.StepData;
import fit.hplus.hplusfit.bean.daoBean.UserInfo;
import fit.hplus.hplusfit.http.bean.DownloadRawBean;
import fit.hplus.hplusfit.http.bean.DownloadSleepBean;
import fit.hplus.hplusfit.http.bean.DownloadSportBean;
import fit.hplus.hplusfit.http.bean.DownloadStepBean;
import fit.hplus.hplusfit.http.bean.DownloadTenMinuteBean;
import fit.hplus.hplusfit.http.bean.UploadBean;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface Api {

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("login")
    Flowable<BaseEntity> login(@Field("username") String username, @Field("password") String password);

    /**
     * 注册
     *
     * @param username 用户名
     * @param value    密码
     * @param email    邮箱
     */
    @FormUrlEncoded
    @POST("regist")
    Flowable<BaseEntity> register(@Field("username") String username, @Field("password") String value, @Field("email") String email);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("setpassword")
    Flowable<BaseEntity> setPassword(@Field("username") String username, @Field("oldpassword") String oldPsw, @Field("newpassword") String newPsw);

    /**
     * 注销账号
     *
     * @param username 用户名
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("unregist")
    Flowable<BaseEntity> unregist(@Field("username") String username, @Field("password") String password);

    /**
     * 获取用户信息
     */
    @GET("getuserinfo")
    Flowable<BaseEntity<UserInfo>> requestUserInfo(@Query("username") String username, @Query("token") String token);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("updateuserinfo")
    Flowable<BaseEntity> updateUserInfo(@Field("username") String username, @Field("weight") int weight, @Field("height") int height,
                                        @Field("gender") String gender, @Field("birthyear") int birthyear, @Field("token") String token, @Field("nickname") String nickname);

    /**
     * 更新绑定设备的mac地址
     */
    @FormUrlEncoded
    @POST("updateblemac")
    Flowable<BaseEntity> updateBleMac(@Field("username") String username, @Field("blemac") String blemac, @Field("productid") String productid,
                                      @Field("modulenum") String modulenum, @Field("token") String token);

    /**
     * 请求固件版本信息
     */
    @GET("getfwinfo")
    @Streaming
    Flowable<BaseEntity<DeviceVersionServiceBean>> getFirmwareInfo(@Query("username") String username, @Query("productid") String productid,
                                                                   @Query("modulenum") String modulenum, @Query("token") String token);

    /**
     * 请求固件数据
     */
    @GET("getfwzip")
    @Streaming
    Flowable<ResponseBody> getFirmwareData(@Query("username") String username, @Query("productid") String productid,
                                           @Query("modulenum") String modulenum, @Query("token") String token);

    /**
     * 请求表盘信息
     */
    @GET("getwfinfojson")
    @Streaming
    Flowable<BaseEntity<DialInfo>> getDialInfo(@Query("username") String username, @Query("productid") String productid,
                                               @Query("modulenum") String modulenum, @Query("token") String token);

    @GET("getwfdatajson")
    @Streaming
    Flowable<BaseEntity<DialIndexInfo>> getDialIndexData(@Query("username") String username, @Query("productid") String productid,
                                                         @Query("modulenum") String modulenum, @Query("watchfacenum") String watchfacenum, @Query("token") String token);

    /**
     * 忘记密码
     */
    @GET("forgetpassword")
    Flowable<BaseEntity> forgetPassword(@Query("username") String username, @Query("email") String email);

    /**
     * 获取版本信息
     */
    @GET("gethplusfitversion")
    Flowable<BaseEntity<AppVersionBean>> getAppVersion(@Query("username") String username, @Query("token") String token);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("getverificationcode")
    Flowable<BaseEntity> getVerificationCode(@Field("username") String username, @Field("email") String email);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("logout")
    Flowable<BaseEntity> logout(@Field("username") String username);

    /**************     上传同步数据部分     ***************/
    @POST("dailystepdata")
    Flowable<BaseEntity<UploadBean>> uploadStepData(@Body RequestBody body);

    /**
     * Uploads post the caller's RequestBody unchanged, so its media type and contents are decided
     * where it is built. The reply is parsed into BaseEntity<UploadBean>, which holds the olddata
     * and newdata lists.
     */
    @POST("exercisedetaildata")
    Flowable<BaseEntity<UploadBean>> uploadSportData(@Body RequestBody body);

    /**
     * Shares its path with downloadSleepData; only the HTTP method differs, POST here and GET
     * there.
     */
    @POST("dailysleepdata")
    Flowable<BaseEntity<UploadBean>> uploadSleepData(@Body RequestBody body);

    /**
     * The same path is also used by downloadTenMinuteData with GET.
     */
    @POST("dailytenminutedata")
    Flowable<BaseEntity<UploadBean>> uploadTenMinuteData(@Body RequestBody body);

    /**
     * Unlike the three uploads above, the reply type is the raw BaseEntity, so no UploadBean is
     * parsed from this response.
     */
    @POST("rawdata")
    Flowable<BaseEntity> uploadOriginalData(@Body RequestBody body);

    /***************     下载同步数据部分        ***************/
    @GET("dailystepdata")
    Flowable<BaseEntity<List<DownloadStepBean>>> downloadStepData(@Query("username") String username, @Query("macaddr") String mac,
                                                                  @Query("command") int command, @Query("token") String token);

    /**
     * Each download sends username, macaddr, an int command and the token as query parameters.
     * Gson parses the reply into a BaseEntity around a list of the matching bean, here
     * DownloadSportBean.
     */
    @GET("exercisedetaildata")
    Flowable<BaseEntity<List<DownloadSportBean>>> downloadSportData(@Query("username") String username, @Query("macaddr") String mac,
                                                                    @Query("command") int command, @Query("token") String token);

    /**
     * Elements are DownloadSleepBean, whose charts field stays a plain string.
     */
    @GET("dailysleepdata")
    Flowable<BaseEntity<List<DownloadSleepBean>>> downloadSleepData(@Query("username") String username, @Query("macaddr") String mac,
                                                                    @Query("command") int command, @Query("token") String token);

    @GET("dailytenminutedata")
    Flowable<BaseEntity<List<DownloadTenMinuteBean>>> downloadTenMinuteData(@Query("username") String username, @Query("macaddr") String mac,
                                                                            @Query("command") int command, @Query("token") String token);

    /**
     * The only download with a fifth query, the int type, and its elements are DownloadRawBean.
     * getStepData below takes command as a String, which still reaches the URL as text.
     */
    @GET("rawdata")
    Flowable<BaseEntity<List<DownloadRawBean>>> downloadOriginalData(@Query("username") String username, @Query("macaddr") String mac,
                                                                     @Query("command") int command, @Query("token") String token, @Query("type") int type);

    /**
     * 获取步数详情
     */
    @GET("getdaysteps")
    Flowable<BaseEntity<List<StepData>>> getStepData(@Query("username") String username, @Query("macaddr") String mac, @Query("command") String command,
                                        @Query("token") String token);
}
