/*
 * Collects the parts of a playback service request through chained setters, and build() assembles
 * them into a client Request. The URL always uses https and the configured host, followed by the
 * set path and each query parameter. Each entry of the session context map becomes one request
 * header. The method defaults to GET, the priority to CRITICAL, and the parameters and headers to
 * empty maps. The path and the parser have no default and must be set before build().
 */
package com.amazon.avod.http;

import android.net.Uri;

import com.amazon.avod.config.HttpClientConfig;
import com.amazon.bolthttp.HttpResponse;
import com.amazon.bolthttp.Request;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.net.MalformedURLException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Forms a request to the playback service: its path on the service's host, its query parameters, its body,
 * the session context it is made for (sent as headers) and the parser of its response.
 */
public class PlaybackHttpRequestBuilder {
    private static final String SCHEME = "https";

    private String mUrlPath;
    private Map<String, String> mUrlParamMap = ImmutableMap.of();
    private RequestPriority mRequestPriority = RequestPriority.CRITICAL;
    private HttpResponse.Handler<?> mResponseParser;
    private Request.HttpMethod mHttpMethod = Request.HttpMethod.GET;
    /**
     * The body may stay null; it is passed to the request as it is.
     */
    private Request.Body mBody;
    private Map<String, String> mSessionContext = ImmutableMap.of();

    @Nonnull
    public static PlaybackHttpRequestBuilder newBuilder() {
        return new PlaybackHttpRequestBuilder();
    }

    private PlaybackHttpRequestBuilder() {
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setUrlPath(@Nonnull final String urlPath) {
        mUrlPath = Preconditions.checkNotNull(urlPath, "urlPath");
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setUrlParamMap(@Nonnull final Map<String, String> urlParamMap) {
        mUrlParamMap = Preconditions.checkNotNull(urlParamMap, "urlParamMap");
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setRequestPriority(@Nonnull final RequestPriority requestPriority) {
        mRequestPriority = Preconditions.checkNotNull(requestPriority, "requestPriority");
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setResponseParser(@Nonnull final HttpResponse.Handler<?> responseParser) {
        mResponseParser = Preconditions.checkNotNull(responseParser, "responseParser");
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setHttpMethod(@Nonnull final Request.HttpMethod httpMethod) {
        mHttpMethod = Preconditions.checkNotNull(httpMethod, "httpMethod");
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setBody(@Nullable final Request.Body body) {
        mBody = body;
        return this;
    }

    @Nonnull
    public PlaybackHttpRequestBuilder setAuthentication(@Nonnull final Map<String, String> sessionContext) {
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
        return this;
    }

    /**
     * @throws RequestBuildException when the path or the response parser is missing or the URL is malformed.
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    public <T> Request<T> build() throws RequestBuildException {
        // This check comes first, so a missing path or parser fails here with
        // RequestBuildException; the message then shows the path, which may print as "null".
        if (mUrlPath == null || mResponseParser == null) {
            throw new RequestBuildException(String.format("Request to %s needs a path and a response parser", mUrlPath));
        }
        // The path is set as already encoded, so it must be percent-escaped beforehand, whereas
        // appendQueryParameter escapes each key and value itself (for example, the value "1 b" is
        // sent as 1%20b).
        final Uri.Builder uri = new Uri.Builder()
                .scheme(SCHEME)
                .encodedAuthority(HttpClientConfig.TERMINATOR_SERVICE_CALL_URL_PROD_SUFFIX)
                .encodedPath(mUrlPath);
        for (final Map.Entry<String, String> param : mUrlParamMap.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        final Request.Builder<T> request = Request.<T>newBuilder()
                .setHttpMethod(mHttpMethod)
                .setBody(mBody)
                .setResponseHandler((HttpResponse.Handler<T>) mResponseParser);
        for (final Map.Entry<String, String> header : mSessionContext.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        try {
            // The URL is set last, after the headers, and a malformed URL becomes a
            // RequestBuildException that keeps the cause.
            request.setUrl(uri.build().toString());
        } catch (final MalformedURLException e) {
            throw new RequestBuildException("Malformed request URL", e);
        }
        return request.build();
    }
}
