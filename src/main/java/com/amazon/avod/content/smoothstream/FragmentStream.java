package com.amazon.avod.content.smoothstream;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.config.SmoothStreamingPlaybackConfig;
import com.amazon.avod.content.downloading.ContentAccessor;
import com.amazon.avod.content.event.ContentEventFragmentConsumed;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.event.LiveStreamingRestartEvent;
import com.amazon.avod.content.event.RetriableContentEventError;
import com.amazon.avod.content.exceptions.CorruptDataStreamException;
import com.amazon.avod.content.exceptions.StreamSeekOverException;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.content.urlvending.ClosePlayerEvent;
import com.amazon.avod.content.urlvending.ContentUrl;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.memory.DirectBuffer;
import com.amazon.avod.media.framework.memory.DoublingGrowableBuffer;
import com.amazon.avod.media.framework.memory.GrowableBuffer;
import com.amazon.avod.media.framework.memory.SlowGrowingDirectBuffer;
import com.amazon.avod.media.framework.resources.SurgingResourcePool;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * A managed stream of fragments. Fragments are downloaded in the background if possible
 * on demand if necessary.
 */
@ThreadSafe public class FragmentStream {
    /**
     * This is 256 KB, or 262,144 bytes. It is the starting size of the scratch copy buffer and of
     * each init-fragment parsing buffer; both grow as needed.
     */
    private static final int INITIAL_FRAGMENT_BUFFER_SIZE_BYTES = (int)DataUnit.KILOBYTES.toBytes(256);
    private static final long FRAGMENT_READ_WARNING_THRESHOLD_IN_MILLISECONDS = 1500;
    private static final long FRAGMENT_PARSE_WARNING_THRESHOLD_IN_MILLISECONDS = 500;
    /**
     * Used to indicate when no fragment is being currently repaired.
     */
    private static final int INVALID_CHUNK_INDEX = Integer.MIN_VALUE;

    /**
     * Contains the content session state for the stream.
     */
    private final ContentSessionContext mContext;

    /**
     * Describes this stream.
     */
    private final StreamIndex mStream;

    /**
     * The parser used to gather metadata corresponding to each fragment.
     */
    private final Mp4FragmentParser mMp4FragmentParser;

    /**
     * Posts events to this event bus on behalf of the ContentManager.
     */
    private final ContentManagementEventBus mEventBus;

    /**
     * Accesses the fragment data of the stream.
     */
    private final ContentAccessor mAccessor;

    /**
     * Used to check device connectivity status.
     */
    private final NetworkConnectionManager mNetworkConnectionManager;

    /**
     * Used to process fragment delivery statistics.
     */
    private final FpsReporterInterface mFpsReporter;

    /**
     * Scratch buffer that fragment data is copied into when it isn't backed by an accessible array.
     */
    private final GrowableBuffer mFragmentBuffer;

    /**
     * Contains cached init fragments for fragmented MP4 streams.
     */
    private final Map<SmoothStreamingURI, Fragment> mInitFragmentMap = Maps.newHashMap();

    /**
     * Indicates whether audio fragments should be fetched at the start audio quality level
     * of the stream selections.
     */
    private final boolean mShouldConsumeExactAudioFragment;

    /**
     * Indicates whether fragment repair is enabled on WAN.
     */
    private final boolean mFragmentRepairEnabledOnWAN;

    /**
     * Keep a pool of DirectBuffers around for use in parsing fragments; doing this saves the
     * cost of having to re-allocate buffers every time we need to parse a fragment.
     */
    private final SurgingResourcePool<DirectBuffer> mFragmentParsingBufferPool;

    /**
     * DrmScheme passed during creation of this stream.
     */
    private final DrmScheme mDrmScheme;

    /**
     * Whether to use the DASH fragment parsing path for smooth streaming fragments.
     */
    private final boolean mUseDashFragmentParserForSmooth;

    /**
     * Guards the executor and the current fragment future and index.
     */
    private final Object mMutex = new Object();

    /**
     * Used for all downloading tasks.
     */
    private ExecutorService mExecutor;

    /**
     * Contains the future for the most recently submitted fragment task.
     */
    private Future<FragmentWrapper> mCurrentFragmentFuture;

    /**
     * The chunk index of the most recently submitted fragment task.
     */
    private int mCurrentFragmentIndex = Integer.MIN_VALUE;

    /**
     * The chunk index of the fragment that failed to be read or parsed and is being repaired.
     * While set, the downloader is restricted until a fragment with this index is delivered.
     * INVALID_CHUNK_INDEX means no restriction is placed on fetching the next fragment.
     */
    private int mCorruptFragmentChunkIndex = INVALID_CHUNK_INDEX;

    /**
     * Used to indicate whether the key-rotation-restart event has been requested
     * or not.
     */
    private boolean mIsRestartRequested = false;

    /**
     * Downloads and parses a single fragment (and its init fragment, if needed) on the stream's executor.
     */
    @Immutable private class FragmentTask implements Callable<FragmentWrapper> {
        private final SmoothStreamingURI mUri;
        private final boolean mIsAudio;
        /*
         * This stopwatch will time how long it takes to read and also parse the fragment.
         */
        private final Stopwatch mTimer = Stopwatch.createUnstarted(Tickers.androidTicker());

        public FragmentTask(final SmoothStreamingURI uri) {
            mUri = uri;
            mIsAudio = mUri.getStream().isAudio();
        }

        @Override
        public FragmentWrapper call() throws ContentException {
            final FragmentStreamRequestResult dataFragmentStreamRequestResult = readFragment(mUri);
            if (dataFragmentStreamRequestResult == null) {
                // A null here means the read failed and a retry was already scheduled, or the
                // accessor returned nothing.
                return null;
            }
            // Do a parse test when actually dealing with stream data
            Fragment dataFragment = parseFragment(dataFragmentStreamRequestResult);

            if (dataFragment == null) {
                return null;
            }

            final SmoothStreamingURI dataFragmentUri = dataFragmentStreamRequestResult.getResponseURI();
            /*
             * Non-null init uri and init fragment are an indication that the content is fMP4.
             * Init fragments are cached to avoid duplicate loading.
             */
            SmoothStreamingURI initUri = null;
            Fragment initFragment = null;

            if (mStream.requiresInitFragments()) {
                final SmoothStreamingURI initFragmentUri = dataFragmentUri.getInitFragmentUri();
                // The cache is keyed by the requested init URI. A fresh load reports the response
                // URI as initUri, while a later cache hit reports the requested URI. An init
                // fragment that parsed to null is not cached, so the next data fragment tries to
                // load it again.
                if (!mInitFragmentMap.containsKey(initFragmentUri)) {
                    final FragmentStreamRequestResult result = readFragment(initFragmentUri);
                    /*
                     * The content accessor can return null; the data fragment is then delivered without an init
                     * fragment.
                     */
                    if (result != null) {
                        initUri = result.getResponseURI();
                        // Also do a parse test when actually dealing with stream data
                        initFragment = parseFragment(result);
                        if (initFragment != null) {
                            mInitFragmentMap.put(initFragmentUri, initFragment);
                        }
                    }
                } else {
                    initUri = initFragmentUri;
                    initFragment = mInitFragmentMap.get(initUri);
                }
            }

            // Delivery statistics are reported only for fragments that parsed, before the wrapper
            // is returned.
            mFpsReporter.processFragment(mContext, dataFragmentUri, dataFragment);
            /* Signal that the repair of the corrupt fragment is complete
            */
            if ((mCorruptFragmentChunkIndex != INVALID_CHUNK_INDEX)
                    && (dataFragmentUri.getChunkIndex() == mCorruptFragmentChunkIndex)) {
                // The corrupt chunk has been fetched and parsed again, which ends the repair and
                // decrements the shared repair count.
                restrictDownloaderForCorruptFragment(true, INVALID_CHUNK_INDEX);
            }
            return new FragmentWrapper(dataFragmentUri, dataFragment, initUri, initFragment);
        }

        /**
         * Reads the fragment that was requested
         *
         * @param uri The URI to read
         * @return the request result, or null if the fragment could not be read
         */
        @Nullable
        private FragmentStreamRequestResult readFragment(@Nullable final SmoothStreamingURI uri) throws ContentException {
            // Stopwatch.start throws while already running, so the finally block must stop it.
            // It is reset first so the elapsed time here excludes whatever the stopwatch held
            // from the preceding parse.
            mTimer.reset().start();
            FragmentStreamRequestResult requestResult = null;
            try {
                requestResult = mAccessor.getFragmentStream(uri);
            } catch (final ContentException ex) {
                handleReadOrParseFailure(uri, ex);
            } catch (IndexOutOfBoundsException ex) {
                DLog.warnf("FragmentStream: falling out of the manifest's edge causing VIDEOSTREAM_BOUNDARY_NOT_IN_RANGE."
                        + "Self correcting to nearest point within the latest manifest");
                final StreamType streamType = (uri != null) && uri.isAudio() ? StreamType.AUDIO : StreamType.VIDEO;
                // A read past the manifest edge becomes a seek-over to the play position resolved
                // onto the media time window boundary. It is not treated as a corrupt fragment, so
                // no retry is scheduled.
                throw new StreamSeekOverException("Fell out of manifest's edge",
                            ContentException.ContentError.VIDEOSTREAM_BOUNDARY_NOT_IN_RANGE,
                            new ContentException(ContentException.ContentError.VIDEOSTREAM_BOUNDARY_NOT_IN_RANGE, ex),
                            streamType, -1L, mContext.getState().resolveToMediaTimeWindowBoundary(
                                            mContext.getState().getPlayPositionInNanos(), false));
            } finally {
                mTimer.stop();
            }

            if (requestResult == null) {
                return null;
            }

            // Report any slow reads to the log
            final SmoothStreamingURI responseURI = requestResult.getResponseURI();
            final long elapsedMillis = mTimer.elapsed(TimeUnit.MILLISECONDS);
            if (elapsedMillis >= FRAGMENT_READ_WARNING_THRESHOLD_IN_MILLISECONDS) {
                DLog.logf("Took %s ms to read fragment %s", elapsedMillis, responseURI);
            }
            return requestResult;
        }

        @Nullable
        private Fragment parseFragment(@Nonnull final FragmentStreamRequestResult fragmentStreamRequestResult)
                throws CorruptDataStreamException {
            /*
             * Test that the stream data can actually be parsed without throwing an exception.
             * Exceptions received from the Mp4FragmentParser are classified as content errors.
             */
            final SmoothStreamingURI responseURI = fragmentStreamRequestResult.getResponseURI();

            final boolean isInitFragment = responseURI.isInitFragment();
            DirectBuffer pooledBuffer = null;
            Fragment fragment = null;
            try {
                mTimer.reset().start();

                final ByteBuffer dataBuffer = fragmentStreamRequestResult.getByteBuffer();
                if ((ContentUrl.isDashUrl(mContext.getContentUrl())
                                || mUseDashFragmentParserForSmooth) && dataBuffer.isDirect()) {
                    ((Buffer) dataBuffer).rewind();
                    fragment = mMp4FragmentParser.parse(dataBuffer, mIsAudio);
                } else {
                    if (isInitFragment) {
                        /*
                         * Init fragments get their own buffer, as they stay in the cache and are never returned
                         * to the pool.
                         */
                        pooledBuffer = new SlowGrowingDirectBuffer(INITIAL_FRAGMENT_BUFFER_SIZE_BYTES);
                    } else {
                        // If not an Init Fragment, get a pooled DirectBuffer to use when parsing this fragment
                        pooledBuffer = mFragmentParsingBufferPool.requestResource();
                    }
                    // On success the buffer is not returned here. It stays with the parsed
                    // fragment, which is later released with the pool (see cancelFuture). Init
                    // fragments use an unpooled buffer, so stop releases them with a null pool.
                    fragment = mMp4FragmentParser.parse(getDataBuffer(fragmentStreamRequestResult), 0,
                            fragmentStreamRequestResult.getFragmentLength(), mIsAudio, pooledBuffer);
                }

                /*
                 * Key Rotation check for a live stream - case of multiple content keys.
                 * For the given fragment, check if there has been a key rotation and broadcast a restart event
                 * The check is only made
                 *  1. If we are playing a live stream.
                 *  2. If the Manifest is encrypted and not an Init Fragment
                 *  3. If the stream is audio or video
                 */
                if (mContext.getSpecification().isLiveStream()
                        && mContext.getManifest().isEncrypted() && !isInitFragment) {
                    // True if either stream is audio or video
                    final boolean streamEligibilityForCheck = responseURI.isAudio() || responseURI.isVideo();
                    if (streamEligibilityForCheck) {
                        if (mContext.getState().getKeyRotationState().checkKeyRotated(
                                fragment.getPssh(mDrmScheme == DrmScheme.PLAYREADY), responseURI.isVideo())) {
                            /* Request for restart on streaming only from the video fragments.
                             * The request has to be done only once.
                             */
                            if ((responseURI.isVideo()) && (!mIsRestartRequested)) {
                                // This flag is never reset, so one FragmentStream posts at most
                                // one key-rotation restart. Audio fragments with a rotated key are
                                // still dropped below, but they never trigger the restart.
                                mIsRestartRequested = true;
                                // This is the end of the rotated fragment: its presentation time
                                // in timescale ticks, converted to ns, plus its duration. For
                                // example, a time of 90,000,000 at timescale 10,000,000 is 9 s.
                                // Adding a 2 s duration gives 11 s, posted as 11,000 ms.
                                final long timeInNanos = TimeSpan.nanosecondsFromTimeScale(
                                        fragment.getFragmentPresentationTime(), responseURI.getQualityLevel()
                                                .getTimeScale()) + responseURI.getDurationInNanos();

                                // Create an event and broadcast to the Live Stream Handler
                                final LiveStreamingRestartEvent restartEvent = LiveStreamingRestartEvent
                                        .newKeyRotationEvent(TimeUnit.MILLISECONDS.convert(timeInNanos,
                                                TimeUnit.NANOSECONDS));
                                mEventBus.postEvent(restartEvent);
                            }
                            /*
                             * Fragments with a new key id are not submitted to render.
                             */
                            // Ensure cleanup
                            releaseResourceIfNecessary(isInitFragment, pooledBuffer);
                            DLog.logf("fragment with a new keyid detected uri: %s. Prevent submission to render.",
                                    responseURI);
                            return null;
                        }
                    }
                }
            } catch (MediaException mediaException) {
                // Ensure cleanup
                releaseResourceIfNecessary(isInitFragment, pooledBuffer);
                //Compute what exception to throw based on media error
                handleReadOrParseFailure(responseURI, mediaException);
                return null;
            } catch (IOException ioException) {
                // Ensure cleanup
                releaseResourceIfNecessary(isInitFragment, pooledBuffer);
                throw new CorruptDataStreamException(ioException.getMessage(),
                                new ContentException(ContentException.ContentError.CDN_ERROR), responseURI,
                                getManifestUrl());
            } finally {
                mTimer.stop();
            }

            // Report any slow parses to the log
            long elapsedMillis = mTimer.elapsed(TimeUnit.MILLISECONDS);
            if (elapsedMillis >= FRAGMENT_PARSE_WARNING_THRESHOLD_IN_MILLISECONDS) {
                DLog.logf("Took %s ns to parse fragment %s", elapsedMillis, responseURI);
            }
            return fragment;
        }

        /**
         * @param pooledBuffer if non-null and not used for an init fragment, this DirectBuffer is returned to
         * the buffer pool
         */
        private void releaseResourceIfNecessary(final boolean isInitFragment, final DirectBuffer pooledBuffer) {
            if (isInitFragment) {
                // Init-fragment buffers never came from the pool, so they must not be released
                // into it.
                return;
            }
            if (pooledBuffer != null) {
                mFragmentParsingBufferPool.releaseResource(pooledBuffer);
            }
        }

        /**
         * This is a common code path for dealing with failed reads or parses. We funnel through
         * here so that we repeatedly reschedule a future read task even when there's a read failure.
         * This will allow us to self-correct some errors and keep stream reads going, as opposed to
         * having to re-open streams from the beginning of time.
         */
        private void handleReadOrParseFailure(@Nonnull final SmoothStreamingURI uri,
                @Nonnull final MediaException exception) throws CorruptDataStreamException {
            // throw CorruptDataStreamException if we have no data connection as no point in repairing
            // the corrupt/missing fragment.
            final String errorMessage = String.format(Locale.US,
            "Unable to read or parse fragment %s (this is a recoverable error)", uri);
            final CorruptDataStreamException corruptDataStreamException = new CorruptDataStreamException(errorMessage,
                    exception, uri, getManifestUrl());
            DLog.warnf(corruptDataStreamException.toString());
            // The checks run in order. Without any data connection, or on a WAN download where WAN
            // streaming or WAN repair is off, the exception goes up so playback seeks over the
            // fragment. Nothing is retried in those cases.
            if (!mNetworkConnectionManager.hasDataConnection()) {
                DLog.logf("No data connection, cannot repair corrupt or missing Fragment, throwing exception"
                                             + " to seek over it!");
                throw corruptDataStreamException;
            }
            // Playing a download over WAN: repair only if WAN streaming and fragment repair on WAN are enabled,
            // and restrict the downloader until the corrupt fragment is repaired.
            if (mNetworkConnectionManager.hasWANConnection() && mContext.isDownload())  {
                if (!mContext.getState().isWANStreamingEnabled() || !mFragmentRepairEnabledOnWAN) {
                    DLog.logf("WAN streaming is disabled, cannot repair corrupt or missing Fragment, throwing exception"
                               + " to seek over it!");
                    throw corruptDataStreamException;
                }
                // This records the corrupt chunk so that call() can lift the restriction once that
                // chunk index is delivered again. It applies only to downloads played over WAN.
                restrictDownloaderForCorruptFragment(false, uri.getChunkIndex());
            }

            /*
             * Report the retriable error, let the accessor handle the corrupt fragment and resubmit the task.
             */
            final RetriableContentEventError retriableContentEventError = new RetriableContentEventError(
                    mContext.getContent(), mContext.getSessionType(),
                    corruptDataStreamException, null, uri, 1, null);
            mEventBus.postEvent(retriableContentEventError);
            //Ask the accessor to handle the failure
            mAccessor.notifyFragmentStreamCorrupt(uri);
            synchronized (mMutex) {
                mCurrentFragmentFuture = null;
                // The retry resubmits this task's own URI on the single-threaded executor, so it
                // starts only after the current call returns. The future is replaced first, so the
                // null the failing call then returns is never seen by readNext. If the executor is
                // already shut down or stopped, nothing is submitted and the future stays null.
                if (isRunning()) {
                    submitFuture(mUri);
                }
            }
        }

        private byte[] getDataBuffer(final FragmentStreamRequestResult fragmentStreamRequestResult) {
            final ByteBuffer dataBuffer = fragmentStreamRequestResult.getByteBuffer();
            /*
             * Direct buffers and buffers without an accessible array are copied into the fragment buffer;
             * otherwise the backing array is used as is.
             */
            try {
                if (!dataBuffer.hasArray() || dataBuffer.isDirect()) {
                    ((Buffer) dataBuffer).rewind();
                    final int   fragmentLength = dataBuffer.capacity();
                    mFragmentBuffer.ensureCapacity(fragmentLength);
                    // The scratch array is shared by every task and overwritten by the next copy.
                    // It is only reused safely because the executor runs one task at a time and
                    // the parse finishes before the next read. The array may be longer than the
                    // fragment, so the parser is given an explicit length.
                    final byte[] buffer = mFragmentBuffer.getBuffer();
                    try {
                        dataBuffer.get(buffer, 0, fragmentLength);
                    } finally {
                        // The accessor's fragment is released as soon as its bytes are copied,
                        // even if the copy throws. On the array-backed path below, the backing
                        // array is parsed in place and not released here.
                        mAccessor.releaseFragment(fragmentStreamRequestResult);
                    }

                    return buffer;
                }
            } catch (final UnsupportedOperationException ex) {
                ((Buffer) dataBuffer).rewind();
                final int   fragmentLength = dataBuffer.capacity();
                mFragmentBuffer.ensureCapacity(fragmentLength);
                final byte[] buffer = mFragmentBuffer.getBuffer();
                try {
                    dataBuffer.get(buffer, 0, fragmentLength);
                } finally {
                    mAccessor.releaseFragment(fragmentStreamRequestResult);
                }
                return buffer;
            }
            return dataBuffer.array();
        }
    }

    /**
     * This is an immutable wrapper that contains a Fragment and the URI that was used to
     * fetch it.
     */
    @Immutable public static class FragmentWrapper {
        private final SmoothStreamingURI mUri;
        private final Fragment mFragment;
        /**
         * The init fields are null when the stream needs no init fragments or when its init
         * fragment could not be read or parsed.
         */
        private final SmoothStreamingURI mInitUri;
        private final Fragment mInitFragment;

        private FragmentWrapper(@Nonnull final SmoothStreamingURI uri, @Nonnull final Fragment fragment,
                                @Nullable final SmoothStreamingURI initUri, @Nullable final Fragment initFragment) {
            mUri = uri;
            mFragment = fragment;
            mInitUri = initUri;
            mInitFragment = initFragment;
        }

        public SmoothStreamingURI getURI() {
            return mUri;
        }

        public Fragment getFragment() {
            return mFragment;
        }

        public SmoothStreamingURI getInitURI() {
            return mInitUri;
        }

        public Fragment getInitFragment() {
            return mInitFragment;
        }
    }

    /**
     * Public constructor for fragment stream.
     *
     * @param context Contains state for the content session.
     * @param stream Describes the stream.
     * @param mp4FragmentParser The parser used to gather metadata for all fetched fragments.
     * @param accessor Gated by (possibly on demand) access to the underlying content.
     * @param eventBus Event bus that services the ContentManager.
     * @param fragmentParsingBufferPool A pool of DirectBuffers for fragment parsing.
     * @param drmScheme The DRM scheme of the content.
     */

    public FragmentStream(@Nonnull final ContentSessionContext context,
                          @Nonnull final StreamIndex stream,
                          @Nonnull final Mp4FragmentParser mp4FragmentParser,
                          @Nonnull final ContentAccessor accessor,
                          @Nonnull final ContentManagementEventBus eventBus,
                          @Nonnull final SurgingResourcePool<DirectBuffer> fragmentParsingBufferPool,
                          @Nonnull final DrmScheme drmScheme) {
        // The configuration values are read once, here. Later configuration changes do not affect
        // an existing stream.
        this(context, stream, mp4FragmentParser, eventBus, accessor,
             NetworkConnectionManager.getInstance(), new FpsReporter(eventBus),
             new DoublingGrowableBuffer(INITIAL_FRAGMENT_BUFFER_SIZE_BYTES),
             SmoothStreamingPlaybackConfig.INSTANCE.shouldConsumeExactAudioFragment(
                                                                    context.getSpecification().isLiveStream()),
             SmoothStreamingPlaybackConfig.INSTANCE.fragmentRepairEnabledOnWAN(),
             fragmentParsingBufferPool, drmScheme,
             SmoothStreamingPlaybackConfig.INSTANCE.getUseDashFragmentParserForSmoothStream());
    }

    /**
     * Constructor of fragment stream
     */
    FragmentStream(@Nonnull final ContentSessionContext context,
                   @Nonnull final StreamIndex stream,
                   @Nonnull final Mp4FragmentParser mp4FragmentParser,
                   @Nonnull final ContentManagementEventBus eventBus,
                   @Nonnull final ContentAccessor accessor,
                   @Nonnull final NetworkConnectionManager networkConnectionManager,
                   @Nonnull final FpsReporterInterface fpsReporter,
                   @Nonnull final GrowableBuffer fragmentBuffer,
                   final boolean shouldConsumeExactAudioFragment,
                   final boolean fragmentRepairEnabledOnWAN,
                   @Nonnull final SurgingResourcePool<DirectBuffer> fragmentParsingBufferPool,
                   @Nonnull final DrmScheme drmScheme, final boolean useDashFragmentParserForSmooth) {
        mContext = context;
        mStream = stream;
        mMp4FragmentParser = mp4FragmentParser;
        mEventBus = eventBus;
        mAccessor = accessor;
        mNetworkConnectionManager = networkConnectionManager;
        mFpsReporter = fpsReporter;
        mFragmentBuffer = fragmentBuffer;
        mShouldConsumeExactAudioFragment = shouldConsumeExactAudioFragment;
        mFragmentRepairEnabledOnWAN = fragmentRepairEnabledOnWAN;
        mFragmentParsingBufferPool = fragmentParsingBufferPool;
        // Only drmScheme is null-checked. The other arguments are stored as given.
        mDrmScheme = Preconditions.checkNotNull(drmScheme, "drmScheme");
        mUseDashFragmentParserForSmooth = useDashFragmentParserForSmooth;
    }

    /**
     * Starts the fragment stream on a single-threaded executor. Fragments are then read with {@link #readNext()}.
     *
     * @param timeInNanos The time in absolute nanoseconds to start reading in the stream.
     */
    public void startAtNanos(final long timeInNanos) {
        // A single thread serializes the fragment tasks. The shared scratch buffer, stopwatch and
        // init-fragment cache all rely on that.
        final ExecutorService executor = ExecutorBuilder.newBuilderFor(this, mStream.getType().toString())
                .withFixedThreadPoolSize(1).withProfilerTraceLevel(Profiler.TraceLevel.DEBUG).build();
        startAtNanos(timeInNanos, executor);
    }

    /**
     * Starts the fragment stream with a task executor. Fragments are then read with {@link #readNext()}.
     *
     * @param executor The executor to be used by this fragment stream.
     * @param timeInNanos The time in absolute nanoseconds to start reading in the stream.
     */
    void startAtNanos(final long timeInNanos, @Nonnull final ExecutorService executor) {
        synchronized (mMutex) {
            // A second start while running fails here. Call stop first.
            Preconditions.checkState(!isRunning(), "Can't call start() twice!");
            // Subtitle streams must be enabled in the accessor before their first fragment is
            // requested, and they are disabled again in stop.
            if (mStream.getType() == StreamType.SUBTITLES) {
                mAccessor.enableStream(mStream.getType());
            }
            mExecutor = executor;

            /*
             * Submit the first fragment task.
             */
            final int chunkIndex = mStream.getChunkIndexFromNanos(timeInNanos);
            final SmoothStreamingURI uri = new SmoothStreamingURI(mStream, chunkIndex);
            // Move the consumption head to the starting chunk
            mContext.getState().updateConsumptionHead(mStream.getIndex(), uri.getChunkIndex());
            submitFuture(uri);
        }
    }

    /**
     * Stops the fragment stream.  After stopping, you can start again by calling
     * {@link #startAtNanos(long)}.
     */
    public void stop() {
        synchronized (mMutex) {
            if (isRunning()) {
                if (mStream.getType() == StreamType.SUBTITLES) {
                    mAccessor.disableStream(mStream.getType());
                }
                cancelFuture();
                // After this, isRunning is false and startAtNanos may be called again.
                mExecutor.shutdown();
                mExecutor = null;

                // Cached init fragments own unpooled buffers, so they are released with a null
                // pool. The cache is cleared so that a restart reloads them.
                for (final Fragment fragment : mInitFragmentMap.values()) {
                    fragment.release(null);
                }
                mInitFragmentMap.clear();
            }
        }
    }

    /**
     * Seeks the fragment stream to query the specified absolute time.
     *
     * @param timeInNanos The time to seek to.
     */
    public void seekToNanos(final long timeInNanos) {
        synchronized (mMutex) {
            if (isRunning()) {
                // The pending task is cancelled first so that a fragment from the old position
                // cannot surface after the seek. The accessor is moved before the new task is
                // submitted.
                cancelFuture();

                final int chunkIndex = mStream.getChunkIndexFromNanos(timeInNanos);
                final SmoothStreamingURI seekToUri = new SmoothStreamingURI(mStream, chunkIndex);
                // Move the consumption head to the seek target chunk
                mContext.getState().updateConsumptionHead(mStream.getIndex(), seekToUri.getChunkIndex());
                mAccessor.seek(timeInNanos);
                submitFuture(seekToUri);
            }
        }
    }

    /**
     * @return true if another fragment is available or is being downloaded.
     */
    public boolean hasNext() {
        synchronized (mMutex) {
            if (isRunning()) {
                // A live stream always reports more data, even when no task is pending. readNext
                // then submits the next chunk or returns null.
                if (mContext.getSpecification().isLiveStream()) {
                    return true;
                } else {
                    return mCurrentFragmentFuture != null;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Reads either the next fragment (if buffered) or the fragment being downloaded. If there
     * is no next fragment then this method will return null. Attempting to continue reading
     * fragments after this method first returns null is a bad idea, and can result in
     * undefined behavior.
     *
     * <p> Requesting an arbitrary fragment to read is not yet supported.
     *
     * @return The wrapped Fragment that was read, or null if there's no next fragment.
     */
    @Nullable public FragmentWrapper readNext() throws ContentException {
        FragmentWrapper result = null;
        synchronized (mMutex) {
            Preconditions.checkState(isRunning());
            Preconditions.checkState(hasNext());

            // This never blocks. If the task is still running, the result is null and the same
            // future is polled again on the next call.
            result = readFutureIfDone();
            final boolean lastPlayableChunk = mStream.isLastPlayableChunk(mCurrentFragmentIndex);


            if (result != null) {
                mContext.getState().updateConsumptionHead(mStream.getIndex(), result.mUri.getChunkIndex());
                mEventBus.postEvent(new ContentEventFragmentConsumed(
                        mContext.getContent(),
                        mContext.getSessionType(),
                        result.mUri));
            }

            // A next chunk is requested only after the current future has been consumed or
            // cleared, so at most one download is outstanding. The last-chunk test uses the index
            // of the most recently submitted task. After the last playable chunk nothing is
            // submitted, so hasNext turns false for non-live streams.
            if ((mCurrentFragmentFuture == null) && (!lastPlayableChunk)) {
                final SmoothStreamingURI nextFragmentTaskURI = new SmoothStreamingURI(mStream, mCurrentFragmentIndex + 1);
                submitFuture(nextFragmentTaskURI);
            }

            // A live stream that has no fragment ready may have reached its end. The close
            // decision uses the play position, not the download position.
            if (result == null && mContext.getSpecification().isLiveStream()) {
                final Boolean isEncryptedManifestDynamic = mContext.getManifest().isDynamic();
                postCloseIfNecessary(mStream, mContext.getState().getPlayPositionInNanos(), isEncryptedManifestDynamic);
            }
        }

        return result;
    }

    /* Posts a ClosePlayerEvent when a non-dynamic manifest has reached its last playable chunk. */
    private void postCloseIfNecessary(final StreamIndex stream, final long timeInNanos, final Boolean isEncryptedManifestDynamic) {
        // If the manifest does not report whether it is dynamic, no close is posted.
        if (isEncryptedManifestDynamic  == null) {
            return;
        }
        final int currentIndex = stream.getChunkIndexFromNanos(timeInNanos);
        final boolean lastPlayableChunk = stream.isLastPlayableChunk(currentIndex);
        final int  chunkCount = stream.getNumChunks();
        if (!isEncryptedManifestDynamic && lastPlayableChunk) {
            DLog.logf("result = null and LastPlayableChunk : %d, chunkCount = %d. Posting close",
                        mCurrentFragmentIndex, chunkCount);
            mEventBus.postEvent(new ClosePlayerEvent());
        }
    }

    /*
     * Private Methods
     */

    private boolean isRunning() {
        // Every caller must hold mMutex; the check throws otherwise.
        Preconditions.checkState(Thread.holdsLock(mMutex));
        return mExecutor != null;
    }

    private void submitFuture(@Nonnull final SmoothStreamingURI uri) {
        Preconditions.checkState(Thread.holdsLock(mMutex));
        Preconditions.checkNotNull(uri);

        // If the executor is shut down, the current future and index are left unchanged.
        if (!mExecutor.isShutdown()) {

            final boolean shouldRequestExactAudioFragment = uri.isAudio() && mShouldConsumeExactAudioFragment;
            final SmoothStreamingURI desiredUri = shouldRequestExactAudioFragment ?
                    uri.getSmoothStreamingUriForQuality(mContext.getStreamSelections().getStartAudioQualityLevel()) :
                    uri;

            final FragmentTask task = new FragmentTask(desiredUri);
            mCurrentFragmentFuture = mExecutor.submit(task);
            // The recorded index is that of the caller's URI. When audio is remapped to the start
            // quality level, only the quality changes and the chunk stays the same.
            mCurrentFragmentIndex = uri.getChunkIndex();
        }
    }

    private void cancelFuture() {
        Preconditions.checkState(Thread.holdsLock(mMutex));

        if (mCurrentFragmentFuture != null) {
            // cancel(true) interrupts a running task. If the task had already finished, its result
            // is read here so the parsed fragment gives its buffer back to the pool; read
            // exceptions are ignored.
            mCurrentFragmentFuture.cancel(true);

            FragmentWrapper fragmentWrapper = null;
            try {
                fragmentWrapper = readFutureIfDone();
            } catch (StreamSeekOverException | CorruptDataStreamException ignored) { }
            // Reset corrupt fragment restriction in case of an ongoing repair
            if (mCorruptFragmentChunkIndex != INVALID_CHUNK_INDEX) {
                // Cancelling abandons any repair in progress, so the shared repair count and the
                // restriction are rolled back here.
                restrictDownloaderForCorruptFragment(true, INVALID_CHUNK_INDEX);
            }
            if (fragmentWrapper != null) {
                fragmentWrapper.getFragment().release(mFragmentParsingBufferPool);
            }
        }
    }

    /**
     * The readFutureIfDone() method will try to read the future of the last submitted
     * task. If the future is done, this method will attempt to get the result (which is
     * a Fragment wrapped up in a FragmentWrapper).
     *
     * @return the FragmentWrapper if the current future is done and successful, or null if
     * there's no fragment available right now.
     */
    private FragmentWrapper readFutureIfDone() throws CorruptDataStreamException, StreamSeekOverException {
        Preconditions.checkState(Thread.holdsLock(mMutex));

        if (mCurrentFragmentFuture != null && mCurrentFragmentFuture.isDone()) {
            // The future is kept when the task failed with a corrupt data or seek over exception
            boolean clearFuture = true;
            try {
                return mCurrentFragmentFuture.get();
            } catch (final InterruptedException ex) {
                // Empty. Fall through to nullify mCurrentFragmentFuture.
            } catch (final CancellationException ignore) {
                // Empty. Fall through to nullify mCurrentFragmentFuture.
            } catch (final ExecutionException ex) {
                final Throwable cause = ex.getCause();
                if (cause instanceof CorruptDataStreamException) {
                    clearFuture = false;
                    // The future is kept, not cleared, so every later readNext rethrows this same
                    // exception and submits nothing new. This lasts until seekToNanos submits a
                    // replacement or stop ends the stream.
                    throw (CorruptDataStreamException) cause;
                } else if (cause instanceof StreamSeekOverException) {
                    clearFuture = false;
                    throw (StreamSeekOverException) cause;
                } else {
                    // Any other task failure is wrapped as unchecked and the future is cleared.
                    throw new IllegalStateException("Callable is not CorruptDataStreamException!", cause);
                }
            } finally {
                if (clearFuture) {
                    mCurrentFragmentFuture = null;
                }
            }
        }

        return null;
    }

    /**
     * Sets the corrupt chunk index for fragment stream downloader to scale
     * its downloads just above the corrupt range and indicate the playback layer
     * to pause rendering data downloaded so far till that corrupt range is reached.
     * Downloader will only be working for the associated fragment stream till it
     * reaches the corrupt range and resume after it is repaired.
     */
    private void restrictDownloaderForCorruptFragment(final boolean fragmentRepaired, final int corruptFragmentIndex) {
        mCorruptFragmentChunkIndex = corruptFragmentIndex;
        // The count lives in the shared session state, so repairs on several streams overlap. Each
        // corrupt report increments it and each repair decrements it. The restriction flags are
        // only updated while no other repair is still counted.
        final AtomicInteger concurrentFragmentRepairCount = mContext.getState().getConcurrentFragmentRepairCount();
        if (fragmentRepaired) {
            concurrentFragmentRepairCount.decrementAndGet();
            if (concurrentFragmentRepairCount.get() > 0) {
                DLog.logf("Another fragment repair is in progress, decrementing count and returning");
                return;
            }
        } else {
            concurrentFragmentRepairCount.incrementAndGet();
        }

        final String operation = (mCorruptFragmentChunkIndex == INVALID_CHUNK_INDEX)
                ? "Fragment repaired" : "Corrupt fragment chunk index: " + mCorruptFragmentChunkIndex;
        DLog.logf("Restricting fragment downloader: %s, %s", fragmentRepaired, operation);

        mContext.getState().setRestrictPlaybackToBufferedContent(fragmentRepaired);
        mAccessor.onContentContextChanged();
    }

    @Nullable
    private String getManifestUrl() {
        final ContentUrlSelector contentUrlSelector = mContext.getContentUrlSelector();
        // This returns null when the context has no content URL selector.
        return (contentUrlSelector == null) ? null : contentUrlSelector.getCurrentContentUrl().getUrl();
    }
}
