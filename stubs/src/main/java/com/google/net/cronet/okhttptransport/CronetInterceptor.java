// Stand-in for the Cronet OkHttp transport (com.google.net.cronet:cronet-okhttp, not served here): hands each request on to OkHttp.
package com.google.net.cronet.okhttptransport;

import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;
import org.chromium.net.CronetEngine;

public final class CronetInterceptor implements Interceptor {

    public static Builder newBuilder(CronetEngine cronetEngine) {
        return new Builder();
    }

    public static final class Builder {
        public CronetInterceptor build() {
            return new CronetInterceptor();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
