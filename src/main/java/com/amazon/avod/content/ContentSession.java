package com.amazon.avod.content;

import com.amazon.avod.content.event.ContentEventDispatcher;
import com.amazon.avod.content.smoothstream.FragmentStream;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The fetching and storing of one title's content (manifest, fragments, licence) for a player.
 */
public interface ContentSession {
    @Nonnull
    ContentSessionContext getContext();

    /**
     * @return the id that the session's reports are filed under.
     */
    @Nonnull
    String getConsumptionId();

    boolean isActive();

    @Nullable
    AudioVideoUrls getAudioVideoUrls();

    @Nonnull
    ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList();

    /**
     * @return the content's protection header, encoded as the licence request carries it.
     */
    @Nullable
    String getEncodedEncryptionHeader();

    @Nonnull
    ContentEventDispatcher getEventDispatcher();

    /**
     * Stops or lets the session fetch content beyond what is buffered.
     */
    void setPlaybackRestrictedToBufferedContent(boolean isRestricted);

    void notifyPlayerBindStateChange(@Nonnull PlayerBindState bindState);

    /**
     * @return the start of a live stream's window, in milliseconds.
     */
    long getTimeWindowStartMillis();

    long getTimeWindowEndMillis();

    /**
     * @return the session's stream of fragments of the given type (audio, video, subtitles), which
     *         the player starts and reads; null where the session has no such stream.
     */
    @Nullable
    FragmentStream getFragmentStream(@Nonnull StreamType streamType);
}
