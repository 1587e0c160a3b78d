/*
 * Pass-through HttpHandler: both hooks return the request or response they receive unchanged.
 */
package fit.hplus.hplusfit.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHandlerImpl implements HttpHandler {
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        return request;
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        return response;
    }
}
