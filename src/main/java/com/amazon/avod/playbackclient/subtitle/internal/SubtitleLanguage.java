package com.amazon.avod.playbackclient.subtitle.internal;

import com.amazon.avod.core.subtitle.SubtitleType;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A subtitle track's language, with how it is shown to the viewer and a sample of its text.
 */
public class SubtitleLanguage {
    private final String mLanguageCode;
    private final SubtitleType mSubtitleType;
    private final String mSubtitleSubtype;
    private final String mDisplayName;
    private final boolean mIsForcedNarrative;
    private final String mSampleText;

    /**
     * @param subtitleSubtype what the track holds (dialog, commentary, a description), or null when not known.
     * @param displayName the language's name as shown to the viewer, or null when not known.
     * @param sampleText a line in the language, shown when the viewer previews the subtitle style.
     */
    public SubtitleLanguage(@Nonnull final String languageCode, @Nonnull final SubtitleType subtitleType,
            @Nullable final String subtitleSubtype, @Nullable final String displayName,
            final boolean isForcedNarrative, @Nonnull final String sampleText) {
        mLanguageCode = Preconditions.checkNotNull(languageCode, "languageCode");
        mSubtitleType = Preconditions.checkNotNull(subtitleType, "subtitleType");
        mSubtitleSubtype = subtitleSubtype;
        mDisplayName = displayName;
        mIsForcedNarrative = isForcedNarrative;
        mSampleText = Preconditions.checkNotNull(sampleText, "sampleText");
    }

    @Nonnull
    public String getLanguageCode() {
        return mLanguageCode;
    }

    @Nonnull
    public SubtitleType getSubtitleType() {
        return mSubtitleType;
    }

    @Nullable
    public String getSubtitleSubtype() {
        return mSubtitleSubtype;
    }

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    @Nonnull
    public String getSampleText() {
        return mSampleText;
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubtitleLanguage)) {
            return false;
        }
        final SubtitleLanguage language = (SubtitleLanguage) other;
        return mLanguageCode.equals(language.mLanguageCode)
                && mSubtitleType == language.mSubtitleType
                && Objects.equal(mSubtitleSubtype, language.mSubtitleSubtype)
                && Objects.equal(mDisplayName, language.mDisplayName)
                && mIsForcedNarrative == language.mIsForcedNarrative
                && mSampleText.equals(language.mSampleText);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mLanguageCode, mSubtitleType, mSubtitleSubtype, mDisplayName, mIsForcedNarrative,
                mSampleText);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("languageCode", mLanguageCode)
                .add("subtitleType", mSubtitleType)
                .add("subtitleSubtype", mSubtitleSubtype)
                .add("displayName", mDisplayName)
                .add("isForcedNarrative", mIsForcedNarrative)
                .toString();
    }
}
