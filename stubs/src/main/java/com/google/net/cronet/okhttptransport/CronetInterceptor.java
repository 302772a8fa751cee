// Stand-in for the Cronet OkHttp transport (com.google.net.cronet:cronet-okhttp 0.1.0 is served, but it runs requests on a real Cronet engine, which can't be had here: see org/chromium/net): hands each request on to OkHttp.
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
