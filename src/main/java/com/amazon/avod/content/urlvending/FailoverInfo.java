/*
 * Immutable, Jackson-mapped value naming the URL set a failover goes to and the mode of the
 * switch. Unknown JSON properties are ignored, and the annotated getters write the same property
 * names back out, so a record round-trips through JSON.
 */
package com.amazon.avod.content.urlvending;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where a failover of one kind leads from a URL set: the URL set to switch to, and how to switch.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FailoverInfo {
    private final String mUrlSetId;
    private final FailoverMode mFailoverMode;

    @JsonCreator
    public FailoverInfo(@JsonProperty("urlSetId") @Nonnull final String urlSetId,
            @JsonProperty("failoverMode") @Nullable final FailoverMode failoverMode) {
        // A JSON document without urlSetId fails during deserialization with a
        // NullPointerException naming the field.
        mUrlSetId = Preconditions.checkNotNull(urlSetId, "urlSetId");
        // A missing or explicit null failoverMode becomes DISCONTINUOUS, so getFailoverMode never
        // returns null.
        mFailoverMode = failoverMode == null ? FailoverMode.DISCONTINUOUS : failoverMode;
    }

    @JsonProperty("urlSetId")
    @Nonnull
    public String getUrlSetId() {
        return mUrlSetId;
    }

    @JsonProperty("failoverMode")
    @Nonnull
    public FailoverMode getFailoverMode() {
        return mFailoverMode;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("urlSetId", mUrlSetId).add("failoverMode", mFailoverMode)
                .toString();
    }
}
