/*
 * Logs each OkHttp call at a fixed level, then passes the request on unchanged and returns the
 * reply as received. Request details are logged before the call goes out and reply details after
 * it returns, so a call that throws leaves only the request half in the log.
 */
package fit.hplus.hplusfit.http;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import fit.hplus.hplusfit.tool.LogUtil;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs HTTP requests and replies through LogUtil. NONE logs nothing, BASIC the request line and
 * the reply status, HEADERS adds the headers, BODY adds text bodies too.
 */
public class RequestInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final String TAG = "RequestInterceptor";
    private static final long MAX_BODY = 64 * 1024;
    private final Level mLevel;

    public RequestInterceptor(Level level) {
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtil.i(TAG, "--> " + request.method() + " " + request.url());
        // NONE has already returned, so this check means HEADERS or BODY.
        if (mLevel != Level.BASIC) {
            LogUtil.i(TAG, request.headers().toString());
        }
        RequestBody body = request.body();
        // Bodies whose content type is missing, or is not text, JSON or form data, are skipped, so
        // binary uploads are not copied into the log.
        if (mLevel == Level.BODY && body != null && isText(body.contentType())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            LogUtil.i(TAG, buffer.readString(charset(body.contentType())));
        }

        // The time covers everything after this interceptor in the chain, including the network
        // round trip.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        LogUtil.i(TAG, "<-- " + response.code() + " " + response.request().url() + " (" + ms + "ms)");
        if (mLevel != Level.BASIC) {
            LogUtil.i(TAG, response.headers().toString());
        }
        if (mLevel == Level.BODY && response.body() != null && isText(response.body().contentType())) {
            // peekBody copies at most 64 KiB without consuming the body, so the caller can still
            // read all of it; longer bodies appear cut off in the log.
            LogUtil.i(TAG, response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("x-www-form-urlencoded"));
    }

    private static Charset charset(MediaType type) {
        // Falls back to UTF-8 when the content type names no charset.
        return type.charset(Charset.forName("UTF-8"));
    }
}
