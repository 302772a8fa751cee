package com.amazon.avod.events;

import com.amazon.avod.http.internal.TokenKey;
import com.amazon.avod.util.compare.OrderBy;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A builder for a selection, selection arguments, and sort order for a query against the
 * event table. Match requests are additive: all added match requests are AND-ed together.
 * <pre>
 * {@code
 *
 * // Build a request for SomeColumn = 456.
 * EventQueryRequest queryRequest =
 *     EventQueryRequestBuilder.start()
 *         .addMatch("SomeColumn", EventQueryRequest.MatchType.EQUALS, "456")
 *         .build();
 *
 * // Build a request for SomeColumn = 456 AND OtherColumn greater than 10.
 * EventQueryRequest queryRequest =
 *     EventQueryRequestBuilder.start()
 *         .addMatch("SomeColumn", EventQueryRequest.MatchType.EQUALS, "456")
 *         .addMatch("OtherColumn", EventQueryRequest.MatchType.GREATER, "10")
 *         .build();
 * }
 * </pre>
 */
public class EventQueryRequestBuilder {

    /**
     * LinkedHashMap is used to preserve the ordering of added match operations.
     */
    private final HashMap<String, String> mSelectionArgs = Maps.newLinkedHashMap();

    /**
     * List used to preserve the ordering of the order-by clauses.
     */
    private final List<String> mOrdering = Lists.newLinkedList();

    /**
     * A negative mLimit means no limit, and build then produces a null limit.
     */
    private long mOffset;
    private long mLimit;

    /**
     * A static way of starting a builder for an <code>EventQueryRequest</code>.
     * @return the created builder.
     */
    public static EventQueryRequestBuilder start() {
        return new EventQueryRequestBuilder();
    }

    /**
     * Constructs a new query request builder.
     */
    public EventQueryRequestBuilder() {
        mOffset = 0;
        mLimit = -1;
    }

    /**
     * Adds an id match operation to a query request.
     *
     * @param id the event id to match.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addIdMatch(final long id) {
        return addMatch("_id", EventQueryRequest.MatchType.EQUALS, Long.toString(id));
    }

    /**
     * Adds an event type match operation to a query request.
     *
     * @param type column to perform the match operation against.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addTypeMatch(@Nonnull final EventType type) {
        return addMatch("Type", EventQueryRequest.MatchType.EQUALS, type.getName());
    }

     /**
     * Adds an event priority match operation to a query request.
     *
     * @param eventPriority column to perform the match operation against.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addPriorityMatch(@Nonnull final EventPriority eventPriority) {
        // Priority is stored as the enum ordinal, so reordering the EventPriority constants
        // changes which stored rows match.
        return addMatch("Priority", EventQueryRequest.MatchType.EQUALS, Integer.toString(eventPriority.ordinal()));
    }

    /**
     * Adds an event tag match operation to a query request.
     *
     * @param tag Tag to for an event. Could be null.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addTagMatch(@Nullable final String tag) {
        return addMatch("ASIN", EventQueryRequest.MatchType.EQUALS, tag);
    }

    /**
     * Adds a session ID match operation to a query request.
     *
     * @param sessionId the session ID, if any.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addSessionIdMatch(@Nullable final String sessionId) {
        return addMatch("SessionId", EventQueryRequest.MatchType.EQUALS, sessionId);
    }

    /**
     * Adds an <code>TokenKey</code> match operation (AccountId and ProfileId) to a query request.
     *
     * @param tokenKey token key to match.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addTokenKeyMatch(@Nullable final TokenKey tokenKey) {
        if (tokenKey == null) {
            // Null values add no selection argument in build, so the selection created for a null
            // match must not expect one.
            return addMatch("AccountId", EventQueryRequest.MatchType.EQUALS, null)
                    .addMatch("ProfileId", EventQueryRequest.MatchType.EQUALS, null);
        }

        return addMatch("AccountId", EventQueryRequest.MatchType.EQUALS, tokenKey.getAccountDirectedId())
                .addMatch("ProfileId", EventQueryRequest.MatchType.EQUALS, tokenKey.getProfileDirectedId());
    }

    /**
     * Adds an event state match operation to a query request.
     *
     * @param isProcessed whether the event has been processed already or not.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addIsProcessedMatch(final boolean isProcessed) {
        // The boolean is stored as "1" or "0".
        return addMatch("Processed", EventQueryRequest.MatchType.EQUALS, isProcessed ? "1" : "0");
    }

    /**
     * Adds a match operation to a query request.
     *
     * @param column column to perform the match operation against.
     * @param matchType match type.
     * @param match value including any wildcard characters required.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addMatch(@Nonnull final String column,
            @Nonnull final EventQueryRequest.MatchType matchType, @Nullable final String match) {
        final String selection = matchType.createSelection(column, match);
        // Keyed by selection text. If two matches produce the same text, the later value replaces
        // the earlier one and keeps the first entry's position.
        mSelectionArgs.put(selection, match);
        return this;
    }

    /**
     * Ordering of event requests.
     * @param orderBy how to order query results.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder addOrderBy(final OrderBy orderBy) {
        mOrdering.add(orderBy.toString());
        return this;
    }

    /**
     * Sets the offset and maximum number of results of the query. A negative limit means no limit.
     *
     * @param offset number of results to skip.
     * @param limit maximum number of results.
     * @return a reference to this builder.
     */
    public EventQueryRequestBuilder setLimit(final long offset, final long limit) {
        mOffset = offset;
        mLimit = limit;
        return this;
    }

    /**
     * Builds a new <code>EventQueryRequest</code> that can be used to search
     * for events.
     *
     * @return the built query request.
     */
    public EventQueryRequest build() {
        final List<String> selectionParts = Lists.newLinkedList();
        final List<String> selectionArgs = Lists.newLinkedList();

        for (Map.Entry<String, String> entry : mSelectionArgs.entrySet()) {
            selectionParts.add(entry.getKey());

            // Null match values are skipped, so the arguments line up only with the non-null
            // matches, in insertion order.
            if (entry.getValue() != null) {
                selectionArgs.add(entry.getValue());
            }
        }

        // With no matches the selection has no parts.
        final String selection = Joiner.on(" AND ").join(selectionParts);
        final String[] selectionArgsArray = selectionArgs.toArray(new String[0]);
        // Without any orderings the sort order is null rather than an empty string.
        final String sortOrder = mOrdering.isEmpty() ? null : Joiner.on(", ").join(mOrdering);
        // The limit is written as "offset, limit", and a negative offset becomes 0. For example,
        // offset -5 with limit 200 gives "0, 200", and a negative limit gives null.
        final String limit = mLimit < 0 ? null : String.format(Locale.US, "%d, %d",
                (mOffset >= 0) ? mOffset : 0, mLimit);

        return new EventQueryRequest() {

            @Override
            public String getSelection() {
                return selection;
            }

            @Override
            public String[] getSelectionArgs() {
                return selectionArgsArray;
            }

            @Override
            public String getSortOrder() {
                return sortOrder;
            }

            @Override
            public String getLimit() {
                return limit;
            }

            @Override
            public String toString() {
                return String.format(Locale.US, "select=[%s], args=[%s], sort=[%s], limit=[%s]",
                        getSelection(), Arrays.toString(getSelectionArgs()), getSortOrder(), getLimit());

            }
        };
    }
}
