package com.amazon.bolthttp;

import com.google.common.collect.ImmutableMap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * The raw answer of the server to one attempt of a request.
 */
public final class HttpResponse<T> {
    /**
     * Turns a raw response into the request's result; throwing fails the attempt.
     */
    public interface Handler<T> {
        T process(@Nonnull HttpResponse<T> response) throws Exception;
    }

    private final Request<T> mRequest;
    private final int mStatusCode;
    private final ImmutableMap<String, List<String>> mHeaders;
    private final byte[] mBody;

    public HttpResponse(@Nonnull final Request<T> request,
                        final int statusCode,
                        @Nonnull final Map<String, List<String>> headers,
                        @Nonnull final byte[] body) {
        mRequest = checkNotNull(request, "request");
        mStatusCode = statusCode;
        final ImmutableMap.Builder<String, List<String>> headersBuilder = ImmutableMap.builder();
        for (final Map.Entry<String, List<String>> header : checkNotNull(headers, "headers").entrySet()) {
            // HttpURLConnection lists the status line under a null key.
            if (header.getKey() != null) {
                headersBuilder.put(header.getKey(), header.getValue());
            }
        }
        mHeaders = headersBuilder.build();
        mBody = checkNotNull(body, "body");
    }

    @Nonnull
    public Request<T> getRequest() {
        return mRequest;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Nonnull
    public Map<String, List<String>> getHeaders() {
        return mHeaders;
    }

    /**
     * @return the first value of the header, matched without regard to case, or null
     */
    @Nullable
    public String getHeader(@Nonnull final String name) {
        for (final Map.Entry<String, List<String>> header : mHeaders.entrySet()) {
            if (header.getKey().equalsIgnoreCase(name) && !header.getValue().isEmpty()) {
                return header.getValue().get(0);
            }
        }
        return null;
    }

    @Nonnull
    public byte[] getBody() {
        return mBody.clone();
    }

    @Nonnull
    public String getBodyAsString() {
        return new String(mBody, StandardCharsets.UTF_8);
    }
}
