/*
 * Builds one shared OkHttp client and Retrofit instance, and exposes the Api implementation
 * created from them. init must receive the Application before getInstance is used: getInstance
 * throws while none is stored, and the client setup reads the app's cache directory. The
 * constructor builds the client, hands it to Retrofit, then creates the Api proxy, in that order.
 */
package fit.hplus.hplusfit.http;

import android.app.Application;

import fit.hplus.hplusfit.tool.NetWorkUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiRetrofit {

    /**
     * Relative Api paths resolve under this base, so the trailing slash is required by Retrofit.
     * initRetrofit uses it only when the hplus.api.url system property is unset.
     */
    private static final String BASE_URL = "http://api.wearable.example:8080/api/";
    private static final String BASE_TEST_URL = "http://api.wearable.example:8181/api/";    //测试版

    private static final int TIME_OUT = 15;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ApiRetrofit mInstance;
    private static volatile Application mApplication;

    private OkHttpClient mClient;
    private Retrofit mRetrofit;

    private Api mApi;

    /**
     * mApplication must already be set, since initOkHttp reads its cache directory. mClient is
     * built first because initRetrofit passes it to Retrofit.
     */
    public ApiRetrofit() {
        mClient = initOkHttp();
        mRetrofit = initRetrofit();
        mApi = mRetrofit.create(Api.class);
    }

    public static void init(Application application) {
        mApplication = application;
        mInstance = getInstance();
    }

    public static ApiRetrofit getInstance() {
        testInitialize();
        if (mInstance == null) {
            synchronized (ApiRetrofit.class) {
                if (mInstance == null) {
                    mInstance = new ApiRetrofit();
                }
            }
        }
        return mInstance;
    }

    private static void testInitialize() {
        if (mApplication == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 ApiRetrofit.init() 初始化！");
        }
    }

    private OkHttpClient initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Disk cache of 1024 * 1024 * 10 = 10,485,760 bytes.
        Cache cache = new Cache(mApplication.getCacheDir(), 1024 * 1024 * 10);

        // 无网络时强制读取缓存，并改写响应的缓存头
        Interceptor interceptor = chain -> {
            Request request = chain.request();
            if (!NetWorkUtils.isConnect(mApplication)) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (NetWorkUtils.isConnect(mApplication)) {
                int maxAge = 0;
                response = response.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .removeHeader("Pragma")
                        .build();
            } else {
                //设置缓存时长
                int maxStale = 60 * 60 * 24 * 28;
                // Offline, max-stale is 60 * 60 * 24 * 28 = 2,419,200 seconds.
                response = response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .removeHeader("Pragma")
                        .build();
            }
            return response;
        };

        //设置超时
        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        //设置出错重试
        builder.retryOnConnectionFailure(true);
        // As a network interceptor, its rewritten response headers are what the cache stores.
        builder.addNetworkInterceptor(interceptor);
        //请求日志拦截器
        builder.addInterceptor(new RequestInterceptor(RequestInterceptor.Level.NONE));
        //设置缓存
        builder.cache(cache);

        return builder.build();
    }

    private Retrofit initRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("hplus.api.url", BASE_URL))
                .client(mClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Api getApi() {
        return mApi;
    }
}
