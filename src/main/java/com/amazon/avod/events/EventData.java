/*
 * One event as it is stored. Every field is final except the id, which DBEventPersistance assigns
 * after its insert through the package-private setId. Type, name, priority and data must be
 * present, and tag, session id and token key may be null.
 */
package com.amazon.avod.events;

import com.amazon.avod.http.internal.TokenKey;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The stored form of an event: one row of the event table. The id is the row's, given when the
 * event is persisted.
 */
public class EventData {
    /**
     * The id of data not yet persisted.
     */
    public static final long NO_ID = -1;

    /**
     * NO_ID before the event is persisted, or the row id when the data is read back from the
     * table.
     */
    private long mId;
    private final EventType mType;
    private final String mName;
    private final EventPriority mPriority;
    private final String mTag;
    private final String mSessionId;
    private final TokenKey mTokenKey;
    private final String mData;

    public EventData(final long id, @Nonnull final EventType type, @Nonnull final String name,
            @Nonnull final EventPriority priority, @Nullable final String tag, @Nullable final String sessionId,
            @Nullable final TokenKey tokenKey, @Nonnull final String data) {
        mId = id;
        mType = Preconditions.checkNotNull(type, "type");
        mName = Preconditions.checkNotNull(name, "name");
        mPriority = Preconditions.checkNotNull(priority, "priority");
        mTag = tag;
        mSessionId = sessionId;
        mTokenKey = tokenKey;
        mData = Preconditions.checkNotNull(data, "data");
    }

    public long getId() {
        return mId;
    }

    /**
     * Package-private, so only classes in this package, such as the persistence, assign ids.
     */
    void setId(final long id) {
        mId = id;
    }

    @Nonnull
    public EventType getType() {
        return mType;
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public EventPriority getPriority() {
        return mPriority;
    }

    @Nullable
    public String getTag() {
        return mTag;
    }

    @Nullable
    public String getSessionId() {
        return mSessionId;
    }

    @Nullable
    public TokenKey getTokenKey() {
        return mTokenKey;
    }

    @Nonnull
    public String getData() {
        return mData;
    }

    /**
     * Only the id, type, name and priority appear, so the data, tag, session and token key stay
     * out of log messages such as the persistence's failure logs.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", mId)
                .add("type", mType)
                .add("name", mName)
                .add("priority", mPriority)
                .toString();
    }
}
