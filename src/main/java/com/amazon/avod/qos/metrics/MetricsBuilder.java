/*
 * Every public setter forwards a fixed field name and its argument to the private set method,
 * which writes into one shared map and returns this for chaining. Calls can therefore come in any
 * order. The map's insertion order decides the order in which the fields are held.
 */
package com.amazon.avod.qos.metrics;

import com.google.common.base.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Collects the fields of one quality-of-service metric. Each setter records its field under its
 * own name; a null value leaves the field unset, and a later call for the same field replaces the
 * earlier value.
 */
public class MetricsBuilder {
    /**
     * LinkedHashMap keeps fields in the order they were first added. Replacing a value keeps its
     * position, while removing a field and setting it again moves it to the end. For example,
     * eventType("a"), asin("x"), eventType(null), eventType("b") traces through put, put, remove,
     * put and leaves {asin=x, eventType=b}.
     */
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    /**
     * The one place the map is written. A null field name throws a NullPointerException before the
     * map is touched.
     */
    @Nonnull
    private MetricsBuilder set(@Nonnull final String field, @Nullable final Object value) {
        Preconditions.checkNotNull(field, "field");
        // A null value removes the field instead of storing null, so clearing a field that was
        // never set does nothing.
        if (value == null) {
            mFields.remove(field);
        } else {
            mFields.put(field, value);
        }
        return this;
    }

    @Nonnull
    public MetricsBuilder eventType(@Nullable final String eventType) {
        return set("eventType", eventType);
    }

    @Nonnull
    public MetricsBuilder eventSubtype(@Nullable final String eventSubtype) {
        return set("eventSubtype", eventSubtype);
    }

    /**
     * Boxed Long, so passing null clears the field while 0 stores a zero duration.
     */
    @Nonnull
    public MetricsBuilder eventDuration(@Nullable final Long durationMillis) {
        return set("eventDuration", durationMillis);
    }

    @Nonnull
    public MetricsBuilder adId(@Nullable final String adId) {
        return set("adId", adId);
    }

    @Nonnull
    public MetricsBuilder asin(@Nullable final String asin) {
        return set("asin", asin);
    }

    @Nonnull
    public MetricsBuilder deliveryType(@Nullable final String deliveryType) {
        return set("deliveryType", deliveryType);
    }

    @Nonnull
    public MetricsBuilder urlSetId(@Nullable final String urlSetId) {
        return set("urlSetId", urlSetId);
    }

    @Nonnull
    public MetricsBuilder newUrlSetId(@Nullable final String newUrlSetId) {
        return set("newUrlSetId", newUrlSetId);
    }

    @Nonnull
    public MetricsBuilder url(@Nullable final String url) {
        return set("url", url);
    }

    @Nonnull
    public MetricsBuilder referringUrl(@Nullable final String referringUrl) {
        return set("referringUrl", referringUrl);
    }

    @Nonnull
    public MetricsBuilder note(@Nullable final String note) {
        return set("note", note);
    }

    @Nonnull
    public MetricsBuilder language(@Nullable final String language) {
        return set("language", language);
    }

    @Nonnull
    public MetricsBuilder errorMessage(@Nullable final String errorMessage) {
        return set("errorMessage", errorMessage);
    }

    /**
     * @param errorSeverity 2 for a fatal error, 3 for one playback recovers from.
     */
    @Nonnull
    public MetricsBuilder errorSeverity(final int errorSeverity) {
        // The int is autoboxed and can never be null, so this call always stores a value and
        // cannot clear the field.
        return set("errorSeverity", errorSeverity);
    }

    @Nonnull
    public MetricsBuilder sourceEventType(@Nullable final String sourceEventType) {
        return set("sourceEventType", sourceEventType);
    }

    @Nonnull
    public MetricsBuilder userClickAction(@Nullable final String userClickAction) {
        return set("userClickAction", userClickAction);
    }

    @Nonnull
    public MetricsBuilder primitiveSessionId(@Nullable final String primitiveSessionId) {
        return set("primitiveSessionId", primitiveSessionId);
    }

    @Nonnull
    public MetricsBuilder streamingSessionId(@Nullable final String streamingSessionId) {
        return set("streamingSessionId", streamingSessionId);
    }

    @Nonnull
    public MetricsBuilder downloadSessionId(@Nullable final String downloadSessionId) {
        return set("downloadSessionId", downloadSessionId);
    }

    @Nonnull
    public MetricsBuilder userWatchSessionId(@Nullable final String userWatchSessionId) {
        return set("userWatchSessionId", userWatchSessionId);
    }

    /**
     * @param customTags the reporter's tags by name; they go with the metric as they are.
     */
    @Nonnull
    public MetricsBuilder customTags(@Nullable final Map<String, ?> customTags) {
        // Stores the caller's map reference itself. Changes made to that map after this call are
        // therefore held here too, and a null map removes the field.
        return set("customTags", customTags);
    }
}
