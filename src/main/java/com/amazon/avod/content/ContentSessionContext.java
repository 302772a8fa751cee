package com.amazon.avod.content;

import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.smoothstream.StreamSelections;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.pmet.ContentStoreType;
import com.amazon.avod.throughput.BandwidthStats;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What a content session works from: the title asked for, the kind of session, its URLs and its
 * manifest once read.
 */
public interface ContentSessionContext {
    @Nonnull
    VideoSpecification getSpecification();

    /**
     * @return the title, as content events name it.
     */
    @Nonnull
    PlayableContent getContent();

    @Nonnull
    ContentSessionType getSessionType();

    /**
     * @return whether the content is fetched to be stored, not played.
     */
    boolean isDownload();

    @Nonnull
    AudioVideoUrls getAudioVideoUrls();

    /**
     * @return the URL the content is fetched from now.
     */
    @Nonnull
    String getContentUrl();

    /**
     * @return the manifest, once it has been read.
     */
    Manifest getManifest();

    boolean isManifestRefreshEnabledForLive();

    @Nonnull
    StreamSelections getStreamSelections();

    /**
     * @return the heuristics that choose the qualities, or null where the session has none.
     */
    @Nullable
    Heuristics getHeuristics();

    /**
     * @return what chooses the content URL, or null where the session has none.
     */
    @Nullable
    ContentUrlSelector getContentUrlSelector();

    /**
     * @return the app's network traffic counts, that the session's throughput is measured with.
     */
    @Nonnull
    BandwidthStats getBandwidthStats();

    /**
     * @return where the session's streams stand: how far each has been consumed.
     */
    @Nonnull
    ContentSessionState getState();

    /**
     * @return the reporter of the session's quality of service metrics.
     */
    @Nonnull
    PlaybackEventReporter getPlaybackEventReporter();

    /**
     * @return the kind of store the session's content is kept in.
     */
    @Nonnull
    ContentStoreType getContentStoreType();
}
