/*
 * Identifies a title by its id and trailer flag, so a trailer and the full title with the same id
 * are different values.
 */
package com.amazon.avod.content;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The title that content events are about.
 */
public class PlayableContent {
    private final String mTitleId;
    private final boolean mIsTrailer;

    public PlayableContent(@Nonnull final String titleId, final boolean isTrailer) {
        mTitleId = Preconditions.checkNotNull(titleId, "titleId");
        mIsTrailer = isTrailer;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        // The instanceof test also rejects null, so equals(null) is false.
        if (!(other instanceof PlayableContent)) {
            return false;
        }
        final PlayableContent content = (PlayableContent) other;
        // Equality and hashCode use the same two fields, so equal objects hash alike, as
        // hash-based collections need.
        return mTitleId.equals(content.mTitleId) && mIsTrailer == content.mIsTrailer;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mTitleId, mIsTrailer);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("titleId", mTitleId).add("isTrailer", mIsTrailer).toString();
    }
}
