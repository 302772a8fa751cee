package com.amazon.avod.util;

import android.net.Uri;

import com.amazon.bolthttp.Request;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * URL helpers.
 */
public final class URLUtils {
    private URLUtils() {
    }

    /**
     * For URLs written in the code, which can't be malformed unless the code is wrong.
     *
     * @throws IllegalArgumentException where the URL is malformed.
     */
    @Nonnull
    public static URL createUrlOrThrow(@Nonnull final String url) {
        Preconditions.checkNotNull(url, "url");
        try {
            return new URL(url);
        } catch (final MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
    }

    /**
     * @return the query parameters of the request's URL; of a parameter given twice, the first value.
     */
    @Nonnull
    public static ImmutableMap<String, String> getRequestParameters(@Nonnull final Request<?> request) {
        final Uri uri = Uri.parse(request.getUrl().toString());
        final Map<String, String> parameters = new LinkedHashMap<>();
        for (final String name : uri.getQueryParameterNames()) {
            final String value = uri.getQueryParameter(name);
            if (value != null) {
                parameters.put(name, value);
            }
        }
        return ImmutableMap.copyOf(parameters);
    }
}
