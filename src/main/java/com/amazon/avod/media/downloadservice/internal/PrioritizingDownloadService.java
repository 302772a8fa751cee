/*
 * Accepts download requests and wraps each in a DownloadCallable of the chosen HTTP stack and a
 * QueuedDownload. It hands that to a ThreadPoolExecutor whose PriorityBlockingQueue orders waiting
 * work by QueuedDownload.compareTo. mDownloads maps each request to its queued entry so
 * cancelRequest can find it: submitRequest adds the entry before execution, and
 * onDownloadCompleted, called by the callable at its end, removes it. restrictBackgroundDownloads
 * resizes the pool between four threads and one.
 */
package com.amazon.avod.media.downloadservice.internal;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.experiments.MobileWeblab;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.experiments.WeblabTreatment;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.framework.resources.SurgingBufferPool;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

import okhttp3.OkHttpClient;

/**
 * Runs downloads on a few threads, the most urgent queued request first (by its {@link
 * com.amazon.avod.media.downloadservice.DownloadRequestPriority}, then in the order they came); while
 * background downloads are restricted, one runs at a time. Outside the OkHttp weblab's control group, downloads
 * go through OkHttp ({@link DownloadCallableV2}), else through HttpURLConnection ({@link DownloadCallableV1}).
 */
@ThreadSafe
public class PrioritizingDownloadService implements DownloadService, DownloadCompletedListener {
    /**
     * Also the core size, so up to four downloads run at once while unrestricted.
     */
    private static final int DOWNLOAD_THREAD_COUNT = 4;
    private static final int RESTRICTED_DOWNLOAD_THREAD_COUNT = 1;
    /**
     * Idle time after which a thread ends, core ones included; see allowCoreThreadTimeOut.
     */
    private static final long IDLE_THREAD_TIMEOUT_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(15);
    private static final int READ_TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(15);
    private static final int INITIAL_BUFFER_SIZE_BYTES = (int) DataUnit.KILOBYTES.toBytes(256);

    private final ThreadPoolExecutor mExecutor;
    private final DownloadCallableV1.ConnectionOpener mConnectionOpener;
    private final DownloadCallableV2.OkHttpRequester mOkHttpRequester;
    private final NetworkConnectionManager mNetworkConnectionManager;
    private final SurgingBufferPool mSurgingBufferPool;
    /**
     * Atomic because requests may be submitted from several threads; it gives each QueuedDownload
     * its order of arrival.
     */
    private final AtomicLong mSubmissionCount = new AtomicLong();
    // Guarded by itself.
    private final Map<DownloadRequest, QueuedDownload> mDownloads = new HashMap<>();

    public static PrioritizingDownloadService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The instance is built on the first getInstance call, and the JVM's class-initialisation
     * locking makes that happen once.
     */
    private static final class SingletonHolder {
        /**
         * The http.agent system property, or an empty string when it is not set; passed to both
         * stacks.
         */
        private static final String USER_AGENT = Strings.nullToEmpty(System.getProperty("http.agent"));
        private static final PrioritizingDownloadService INSTANCE = new PrioritizingDownloadService(
                new DownloadCallableV1.ConnectionOpener(USER_AGENT, CONNECT_TIMEOUT_MILLIS, READ_TIMEOUT_MILLIS, false, false),
                new DownloadCallableV2.OkHttpRequester(new OkHttpClient.Builder()
                        .connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                        .readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                        .build(), USER_AGENT, false, false),
                NetworkConnectionManager.getInstance());
    }

    PrioritizingDownloadService(@Nonnull final DownloadCallableV1.ConnectionOpener connectionOpener,
            @Nonnull final DownloadCallableV2.OkHttpRequester okHttpRequester,
            @Nonnull final NetworkConnectionManager networkConnectionManager) {
        mConnectionOpener = Preconditions.checkNotNull(connectionOpener, "connectionOpener");
        mOkHttpRequester = Preconditions.checkNotNull(okHttpRequester, "okHttpRequester");
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
        mSurgingBufferPool = new SurgingBufferPool(0, INITIAL_BUFFER_SIZE_BYTES);
        // Core size equals maximum, so the executor starts a new thread for a task only while
        // fewer than four exist. After that, tasks wait in the priority queue and a freed thread
        // takes the least one.
        mExecutor = new ThreadPoolExecutor(DOWNLOAD_THREAD_COUNT, DOWNLOAD_THREAD_COUNT, IDLE_THREAD_TIMEOUT_SECONDS,
                TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        // Lets even core threads end after 30 idle seconds, so an idle service holds no threads.
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * Queues the download; the request's listener hears how it ends.
     */
    public void submitRequest(@Nonnull final DownloadRequest request) {
        Preconditions.checkNotNull(request, "request");
        final MobileWeblab okHttpWeblab =
                PlaybackWeblabs.getPlaybackWeblabs().get(PlaybackWeblabs.AIVPLAYERS_OK_HTTP_FOR_DOWNLOAD_SERVICE_WEBLAB);
        // A missing weblab or the control treatment C picks DownloadCallableV1; any other
        // treatment picks DownloadCallableV2. Both get the same settings.
        final DownloadCallable callable = okHttpWeblab != null && okHttpWeblab.getCurrentTreatment() != WeblabTreatment.C
                ? new DownloadCallableV2(mOkHttpRequester, mNetworkConnectionManager, this, request,
                        new DownloadStatistics.DownloadStatisticsBuilder(), Tickers.androidTicker(), mSurgingBufferPool,
                        true, false, TimeSpan.ZERO, false, true, "", false, TimeSpan.ZERO, false)
                : new DownloadCallableV1(mConnectionOpener, mNetworkConnectionManager, this, request,
                        new DownloadStatistics.DownloadStatisticsBuilder(), Tickers.androidTicker(), mSurgingBufferPool,
                        true, false, TimeSpan.ZERO, false, true, "", false, TimeSpan.ZERO, false);
        final QueuedDownload queuedDownload = new QueuedDownload(callable, mSubmissionCount.getAndIncrement());
        // The entry goes in before execute. Otherwise a fast download could finish, and its
        // onDownloadCompleted find nothing to remove, before the entry was added, leaving the
        // entry for good.
        synchronized (mDownloads) {
            mDownloads.put(request, queuedDownload);
        }
        mExecutor.execute(queuedDownload);
    }

    /**
     * Cancels the download: a queued one is dropped and a running one stopped; either way its listener hears
     * that it was cancelled. A request that has ended is left alone.
     */
    public void cancelRequest(@Nonnull final DownloadRequest request) {
        final QueuedDownload queuedDownload;
        synchronized (mDownloads) {
            queuedDownload = mDownloads.get(request);
        }
        if (queuedDownload == null) {
            return;
        }
        // remove succeeds only while the download still waits in the queue. download() then never
        // runs, so the listener is told here and the entry is dropped here.
        if (mExecutor.remove(queuedDownload)) {
            synchronized (mDownloads) {
                mDownloads.remove(request);
            }
            request.getListener().onDownloadCancelled(request);
        } else {
            // The download is already taken by a thread. The callable's cancel flag and stream
            // make it end, and its own download() reports the cancellation and removes the entry.
            queuedDownload.mDownloadCallable.cancel();
        }
    }

    @Override
    public void restrictBackgroundDownloads(final boolean shouldRestrict) {
        DLog.logf("PrioritizingDownloadService restricting background downloads: %s", shouldRestrict);
        // Order matters: ThreadPoolExecutor rejects a maximum below the core size, so shrinking
        // lowers the core first and growing raises the maximum first. Restricting to one thread
        // doesn't stop running downloads; the pool shrinks as they end.
        synchronized (mExecutor) {
            if (shouldRestrict) {
                mExecutor.setCorePoolSize(RESTRICTED_DOWNLOAD_THREAD_COUNT);
                mExecutor.setMaximumPoolSize(RESTRICTED_DOWNLOAD_THREAD_COUNT);
            } else {
                mExecutor.setMaximumPoolSize(DOWNLOAD_THREAD_COUNT);
                mExecutor.setCorePoolSize(DOWNLOAD_THREAD_COUNT);
            }
        }
    }

    @Override
    public void onDownloadCompleted(@Nonnull final DownloadCallable downloadCallable) {
        synchronized (mDownloads) {
            final DownloadRequest request = downloadCallable.getDownloadRequest();
            final QueuedDownload queuedDownload = mDownloads.get(request);
            // Removes only if the entry still holds this callable. A second submission of an equal
            // request replaces the entry, and the earlier download's end must not drop the newer
            // one.
            if (queuedDownload != null && queuedDownload.mDownloadCallable == downloadCallable) {
                mDownloads.remove(request);
            }
        }
    }

    /**
     * A download waiting in the executor's queue, ordered by its request's priority, then by when it came.
     */
    private static final class QueuedDownload implements Runnable, Comparable<QueuedDownload> {
        private final DownloadCallable mDownloadCallable;
        private final long mSubmissionNumber;

        QueuedDownload(@Nonnull final DownloadCallable downloadCallable, final long submissionNumber) {
            mDownloadCallable = downloadCallable;
            mSubmissionNumber = submissionNumber;
        }

        @Override
        public void run() {
            // The QA hold is waited out on the executor thread, which stays taken meanwhile.
            QATriggerPlaybackBuffer.getInstance().waitWhileHeld();
            mDownloadCallable.download();
        }

        @Override
        public int compareTo(@Nonnull final QueuedDownload other) {
            // The priority's natural order decides first; the queue takes the least, so lower
            // compares run sooner. Ties go by submission number, so requests of equal priority at
            // numbers 5 and 7 run 5 first.
            final int result = mDownloadCallable.getDownloadRequest().getPriority()
                    .compareTo(other.mDownloadCallable.getDownloadRequest().getPriority());
            return result != 0 ? result : Long.compare(mSubmissionNumber, other.mSubmissionNumber);
        }
    }
}
