/*
 * Wraps the converter that follows it in Retrofit's chain. A body whose contentLength is 0 yields
 * null without parsing, and anything else is passed on.
 */
package fit.hplus.hplusfit.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * <p>响应 body 为空时返回 null，否则交给下一个转换器解析</p>
 */

public class NobodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> converter = retrofit.nextResponseBodyConverter(this, type, annotations);
        return body -> {
            // An unknown length is -1, not 0, so such bodies still reach the next converter.
            if (body.contentLength() == 0) {
                return null;
            }
            return converter.convert(body);
        };
    }
}
