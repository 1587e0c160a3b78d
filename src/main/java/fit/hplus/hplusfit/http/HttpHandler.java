package fit.hplus.hplusfit.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hooks around one HTTP call: the first may replace the request, the second the response given its
 * body text.
 */
public interface HttpHandler {

    /**
     * 请求访问 Http 之前（可以更新自定义的 Header 或判断处理请求体）
     *
     * @param chain   Interceptor.Chain
     * @param request 即将发出的请求
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * 请求访问 Http 之后（可以重新自定义Response）
     *
     * @param httpResult Http 结果
     * @param chain      Interceptor.Chain
     * @param response   响应
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
