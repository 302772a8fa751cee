/*
 * Downloads thumbnail images for one image stream into an on-disk cache and records each saved
 * file in a trickplay manifest keyed by timecode. The constructors gather collaborators and config
 * values; each ImageDownloadLoop is a Callable that walks the stream forward or backward one
 * granularity step at a time, validating the stream, blocking on one download request per chunk
 * and feeding shared telemetry. mMutex guards the cancellation flag, the in-progress key set and
 * the loop map, while the listener list is guarded by its own monitor and always taken after
 * mMutex. stop() must run before dispose(), which rejects a running downloader and then deletes
 * the cache directory and reports totals. When the cache grows past its limit, the loops coarsen
 * their granularity and every other cached image is deleted.
 */
package com.amazon.avod.content.image;

import android.content.Context;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.smoothstream.ImageDownloader;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.fileio.DiskIOException;
import com.amazon.avod.fileio.DiskUtils;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.BasicDownloadRequest;
import com.amazon.avod.media.downloadservice.BlockingDownloadAdapter;
import com.amazon.avod.media.downloadservice.DownloadRequestPriority;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.downloadservice.internal.PrioritizingDownloadService;
import com.amazon.avod.media.framework.storage.DiskStorage;
import com.amazon.avod.media.framework.storage.FileLockManager;
import com.amazon.avod.media.framework.util.RollingMedian;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.CastUtils;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base class for downloading trickplay images and caching them on disk.
 */
public abstract class BaseImageDownloader implements ImageDownloader {
    /**
     * Starting size estimate passed to each request's priority; every loop replaces it with the
     * real byte count of its last successful download.
     */
    private static final int ESTIMATED_IMAGE_SIZE_BYTES = (int) DataUnit.KILOBITS.toBytes(10.0f);

    // Step used when trimming the cache: every other cached image is deleted.
    private static final int DOUBLING_FACTOR = 2;
    
    /**
     * Used only to look up the device-dependent horizontal resolution from the config.
     */
    protected final Context mAppContext;
    protected final ContentSessionContext mSessionContext;
    /**
     * Offset added to every relative media time, so thumbnail timecodes and window bounds are
     * compared on the same millisecond scale.
     */
    private final long mManifestAvailabilityStartTimeMillis;

    /**
     * Maps timecode in millis to image file path; read under mMutex by the getter and entries are
     * removed during trimming.
     */
    protected TrickplayManifest mTrickplayManifest;
    /**
     * Never null after construction: a stream index of any other type makes the constructor throw.
     */
    protected final ImageStreamIndexInterface mImageStreamIndex;

    // root directory of where the trickplays are downloaded and saved to
    protected final File mRootDir;

    /**
     * Receives cancellation causes, trim summaries, the finish time and the disposal totals.
     */
    protected final ImageDownloaderReporter mImageDownloaderReporter;
    /**
     * Also used by dispose() to delete the whole root directory.
     */
    protected final DiskStorage mDiskStorage;
    /**
     * Built over the same lock manager, storage and root directory, and handed to each save
     * callback so saved and deleted files share one place.
     */
    protected final ImageFileManager mImageFileManager;

    // Configuration items
    protected final ImageDownloaderConfig mConfig;
    /**
     * Priority queue used for downloads; the default constructor takes its shared instance.
     */
    protected final PrioritizingDownloadService mDownloadService;
    /**
     * Keys of the form "periodId-chunkIndex" for requests now in flight, shared by all loops so
     * two loops never fetch the same chunk at once; read and written only under mMutex.
     */
    protected final Set<String> mInProgressDownloads;

    /**
     * One loop per download attribute; stop() stops and clears them, and trimming doubles the
     * granularity of each.
     */
    protected final Map<ImageDownloadAttribute, ImageDownloadLoop> mDownloadLoopMap;

    // Concurrency management
    protected final Object mMutex = new Object();
    /**
     * Shut down with shutdownNow() in stop(), so it has to be set before the downloader is marked
     * running.
     */
    protected ScheduledExecutorService mExecutor;
    /**
     * Futures of the running loops; stop() cancels them with interruption, which wakes loops
     * sleeping in delay().
     */
    protected final List<Future<Void>> mDownloadFutureList;

    // measures the time until the images are ready
    protected final Stopwatch mDownloadTrackerStopwatch = Stopwatch.createUnstarted(Tickers.androidTicker());

    // flag to indicate when cancelled has been requested. Guarded by mMutex
    protected boolean mIsCancelled = false;

    // flag to indicate a thread is actively managing the trimming process
    // guarded by mMutex
    private boolean mIsTrimmingInProgress = false;

    // flag to indicate imageDownloader is currently running
    protected boolean mIsRunning;

    // flag to indicate if starting point of the progress bar is ready to consume
    private volatile boolean mIsReadyForConsumption = false;

    /**
     * When this loop reaches the window start, the elapsed time to finish is reported; other
     * backward loops do not report it.
     */
    protected ImageDownloadLoop mLastBackwardDownloadLoop;

    // constant config values
    protected final TimeSpan mImageDownloadTimeout;
    /**
     * Wait used before retrying a failed download and while a forward loop waits for the window
     * end to move past its position.
     */
    protected final TimeSpan mImageDownloadRetryDelay;
    // Delay between image downloads
    protected final TimeSpan mImageDownloadTickInterval;
    /**
     * Limit compared against the recursive size of mRootDir; the MB config value is converted to
     * KB and truncated to a whole number.
     */
    protected final long mMaxImageCacheSizeKB;

    /**
     * Used to filter quality levels when a loop moves into a new period and passed to each save
     * callback.
     */
    protected final int mImageHorizontalResolution;

    // Minimum download success rate required to show the thumbnails
    protected final float mMinPercentageRequiredToShowThumbnails;

    /**
     * Granularities ordered so that the last entry is the finest; the list must be non-empty or
     * the constructor fails when reading its last element.
     */
    protected final List<Integer> mSortedImageDownloadGranularitiesInSeconds;

    // The most granular image download granularity which specifies that we want thumbnails every n seconds
    protected final int mFinestImageDownloadGranularityInSeconds;

    // Whether to support image download for multiPeriod manifests
    private final boolean mIsMultiPeriodSupported;

    // Duration threshold for multipass of images
    protected final TimeSpan mDurationThresholdForCurrentTierMultipass;

    // telemetry context
    private final RollingMedian mMedianDownloadSizeBytes;
    /**
     * Median and sum of per-download times; its sum is the denominator of the bit rate in
     * dispose().
     */
    private final RollingMedian mMedianDownloadTimeNanos;
    /**
     * Median of time to first response per successful download, reported in milliseconds on
     * dispose.
     */
    private final RollingMedian mMedianDownloadLatencyNanos;
    /**
     * Totals folded in from each loop by stopLoop() and reported, then reset to zero, by
     * dispose().
     */
    private int mDownloadCount;
    /**
     * Counts only chunks whose retries ran out, not every failed attempt.
     */
    private int mFailedCount;
    /**
     * Counts download results that came back cancelled.
     */
    private int mCancelledCount;

    // interaction with listener, guarded by mImageDownloaderListeners
    private final List<ImageDownloaderListener> mImageDownloaderListeners;
    /**
     * Last readiness sent to listeners; replayed to listeners added later.
     */
    private Boolean mSavedIsReady;
    /**
     * Null until the first notification, and addListener() uses that null to know no status has
     * been sent yet.
     */
    private TimeSpan mSavedTimeToReady;

    // content url selector
    private final ContentUrlSelector mContentUrlSelector;

    /**
     * Takes every collaborator so they can be injected; throws NullPointerException for any null
     * argument and IllegalArgumentException when the stream index is not an image stream.
     */
    BaseImageDownloader(@Nonnull final Context appContext,
                        @Nonnull final ContentSessionContext sessionContext,
                        @Nonnull final StreamIndex imageStreamIndex,
                        @Nonnull final File defaultDirRoot,
                        @Nonnull final ImageDownloaderReporter imageDownloaderReporter,
                        @Nonnull final FileLockManager fileLockManager,
                        @Nonnull final DiskStorage diskStorage,
                        @Nonnull final ImageDownloaderConfig imageDownloaderConfig,
                        @Nonnull final PrioritizingDownloadService prioritizingDownloadService,
                        @Nonnull final Set<String> inProgressDownloads,
                        @Nonnull final Map<ImageDownloadAttribute, ImageDownloadLoop> downloadLoopMap,
                        @Nonnull final List<Future<Void>> downloadFutureList,
                        @Nonnull final RollingMedian medianDownloadSizeBytes,
                        @Nonnull final RollingMedian medianDownloadTimeNanos,
                        @Nonnull final RollingMedian medianDownloadLatencyNanos,
                        @Nonnull final List<ImageDownloaderListener> imageDownloaderListeners) {

        // injector parameters
        mAppContext = Preconditions.checkNotNull(appContext, "appContext");
        mSessionContext = Preconditions.checkNotNull(sessionContext, "sessionContext");
        // Read once from the session's manifest, so the session context must already hold a
        // manifest when this runs.
        mManifestAvailabilityStartTimeMillis = sessionContext.getManifest().getAvailabilityStartTimeMillis();
        // The cast yields null rather than throwing when the index has another type, which the
        // check below turns into an IllegalArgumentException.
        mImageStreamIndex = CastUtils.castTo(
                Preconditions.checkNotNull(imageStreamIndex, "imageStreamIndex"),
                ImageStreamIndexInterface.class);

        // Rejects non-image stream indexes before any other collaborator is stored.
        if (mImageStreamIndex == null) {
            throw new IllegalArgumentException("Given stream is not a image stream");
        }
        mRootDir = Preconditions.checkNotNull(defaultDirRoot, "rootDir");

        mImageDownloaderReporter = Preconditions.checkNotNull(imageDownloaderReporter, "imageDownloaderReporter");

        mDiskStorage = Preconditions.checkNotNull(diskStorage, "diskStorage");
        // A fresh file manager per downloader, rooted at the same directory as mRootDir.
        mImageFileManager = new ImageFileManager(fileLockManager, diskStorage, defaultDirRoot);
        mConfig = Preconditions.checkNotNull(imageDownloaderConfig, "imageDownloaderConfig");
        mDownloadService = Preconditions.checkNotNull(prioritizingDownloadService, "prioritizingDownloadService");
        mInProgressDownloads = Preconditions.checkNotNull(inProgressDownloads, "inProgressDownloads");
        mDownloadLoopMap = Preconditions.checkNotNull(downloadLoopMap, "downloadLoopMap");
        mDownloadFutureList = Preconditions.checkNotNull(downloadFutureList, "downloadFutureList");

        // configuration items
        mImageDownloadTimeout = mConfig.getImageDownloadTimeout();
        mImageDownloadRetryDelay = mConfig.getImageDownloadRetryDelay();
        mImageDownloadTickInterval = mConfig.getImageDownloadTickInterval();
        // Converts the configured megabytes to kilobytes so it can be compared with
        // getImageCacheSizeKB().
        mMaxImageCacheSizeKB = (long) DataUnit.MEGABYTES.toKiloBytes(mConfig.getMaxImageCacheSizeMB());
        mImageHorizontalResolution = mConfig.getImageHorizontalResolution(appContext);
        mMinPercentageRequiredToShowThumbnails = mConfig.getMinPercentageRequiredToShowThumbnails();
        mSortedImageDownloadGranularitiesInSeconds = mConfig.getSortedImageDownloadGranularitiesInSeconds();
        // Picks the last entry as the finest; for a list of 60, 30 and 10 seconds this is 10.
        mFinestImageDownloadGranularityInSeconds =
                mSortedImageDownloadGranularitiesInSeconds.get(mSortedImageDownloadGranularitiesInSeconds.size() - 1);
        mIsMultiPeriodSupported = mConfig.isMultiPeriodSupported();
        // Kept for the download strategies; it is not read elsewhere in this class.
        mDurationThresholdForCurrentTierMultipass = mConfig.getDurationThresholdForCurrentTierMultipass();

        // telemetry context
        mMedianDownloadSizeBytes = Preconditions.checkNotNull(medianDownloadSizeBytes, "medianDownloadSizeBytes");
        mMedianDownloadTimeNanos = Preconditions.checkNotNull(medianDownloadTimeNanos, "medianDownloadTimeNanos");
        mMedianDownloadLatencyNanos = Preconditions.checkNotNull(medianDownloadLatencyNanos, "medianDownloadLatencyNanos");

        // The listeners may be empty for non-interactive use of ImageDownloader
        mImageDownloaderListeners = Preconditions.checkNotNull(imageDownloaderListeners, "imageDownloaderListeners");

        // content url selector
        mContentUrlSelector = Preconditions.checkNotNull(mSessionContext.getContentUrlSelector(), "contentUrlSelector");
    }

    /**
     * Constructs the image downloader which will be responsible for actually downloading the
     * images
     *
     * @param appContext          Needed to get device information
     * @param sessionContext      The SessionContext.
     * @param imageStreamIndex    Stream index for the trickplay images
     * @param defaultDirectory    Required as a cache where the downloaded trickplay images can be stored.
     * @param imageDownloaderReporter   Reporter for all trickplay thumbnail downloader related metrics
     */
    public BaseImageDownloader(@Nonnull final Context appContext,
                               @Nonnull final ContentSessionContext sessionContext,
                               @Nonnull final StreamIndex imageStreamIndex,
                               @Nonnull final File defaultDirectory,
                               @Nonnull final ImageDownloaderReporter imageDownloaderReporter) {
        // Fills in defaults: new lock manager and disk storage, the shared config and download
        // service, empty mutable collections, and three new rolling medians.
        this(appContext, sessionContext, imageStreamIndex,
             defaultDirectory,
             imageDownloaderReporter,
             new FileLockManager(),
             new DiskStorage(),
             ImageDownloaderConfig.getInstance(),
             PrioritizingDownloadService.getInstance(),
             new HashSet<>(),
             new HashMap<>(),
             Lists.<Future<Void>>newArrayList(),
             new RollingMedian(),
             new RollingMedian(),
             new RollingMedian(),
             Lists.<ImageDownloaderListener>newArrayList());
    }

    /**
     * Validate the stream index is being serviced by the image downloader.
     * @return true if ready to be consumed else false.
     */
    protected boolean validateImageStream() {
        // Runs under mMutex so cancellation and the checks are seen as one step by other loops;
        // once mIsCancelled is set every later call returns false at once.
        synchronized (mMutex) {
            if (mIsCancelled) {
                return false;
            }
            // Test for multiperiod - multiperiod is only supported when enabled in the config
            if (mImageStreamIndex.getNumPeriods() > 1) {
                // More than one period is allowed only when multi-period support is turned on in
                // the config.
                DLog.logf("ImageDownloader attempting download trickplay images on a multiperiod manifest");
                if (!mIsMultiPeriodSupported) {
                    // Cancels the whole downloader, not just this loop, and tells listeners it is
                    // not ready.
                    cancelDownload(LiveTrickplayCancellationCause.MULTIPERIOD_MANIFEST);
                    return false;
                }
            }
                    /*
        Validate the stream index to make sure Trickplay has something to work with
         */
            for (final String periodId : mImageStreamIndex.getAllPeriodIds()) {
                // Each period is checked on its own, so one bad period cancels the downloader.
                final ImageQualityLevelInterface[] allQualityLevels = mImageStreamIndex.getSortedImageQualityLevels(periodId);
                // A period with no quality levels leaves nothing to download.
                if (allQualityLevels.length == 0) {
                    DLog.warnf("periodId: %s no image quality levels - stopping", periodId);
                    cancelDownload(LiveTrickplayCancellationCause.NO_QUALITY_LEVELS);
                    return false;
                }

                // Validate that a quality level fine enough for the finest granularity exists.
                final ImageQualityLevelInterface finestQualityLevel = ImageDownloadUtil.selectQualityLevel(
                        allQualityLevels, mFinestImageDownloadGranularityInSeconds);
                // Thumbnail duration is truncated to whole seconds; with a finest granularity of
                // 10 s, a 15 s level cancels the download while a 10.9 s level passes as 10.
                final int finestImageDuration = (int) TimeUnit.NANOSECONDS.toSeconds(finestQualityLevel.getThumbnailDurationNanos());
                if (finestImageDuration > mFinestImageDownloadGranularityInSeconds) {
                    DLog.warnf("periodId: %s no finest image quality level - stopping", periodId);
                    cancelDownload(LiveTrickplayCancellationCause.NO_FINEST_QUALITY_LEVEL);
                    return false;
                }
                // validate all the image quality levels to make sure they are initialized
                // and have a base url
                for (final ImageQualityLevelInterface qualityLevel : allQualityLevels) {
                    // Any level that fails has already triggered cancellation inside
                    // validateImageQualityLevel.
                    if (!validateImageQualityLevel(qualityLevel)) {
                        return false;
                    }
                }
            }
        }
        // Reached only when every period and every one of its quality levels passed.
        return true;
    }

    /**
     * Checks run in order: not cancelled, initialized, non-empty URL for image 0, non-zero image
     * duration; each failure cancels with its own cause and returns false.
     */
    protected boolean validateImageQualityLevel(@Nonnull final ImageQualityLevelInterface imageQualityLevel) {
        Preconditions.checkNotNull(imageQualityLevel, "imageQualityLevel");

        // Read without taking mMutex here; the caller in this class already holds it.
        if (mIsCancelled) {
            return false;
        }

        if (!imageQualityLevel.isInitialized()) {
            DLog.warnf("ImageQuality level is malformed, cancelling trickplay download");
            cancelDownload(LiveTrickplayCancellationCause.QUALITY_LEVEL_UNINITIALIZED);
            return false;
        }

        try {
            // Only the first image URL is probed as a sample for the level.
            if (Strings.isNullOrEmpty(imageQualityLevel.getImageMediaUrl(0))) {
                DLog.warnf("Null or empty base image url, cancelling trickplay download");
                cancelDownload(LiveTrickplayCancellationCause.NULL_OR_EMPTY_URL);
                return false;
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException while building the URL is treated the same as an empty
            // URL.
            DLog.exceptionf(ex, "Catching IllegalArgumentException while trying to extract image url: ");
            cancelDownload(LiveTrickplayCancellationCause.NULL_OR_EMPTY_URL);
            return false;
        }

        // A zero image duration would make chunk end times equal their start times, so the level
        // is rejected.
        if (imageQualityLevel.getImageDurationNanos() == 0) {
            DLog.warnf("Image duration is 0, cancelling trickplay download");
            cancelDownload(LiveTrickplayCancellationCause.ZERO_IMAGE_DURATION);
            return false;
        }
        return true;
    }

    /**
     * Reports the cause, sets the shared flag and tells listeners the images are not ready along
     * with the elapsed tracker time; the listener lock is taken while mMutex is held.
     */
    private void cancelDownload(@Nonnull final LiveTrickplayCancellationCause cause) {
        synchronized (mMutex) {
            // capture that we got canceled.
            mImageDownloaderReporter.reportCancelled(cause);
            mIsCancelled = true;
            notifyListeners(false, new TimeSpan(mDownloadTrackerStopwatch));
        }
    }

    /**
     * Stops all download loops, cancels their futures and shuts down the executor.
     */
    @Override
    public void stop() {
        // Idempotent: a second call returns at once because mIsRunning is already false.
        synchronized (mMutex) {
            if (!mIsRunning) {
                return;
            }
            mIsRunning = false;
            for (final ImageDownloadLoop imageDownloadLoop : mDownloadLoopMap.values()) {
                // stopLoop() also cancels any blocking download and folds the loop's counts into
                // the downloader totals.
                imageDownloadLoop.stopLoop();
            }
            mDownloadLoopMap.clear();

            for (final Future<Void> downloadFuture : mDownloadFutureList) {
                // Interrupts loop threads so a loop sleeping in delay() wakes up and then sees its
                // stopped flag.
                downloadFuture.cancel(true);
            }
            mDownloadFutureList.clear();

            // Clearing listeners here means no status reaches them after the downloader stops.
            mImageDownloaderListeners.clear();

            // Discards any tasks not yet started as well as interrupting running ones.
            mExecutor.shutdownNow();
            DLog.logf("%s stopped.", getClass().getSimpleName());
        }
    }

    /**
     * Walks the whole root directory on every call, so the cost grows with the number of cached
     * files.
     */
    protected long getImageCacheSizeKB() {
        return (long) DataUnit.BYTES.toKiloBytes(DiskUtils.getSizeRecursiveInBytes(mRootDir));
    }

    @Override
    public void dispose() {
        synchronized (mMutex) {
            // Throws IllegalStateException unless stop() has already run.
            Preconditions.checkState(!mIsRunning, "Can't call dispose() when running!");

            try {
                // Deletes every cached image; a disk error is only logged and the totals are still
                // reported.
                mDiskStorage.delete(mRootDir.getAbsolutePath());
            } catch (final DiskIOException e) {
                DLog.warnf("%s failed to delete downloaded content at: %s, error: %s",
                        getClass().getSimpleName(), mRootDir.getAbsolutePath(), e);
            }

            final long totalDownloadTimeNanos = (long)mMedianDownloadTimeNanos.getSum();
            // Bit rate uses total bytes over total time of every successful download, and is zero
            // when no time was recorded so there is no division by zero.
            final int bitRate = totalDownloadTimeNanos == 0L ? 0 :
                (int) DataUnit.BITS.toKiloBits(DownloadStatistics.getBitRateSeconds((long)mMedianDownloadSizeBytes.getSum(), totalDownloadTimeNanos));
            // Medians cover every successful download from every loop of this downloader.
            final long medianDownloadTimeMillis = TimeUnit.NANOSECONDS.toMillis((long)mMedianDownloadTimeNanos.getMedian());
            final long medianLatencyMillis = TimeUnit.NANOSECONDS.toMillis((long)mMedianDownloadLatencyNanos.getMedian());
            // Counts include only loops that had stopLoop() called before this point.
            mImageDownloaderReporter.reportDisposed(mDownloadCount, mFailedCount, mCancelledCount,
                                                    bitRate,
                                                    medianDownloadTimeMillis, medianLatencyMillis,
                                                    getImageDownloaderStrategy());
            // Counters are reset so a later dispose does not report the same downloads again.
            mDownloadCount = 0;
            mFailedCount = 0;
            mCancelledCount = 0;
        }
    }

    @Override
    @Nonnull
    public TrickplayManifest getTrickplayManifest() {
        synchronized (mMutex) {
            // May be null until a manifest has been assigned, despite the annotation.
            return mTrickplayManifest;
        }
    }

    @Override
    public void addListener(@Nonnull final ImageDownloader.ImageDownloaderListener imageDownloaderListener) {
        // Adding and replaying happen under the listener lock, so a listener cannot miss a status
        // sent between the two steps.
        synchronized (mImageDownloaderListeners) {
            mImageDownloaderListeners.add(Preconditions.checkNotNull(imageDownloaderListener, "imageDownloaderListener"));
            // A late listener immediately gets the last status, including a cancellation.
            if (mSavedTimeToReady != null) {
                imageDownloaderListener.onStatusUpdated(mSavedIsReady, mSavedTimeToReady, getImageDownloaderStrategy());
            }
        }
    }

    /**
     * Saves the status first, then calls each listener on the calling thread while holding the
     * listener lock.
     */
    @Override
    public void notifyListeners(final boolean isReadyForConsumption, @Nonnull final TimeSpan timeToReady) {
        synchronized (mImageDownloaderListeners) {
            // Saved so that listeners added later receive the last status.
            mSavedIsReady = isReadyForConsumption;
            mSavedTimeToReady = Preconditions.checkNotNull(timeToReady, "timeToReady");
            for (final ImageDownloaderListener listener : mImageDownloaderListeners) {
                listener.onStatusUpdated(isReadyForConsumption, timeToReady, getImageDownloaderStrategy());
            }
        }
    }

    /**
     * Adds the availability start to the thumbnail's media time; a start of 1,000,000 ms and a
     * thumbnail at 5 s gives 1,005,000 ms.
     */
    protected long getThumbnailTimecodeMillis(final long chunkIndex, final int thumbnailIndex,
                                              @Nonnull final ImageQualityLevelInterface qualityLevel) {
        Preconditions.checkNotNull(qualityLevel, "qualityLevel");
        return mManifestAvailabilityStartTimeMillis +
               TimeUnit.NANOSECONDS.toMillis(qualityLevel.getThumbnailTimeInNanos(chunkIndex, thumbnailIndex));
    }

    protected boolean isAfterWindowEnd(final long timecodeMillis,
                                       @Nonnull final ImageQualityLevelInterface qualityLevel) {
        Preconditions.checkNotNull(qualityLevel, "qualityLevel");
        // The window end is shifted by the availability start and the level's availability offset;
        // with an end of 120 s, start 1,000,000 ms and offset 2 s, anything past 1,122,000 ms is
        // out of bounds.
        return timecodeMillis > TimeUnit.NANOSECONDS.toMillis(mSessionContext.getState().getMediaTimeWindowEndNanos()) +
                                mManifestAvailabilityStartTimeMillis +
                                TimeUnit.SECONDS.toMillis(qualityLevel.getAvailabilityTimeOffsetSeconds());
    }

    protected boolean isBeforeWindowStart(final long timecodeMillis) {
        // Unlike the end check, the start bound has no availability offset added.
        return timecodeMillis < TimeUnit.NANOSECONDS.toMillis(mSessionContext.getState().getMediaTimeWindowStartNanos()) +
                                mManifestAvailabilityStartTimeMillis;
    }

    protected boolean isChunkAvailable(final long chunkIndex,
                                       @Nonnull final ImageQualityLevelInterface qualityLevel) {
        Preconditions.checkNotNull(qualityLevel, "imageQualityLevel");
        // A chunk counts as available when its end, the first thumbnail time plus one image
        // duration, is not past the window end; a chunk starting at 1,100,000 ms with 20 s images
        // is tested at 1,120,000 ms.
        return !isAfterWindowEnd(getThumbnailTimecodeMillis(chunkIndex, 0, qualityLevel) +
                                 TimeUnit.NANOSECONDS.toMillis(qualityLevel.getImageDurationNanos()),
                                 qualityLevel);
    }

    /**
     * The cheap size check runs without the lock; the in-progress flag, set under mMutex, lets
     * only one thread trim while others return at once.
     */
    protected void trimIfMaxSizeExceeded() {
        if (getImageCacheSizeKB() <= mMaxImageCacheSizeKB) {
            return;
        }
        synchronized (mMutex) {
            if (mIsTrimmingInProgress) {
                return;
            }
            mIsTrimmingInProgress = true;
        }

        synchronized (mMutex) {
            for (final ImageDownloadLoop imageDownloadLoop : mDownloadLoopMap.values()) {
                // Coarsening every loop first means fewer new images are fetched while older ones
                // are removed.
                imageDownloadLoop.doubleGranularity();
            }
        }

        int deleteCount = 0;
        // Keys are copied into an array so deleting manifest entries does not disturb the
        // iteration.
        final Long[] timecodesMillis = mTrickplayManifest.getTimecodeToFilepathMap().keySet().toArray(new Long[0]);
        // deleting downloaded trickplays and their entries in trickplay manifest to free up space
        for (int i = 0; i < timecodesMillis.length; i = i + DOUBLING_FACTOR) {
            // Checked each step so stop() halts a long trim.
            if (!mIsRunning) {
                return;
            }

            final Long timecodeMillis = timecodesMillis[i];
            try {
                // The file path comes from the closest manifest entry, and the entry is then
                // removed by the snapshot key; null means nothing to delete.
                final Map.Entry<Long, String> closestTimecode = mTrickplayManifest.getClosest(timecodeMillis);
                if (closestTimecode != null) {
                    mImageFileManager.deleteFile(new File(closestTimecode.getValue()));
                    mTrickplayManifest.delete(timecodeMillis);
                    deleteCount++;
                    DLog.warnf("ImageDownloader trimmed image timecodeMillis: %s, totalImageCacheSizeKb: %s",
                            timecodeMillis, getImageCacheSizeKB());
                }
            } catch (final ContentException e) {
                // A failed delete is logged and trimming moves on to the next key.
                DLog.warnf("ImageDownloader failed to delete image at timecodeMillis: %s, error: %s", timecodeMillis, e);
            }
        }
        // Size is measured again after deleting, so the report shows the effect of the trim.
        final String summary = String.format(Locale.ENGLISH, "maxImageCacheSizeKB: %s postTrimImageCacheSizeKB: %s deleteCount: %s ",
                mMaxImageCacheSizeKB, getImageCacheSizeKB(), deleteCount);
        DLog.warnf("ImageDownloader trimming complete: %s", summary);
        mImageDownloaderReporter.reportTrimmed(summary);
        // Reset without the lock, after the summary has been reported.
        mIsTrimmingInProgress = false;
    }

    /**
     * One download walk in one direction for one attribute; its position (period, chunk, thumbnail
     * and quality level) is mutable and advanced only on the thread running call().
     */
    protected class ImageDownloadLoop implements Callable<Void> {

        /**
         * Replaced when the walk crosses into another period, since each period has its own
         * levels.
         */
        private ImageQualityLevelInterface mImageQualityLevel;
        private final ImageDownloadRetryPolicy mRetryPolicy;
        private final BlockingDownloadAdapter mBlockingDownloadAdapter;
        private final ImageDownloadAttribute mImageDownloadAttribute;

        /**
         * Chunk position inside the current period; recomputed from the thumbnail's timestamp on a
         * period change.
         */
        private long mChunkIndex;
        /**
         * Thumbnail position inside the chunk, kept in the range 0 to thumbnails-per-chunk minus
         * one.
         */
        private int mThumbnailIndex;
        private String mPeriodId;
        /**
         * URLs this loop has already downloaded; it does not see other loops' downloads, which
         * only mInProgressDownloads covers while they are in flight.
         */
        private final HashSet<String> mDownloadedImageUrls = Sets.newHashSet();

        /**
         * Updated after each successful download with its actual size, so later request priorities
         * use recent sizes.
         */
        private int mEstimatedSizeBytes = BaseImageDownloader.ESTIMATED_IMAGE_SIZE_BYTES;
        /**
         * Shadows the outer running flag; inside call() and stopLoop() the name refers to this
         * loop's flag, while trimIfMaxSizeExceeded() reads the outer one.
         */
        private volatile boolean mIsRunning = true;
        /**
         * Attempts at the current chunk; reset whenever the loop moves to the next chunk.
         */
        private int mRetryCount;

        // Telemetry
        private int mLoopDownloadCount;
        /**
         * Chunks given up on after retries; with the success count it gives the success rate
         * checked at the window start.
         */
        private int mLoopFailedCount;
        private int mLoopCancelledCount;
        private long mLoopDownloadSizeBytes;
        private long mLoopDownloadTimeNanos;
        /**
         * Per-loop sums logged when the loop stops; the shared medians hold the per-download
         * samples.
         */
        private long mLoopDownloadLatencyNanos;

        private ImageDownloadLoop(@Nonnull final ImageQualityLevelInterface startImageQualityLevel,
                                  @Nonnull final BlockingDownloadAdapter blockingDownloadAdapter,
                                  final ImageDownloadAttribute imageDownloadAttribute,
                                  @Nonnull final long startChunkIndex,
                                  final String startPeriodId,
                                  @Nonnull final int startThumbnailIndex,
                                  final ImageDownloadRetryPolicy retryPolicy) {
            mImageQualityLevel = Preconditions.checkNotNull(startImageQualityLevel, "startImageQualityLevel");
            mBlockingDownloadAdapter = Preconditions.checkNotNull(blockingDownloadAdapter, "blockingDownloadAdapter");
            // The attribute is required even though the parameter is not annotated.
            mImageDownloadAttribute = Preconditions.checkNotNull(imageDownloadAttribute);
            mChunkIndex = startChunkIndex;
            mPeriodId = Preconditions.checkNotNull(startPeriodId, "startPeriod");
            mThumbnailIndex = startThumbnailIndex;
            mRetryPolicy = Preconditions.checkNotNull(retryPolicy, "retryPolicy");
        }

        /**
         * Builds a retry policy from the attribute and the outer reporter.
         */
        protected ImageDownloadLoop(@Nonnull final ImageQualityLevelInterface startImageQualityLevel,
                                    @Nonnull final BlockingDownloadAdapter blockingDownloadAdapter,
                                    final ImageDownloadAttribute imageDownloadAttribute,
                                    @Nonnull final long startChunkIndex,
                                    final String startPeriodId,
                                    final int startThumbnailIndex) {
            this(startImageQualityLevel, blockingDownloadAdapter, imageDownloadAttribute,
                 startChunkIndex, startPeriodId, startThumbnailIndex,
                 new ImageDownloadRetryPolicy(imageDownloadAttribute, BaseImageDownloader.this.mImageDownloaderReporter));
        }

        /**
         * Stops this particular download loop.
         */
        public void stopLoop() {
            // The flag makes stopping happen once, so the loop's counts are added to the totals
            // only once.
            if (!mIsRunning) {
                return;
            }
            mIsRunning = false;
            // if we are stuck waiting on a download wake it up
            mBlockingDownloadAdapter.cancel();
            DLog.logf("ImageDownloader %s stopped aggregate stats totalDownloads: %s totalFailed: %s totalCancelled: %s"
                      + " totalDownloadSizeKB: %s totalDownloadTimeMillis: %s totalDownloadLatencyMillis: %s",
                      mImageDownloadAttribute, mLoopDownloadCount, mLoopFailedCount, mLoopCancelledCount,
                      (long)DataUnit.BYTES.toKiloBytes(mLoopDownloadSizeBytes),
                      TimeUnit.NANOSECONDS.toMillis(mLoopDownloadTimeNanos),
                      TimeUnit.NANOSECONDS.toMillis(mLoopDownloadLatencyNanos));
            // Moves this loop's counts into the downloader totals that dispose() reports.
            mDownloadCount += mLoopDownloadCount;
            mFailedCount += mLoopFailedCount;
            mCancelledCount += mLoopCancelledCount;
        }

        /**
         * Double the granularity in response to cache overflow.
         */
        public void doubleGranularity() {
                // Changes the shared attribute; the next advanceToNextThumbnail() reads the larger
                // step from it.
                mImageDownloadAttribute.doubleGranularityFactor();
                DLog.logf("ImageDownloader %s doubled download granularity.", mImageDownloadAttribute);
        }

        /**
         * Runs until the stream becomes invalid, the loop is stopped, or a backward walk reaches
         * the window start; returns null in each case.
         */
        @Override
        @Nullable
        public Void call() {
            DLog.logf("ImageDownloader starting download loop: %s periodId: %s chunkIndex: %s thumbnailIndex: %s qualityLevel: %s cacheSize: %s",
                      mImageDownloadAttribute, mPeriodId, mChunkIndex, mThumbnailIndex, mImageQualityLevel, getImageCacheSizeKB());
            // Re-checked after every continue, so a stopLoop() from inside the loop ends it on the
            // next pass.
            while (mIsRunning) {
                synchronized (mMutex) {
                    // Stop the download loop if the stream is no longer valid
                    if (!validateImageStream()) {
                        // An invalid stream stops the whole downloader and deletes its cache;
                        // stop() runs first because dispose() rejects a running downloader, and
                        // both retake mMutex reentrantly.
                        stop();
                        dispose();
                        return null;
                    }
                }
                // Check if this thumbnail is a valid time
                final long thumbnailTimecodeMillis = getThumbnailTimecodeMillis(mChunkIndex, mThumbnailIndex, mImageQualityLevel);
                switch (mImageDownloadAttribute.getDirection()) {
                    case FORWARD:
                        // A forward loop ahead of the window waits and retries the same thumbnail,
                        // refreshing its period so it follows a period change.
                        if (isAfterWindowEnd(thumbnailTimecodeMillis, mImageQualityLevel)) {
                            DLog.logf("ImageDownloader %s periodId: %s chunkIndex: %s out of bounds, delaying.",
                                      mImageDownloadAttribute, mPeriodId, mChunkIndex);
                            delay(mImageDownloadRetryDelay);
                            updatePeriod();
                            continue;
                        }
                        break;
                    case BACKWARD:
                        // A backward loop that passed the window start has finished its walk.
                        if (isBeforeWindowStart(thumbnailTimecodeMillis)) {
                            stopLoop();
                            // Success rate counts chunks, not attempts: 8 successes and 2
                            // exhausted failures give 0.8.
                            final int totalAttempts = mLoopDownloadCount + mLoopFailedCount;
                            final float successRate = totalAttempts != 0 ? (float)mLoopDownloadCount / totalAttempts : 0;
                            
                            DLog.logf("ImageDownloader %s periodId: %s chunkIndex: %s download loop completed, stopping. Success rate:%.2f",
                                      mImageDownloadAttribute, mPeriodId, mChunkIndex, successRate);
                            // With a minimum of 0.5, a rate of 0.5 or less cancels everything; a
                            // loop that made no attempts never cancels.
                            if (successRate <= mMinPercentageRequiredToShowThumbnails && totalAttempts != 0) {
                                // This image download loop will be the oldest one and has failed.
                                // Thumbnails should not be shown, so fail and stop all the other download threads.
                                synchronized (mMutex) {
                                    // Cancels directly under mMutex rather than through
                                    // cancelDownload() so stop and dispose run in the same locked
                                    // block.
                                    mIsCancelled = true;
                                    mImageDownloaderReporter.reportCancelled(
                                            LiveTrickplayCancellationCause.THUMBNAIL_DOWNLOAD_FAILURE_THRESHOLD_EXCEEDED);
                                    notifyListeners(false, new TimeSpan(mDownloadTrackerStopwatch));
                                    stop();
                                    dispose();
                                }
                                return null;
                            }
                            // Readiness is announced once, by the first backward loop to finish
                            // with at least one attempt.
                            if (!mIsReadyForConsumption && totalAttempts != 0) {
                                mIsReadyForConsumption = true;
                                notifyListeners(true, new TimeSpan(mDownloadTrackerStopwatch));
                            }
                            // Only the loop stored as the last backward loop reports the finish
                            // time.
                            if (this == mLastBackwardDownloadLoop) {
                                mImageDownloaderReporter.reportFinished(new TimeSpan(mDownloadTrackerStopwatch),
                                        getImageDownloaderStrategy());
                            }
                            // Loops back to the while check, which now fails because stopLoop()
                            // cleared the flag.
                            continue;
                        }
                        break;
                    default:
                        throw new IllegalStateException(
                            String.format(Locale.ENGLISH, "Unknown download direction: %s", mImageDownloadAttribute));
                }

                // Backward loops skip chunks whose end is still past the window end rather than
                // waiting for them.
                if (mImageDownloadAttribute.getDirection() == DownloadDirection.BACKWARD) {
                    // If this chunk is not available yet in the current window,
                    // skip it and move to an earlier chunk.
                    if (!isChunkAvailable(mChunkIndex, mImageQualityLevel)) {
                        DLog.logf("ImageDownloader %s periodId: %s chunkIndex: %s not available yet, advancing.",
                                  mImageDownloadAttribute, mPeriodId, mChunkIndex);
                        advanceToNextChunk();
                        continue;
                    }
                }

                // Uses the base URL the selector currently returns, so a selector switch changes
                // the URL; the chunk index is narrowed to int.
                final String imageUrl = mImageStreamIndex.getImageUrl(
                        mContentUrlSelector.getCurrentContentUrl().getUrl(),
                        mImageQualityLevel,
                        (int)mChunkIndex, mPeriodId);

                // if this particular image for this URL has already been downloaded then don't do anything.
                // caution here: for multi-period, if imageUrl is different then it will result in downloading same trickplay again
                if (mDownloadedImageUrls.contains(imageUrl)) {
                    // Already-downloaded URLs are skipped and the tick delay still applies.
                    DLog.logf("ImageDownloader %s periodId: %s chunkIndex: %s already downloaded, advancing.",
                              mImageDownloadAttribute, mPeriodId, mChunkIndex);
                    advanceToNextChunk();
                    continue;
                }

                // Key is the period and chunk, for example "p0-42", independent of thumbnail and
                // quality level.
                final String inProgressDownloadKey = String.format(Locale.ENGLISH, "%s-%s", mPeriodId, mChunkIndex);
                // Check and add happen together under mMutex so only one loop can claim a key.
                synchronized (mMutex) {
                    if (mInProgressDownloads.contains(inProgressDownloadKey)) {
                        DLog.logf("ImageDownloader %s periodId: %s chunkIndex: %s download already in-progress, advancing.",
                                  mImageDownloadAttribute, mPeriodId, mChunkIndex);
                        advanceToNextChunk();
                        continue;
                    }
                    mInProgressDownloads.add(inProgressDownloadKey);
                }

                // set all the necessary attributes in the saveCallback
                final ImageDownloadSaveCallback saveCallback = new ImageDownloadSaveCallback(
                        mImageFileManager,
                        mTrickplayManifest,
                        mManifestAvailabilityStartTimeMillis,
                        mImageDownloadAttribute,
                        mImageQualityLevel,
                        mChunkIndex,
                        mThumbnailIndex,
                        mPeriodId,
                        imageUrl,
                        mImageStreamIndex,
                        mImageHorizontalResolution,
                        mContentUrlSelector);

                // submit the download request and block until it's complete
                final BasicDownloadRequest downloadRequest = new BasicDownloadRequest(
                        imageUrl,
                        saveCallback,
                        mBlockingDownloadAdapter,
                        mImageDownloadTimeout.getTotalNanoSeconds(),
                        new DownloadRequestPriority(PriorityTier.AUXILIARY, mEstimatedSizeBytes, 0),
                        true,
                        false);

                // The save callback gets the loop's current position as arguments, and the request
                // carries the timeout in nanoseconds and an auxiliary priority sized by the
                // current estimate.
                DLog.logf("ImageDownloader %s downloading: %s, periodId: %s, chunkIndex: %s",
                          mImageDownloadAttribute, imageUrl, mPeriodId, mChunkIndex);
                // Blocks this thread until the request ends; stopLoop() cancels it from another
                // thread.
                final BlockingDownloadAdapter.BlockingDownloadResult result =
                        mBlockingDownloadAdapter.submitRequestAndBlock(downloadRequest, false);
                synchronized (mMutex) {
                    // Released for every result type, so a failed or cancelled chunk can be
                    // claimed again.
                    mInProgressDownloads.remove(inProgressDownloadKey);
                }

                switch (result.getType()) {
                    case SUCCESS :
                        mLoopDownloadCount++;
                        final DownloadStatistics statistics = result.getStatistics();
                        // Statistics may be absent; then only the count and the URL are recorded.
                        if (statistics != null) {
                            final long downloadSizeBytes = statistics.getBytesProcessed();
                            mLoopDownloadSizeBytes += downloadSizeBytes;
                            mMedianDownloadSizeBytes.addSample(downloadSizeBytes);
                            final long downloadTimeNanos = statistics.getTotalTimeInNanos();
                            mLoopDownloadTimeNanos += downloadTimeNanos;
                            mMedianDownloadTimeNanos.addSample(downloadTimeNanos);
                            final long downloadLatencyNanos = statistics.getLatencyInNanos();
                            mLoopDownloadLatencyNanos += downloadLatencyNanos;
                            mMedianDownloadLatencyNanos.addSample(downloadLatencyNanos);
                            // update the estimated download size
                            mEstimatedSizeBytes = (int) downloadSizeBytes;
                            // The size update just above narrows the byte count from long to int.
                            DLog.logf("ImageDownloader %s download successful url: %s periodId: %s chunkIndex: %s"
                                      + " downloadSizeKB: %s downloadTimeMillis: %s downloadLatencyMillis: %s",
                                      mImageDownloadAttribute, imageUrl, mPeriodId, mChunkIndex,
                                      (long)DataUnit.BYTES.toKiloBytes(downloadSizeBytes),
                                      TimeUnit.NANOSECONDS.toMillis(downloadTimeNanos),
                                      TimeUnit.NANOSECONDS.toMillis(downloadLatencyNanos));
                        }
                        // Recorded after success only, so failed URLs can be tried again on a
                        // later pass.
                        mDownloadedImageUrls.add(imageUrl);
                        advanceToNextChunk();

                        // Checked after each success because that is when the cache grows.
                        trimIfMaxSizeExceeded();
                        break;
                    case FAILURE :
                        // The policy decides from the URL, the exception, the attempt count and
                        // the chunk index.
                        ++mRetryCount;
                        if (mRetryPolicy.shouldRetryWithDownloadFailure(imageUrl,
                                                                        result.getException(),
                                                                        mRetryCount,
                                                                        (int)mChunkIndex)) {
                            // Retrying keeps the same position and waits the retry delay first.
                            delay(mImageDownloadRetryDelay);
                        } else {
                            // Giving up moves on and counts one failure for the chunk, no matter
                            // how many attempts it took.
                            advanceToNextChunk();
                            ++mLoopFailedCount;
                        }
                        break;
                    case CANCELLED :
                        // Position does not change, so if the loop is still running the same chunk
                        // is requested again without a delay.
                        ++mLoopCancelledCount;
                        DLog.warnf("ImageDownloader %s download cancelled for: %s, periodId: %s, chunkIndex: %s",
                                   mImageDownloadAttribute, imageUrl, mPeriodId, mChunkIndex);
                        break;
                    default:
                        throw new IllegalStateException(String.format(Locale.ENGLISH, "ImageDownloader unexpected result type: %s", result.getType()));
                }
            }
            return null;
        }

        /**
         * Steps thumbnails until the chunk or period changes, then resets retries and waits the
         * tick interval to pace requests.
         */
        private void advanceToNextChunk() {
            while (advanceToNextThumbnail()) {
                // Skip all the thumbnails until the next chunk
            }
            mRetryCount = 0;
            delay(mImageDownloadTickInterval);
        }

        // return true while the chunk and the period are still unchanged
        private boolean advanceToNextThumbnail() {
            // Returns true only while the step stayed in the same chunk and period; the caller
            // uses that to keep stepping.
            boolean stillInSameChunk = false;
            
            // Truncated to whole seconds before converting the granularity into a thumbnail count.
            final int thumbnailDurationSeconds = (int) TimeUnit.NANOSECONDS.toSeconds(
                    mImageQualityLevel.getThumbnailDurationNanos());

            // How many thumbnails to advance in order to reach the next time
            // specified by the download granularity.
            final int downloadGranularityInThumbnails = mImageDownloadAttribute.getDownloadGranularityInThumbnails(
                    thumbnailDurationSeconds);

            // Must be positive: the modulo and division below use it as the divisor.
            final int totalThumbnailsPerChunk = mImageQualityLevel.getTotalThumbnailPerChunk();

            int totalThumbnailsToAdvance;
            switch (mImageDownloadAttribute.getDirection()) {
                case FORWARD:
                    totalThumbnailsToAdvance = downloadGranularityInThumbnails;
                    break;
                case BACKWARD:
                    // Backward walks use a negative step so the index and chunk move toward
                    // earlier times.
                    totalThumbnailsToAdvance = -downloadGranularityInThumbnails;
                    break;
                default:
                    throw new IllegalStateException(String.format(Locale.ENGLISH, "Unknown download direction: %s", mImageDownloadAttribute.getDirection()));
            }
            final int initialThumbnailIndex = mThumbnailIndex;
            final long initialChunkIndex = mChunkIndex;
            mThumbnailIndex += totalThumbnailsToAdvance;
            // Java's remainder keeps the sign of the dividend, so a backward step can leave a
            // negative index here, fixed just below.
            mThumbnailIndex = mThumbnailIndex % totalThumbnailsPerChunk;
            // Use floor so that advancing backwards past the chunk start moves to the previous chunk.
            final double advancedChunksNumDouble = (double)(initialThumbnailIndex + totalThumbnailsToAdvance) / totalThumbnailsPerChunk;
            final long advancedChunksNum = (long) Math.floor(advancedChunksNumDouble);

            // Continues the backward example: -2 becomes 8, the last thumbnails of the previous
            // chunk.
            mThumbnailIndex = mThumbnailIndex < 0 ? mThumbnailIndex + totalThumbnailsPerChunk : mThumbnailIndex;
            mChunkIndex += advancedChunksNum;

            DLog.devf("ImageDownloader %s advanceToNextThumbnail periodId: %s, chunkIndex: %s, thumbnailIndex: %s",
                      mImageDownloadAttribute, mPeriodId, mChunkIndex, mThumbnailIndex);

            // updatePeriod() is evaluated first and so runs on every step, even when the chunk
            // changed; either a period change or a chunk change ends the stepping.
            if (!updatePeriod() && initialChunkIndex == mChunkIndex)
            {
                stillInSameChunk = true;
            }

            return stillInSameChunk;
        }

        // return true if the period is changed
        private boolean updatePeriod() {
            // calculate the global timestamp of the current thumbnail
            final long currentTimecodeNanos = mImageQualityLevel.getThumbnailTimeInNanos(mChunkIndex, mThumbnailIndex);

            // Assign the periodId according to the thumbnail's timestamp so that
            // the chunk index is computed within the correct period.
            final String periodIdFromMedianTimecode = mImageStreamIndex.getPeriodIdWithTimestampNanos(currentTimecodeNanos);
            // No period at this timestamp counts as a change, so stepping stops; the position
            // stays as computed and the loop's own bounds checks act on it.
            if (periodIdFromMedianTimecode == null) {
                DLog.logf("ImageDownloader %s went beyond the start of the first period", mImageDownloadAttribute);
                return true;
            }

            // On a period change the quality level is chosen again and the position recomputed
            // from the same timestamp, so the walk keeps its place in time.
            if (!periodIdFromMedianTimecode.equals(mPeriodId)) {
                DLog.logf("ImageDownloader %s before updating period, timestamp: %s periodId: %s chunkIndex: %s thumbnailIndex: %s ",
                          mImageDownloadAttribute, currentTimecodeNanos, mPeriodId, mChunkIndex, mThumbnailIndex);
                mPeriodId = periodIdFromMedianTimecode;
                final ImageQualityLevelInterface[] imageQualityLevels =
                        ImageDownloadUtil.filterImageQualities(
                                mImageStreamIndex.getSortedImageQualityLevels(periodIdFromMedianTimecode),
                                mImageHorizontalResolution);

                switch (mImageDownloadAttribute.getDirection()) {
                    case FORWARD:
                        // Forward loops take the first of the filtered levels, so that list must
                        // not be empty.
                        mImageQualityLevel = imageQualityLevels[0];
                        break;
                    case BACKWARD:
                        // Backward loops take the level that fits the attribute's current
                        // granularity.
                        mImageQualityLevel =
                                ImageDownloadUtil.selectQualityLevel(imageQualityLevels, mImageDownloadAttribute.getDownloadGranularitySeconds());
                        break;
                    default:
                        throw new IllegalStateException(String.format(Locale.ENGLISH, "Unknown download direction: %s", mImageDownloadAttribute.getDirection()));
                }
                // Chunk and thumbnail indexes are recomputed within the new level, since levels
                // can split time differently.
                mChunkIndex = mImageQualityLevel.getChunkIndexFromNanos(currentTimecodeNanos);
                mThumbnailIndex = mImageQualityLevel.getThumbnailIndexFromNanos(currentTimecodeNanos);
                DLog.logf("ImageDownloader %s after updating period, timestamp: %s periodId: %s chunkIndex: %s thumbnailIndex: %s ",
                          mImageDownloadAttribute, currentTimecodeNanos, mPeriodId, mChunkIndex, mThumbnailIndex);
                return true;
            } else {
                return false;
            }
        }

        /**
         * A zero span skips sleeping entirely.
         */
        private void delay(@Nonnull final TimeSpan timeSpan) {
            if (timeSpan.isZero()) {
                return;
            }
            try {
                // Sleep is cut short by the interrupt from stop(); the exception is logged and
                // swallowed, so the caller carries on and the loop's flag decides whether it
                // exits.
                Thread.sleep(timeSpan.getTotalMilliseconds());
            } catch (final InterruptedException e) {
                DLog.warnf("ImageDownloader %s interrupted during sleep, the downloader is likely being stopped, note: %s, periodId: %s chunkIndex: %s",
                           mImageDownloadAttribute, e, mPeriodId, mChunkIndex);
            }
        }
    }
}
