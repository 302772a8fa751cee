package com.amazon.avod.playbackclient.audiotrack;

import com.google.common.base.MoreObjects;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * POJO for the playback audio track preference.
 */
@Immutable
public class AudioTrackPreference {
    private final String mLanguageCode;
    private final String mSubtype;
    private final String mIndex;

    /**
     * Any field may be null. Empty strings are kept as given, and AudioTrackConfig treats them the
     * same as null.
     */
    public AudioTrackPreference(@Nullable final String languageCode, @Nullable final String subtype, @Nullable final String index) {
        mLanguageCode = languageCode;
        mSubtype = subtype;
        mIndex = index;
    }

    /** @return A string representing a specific language. */
    @Nullable
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /** @return A string representing the type of the audio track. */
    @Nullable
    public String getSubtype() {
        return mSubtype;
    }

    /** @return A string representing an ordinal index of the audio track. */
    @Nullable
    public String getIndex() {
        return mIndex;
    }

    @Override
    public String toString() {
        // Used in AudioTrackConfig's log output, so null fields print as null.
        return MoreObjects.toStringHelper(this)
                .add("languageCode", getLanguageCode())
                .add("subtype", getSubtype())
                .add("index", getIndex()).toString();
    }
}
