/*
 * Wraps one already parsed manifest in a session that keeps its content in memory. The constructor
 * builds a Context holding the title, URLs, manifest, stream selections and a State, then makes
 * one FragmentStream for the selected video stream and one for the selected audio stream. Both
 * streams share the content accessor, the session's event bus and a pool of parsing buffers. State
 * tracks per-stream consumption heads and the play position, and derives the playable window from
 * the manifest; the millisecond window getters add that window to the manifest's availability
 * start. Events on the session bus are re-posted to each bus registered through the dispatcher.
 */
package com.amazon.avod.content;

import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.downloading.ContentAccessor;
import com.amazon.avod.content.event.ContentEventDispatcher;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.smoothstream.FragmentStream;
import com.amazon.avod.content.smoothstream.Mp4FragmentParser;
import com.amazon.avod.content.smoothstream.StreamSelections;
import com.amazon.avod.content.smoothstream.manifest.Manifest;
import com.amazon.avod.content.smoothstream.manifest.ProtectionHeader;
import com.amazon.avod.content.smoothstream.manifest.QualityLevel;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.content.urlvending.AudioTrackUtils;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.amazon.avod.media.framework.memory.SlowGrowingDirectBuffer;
import com.amazon.avod.media.framework.resources.SurgingResourcePool;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.pmet.ContentStoreType;
import com.amazon.avod.throughput.BandwidthStats;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A content session over one read manifest: it knows the title, the URL the manifest came from,
 * the audio and video streams chosen from it and how far each has been consumed, and gives the
 * player a fragment stream for each of the two, read through the content accessor; its events go
 * to its own bus and on to every bus registered with it.
 */
public class StreamingContentSession implements ContentSession {
    /**
     * The pool is built with a count of two, one per fragment stream, and each buffer is made with
     * 256 KiB (262144 bytes).
     */
    private static final int FRAGMENT_PARSING_BUFFER_COUNT = 2;
    private static final int FRAGMENT_PARSING_BUFFER_SIZE_BYTES = 256 * 1024;

    private final Context mContext;
    private final String mConsumptionId;
    @Nullable private final String mEncodedEncryptionHeader;
    /**
     * The session's own bus, handed to both fragment streams; registered buses receive its events
     * through forwarders.
     */
    private final ContentManagementEventBus mEventBus = new ContentManagementEventBus(new EventBus("ContentSession"));
    private final ContentEventDispatcher mEventDispatcher = new ContentEventDispatcher() {
        @Override
        public void registerEventBus(@Nonnull final ContentManagementEventBus eventBus) {
            // Each call subscribes a fresh forwarder, and nothing in this class removes one, so a
            // registered bus keeps getting events for the session's lifetime.
            mEventBus.registerEventBusHandler(new EventForwarder(eventBus));
        }
    };
    /**
     * Filled only in the constructor, with VIDEO and AUDIO entries; other stream types map to
     * nothing.
     */
    private final Map<StreamType, FragmentStream> mFragmentStreams = new EnumMap<>(StreamType.class);
    /**
     * Null until the first notifyPlayerBindStateChange; volatile so the latest state is visible
     * across threads.
     */
    private volatile PlayerBindState mPlayerBindState;

    public StreamingContentSession(@Nonnull final VideoSpecification specification,
            @Nonnull final ContentSessionType sessionType,
            final boolean isDownload,
            @Nonnull final AudioVideoUrls audioVideoUrls,
            @Nonnull final String contentUrl,
            @Nullable final String consumptionId,
            @Nonnull final Manifest manifest,
            @Nonnull final BandwidthStats bandwidthStats,
            @Nonnull final PlaybackEventReporter playbackEventReporter,
            @Nonnull final ContentAccessor accessor,
            @Nonnull final DrmScheme drmScheme) {
        // Context comes first because the fragment streams below take its stream selections and
        // state.
        mContext = new Context(specification, sessionType, isDownload, audioVideoUrls, contentUrl, manifest,
                bandwidthStats, playbackEventReporter);
        // A null consumption id becomes the empty string, keeping getConsumptionId non-null.
        mConsumptionId = consumptionId == null ? "" : consumptionId;
        final ProtectionHeader protectionHeader = manifest.getProtectionHeader();
        // A manifest without a protection header leaves the encoded header null, and
        // getEncodedEncryptionHeader returns that null.
        mEncodedEncryptionHeader = protectionHeader == null ? null : protectionHeader.getEncodedHeader();
        // The lambda makes a new buffer whenever the pool needs one.
        final SurgingResourcePool<DirectBuffer> bufferPool = new SurgingResourcePool<>(FRAGMENT_PARSING_BUFFER_COUNT,
                () -> new SlowGrowingDirectBuffer(FRAGMENT_PARSING_BUFFER_SIZE_BYTES));
        // Video and audio share the accessor, bus, buffer pool and DRM scheme, but each gets its
        // own MP4 parser.
        mFragmentStreams.put(StreamType.VIDEO, new FragmentStream(mContext, mContext.mStreamSelections.getVideoStream(),
                new Mp4FragmentParser(), accessor, mEventBus, bufferPool, drmScheme));
        mFragmentStreams.put(StreamType.AUDIO, new FragmentStream(mContext, mContext.mStreamSelections.getAudioStream(),
                new Mp4FragmentParser(), accessor, mEventBus, bufferPool, drmScheme));
    }

    @Nonnull
    @Override
    public ContentSessionContext getContext() {
        return mContext;
    }

    @Nonnull
    @Override
    public String getConsumptionId() {
        return mConsumptionId;
    }

    /**
     * @return whether the session holds its manifest, which it reads when it is made.
     */
    @Override
    public boolean isActive() {
        // Context rejects a null manifest, so for any constructed session this is true.
        return mContext.mManifest != null;
    }

    @Nullable
    @Override
    public AudioVideoUrls getAudioVideoUrls() {
        return mContext.mAudioVideoUrls;
    }

    @Nonnull
    @Override
    public ImmutableList<AudioTrackMetadata> getAudioTrackMetadataList() {
        return mContext.mAudioVideoUrls.getAudioTrackMetadataList();
    }

    @Nullable
    @Override
    public String getEncodedEncryptionHeader() {
        return mEncodedEncryptionHeader;
    }

    @Nonnull
    @Override
    public ContentEventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    @Override
    public void setPlaybackRestrictedToBufferedContent(final boolean isRestricted) {
        mContext.mState.setRestrictPlaybackToBufferedContent(isRestricted);
    }

    @Override
    public void notifyPlayerBindStateChange(@Nonnull final PlayerBindState bindState) {
        // A null state throws before anything is recorded; each accepted change is logged with the
        // title id.
        mPlayerBindState = Preconditions.checkNotNull(bindState, "bindState");
        DLog.logf("ContentSession %s: player bind state %s", mContext.mSpecification.getTitleId(), bindState);
    }

    @Override
    public long getTimeWindowStartMillis() {
        // The nanosecond window start is truncated to milliseconds and added to the availability
        // start. Example: an availability start of 1,000,000 ms and a window start of 5,500,000 ns
        // give 1,000,005 ms.
        return mContext.mManifest.getAvailabilityStartTimeMillis()
                + TimeUnit.NANOSECONDS.toMillis(mContext.mState.getMediaTimeWindowStartNanos());
    }

    @Override
    public long getTimeWindowEndMillis() {
        // Same conversion, applied to the window end, which State takes from the manifest's end
        // time.
        return mContext.mManifest.getAvailabilityStartTimeMillis()
                + TimeUnit.NANOSECONDS.toMillis(mContext.mState.getMediaTimeWindowEndNanos());
    }

    /**
     * @return the stream of the selected video or audio stream; null for the other types.
     */
    @Nullable
    @Override
    public FragmentStream getFragmentStream(@Nonnull final StreamType streamType) {
        // Returns null for any type other than VIDEO or AUDIO.
        return mFragmentStreams.get(streamType);
    }

    /**
     * Posts the session's events to one registered bus.
     */
    private static final class EventForwarder {
        /**
         * The bus that receives copies of the session's events.
         */
        private final ContentManagementEventBus mTarget;

        EventForwarder(@Nonnull final ContentManagementEventBus target) {
            mTarget = Preconditions.checkNotNull(target, "target");
        }

        /**
         * With an Object parameter, Guava delivers every event posted on the session bus here, and
         * the event is re-posted unchanged to the target.
         */
        @Subscribe
        public void onEvent(@Nonnull final Object event) {
            mTarget.postEvent(event);
        }
    }

    /**
     * Everything the fragment streams need about the session; every field is final and set once,
     * with the null checks done here rather than in the session.
     */
    private static final class Context implements ContentSessionContext {
        private final VideoSpecification mSpecification;
        private final PlayableContent mContent;
        private final ContentSessionType mSessionType;
        private final boolean mIsDownload;
        private final AudioVideoUrls mAudioVideoUrls;
        private final String mContentUrl;
        private final Manifest mManifest;
        private final Selections mStreamSelections;
        private final BandwidthStats mBandwidthStats;
        private final PlaybackEventReporter mPlaybackEventReporter;
        private final State mState;

        Context(@Nonnull final VideoSpecification specification, @Nonnull final ContentSessionType sessionType,
                final boolean isDownload, @Nonnull final AudioVideoUrls audioVideoUrls, @Nonnull final String contentUrl,
                @Nonnull final Manifest manifest, @Nonnull final BandwidthStats bandwidthStats,
                @Nonnull final PlaybackEventReporter playbackEventReporter) {
            mSpecification = Preconditions.checkNotNull(specification, "specification");
            // Built from the specification's title id and trailer flag, so events about the same
            // title and kind carry equal content values.
            mContent = new PlayableContent(specification.getTitleId(), specification.isTrailer());
            mSessionType = Preconditions.checkNotNull(sessionType, "sessionType");
            mIsDownload = isDownload;
            mAudioVideoUrls = Preconditions.checkNotNull(audioVideoUrls, "audioVideoUrls");
            mContentUrl = Preconditions.checkNotNull(contentUrl, "contentUrl");
            mManifest = Preconditions.checkNotNull(manifest, "manifest");
            // The default audio language comes from the requested audio track ids and the URL
            // set's track metadata, and then picks the audio stream.
            mStreamSelections = new Selections(manifest, AudioTrackUtils.getDefaultLanguageCode(
                    ImmutableList.copyOf(specification.getAudioTrackIds()), audioVideoUrls.getAudioTrackMetadataList()));
            mBandwidthStats = Preconditions.checkNotNull(bandwidthStats, "bandwidthStats");
            mPlaybackEventReporter = Preconditions.checkNotNull(playbackEventReporter, "playbackEventReporter");
            // The play position starts at the specification's start time, before any chunk is
            // consumed.
            mState = new State(manifest, specification.getStartTime().getTotalNanoSeconds());
        }

        @Nonnull
        @Override
        public VideoSpecification getSpecification() {
            return mSpecification;
        }

        @Nonnull
        @Override
        public PlayableContent getContent() {
            return mContent;
        }

        @Nonnull
        @Override
        public ContentSessionType getSessionType() {
            return mSessionType;
        }

        @Override
        public boolean isDownload() {
            return mIsDownload;
        }

        @Nonnull
        @Override
        public AudioVideoUrls getAudioVideoUrls() {
            return mAudioVideoUrls;
        }

        @Nonnull
        @Override
        public String getContentUrl() {
            return mContentUrl;
        }

        @Override
        public Manifest getManifest() {
            return mManifest;
        }

        /**
         * @return whether a live manifest is fetched again while it plays: a dynamic manifest whose
         * update period stays within the configured threshold.
         */
        @Override
        public boolean isManifestRefreshEnabledForLive() {
            // Example: a dynamic manifest with a 2000 ms minimum update period under a 6000 ms
            // threshold is refreshed; a static manifest never is, whatever its period.
            return mManifest.isDynamic() && mManifest.getMinimumUpdatePeriod().getTotalMilliseconds()
                    <= SmoothStreamingPlaybackConfig.INSTANCE.getMinUpdatePeriodToEnableManifestRefreshThresholdMillis();
        }

        @Nonnull
        @Override
        public StreamSelections getStreamSelections() {
            return mStreamSelections;
        }

        @Nullable
        @Override
        public Heuristics getHeuristics() {
            // This session supplies neither heuristics nor a URL selector, so both getters return
            // null, as the interface allows.
            return null;
        }

        @Nullable
        @Override
        public ContentUrlSelector getContentUrlSelector() {
            return null;
        }

        @Nonnull
        @Override
        public BandwidthStats getBandwidthStats() {
            return mBandwidthStats;
        }

        @Nonnull
        @Override
        public ContentSessionState getState() {
            return mState;
        }

        @Nonnull
        @Override
        public PlaybackEventReporter getPlaybackEventReporter() {
            return mPlaybackEventReporter;
        }

        @Nonnull
        @Override
        public ContentStoreType getContentStoreType() {
            return ContentStoreType.MEMORY;
        }
    }

    /**
     * The manifest's video stream, and its audio stream in the title's default language (the
     * manifest's first audio stream where none is in that language).
     */
    private static final class Selections implements StreamSelections {
        private final StreamIndex mVideoStream;
        private final StreamIndex mAudioStream;
        @Nullable private final String mLanguageCode;

        Selections(@Nonnull final Manifest manifest, @Nullable final String languageCode) {
            mLanguageCode = languageCode;
            // A manifest without a video stream fails construction with a NullPointerException
            // carrying this message.
            mVideoStream = Preconditions.checkNotNull(manifest.getVideoStream(), "manifest has no video stream");
            // The language match is tried first; with no language, or no match, the first audio
            // stream in manifest order is used. Example: for streams [video, audio en, audio de],
            // language de picks audio de and language fr picks audio en.
            StreamIndex audioStream = languageCode == null ? null : manifest.getAudioStream(languageCode, null);
            if (audioStream == null) {
                for (final StreamIndex stream : manifest.getStreams()) {
                    if (stream.isAudio()) {
                        audioStream = stream;
                        break;
                    }
                }
            }
            // With no audio stream at all, construction fails, so getAudioStream never returns
            // null.
            mAudioStream = Preconditions.checkNotNull(audioStream, "manifest has no audio stream");
        }

        @Nonnull
        @Override
        public StreamIndex getAudioStream() {
            return mAudioStream;
        }

        @Nonnull
        @Override
        public StreamIndex getVideoStream() {
            return mVideoStream;
        }

        /**
         * @return the audio stream's lowest quality level at its first chunk.
         */
        @Nonnull
        @Override
        public QualityLevel getStartAudioQualityLevel() {
            // Index 0 of the sorted levels at chunk 0; if that array were empty this would throw
            // ArrayIndexOutOfBoundsException.
            return mAudioStream.getSortedQualityLevels(0)[0];
        }

        /**
         * @return the language the audio stream was chosen by.
         */
        @Nonnull
        @Override
        public String getSelectionParams() {
            // A null language prints as "language=null".
            return String.format("language=%s", mLanguageCode);
        }
    }

    /**
     * The consumption heads by stream index, the play position, and the window that can be
     * played: the manifest's whole span, or for a live manifest its time shift buffer behind the
     * live edge.
     */
    private static final class State implements ContentSessionState {
        private final Manifest mManifest;
        /**
         * Heads can be written and read from different threads without a lock; a stream that was
         * never updated reads as chunk 0.
         */
        private final Map<Integer, Integer> mConsumptionHeads = new ConcurrentHashMap<>();
        private final AtomicInteger mConcurrentFragmentRepairCount = new AtomicInteger();
        private final KeyRotationState mKeyRotationState = new KeyRotationState();
        private volatile long mPlayPositionInNanos;
        private volatile boolean mIsPlaybackRestrictedToBufferedContent;

        /**
         * The manifest is not checked here; Context passes in the one it has already checked.
         */
        State(@Nonnull final Manifest manifest, final long startTimeInNanos) {
            mManifest = manifest;
            mPlayPositionInNanos = startTimeInNanos;
        }

        @Override
        public int getConsumptionHead(final int streamIndex) {
            final Integer head = mConsumptionHeads.get(streamIndex);
            return head == null ? 0 : head;
        }

        @Override
        public void updateConsumptionHead(final int streamIndex, final int chunkIndex) {
            // A video stream's head also moves the play position to that chunk's time; audio heads
            // leave it alone. Example: video chunk 10 at 20 s sets the position to 20,000,000,000
            // ns.
            mConsumptionHeads.put(streamIndex, chunkIndex);
            final StreamIndex videoStream = mManifest.getVideoStream();
            if (videoStream != null && videoStream.getIndex() == streamIndex) {
                mPlayPositionInNanos = videoStream.getChunkTimeInNanos(chunkIndex);
            }
        }

        @Override
        public long getPlayPositionInNanos() {
            return mPlayPositionInNanos;
        }

        @Override
        public void setPlayPositionInNanos(final long playPositionInNanos) {
            // Overwrites whatever updateConsumptionHead last derived; the later write wins.
            mPlayPositionInNanos = playPositionInNanos;
        }

        @Override
        public long resolveToMediaTimeWindowBoundary(final long timeInNanos, final boolean toWindowEnd) {
            final long windowStartNanos = getMediaTimeWindowStartNanos();
            final long windowEndNanos = getMediaTimeWindowEndNanos();
            // Both ends are inclusive. A time outside the window goes to the boundary the flag
            // names, not the nearer one: for a 10 s to 60 s window, 5 s becomes 60 s when
            // toWindowEnd is set and 10 s when it is not.
            if (timeInNanos >= windowStartNanos && timeInNanos <= windowEndNanos) {
                return timeInNanos;
            }
            return toWindowEnd ? windowEndNanos : windowStartNanos;
        }

        @Override
        public boolean isWANStreamingEnabled() {
            // Always true; this state places no limit on mobile-network streaming.
            return true;
        }

        @Override
        public void setRestrictPlaybackToBufferedContent(final boolean shouldRestrict) {
            // Volatile, so readers on other threads see the latest setting.
            mIsPlaybackRestrictedToBufferedContent = shouldRestrict;
        }

        @Override
        public boolean isPlaybackRestrictedToBufferedContent() {
            return mIsPlaybackRestrictedToBufferedContent;
        }

        @Nonnull
        @Override
        public AtomicInteger getConcurrentFragmentRepairCount() {
            return mConcurrentFragmentRepairCount;
        }

        @Nonnull
        @Override
        public KeyRotationState getKeyRotationState() {
            return mKeyRotationState;
        }

        @Override
        public long getMediaTimeWindowStartNanos() {
            // For a dynamic manifest with a time shift buffer, the start trails the end by the
            // buffer length but never precedes the manifest start. Example: a start of 0, an end
            // of 300 s and a 120 s buffer give 180 s; a 600 s buffer gives 0. Static manifests,
            // and dynamic ones without a buffer duration, use the manifest start.
            final long windowEndNanos = getMediaTimeWindowEndNanos();
            if (mManifest.isDynamic() && mManifest.getTimeshiftBufferDuration() != null) {
                return Math.max(mManifest.getManifestStartTime().getTotalNanoSeconds(),
                        windowEndNanos - mManifest.getTimeshiftBufferDuration().getTotalNanoSeconds());
            }
            return mManifest.getManifestStartTime().getTotalNanoSeconds();
        }

        @Override
        public long getMediaTimeWindowEndNanos() {
            // The end is always the manifest's end time, for static and live manifests alike.
            return mManifest.getManifestEndTime().getTotalNanoSeconds();
        }
    }
}
