package com.amazon.avod.events;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where the event manager keeps its events until they are processed.
 */
public interface EventPersistance {
    /**
     * Stores the event's data and gives it the id of its row.
     *
     * @return true if it was stored.
     */
    boolean persistEvent(EventData eventData);

    @Nullable
    EventData getEvent(long id);

    @Nullable
    List<EventData> getEvents(EventQueryRequest request);

    boolean deleteEvent(EventData eventData);

    /**
     * Deletes the events of one account and profile.
     */
    boolean deleteEvents(@Nonnull String accountId, @Nullable String profileId);

    /**
     * Deletes every event.
     */
    void cleanUpEvents();
}
