/*
 * Immutable description of one HTTP call, made through a Builder that defaults to GET, the default
 * RequestStrategy, no body and no listeners. build requires a URL and a response handler; the
 * constructor then copies the headers into an ImmutableMap and freezes the listener list, so later
 * builder calls do not change a built request. Body encodes its string content once, at creation,
 * with the media type's charset or with UTF-8 if there is none. Byte content is handed out as a
 * copy, so callers cannot change what is sent.
 */
package com.amazon.bolthttp;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.MediaType;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

/**
 * One HTTP call: where it goes, what it sends, how its response is turned into a T, and the
 * retry and timeout policies it runs under.
 */
public final class Request<T> {
    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * What a request sends, with its content type.
     */
    public static final class Body {
        private final MediaType mMediaType;
        private final byte[] mContent;

        private Body(@Nullable final MediaType mediaType, @Nonnull final byte[] content) {
            mMediaType = mediaType;
            mContent = content;
        }

        @Nonnull
        public static Body create(@Nullable final MediaType mediaType, @Nonnull final String content) {
            checkNotNull(content, "content");
            // Example: for a media type with charset ISO-8859-1, "é" encodes to one byte, while no
            // media type, or one without a charset, gives UTF-8 and two bytes.
            return new Body(mediaType, content.getBytes(
                    mediaType != null && mediaType.charset() != null ? mediaType.charset() : StandardCharsets.UTF_8));
        }

        @Nullable
        public MediaType getMediaType() {
            return mMediaType;
        }

        @Nonnull
        public byte[] getContent() {
            // Each call returns a new array.
            return mContent.clone();
        }
    }

    /**
     * Builds a request when it is executed rather than when it is handed over.
     */
    public interface AsyncBuilder<T> {
        @Nonnull
        Request<T> build() throws Exception;
    }

    private final URL mUrl;
    private final HttpMethod mHttpMethod;
    private final ImmutableMap<String, String> mHeaders;
    private final Body mBody;
    private final HttpResponse.Handler<T> mResponseHandler;
    private final RequestStrategy mRequestStrategy;
    private final ImmutableList<EventListener> mEventListeners;

    private Request(@Nonnull final Builder<T> builder) {
        mUrl = builder.mUrl;
        mHttpMethod = builder.mHttpMethod;
        // copyOf keeps the LinkedHashMap's insertion order, so headers keep the order in which
        // they were added.
        mHeaders = ImmutableMap.copyOf(builder.mHeaders);
        mBody = builder.mBody;
        mResponseHandler = builder.mResponseHandler;
        mRequestStrategy = builder.mRequestStrategy;
        // Building the list snapshots the listeners added so far; listeners added to the builder
        // afterwards go only into later requests.
        mEventListeners = builder.mEventListeners.build();
    }

    @Nonnull
    public static <T> Builder<T> newBuilder() {
        return new Builder<>();
    }

    @Nonnull
    public URL getUrl() {
        return mUrl;
    }

    @Nonnull
    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    @Nonnull
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Nullable
    public Body getBody() {
        return mBody;
    }

    @Nonnull
    public HttpResponse.Handler<T> getResponseHandler() {
        return mResponseHandler;
    }

    @Nonnull
    public RequestStrategy getRequestStrategy() {
        return mRequestStrategy;
    }

    @Nonnull
    public List<EventListener> getEventListeners() {
        return mEventListeners;
    }

    /**
     * Method, host and path only: the query string can carry tokens and stays out of logs.
     */
    @Nonnull
    public String toSimpleString() {
        return String.format("%s %s://%s%s", mHttpMethod, mUrl.getProtocol(), mUrl.getAuthority(), mUrl.getPath());
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("method", mHttpMethod)
                .add("url", mUrl)
                .add("headers", mHeaders.keySet())
                .toString();
    }

    public static final class Builder<T> {
        private URL mUrl;
        private HttpMethod mHttpMethod = HttpMethod.GET;
        private final Map<String, String> mHeaders = new LinkedHashMap<>();
        private Body mBody;
        private HttpResponse.Handler<T> mResponseHandler;
        private RequestStrategy mRequestStrategy = RequestStrategy.defaultStrategy();
        private final ImmutableList.Builder<EventListener> mEventListeners = ImmutableList.builder();

        private Builder() {
        }

        @Nonnull
        public Builder<T> setUrl(@Nonnull final String url) throws MalformedURLException {
            // A malformed string throws, and the previously set URL then stays in place.
            mUrl = new URL(checkNotNull(url, "url"));
            return this;
        }

        @Nonnull
        public Builder<T> setHttpMethod(@Nonnull final HttpMethod httpMethod) {
            mHttpMethod = checkNotNull(httpMethod, "httpMethod");
            return this;
        }

        @Nonnull
        public Builder<T> addHeader(@Nonnull final String name, @Nonnull final String value) {
            // Names are case-sensitive keys. Adding a name again replaces its value but keeps its
            // first position, and "Accept" and "accept" stay two separate entries.
            mHeaders.put(checkNotNull(name, "name"), checkNotNull(value, "value"));
            return this;
        }

        @Nonnull
        public Builder<T> setBody(@Nullable final Body body) {
            // A null body means the request sends no body.
            mBody = body;
            return this;
        }

        @Nonnull
        public Builder<T> setResponseHandler(@Nonnull final HttpResponse.Handler<T> responseHandler) {
            mResponseHandler = checkNotNull(responseHandler, "responseHandler");
            return this;
        }

        @Nonnull
        public Builder<T> setRequestStrategy(@Nonnull final RequestStrategy requestStrategy) {
            mRequestStrategy = checkNotNull(requestStrategy, "requestStrategy");
            return this;
        }

        @Nonnull
        public Builder<T> addEventListener(@Nonnull final EventListener eventListener) {
            mEventListeners.add(checkNotNull(eventListener, "eventListener"));
            return this;
        }

        @Nonnull
        public Request<T> build() {
            // Only these two fields have no default; every other field of the builder starts with
            // a usable value.
            checkState(mUrl != null, "url not set");
            checkState(mResponseHandler != null, "responseHandler not set");
            return new Request<>(this);
        }
    }
}
