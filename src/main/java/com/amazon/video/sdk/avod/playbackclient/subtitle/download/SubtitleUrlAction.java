/*
 * Plugin action that builds the list of subtitle entries (languages and URLs) for a video and
 * hands it to SubtitleLanguageAction as the next action. When online it reads the list from the
 * player resources cache, then writes it to a per-content-type JSON file on a background thread.
 * When offline, or when no resources come back, it reads that file instead. Each outcome records
 * its source and elapsed time in the shared response holder's log builder. The plugin context must
 * be set before call(), because both call() and updateSubtitles read it.
 */
package com.amazon.video.sdk.avod.playbackclient.subtitle.download;

import com.amazon.avod.acos.StorageHelper;
import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.core.AVODRemoteException;
import com.amazon.avod.core.Subtitle;
import com.amazon.avod.json.JacksonCache;
import com.amazon.avod.media.download.plugin.ContentFetcherPluginContext;
import com.amazon.avod.media.download.plugin.PluginLoadStatus;
import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginActionBase;
import com.amazon.avod.media.download.plugin.action.ContentPluginActionResult;
import com.amazon.avod.media.download.plugin.reporting.PluginErrorType;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.service.cache.PlayerResourcesCache;
import com.amazon.avod.media.service.cache.PlayerResourcesCacheRequest;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playbackclient.subtitle.download.LanguageDownloadListener;
import com.amazon.avod.playbackclient.subtitle.download.LanguageSupportedListener;
import com.amazon.avod.playbackclient.subtitle.download.SubtitlePluginLog;
import com.amazon.avod.playbackclient.subtitle.download.SubtitlePluginResponseHolder;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Retrieves the urls and languages for the subtitles and passes them off to {@link SubtitleLanguageAction}.
 */
class SubtitleUrlAction extends ContentFetcherPluginActionBase {

    /**
     * Reused as the next action on every call; init and initSubtitles are called on it again each
     * time.
     */
    @Nonnull private final SubtitleLanguageAction mLanguageAction;
    @Nonnull private final NetworkConnectionManager mDataConnection;
    @Nonnull private final SubtitleSerializer mSubtitleSerializer;
    /**
     * The first constructor gives this same holder to the language action, so both actions report
     * into one log and one state.
     */
    @Nonnull private final SubtitlePluginResponseHolder mSubtitlePluginResponseHolder;
    @Nonnull private final PlayerResourcesCache mPlayerResourcesCache;

    /**
     * Uses the process-wide connection manager and player resources cache singletons.
     */
    SubtitleUrlAction(@Nonnull final DownloadService downloadService, @Nonnull final SubtitlePluginResponseHolder subtitleResponseHolder) {
        this(new SubtitleLanguageAction(downloadService, subtitleResponseHolder),
                NetworkConnectionManager.getInstance(),
                new SubtitleSerializer(),
                subtitleResponseHolder,
                PlayerResourcesCache.getInstance());
    }

    SubtitleUrlAction(@Nonnull final  SubtitleLanguageAction languageAction,
                      @Nonnull final  NetworkConnectionManager connectionManager,
                      @Nonnull final  SubtitleSerializer subtitleSerializer,
                      @Nonnull final  SubtitlePluginResponseHolder subtitleResponseHolder,
                      @Nonnull final  PlayerResourcesCache playerResourcesCache) {
        mLanguageAction = Preconditions.checkNotNull(languageAction, "languageAction");
        mDataConnection = Preconditions.checkNotNull(connectionManager, "connectionManager");
        mSubtitleSerializer = Preconditions.checkNotNull(subtitleSerializer, "subtitleSerializer");
        mSubtitlePluginResponseHolder = Preconditions.checkNotNull(subtitleResponseHolder, "subtitleResponseHolder");
        mPlayerResourcesCache = Preconditions.checkNotNull(playerResourcesCache, "playerResourcesCache");
    }

    /**
     * Forwarded directly, so the listener lives on the language action and may be null.
     */
    public void setLanguageDownloadListener(@Nullable final LanguageDownloadListener listener){
        mLanguageAction.setLanguageDownloadListener(listener);
    }

    public void setLanguageSupportedListener(@Nullable final LanguageSupportedListener listener){
        mLanguageAction.setLanguageSupportedListener(listener);
    }

    @Override
    public ContentPluginActionResult call() throws AVODRemoteException {
        PluginLoadStatus.Source pluginSource;
        ContentPluginActionResult result;

        final SubtitlePluginLog.Builder subtitleActionLog = mSubtitlePluginResponseHolder.getSubtitleLogBuilder();
        Stopwatch stopwatch = Stopwatch.createStarted(Tickers.androidTicker());

        final ContentFetcherPluginContext pluginContext = getPluginContext();
        Preconditions.checkState(pluginContext != null, "Must initialize the plugin context");

        // Clears any next action left from a previous call; on a normal return every branch has
        // set it again through updateSubtitles.
        setNextAction(null);
        // The offline branch reports success even if no file exists, in which case the language
        // action receives an empty list.
        if (!mDataConnection.hasDataConnection()) {
            DLog.logf("Device is offline, using offline subtitles");
            getOfflineSubtitles(pluginContext);
            pluginSource = PluginLoadStatus.Source.DISK;
            result = ContentFetcherPluginActionBase.createSuccessfulResult("Device is offline, using offline subtitles");
        } else {
            Optional<ImmutableList<Subtitle>> subtitles = getSubtitles(pluginContext);
            if (subtitles.isPresent()) {
                pluginSource = PluginLoadStatus.Source.NETWORK;
                // The source is recorded on the holder before the language action is initialised.
                mSubtitlePluginResponseHolder.setPluginSource(pluginSource);
                updateSubtitles(subtitles.get());
                // The write runs asynchronously, so call() returns without waiting for it and the
                // stopwatch does not include it.
                saveSubtitlesToDisk(pluginContext, subtitles.get());
                result = ContentFetcherPluginActionBase.createSuccessfulResult("Subtitles successfully downloaded");
            } else {
                // This branch still falls back to the disk list so a language action runs, but the
                // holder moves to a DOWNLOAD error and the result is failed.
                DLog.errorf("No urls in PRS response or PRS unreachable");
                getOfflineSubtitles(pluginContext);
                pluginSource = PluginLoadStatus.Source.DISK;
                subtitleActionLog.withUrlActionError("NoUrls", "No urls in PRS response or PRS unreachable");
                mSubtitlePluginResponseHolder.transitionToError(PluginErrorType.DOWNLOAD);
                result = ContentFetcherPluginActionBase.createFailedResult("Subtitles could not download because: No urls in PRS response or PRS unreachable");
            }
        }
        // Elapsed time covers the whole call, including the synchronous cache lookup and the disk
        // read.
        subtitleActionLog.withUrlActionStatus(pluginSource, stopwatch.stop().elapsed(TimeUnit.MILLISECONDS));
        return result;
    }

    @Nonnull
    private Optional<ImmutableList<Subtitle>> getSubtitles(@Nonnull final ContentFetcherPluginContext pluginContext) {
        final VideoSpecification videoSpecification = pluginContext.getVideoSpecification();
        final Map<String, String> contextMap = pluginContext.getSessionContext();
        final PlayerResourcesCacheRequest playerResourceRequest = new PlayerResourcesCacheRequest(
                videoSpecification, pluginContext.getConsumptionType(), contextMap);
        PlaybackResources playbackResources = mPlayerResourcesCache.getResources(playerResourceRequest).orNull();
        Profiler.incrementCounter("PRSRequest:SubtitleUrlAction");

        // Exit early if we can't get playback resources
        if (playbackResources == null) {
            return Optional.absent();
        }

        // Regular subtitles come first, then forced narratives, in the order the resources return
        // them.
        return Optional.<ImmutableList<Subtitle>>of(ImmutableList.<Subtitle>builder()
                .addAll(playbackResources.getSubtitles())
                .addAll(playbackResources.getForcedNarratives())
                .build());
    }

    /**
     * Sets DISK as the source before reading, so the holder shows DISK even when the read returns
     * an empty list.
     */
    private void getOfflineSubtitles(@Nonnull final ContentFetcherPluginContext pluginContext) {
        mSubtitlePluginResponseHolder.setPluginSource(PluginLoadStatus.Source.DISK);
        final ImmutableList<Subtitle> subtitles = mSubtitleSerializer.readSubtitlesFromDisk(pluginContext);
        updateSubtitles(subtitles);
    }

    private void saveSubtitlesToDisk(@Nonnull final ContentFetcherPluginContext pluginContext,
                                     @Nonnull final ImmutableList<Subtitle> subtitles) {
        // A new one-thread executor is created for each save.
        ThreadPoolExecutor executor =
                ExecutorBuilder.newBuilderFor(this, "SerializeToDisk")
                                .withFixedThreadPoolSize(1).build();
        try {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!mSubtitleSerializer.saveSubtitlesToDisk(pluginContext, subtitles)) {
                    DLog.warnf("Unable to save subtitle language and urls to disk");
                } else {
                    DLog.devf("Finished saving subtitle language and urls");
                }
            }
        });
        } finally {
            // shutdown still lets the queued write run; afterwards the thread ends, and a failed
            // write is only logged.
            executor.shutdown();
        }
    }

    private void updateSubtitles(@Nonnull final ImmutableList<Subtitle> subtitles) {
        // The context must reach the language action before its subtitles are set, and only then
        // is the action chained.
        mLanguageAction.init(getPluginContext());
        mLanguageAction.initSubtitles(subtitles);
        setNextAction(mLanguageAction);
    }

    /**
     * Stores the subtitle list as a JSON array under the plugin storage path, in a "subtitles"
     * directory.
     */
    static class SubtitleSerializer {

        static final String SUBTITLES_FILE_NAME = "subtitles.json";
        @Nonnull private final StorageHelper mStorageHelper;
        @Nonnull private final ObjectMapper mObjectMapper;

        SubtitleSerializer() {
            this(StorageHelper.getInstance(), JacksonCache.OBJECT_MAPPER);
        }

        SubtitleSerializer(@Nonnull final StorageHelper storageHelper,
                           @Nonnull final ObjectMapper objectMapper) {
            mStorageHelper = Preconditions.checkNotNull(storageHelper, "storageHelper");
            mObjectMapper = Preconditions.checkNotNull(objectMapper, "objectMapper");
        }

        @Nonnull
        private static File getSubtitleFile(@Nonnull final ContentFetcherPluginContext pluginContext) {
            final ContentType contentType = pluginContext.getVideoSpecification().getContentType();
            final File storageDirectory = new File(pluginContext.getStoragePath(), "subtitles");
            // The content type's enum name is appended after an underscore, so each content type
            // has its own file and they do not overwrite each other.
            final String fullFilename = SUBTITLES_FILE_NAME + "_" + contentType.name();
            return new File(storageDirectory, fullFilename);
        }

        /**
         * Creates missing parent directories first. An IOException, which includes Jackson's
         * serialization errors, is logged and turned into false.
         */
        public boolean saveSubtitlesToDisk(@Nonnull final ContentFetcherPluginContext pluginContext,
                                           @Nonnull final ImmutableList<Subtitle> subtitles) {
            Preconditions.checkNotNull(pluginContext, "context");
            Preconditions.checkNotNull(subtitles, "subtitles");
            try {
                File subtitleFile = getSubtitleFile(pluginContext);
                Files.createParentDirs(subtitleFile);
                DLog.logf("Saving subtitle language/url file to disk");

                mObjectMapper.writeValue(subtitleFile, subtitles);
                return true;
            } catch (IOException ex) {
                DLog.exceptionf(ex, "IO error trying to persist subtitle presets");
                return false;
            }
        }

        @Nonnull
        public ImmutableList<Subtitle> readSubtitlesFromDisk(@Nonnull final ContentFetcherPluginContext pluginContext) {
            Preconditions.checkNotNull(pluginContext, "context");
            File subtitleFile = getSubtitleFile(pluginContext);
            ImmutableList<Subtitle> subtitleFromDisk;

            if (!subtitleFile.exists()) {
                DLog.logf("No subtitle urls or languages exist on disk, returning empty subtitles");
                return ImmutableList.of();
            }

            try {
                // Deserialized as an array because of erased generics, then copied into an
                // immutable list.
                final Subtitle[] subtitleArray = mObjectMapper.readValue(subtitleFile, Subtitle[].class);
                subtitleFromDisk = ImmutableList.copyOf(subtitleArray);
            } catch (IOException ex) {
                DLog.exceptionf(ex, "IO error trying to read subtitle languages from disk");
                return ImmutableList.of();
            }
            return subtitleFromDisk;
        }
    }
}
