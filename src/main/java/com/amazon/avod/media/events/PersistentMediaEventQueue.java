/*
 * Keeps media events in the database through the event DAO. add serializes each event to JSON and
 * stores it with its type name and the current time. removeBatch hands back the oldest stored JSON
 * strings and removes them; the dispatcher joins these into reports.
 */
package com.amazon.avod.media.events;

import com.amazon.avod.media.events.dao.MediaEventDAO;
import com.amazon.avod.media.events.model.MediaEvent;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * A media event queue kept in the database, so events outlive the process: each event is stored
 * in its JSON form, as the object mapper writes it.
 */
public class PersistentMediaEventQueue implements MediaEventQueue {
    private final MediaEventDAO mMediaEventDAO;
    private final ObjectMapper mObjectMapper;

    public PersistentMediaEventQueue(@Nonnull final MediaEventDAO mediaEventDAO, @Nonnull final ObjectMapper objectMapper) {
        mMediaEventDAO = Preconditions.checkNotNull(mediaEventDAO, "mediaEventDAO");
        mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
    }

    @Override
    public void add(@Nonnull final MediaEvent mediaEvent) {
        Preconditions.checkNotNull(mediaEvent, "mediaEvent");
        final String payload;
        // An event that can't be serialized is logged and dropped, not stored and not retried, and
        // the caller gets no error.
        try {
            payload = mObjectMapper.writeValueAsString(mediaEvent);
        } catch (final JsonProcessingException e) {
            DLog.exceptionf(e, "Media events: could not serialize a %s event", mediaEvent.getMediaEventType());
            return;
        }
        mMediaEventDAO.insert(mediaEvent.getMediaEventType().name(), System.currentTimeMillis(), payload);
    }

    /**
     * Overrides the interface default, which returns nothing. Events come out oldest first and are
     * gone from the table once returned, so a caller that fails to store or send them loses them.
     */
    @Nonnull
    @Override
    public ImmutableList<String> removeBatch(final int maxCount) {
        return mMediaEventDAO.removeOldest(maxCount);
    }
}
