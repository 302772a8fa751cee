/*
 * Delivers subtitle fragments that the playback controller pushes in, instead of fetching them
 * itself. startDownload announces a language set fixed at construction and then registers the
 * inner listener. For each fragment, the listener maps the manifest language code and parses the
 * bytes on a one-thread executor. It reports completion back to the controller and posts any
 * parsed collection to the UI thread for the SubtitleLoadListener. destroy undoes this: it
 * deregisters, drops queued UI posts and shuts the executor down. The shared executor also acts as
 * the "destroyed" flag that pending UI posts check.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.download;

import com.amazon.avod.core.subtitle.SubtitleType;
import com.amazon.avod.media.framework.memory.ByteBufferInputStream;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.PlaybackExperienceController;
import com.amazon.avod.playback.subtitles.SubtitlesListener;
import com.amazon.avod.playbackclient.listeners.SubtitleLoadListener;
import com.amazon.avod.playbackclient.live.LiveLanguageTransformer;
import com.amazon.avod.playbackclient.subtitle.download.LanguageSupportedListener;
import com.amazon.avod.playbackclient.subtitle.download.SubtitleDownloader;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleCollection;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleDataProvider;
import com.amazon.avod.playbackclient.subtitle.internal.SubtitleLanguage;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.ProfiledRunnable;
import com.amazon.avod.threading.UIThreadUtils;
import com.amazon.avod.util.Preconditions2;
import com.amazon.video.sdk.avod.playbackclient.subtitle.SubtitleLoader;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;

/**
 * Call startDownload before destroy, because destroy deregisters the listener that startDownload
 * registered and then shuts down the executor for good.
 */
public class SubtitleStreamingDownloader implements SubtitleDownloader {

    @Nonnull private final PlaybackExperienceController mPlaybackExperienceController;
    @Nonnull private final DataLoadedSubtitleListener mSubtitlesListener;
    @Nonnull private final LanguageSupportedListener mLanguageSupportedListener;
    /**
     * Announced unchanged by startDownload and never updated afterwards, so languages that appear
     * later in the stream are not reported here.
     */
    @Nonnull private final ImmutableSet<SubtitleLanguage> mAvailableSubtitleLanguages;
    /**
     * Shared with mSubtitlesListener, so shutting it down in destroy both stops new parse tasks
     * and makes already-queued UI deliveries return early.
     */
    @Nonnull private final ExecutorService mExecutorService;

    /**
     * Creates a {@link SubtitleStreamingDownloader} for the given params.
     * @param playbackExperienceController The {@link PlaybackExperienceController} for the player.
     * @param languageSupportedListener The {@link LanguageSupportedListener} notified of the available languages.
     * @param subtitleLoadListener The {@link SubtitleLoadListener} notified of loaded subtitle data.
     * @param availableSubtitleLanguages The {@link ImmutableSet<SubtitleLanguage>} that are supported.
     */
    public SubtitleStreamingDownloader(@Nonnull final PlaybackExperienceController playbackExperienceController,
                                       @Nonnull final LanguageSupportedListener languageSupportedListener,
                                       @Nonnull final SubtitleLoadListener subtitleLoadListener,
                                       @Nonnull final ImmutableSet<SubtitleLanguage> availableSubtitleLanguages) {
        // The executor has one worker thread, so fragment parse tasks never run concurrently with
        // each other.
        this(playbackExperienceController,
                new SubtitleDataProvider(),
                languageSupportedListener,
                subtitleLoadListener,
                availableSubtitleLanguages,
                ExecutorBuilder.newBuilderFor(SubtitleStreamingDownloader.class)
                        .withFixedThreadPoolSize(1)
                        .build());
    }

    /**
     * Passes the same executor to the listener and to the outer class, so destroy's shutdown is
     * visible to the listener's UI runnables.
     */
    SubtitleStreamingDownloader(@Nonnull final PlaybackExperienceController playbackExperienceController,
                                @Nonnull final SubtitleDataProvider subtitleDataProvider,
                                @Nonnull final LanguageSupportedListener languageSupportedListener,
                                @Nonnull final SubtitleLoadListener subtitleLoadListener,
                                @Nonnull final ImmutableSet<SubtitleLanguage> availableSubtitleLanguages,
                                @Nonnull final ExecutorService executorService) {
        this(playbackExperienceController,
                new DataLoadedSubtitleListener(subtitleDataProvider, subtitleLoadListener, executorService, playbackExperienceController),
                languageSupportedListener,
                availableSubtitleLanguages,
                executorService);
    }

    SubtitleStreamingDownloader(@Nonnull final PlaybackExperienceController playbackExperienceController,
                                @Nonnull final DataLoadedSubtitleListener subtitlesListener,
                                @Nonnull final LanguageSupportedListener languageSupportedListener,
                                @Nonnull final ImmutableSet<SubtitleLanguage> availableSubtitleLanguages,
                                @Nonnull final ExecutorService executorService) {
        mPlaybackExperienceController = Preconditions.checkNotNull(playbackExperienceController, "playbackExperienceController");
        mSubtitlesListener = Preconditions.checkNotNull(subtitlesListener, "subtitlesListener");
        mLanguageSupportedListener = Preconditions.checkNotNull(languageSupportedListener, "languageSupportedListener");
        mAvailableSubtitleLanguages = Preconditions.checkNotNull(availableSubtitleLanguages, "subtitlesFromContext");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
    }

    @Override
    public void initialize() {

    }

    @Override
    public void startDownload() {
        // Reports the constructor's set with an empty second set before registering, so the
        // languages are announced before the listener can receive any fragment.
        mLanguageSupportedListener.onLanguagesAvailable(mAvailableSubtitleLanguages, ImmutableSet.of());
        mPlaybackExperienceController.registerSubtitleListener(mSubtitlesListener);
    }

    @Override
    public void downloadFinished() {

    }

    @Override
    public void destroy() {
        // Deregister first so no new fragments arrive, then remove UI posts already queued, then
        // shut down. Parse tasks already submitted still finish, but their later posts see
        // isShutdown and deliver nothing.
        mPlaybackExperienceController.deregisterSubtitleListener(mSubtitlesListener);
        mSubtitlesListener.clear();
        mExecutorService.shutdown();
    }

    /**
     * Receives subtitle buffers on a playback thread and parses them on the executor. Each parsed
     * collection reaches the SubtitleLoadListener on the UI thread, tagged with mToken.
     */
    static class DataLoadedSubtitleListener implements SubtitlesListener {
        /**
         * Level at which the UI delivery runnable is profiled under PROFILED_MESSAGE.
         */
        static final Profiler.TraceLevel TRACE_LEVEL = Profiler.TraceLevel.INFO;
        private static final String PROFILED_MESSAGE = "Live Subtitle Parse Runnable";
        @Nonnull final SubtitleLoader mSubtitleLoader;
        @Nonnull final SubtitleLoadListener mSubtitleLoadListener;
        @Nonnull private final LiveLanguageTransformer mLiveLanguageTransformer;
        @Nonnull private final ExecutorService mExecutorService;
        @Nonnull final PlaybackExperienceController mPlaybackExperienceController;
        // Identifies the runnables posted to the UI thread so that clear() can cancel them.
        @Nonnull final Object mToken;

        DataLoadedSubtitleListener(@Nonnull final SubtitleDataProvider subtitleDataProvider,
                                   @Nonnull final SubtitleLoadListener subtitleLoadListener,
                                   @Nonnull final ExecutorService executorService,
                                   @Nonnull final PlaybackExperienceController playbackExperienceController) {
            this(new SubtitleLoader(subtitleDataProvider),
                    subtitleLoadListener,
                    new LiveLanguageTransformer(),
                    new Object(),
                    executorService,
                    playbackExperienceController);
        }

        /* package */ DataLoadedSubtitleListener(@Nonnull final SubtitleLoader subtitleLoader,
                                   @Nonnull final SubtitleLoadListener subtitleLoadListener,
                                   @Nonnull final LiveLanguageTransformer languageTransformer,
                                   @Nonnull final Object token,
                                   @Nonnull final ExecutorService executorService,
                                   @Nonnull final PlaybackExperienceController playbackExperienceController) {
            mSubtitleLoader = Preconditions.checkNotNull(subtitleLoader, "subtitleLoader");
            mSubtitleLoadListener = Preconditions.checkNotNull(subtitleLoadListener, "subtitleLoadListener");
            mLiveLanguageTransformer = Preconditions.checkNotNull(languageTransformer, "liveLanguageTransformer");
            mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
            mPlaybackExperienceController = Preconditions.checkNotNull(playbackExperienceController, "playbackExperienceController");
            mToken = token;
        }

        @Override
        public void onRenderSubtitles(ByteBuffer buffer, final long fragmentStartTime, final long fragmentEndTime,
                         final long audioVideoOffsetMillis, final String manifestLanguageCode) {
            // The callback must arrive off the main thread, because it only queues work and
            // returns.
            Preconditions2.checkNotMainThread();

            // With no manifest code nothing can be parsed, but the controller is still told the
            // callback is complete; each early return keeps that pairing.
            if (Strings.isNullOrEmpty(manifestLanguageCode)) {
                mPlaybackExperienceController.onSubtitlesCallbackComplete();
                return;
            }
            // The transformer returns null for codes it cannot map, and that case is handled the
            // same way as a missing code.
            final String languageCode = mLiveLanguageTransformer.transformManifestCodeToLanguageCode(manifestLanguageCode);
            if (languageCode == null) {
                mPlaybackExperienceController.onSubtitlesCallbackComplete();
                return;
            }

            // The stream wraps the caller's buffer and is read later on the worker thread, after
            // this method has returned.
            final ByteBufferInputStream inputStream = new ByteBufferInputStream(buffer);
            // Optional.of is used, so the times handed to the listener are always present, even
            // when they are zero.
            final Optional<Long> startTime = Optional.of(fragmentStartTime);
            final Optional<Long> endTime = Optional.of(fragmentEndTime);

            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Each fragment gets its own SubtitleLanguage, built from the mapped code with
                    // SUBTITLE as its type.
                    final SubtitleLanguage language = new SubtitleLanguage(languageCode,
                            SubtitleType.SUBTITLE,
                            null,
                            null,
                            false,
                            "");

                    // The audio/video offset and the fragment start time are passed to the loader
                    // alongside the stream, and the loader works out cue timing from them.
                    final SubtitleCollection subtitleCollection = mSubtitleLoader.loadFromStream(inputStream,
                                                                                                 language,
                                                                                                 audioVideoOffsetMillis,
                                                                                                 fragmentStartTime);
                    // Completion is reported once parsing has returned, before any UI delivery,
                    // whether or not a collection was produced.
                    mPlaybackExperienceController.onSubtitlesCallbackComplete();

                    // A null result from the loader means nothing is delivered for this fragment.
                    if (subtitleCollection != null) {
                        // Tagging the post with mToken lets clear() drop it if destroy runs before
                        // the UI thread gets to it.
                        UIThreadUtils.postToUIThreadWithToken(new ProfiledRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Catches posts queued after clear() ran, for example by a parse
                                // task still in flight during destroy, so no data reaches the
                                // listener after teardown.
                                if (mExecutorService.isShutdown()) {
                                    return;
                                }
                                mSubtitleLoadListener.onDataLoadResponded(language,
                                        subtitleCollection,
                                        startTime,
                                        endTime);
                            }
                        }, TRACE_LEVEL, PROFILED_MESSAGE), mToken);
                    }
                }
            });
        }

        /**
         * Removes pending UI posts only; it does not stop parse tasks that are already running or
         * queued on the executor.
         */
        public void clear() {
            UIThreadUtils.removeCallbacksAndMessages(mToken);
        }
    }
}
