/*
 * Checks that EventQueryRequestBuilder turns matches, ordering and a limit into selection text
 * with placeholder arguments, a sort order and a limit string.
 */
package com.amazon.avod.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.avod.http.internal.TokenKey;
import com.amazon.avod.util.compare.OrderBy;

import org.junit.Test;

public class EventQueryRequestBuilderTest {
    @Test
    public void matchesAreAndedInOrderAndANullMatchTakesNoArgument() {
        // Matches join with AND in the order added; false becomes the argument "0", and the token
        // key's null profile becomes IS NULL with no argument, so four placeholders take four
        // arguments.
        final EventQueryRequest request = EventQueryRequestBuilder.start()
                .addPriorityMatch(EventPriority.values()[1])
                .addIsProcessedMatch(false)
                .addTokenKeyMatch(new TokenKey("account", null))
                .addMatch("_id", EventQueryRequest.MatchType.GREATER, "204")
                .addOrderBy(new OrderBy("_id", OrderBy.Direction.ASC))
                .setLimit(-5, 200)
                .build();

        assertEquals("Priority = ? AND Processed = ? AND AccountId = ? AND ProfileId IS NULL AND _id > ?",
                request.getSelection());
        assertArrayEquals(new String[] {"1", "0", "account", "204"}, request.getSelectionArgs());
        assertEquals("_id ASC", request.getSortOrder());
        // A negative offset starts at the first row.
        assertEquals("0, 200", request.getLimit());
    }

    @Test
    public void anEmptyRequestHasNoSelectionSortOrLimit() {
        final EventQueryRequest request = EventQueryRequestBuilder.start().build();

        // With nothing added, the selection is empty text rather than null, while the sort order
        // and limit are null.
        assertEquals("", request.getSelection());
        assertEquals(0, request.getSelectionArgs().length);
        assertNull(request.getSortOrder());
        assertNull(request.getLimit());
    }
}
