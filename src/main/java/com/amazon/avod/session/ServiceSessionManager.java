package com.amazon.avod.session;

import android.content.Context;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.session.perf.SessionTags;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.ProfiledRunnable;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.InitializationLatch;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Centralized object to manage the sessionId lifecycle and the current sessionId.
 * This class is thread-safe. Multiple threads may access it and altering the sessionId.
 */
@ThreadSafe
public class ServiceSessionManager implements SessionIdFetchingCallback {
    /**
     * overrideSessionRetriever is only allowed before initialize starts. retrieveSessionId and
     * getSessionId are only allowed after it completes.
     */
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);
    private volatile SessionRetriever mSessionRetriever;
    private volatile SessionConfig mSessionConfig;
    private final ExecutorService mExecutorService;
    private volatile String mSessionId = null;

    private static class SingletonHolder {
        //  Important to use SingletonHolder pattern so that it is lazily initialized in a thread-safe manner
        private static volatile ServiceSessionManager sInstance = new ServiceSessionManager(
                new NoopSessionRetriever(), SessionConfig.getInstance());
    }

    /**
     * Get the singleton instance of this class
     * @return The singleton instance
     */
    public static ServiceSessionManager getInstance() {
        return ServiceSessionManager.SingletonHolder.sInstance;
    }

    @OnlyForTesting
    public static void resetInstance() {
        // Replaces the shared instance. Callers holding the old instance keep using it.
        ServiceSessionManager.SingletonHolder.sInstance =
                new ServiceSessionManager(new NoopSessionRetriever(), SessionConfig.getInstance());
    }

    /**
     * Constructs the manager.
     * @param sessionRetriever The session retriever strategy
     * @param config The config object for sessions
     */
    ServiceSessionManager(@Nonnull final SessionRetriever sessionRetriever,
                                 @Nonnull final SessionConfig config) {
        mSessionRetriever = Preconditions.checkNotNull(sessionRetriever, "sessionRetriever");
        mSessionConfig = Preconditions.checkNotNull(config, "sessionConfig");
        // One thread, so submitted retrievals run one at a time in submission order.
        mExecutorService = ExecutorBuilder.newBuilderFor(ServiceSessionManager.class, "SessionIdRetrievalExecutor")
                                          .withFixedThreadPoolSize(1) // One single retrieval at a time
                                          .build();
    }

    /**
     * Allows one to override the default implementation of SessionRetriever.
     * If this method is not called, this class uses NoopSessionRetriever by default.
     *
     * @param sessionRetriever The session retriever strategy
     */
    public void overrideSessionRetriever(@Nullable final SessionRetriever sessionRetriever) {
        /*
         * The initialization latch prevents this from being called after the ServiceSessionManager initialized.
         */
        mInitializationLatch.checkNotStarted();
        // Null falls back to the no-op retriever, so mSessionRetriever is never null.
        mSessionRetriever = (null != sessionRetriever) ? sessionRetriever : new NoopSessionRetriever();
    }

    /**
     *  This method will init the ServiceSessionManager in the same thread it was called
     */
    public void initialize(@Nonnull final Context applicationContext) {
        mInitializationLatch.start(30L, TimeUnit.SECONDS);

        final TraceKey traceKey = Profiler.beginTrace(Profiler.TraceLevel.CRITICAL, SessionTags.TRACE_INITIALIZATION);
        // Runs on the caller's thread. The latch completes only after this returns, so no
        // retrieval can use a retriever that has not been initialized.
        mSessionRetriever.initialize(applicationContext);
        Profiler.endTrace(traceKey);

        mInitializationLatch.complete();
    }

    /**
     * Call this method if you need to block waiting for initialization
     */
    public void waitOnInitialized()     {
        mInitializationLatch.waitOnInitializationUninterruptibly();
    }

    /**
     * Call this method to retrieve sessionId using {@see SessionRetriever}. Sessions retrieval may take time which is
     * why this function is made async.
     */
    public void retrieveSessionId() {
        mInitializationLatch.checkInitialized();

        // Returns before the fetch runs. getSessionId may still return the previous id until the
        // callback has updated it.
        mExecutorService.submit(
                new ProfiledRunnable(this::retrieveSessionIdInternal, Profiler.TraceLevel.INFO,
                        "ServiceSessionManager:retrieveSessionId"));
    }

    /**
     * Internal Function to retrieve sessionId using {@see SessionRetriever}. Run by the async API above on a
     * single thread executor, so that only one thread retrieves the sessionId at a time.
     */
    void retrieveSessionIdInternal() {
        mInitializationLatch.checkInitialized();
        Profiler.reportCounterWithNameParameters(SessionIdMetrics.SESSION_ID_RETRIEVAL_STARTED,
                ImmutableList.of(mSessionRetriever.type()));
        DLog.logf("SessionId: retrieving latest sessionId.");

        // The in-memory id is reset to the persisted one first. The changed/unchanged comparison
        // in the callback is therefore made against the last stored id.
        mSessionId = mSessionConfig.getCachedSessionId();
        Profiler.trigger(SessionTags.RETRIEVAL_START);

        // Local copy, so the logs name the retriever that was actually called.
        final SessionRetriever sessionRetriever = mSessionRetriever;

        try {
            sessionRetriever.retrieveSessionId(this);
        } catch (final InterruptedException e) {
            DLog.exceptionf(e, "Interrupted while retrieving from %s. Keeping current sessionId.", sessionRetriever);
            Profiler.trigger(SessionTags.RETRIEVAL_FAILURE);
            // Restores the interrupt flag that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        } catch (final ExecutionException e) {
            DLog.exceptionf(e, "Failed to retrieve from %s. Keeping current sessionId.", sessionRetriever);
            // On failure mSessionId keeps the cached value read above.
            Profiler.trigger(SessionTags.RETRIEVAL_FAILURE);
        }
    }

    /**
     * Obtain the current sessionId. As retrieval of sessionId is an asynchronous process, the sessionId obtainer
     * from this function may not be the same as the one obtained from any callback. This sessionId represents
     * the sessionId of the user at the instant this function was called upon.
     * @return current sessionId of customer
     */
    @Nullable
    public String getSessionId() {
        mInitializationLatch.checkInitialized();
        return mSessionId;
    }

    /**
     * Obtain the name of the SessionRetriever being used.
     */
    public String getRetrieverName() {
        return mSessionRetriever.name();
    }

    @Override
    public void onSessionIdFetched(@Nullable final String sessionId) {
        DLog.devf("Successfully retrieved sessionId \"%s\" from %s.", sessionId, mSessionRetriever);
        // Passing true means the fetched id, even null, is persisted and becomes current.
        reportMetricsAndUpdateSessionIdIfNecessary(sessionId, SessionIdMetrics.SESSION_ID_NOT_CHANGED,
                SessionIdMetrics.SESSION_ID_CHANGED, true);
        Profiler.trigger(SessionTags.RETRIEVAL_SUCCESS);

        Profiler.reportCounterWithNameParameters(SessionIdMetrics.SESSION_ID_RETRIEVAL_SUCCESS,
                ImmutableList.of(mSessionRetriever.type()));
    }

    @Override
    public void onSessionIdFetchError() {
        // The current id is left as it was on fetch errors.
        Profiler.trigger(SessionTags.RETRIEVAL_FAILURE);

        Profiler.reportCounterWithNameParameters(SessionIdMetrics.SESSION_ID_RETRIEVAL_FAILURE,
                ImmutableList.of(mSessionRetriever.type()));

        DLog.devf("Failed to retrieve sessionId from %s", mSessionRetriever);
    }

    /**
     * Updates the UserSessionId. In essence, this:
     * <ul>
     *     <li>
     *         If the fetched sessionId is the same as the previously fetched sessionId, reports unchangedMetric.
     *     </li>
     *     <li>
     *         If the fetched sessionId is different from the previously fetched sessionId, reports changedMetric.
     *     </li>
     *     <li>
     *         If setLastRetrievalTime is set, stores the fetched sessionId as the cached and current sessionId.
     *     </li>
     * </ul>
     */
    public void reportMetricsAndUpdateSessionIdIfNecessary(@Nullable final String sessionId,
                                                           @Nonnull final SessionIdMetrics unchangedMetric,
                                                           @Nonnull final SessionIdMetrics changedMetric,
                                                           final boolean setLastRetrievalTime) {
        // Null-safe comparison: two nulls count as unchanged, and a null on only one side counts
        // as changed.
        if ((mSessionId == null && sessionId == null) || (mSessionId != null && mSessionId.equals(sessionId))) {
            // Successfully retrieved matches the last retrieved
            Profiler.reportCounterWithNameParameters(unchangedMetric, ImmutableList.of(mSessionRetriever.type()));
        } else {
            // Either the sessionId is new, or the sessions user has changed.
            Profiler.reportCounterWithNameParameters(changedMetric, ImmutableList.of(mSessionRetriever.type()));
        }

        // When false, only the metric is reported, and neither the cached nor the current id
        // changes.
        if (setLastRetrievalTime) {
            mSessionConfig.setCachedSessionId(sessionId);
            mSessionId = sessionId;
        }
    }
}
