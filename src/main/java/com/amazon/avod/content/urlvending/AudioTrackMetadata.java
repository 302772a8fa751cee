/*
 * Immutable description of one audio track that Jackson builds from the JSON properties named on
 * the constructor. Each string field is converted from null to an empty string at construction, so
 * the getters never return null and equality compares empty strings rather than nulls.
 * AudioTrackUtils matches these records by track ID, language and default flag, and
 * toAudioTrackPreference narrows a record to the fields an AudioTrackPreference needs.
 */
package com.amazon.avod.content.urlvending;

import com.amazon.avod.playbackclient.audiotrack.AudioTrackPreference;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * Audio track related metadata.
 */
@Immutable
public class AudioTrackMetadata {
    /**
     * Compared with equals against requested IDs in AudioTrackUtils, so a track whose JSON lacked
     * an ID holds the empty string and only matches an empty requested ID.
     */
    private final String mAudioTrackId;
    private final String mTrackGroupId;
    private final String mDisplayName;
    private final String mLanguageCode;
    /**
     * Filled from the JSON property "isDefaultAudioTrack"; because the parameter is a primitive
     * boolean, Jackson supplies false when that property is absent.
     */
    private final boolean mIsDefaultTrack;
    private final String mSubtype;
    /**
     * Kept as the raw string from JSON and never parsed as a number, so "01" and "1" are different
     * indexes in equals.
     */
    private final String mIndex;

    /**
     * Jackson maps each JSON property to the parameter of the same name; the field names do not
     * have to match the JSON keys.
     */
    @JsonCreator
    public AudioTrackMetadata(@JsonProperty("audioTrackId") @Nullable final String audioTrackId,
                              @JsonProperty("trackGroupId") @Nullable final String trackGroupId,
                              @JsonProperty("displayName") @Nullable final String displayName,
                              @JsonProperty("languageCode") @Nullable final String languageCode,
                              @JsonProperty("isDefaultAudioTrack") final boolean isDefaultTrack,
                              @JsonProperty("subtype") @Nullable final String subtype,
                              @JsonProperty("index") @Nullable final String index) {
        // Normalizing here rather than in the getters keeps equals, hashCode and toString
        // consistent with what the getters return.
        this.mAudioTrackId = Strings.nullToEmpty(audioTrackId);
        this.mTrackGroupId = Strings.nullToEmpty(trackGroupId);
        this.mDisplayName = Strings.nullToEmpty(displayName);
        this.mLanguageCode = Strings.nullToEmpty(languageCode);
        this.mIsDefaultTrack = isDefaultTrack;
        this.mSubtype = Strings.nullToEmpty(subtype);
        this.mIndex = Strings.nullToEmpty(index);
    }

    /**
     * @return audio track unique identifier.
     */
    @Nonnull
    public String getAudioTrackId() {
        return mAudioTrackId;
    }

    /**
     * @return audio track group unique identifier.
     */
    @Nonnull
    public String getTrackGroupId() {
        return mTrackGroupId;
    }

    /**
     * @return human readable audio track name that can used for display purposes.
     */
    @Nonnull
    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * @return audio track language code.
     */
    @Nonnull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    /**
     * @return true if this is the default audio track.
     */
    public boolean getIsDefaultAudioTrack() {
        // The getter name follows the JSON key, while toString labels the same value
        // "isDefaultTrack".
        return mIsDefaultTrack;
    }

    /**
     * @return the AudioTrack subtype.
     */
    @Nonnull
    public String getSubtype() {
        return mSubtype;
    }

    /**
     * @return the relative index of the AudioTrack.
     */
    @Nonnull
    public String getIndex() {
        return mIndex;
    }

    /**
     * Converts an AudioTrackMetadata into a {@link AudioTrackPreference}.
     * @return A non-null AudioTrackPreference.
     */
    @Nonnull
    public AudioTrackPreference toAudioTrackPreference() {
        // Only language code, subtype and index are carried over; an omitted JSON field reaches
        // the preference as an empty string, not null.
        return new AudioTrackPreference(this.mLanguageCode, this.mSubtype, this.mIndex);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut before the field-by-field comparison.
        if (this == o)
            return true;
        // instanceof also rejects null, and it lets an instance of a subclass compare equal on
        // these fields.
        if (!(o instanceof AudioTrackMetadata))
            return false;
        final AudioTrackMetadata that = (AudioTrackMetadata) o;
        // All seven fields take part; the boolean is autoboxed for Objects.equal and compared by
        // value.
        return Objects.equal(mAudioTrackId, that.mAudioTrackId)
                && Objects.equal(mTrackGroupId, that.mTrackGroupId)
                && Objects.equal(mDisplayName, that.mDisplayName)
                && Objects.equal(mLanguageCode, that.mLanguageCode)
                && Objects.equal(mIsDefaultTrack, that.mIsDefaultTrack)
                && Objects.equal(mSubtype, that.mSubtype)
                && Objects.equal(mIndex, that.mIndex);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal instances always produce the
        // same hash.
        return Objects.hashCode(mAudioTrackId, mTrackGroupId, mDisplayName, mLanguageCode, mIsDefaultTrack, mSubtype,
                mIndex);
    }

    @Override
    public String toString() {
        // Reads through the getters, so it shows the normalized empty strings, in an order that
        // differs from the constructor's.
        return MoreObjects.toStringHelper(this)
                          .add("audioTrackId", getAudioTrackId())
                          .add("displayName", getDisplayName())
                          .add("isDefaultTrack", getIsDefaultAudioTrack())
                          .add("trackGroupId", getTrackGroupId())
                          .add("languageCode", getLanguageCode())
                          .add("subtype", getSubtype())
                          .add("index", getIndex())
                          .toString();
    }
}
