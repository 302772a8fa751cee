/*
 * Wraps a Guava predicate over downloads in a named type with two factories: one passes every
 * download, the other passes downloads whose ASIN equals that of a given download. apply delegates
 * to the wrapped predicate, and the constructor is private, so these factories are the only way to
 * make a filter.
 */
package com.amazon.avod.userdownload.filter;

import com.amazon.avod.userdownload.PlaybackDownload;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Selects downloads, for queries to the download manager and for change callbacks.
 */
public class PlaybackDownloadFilter implements Predicate<PlaybackDownload> {
    private final Predicate<PlaybackDownload> mPredicate;

    private PlaybackDownloadFilter(@Nonnull Predicate<PlaybackDownload> predicate) {
        mPredicate = Preconditions.checkNotNull(predicate, "predicate");
    }

    @Nonnull
    public static PlaybackDownloadFilter acceptAll() {
        // alwaysTrue passes null too.
        return new PlaybackDownloadFilter(Predicates.<PlaybackDownload>alwaysTrue());
    }

    /**
     * @return a filter that passes only downloads of the same title as {@code download}.
     */
    @Nonnull
    public static PlaybackDownloadFilter matches(@Nonnull PlaybackDownload download) {
        // The ASIN is read once, here, so later calls compare against this value even if the
        // download object changes; a null download fails at once with NullPointerException.
        final String asin = Preconditions.checkNotNull(download, "download").getAsin();
        return new PlaybackDownloadFilter(new Predicate<PlaybackDownload>() {
            @Override
            public boolean apply(@Nullable PlaybackDownload candidate) {
                // A null candidate fails instead of being dereferenced. Only the ASIN is compared,
                // so two downloads of one title in different states or qualities both pass.
                return candidate != null && asin.equals(candidate.getAsin());
            }
        });
    }

    @Override
    public boolean apply(@Nullable PlaybackDownload download) {
        return mPredicate.apply(download);
    }
}
