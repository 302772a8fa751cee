package com.amazon.video.sdk.avod.playbackclient.subtitle;

import com.amazon.avod.playbackclient.subtitle.internal.SubtitleCollection;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleDataProvider;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads one fragment of subtitle data into a {@link SubtitleCollection} through the
 * {@link SubtitleDataProvider}. A fragment that can't be read gives null, so that a broken
 * fragment drops its cues and playback goes on.
 */
public class SubtitleLoader {
    @Nonnull private final SubtitleDataProvider mSubtitleDataProvider;

    public SubtitleLoader(@Nonnull final SubtitleDataProvider subtitleDataProvider) {
        mSubtitleDataProvider = Preconditions.checkNotNull(subtitleDataProvider, "subtitleDataProvider");
    }

    /**
     * @param inputStream the fragment's data; closed when this returns.
     * @param language the language the fragment is in.
     * @param audioVideoOffsetMillis the offset of the cues' clock from the player's.
     * @param fragmentStartTime where the fragment starts on the player's clock, in milliseconds.
     * @return the fragment's cues, or null when the data can't be read.
     */
    @Nullable
    public SubtitleCollection loadFromStream(@Nonnull final InputStream inputStream,
            @Nonnull final SubtitleLanguage language,
            final long audioVideoOffsetMillis,
            final long fragmentStartTime) {
        Preconditions.checkNotNull(inputStream, "inputStream");
        Preconditions.checkNotNull(language, "language");
        try {
            return mSubtitleDataProvider.loadSubtitles(inputStream, language, audioVideoOffsetMillis, fragmentStartTime);
        } catch (final Exception e) {
            DLog.exceptionf(e, "Failed to load the %s subtitle fragment starting at %s ms", language.getLanguageCode(),
                    fragmentStartTime);
            return null;
        } finally {
            Closeables.closeQuietly(inputStream);
        }
    }
}
