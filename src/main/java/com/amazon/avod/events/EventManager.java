package com.amazon.avod.events;

import android.annotation.SuppressLint;
import android.content.Context;

import com.amazon.avod.annotate.OnlyForTesting;
import com.amazon.avod.annotate.SafeBeforeInitialization;
import com.amazon.avod.events.batch.BatchedEventConfig;
import com.amazon.avod.events.perf.EventManagerProfiler;
import com.amazon.avod.http.internal.TokenKey;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.threading.ExecutorBuilder;
import com.amazon.avod.threading.ProfiledThread;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.InitializationLatch;
import com.amazon.avod.util.compare.OrderBy;
import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Singleton;

/**
 * The <code>EventManager</code> is a persistence-backed event handling system that
 * is responsible for queueing and processing events. This system provides reliability
 * capabilities similar to a durable queue. Although reliable, the EventManager does
 * not guarantee that events will be processed in any specific order.
 * <pre>
 * {@code
 * // Initialize the manager.
 * EventManager.getInstance().initialize();
 *
 * // Register the event type and it's model factory.
 * EventManager.getInstance().registerEventType(
 *     FooEvent.getEventType(), Foo.getModelFactory());
 *
 * // Queue the data of a <code>FooEvent</code>.
 * EventData fooEventData = ...;
 * EventManager.getInstance().queueEvent(fooEventData);
 * }
 * </pre>
 */
@Singleton
public class EventManager {

    /**
     * Marker value for mInvalidatedTokenKeys. Only the presence of a key is ever checked. A
     * ConcurrentHashMap rejects null values, so some non-null value is required.
     */
    private static final String MAP_STRING_PROCESSED = "processed";
    /**
     * Each worker query fetches at most 200 events. For example, 450 unprocessed events of one
     * priority are handled in batches of 200, 200 and 50, and then a fourth query returns nothing.
     */
    private static final int BATCH_SIZE = 200;

    /**
     * IDs of the events currently checked out; also used as the lock guarding check-out and release.
     */
    private final Set<Long> mCheckedOutEventIds = Sets.newHashSet();

    /**
     * Shared by run() so that the worker's non-null checks on both tasks pass without adding any
     * extra work.
     */
    private static final Runnable NOOP_RUNNABLE = new Runnable() {
        @Override
        public void run() {
            // no op
        }
    };

    /**
     * Maps event types to their model factories.
     */
    private final CompositeEventModelFactory mCompositeFactory;

    /**
     * ExecutorService to process requests related to queueing events.
     */
    private final ExecutorService mQueueingExecutor;

    /**
     * ExecutorService to process aggregations of events.
     */
    private final ExecutorService mProcessingExecutor;

    /**
     * Factory class that can create event persistence objects.
     */
    private final PersistenceFactory mPersistenceFactory;

    /**
     * The event persistence service managed by this event manager.
     */
    private EventPersistance mEventPersistence;

    private final EventManagerProfiler mProfiler;

    /**
     * Lock protecting the start of initialization, ensuring it is started only once.
     */
    private final Object mStartInitializationLock = new Object();

    /**
     * Variable indicating whether initialization has been started.
     */
    private boolean mHasInitializationStarted = false;

    /**
     * Latch used to indicate the initialization dependencies have been set.
     */
    private final InitializationLatch mDependenciesLatch =
            new InitializationLatch(String.format(Locale.US, "%s:%s", getClass().getSimpleName(), "Dependencies"));

    /**
     * Latch used to indicate initialization is complete.
     */
    private final InitializationLatch mInitializationLatch = new InitializationLatch(this);

    /**
     * A lock-free thread-safe map of invalidated token (account and profile ID) combinations.
     */
    private final ConcurrentHashMap<TokenKey, String> mInvalidatedTokenKeys = new ConcurrentHashMap<>();

    /**
     * The initialization dependencies used to access internal resources for the manager.
     */
    private Context mContext;

    /**
     * Gets the singleton of this class.
     * @return the singleton.
     */
    @Nonnull
    public static EventManager getInstance() {
        // The holder field is volatile, so a replacement made by setInstance or resetInstance is
        // visible to threads that call this afterwards.
        return Holder.sInstance;
    }

    /**
     * Helper method used to access an instance. This is strictly for testing and
     * should not be used by library classes. For library usage, use {@link #getInstance()}
     */
    @OnlyForTesting
    public static void setInstance(@Nonnull final EventManager instance) {
        Holder.sInstance = instance;
    }

    /**
     * Resets the singleton back to a new instance of the EventManager.
     */
    @OnlyForTesting
    public static void resetInstance() {
        Holder.sInstance = new EventManager();
    }

    /**
     * Eagerly-initialized singleton instance holder.
     */
    private static class Holder {
        /**
         * The instance may keep an application Context after setInitializationDependencies, hence
         * the lint suppression.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile EventManager sInstance = new EventManager();
    }

    /**
     * Constructor instantiates and configures provided dependencies.
     */
    EventManager(@Nonnull final CompositeEventModelFactory compositeFactory,
            @Nonnull final ExecutorService queueingExecutor,
            @Nonnull final ExecutorService processingExecutor,
            @Nonnull final PersistenceFactory persistenceFactory,
            @Nonnull final EventManagerProfiler profiler) {

        // All collaborators are passed in, so code in this package can build a manager with its
        // own executors, persistence and profiler.
        mCompositeFactory = compositeFactory;
        mQueueingExecutor = queueingExecutor;
        mProcessingExecutor = processingExecutor;
        mPersistenceFactory = persistenceFactory;
        mProfiler = profiler;
    }

    /**
     * Constructs a new <code>EventManager</code> instance with default dependencies.
     */
    private EventManager() {
        // Both executors have a single thread. Queueing tasks run one at a time in submission
        // order. Worker passes and asynchronous deletions never overlap one another.
        this(new CompositeEventModelFactory(),
                // Single-threaded
                ExecutorBuilder.newBuilderFor(EventManager.class, "QueueingThread")
                        .withFixedThreadPoolSize(1).allowCoreThreadExpiry().withProfilerTraceLevel(Profiler.TraceLevel.DEBUG)
                        .buildTestFriendly(),
                // Single-threaded
                ExecutorBuilder.newBuilderFor(EventManager.class, "ProcessingThread")
                        .withFixedThreadPoolSize(1).allowCoreThreadExpiry().withProfilerTraceLevel(Profiler.TraceLevel.DEBUG).build(),
                new PersistenceFactory(), EventManagerProfiler.getInstance());
    }

    /**
     * Non-blocking method that post the initialization, assuming it has not started yet
     */
    public void startInitializationAsync() {
        // The check and the flag update happen under one lock, so concurrent callers start at most
        // one initialization thread.
        synchronized (mStartInitializationLock) {
            if (!mHasInitializationStarted) {
                ProfiledThread.startFor(new Runnable() {
                    @Override
                    public void run() {
                        // Blocks until setInitializationDependencies completes, so callers may
                        // invoke these two methods in either order.
                        mDependenciesLatch.waitOnInitializationUninterruptibly();
                        initialize();
                    }
                }, String.format(Locale.US, "%s:%s",
                        getClass().getSimpleName(), "Initialize"));

                mHasInitializationStarted = true;
            }
        }
    }

    /**
     * Gives the EventManager the context it needs to sets up its persistence.
     * Must be called before initialize
     *
     * @param context user's device context
     */
    public void setInitializationDependencies(@Nonnull final Context context) {
        mDependenciesLatch.start(30, TimeUnit.SECONDS);
        // mContext is assigned between start and complete, so threads released by the dependency
        // latch see it. A null context throws here, and then complete is never reached.
        mContext = Preconditions.checkNotNull(context, "context");
        mDependenciesLatch.complete();
    }

    /**
     * <p>Initializes the event manager. This method must be called before performing any other
     * operations on the event manager.</p>
     *
     * <p>
     * The context set by {@link #setInitializationDependencies(Context)} is used to create the
     * event persistence.
     * </p>
     */
    public void initialize() {
        // Try and wait for a total of 2 minutes to successfully initialize.
        mInitializationLatch.start(120, TimeUnit.SECONDS);
        // Reads mContext. When initialize is called directly rather than through
        // startInitializationAsync, nothing waits for the dependency latch first.
        mEventPersistence = mPersistenceFactory.newPersistence(mContext, mCompositeFactory);
        mInitializationLatch.complete();
    }

    /**
     * A helper method for performing event manager initialization for unit testing.
     */
    @OnlyForTesting
    public void initializeForTesting() {
        // Try and wait for a total of 2 minutes to successfully initialize.
        mInitializationLatch.start(120, TimeUnit.SECONDS);
        // The test persistence stores nothing and its getEvents returns null, so workers find no
        // events to process.
        mEventPersistence = mPersistenceFactory.newTestPersistence();
        mInitializationLatch.complete();
    }

    /**
     * Waits until initialization of the EventManager is complete
     */
    public void waitOnInitializationUninterruptibly() {
        mInitializationLatch.waitOnInitializationUninterruptibly();;
    }

    /**
     * Registers an event type with its factory.
     * This method must be called before an event type is queued and processed.
     *
     * @param eventType The event type.
     * @param factory The event model factory.
     */
    @SafeBeforeInitialization
    public void registerEventType(@Nonnull final EventType eventType, @Nonnull final EventModelFactory factory) {
        // Only the composite factory is touched, not the persistence, which is why this is allowed
        // before initialization.
        Preconditions.checkNotNull(eventType);
        Preconditions.checkNotNull(factory);
        mCompositeFactory.registerEventType(eventType, factory);
    }

    /**
     * Queues the event for processing. The event will only be processed after the event
     * is saved to disk. This method, therefore, guarantees the reliability of events, but
     * may cause undue latency.
     * This is a synchronous method that will not return until the event is persisted to disk.
     *
     * @param eventData event's data.
     */
    public void queueEvent(@Nonnull final EventData eventData) {
        Preconditions.checkNotNull(eventData);
        // Unlike the asynchronous variants, this checks for initialization rather than waiting for
        // it.
        mInitializationLatch.checkInitialized();

        final Event event = mCompositeFactory.createEvent(eventData);
        // createEvent returns null for an unregistered type. The resulting IllegalStateException
        // is thrown on the caller's thread.
        Preconditions.checkState(event != null, "Event type %s is not recognized", eventData.getType());
        queueEventInternal(event);
    }

    /**
     * Queues an event asynchronously for processing.
     * This is an asynchronous method that will not block the current thread until until the event
     * is saved to disk, but it still guarantees reliability of events.
     *
     * @param eventData event's data.
     */
    @SafeBeforeInitialization
    public void queueEventAsync(@Nonnull final EventData eventData) {
        Preconditions.checkNotNull(eventData);

        // The event is built on the caller's thread, so an unknown type fails here rather than
        // inside the executor.
        final Event event =  mCompositeFactory.createEvent(eventData); //performs validation
        Preconditions.checkState(event != null, "Event type %s is not recognized", eventData.getType());

        mQueueingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the queueing thread. Events submitted before initialization wait here
                // and are then persisted in submission order.
                mInitializationLatch.waitOnInitializationUninterruptibly();
                queueEventInternal(event);
            }
        });
    }

    /**
     * Processes event asynchronously. This method first queues the event for reliability
     * and then processes it.
     *
     * @param eventData event's data that we will attempt to process immediately
     */
    @SafeBeforeInitialization
    public void processEventAsync(final EventData eventData) {
        Preconditions.checkNotNull(eventData);

        // Validates the event type up front.
        final Event event = mCompositeFactory.createEvent(eventData);
        Preconditions.checkState(event != null, "Event type %s is not recognized", eventData.getType());

        mQueueingExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mInitializationLatch.waitOnInitializationUninterruptibly();

                // The event is first queued in-line as a reliability action and kept checked out
                // while it is processed.
                synchronized (mCheckedOutEventIds) {
                    // Queueing and check-out share the same lock that checkOutEvents uses. A
                    // concurrent worker therefore either does not yet see the stored row or sees
                    // its id already checked out and skips it, so the event is not processed
                    // twice. The id is added even when queueEventInternal discards the event.
                    queueEventInternal(event);
                    mCheckedOutEventIds.add(event.getId());
                }
                // Processing runs outside the lock, so workers can keep checking out other events
                // meanwhile.
                processEventInternal(event);
                synchronized (mCheckedOutEventIds) {
                    mCheckedOutEventIds.remove(event.getId());
                    DLog.devf("EventManager: Done with id %d. Checked-out: %s",
                            event.getId(), mCheckedOutEventIds);
                }
            }
        });
    }

    /**
     * Attempts to process queued events asynchronously on the {@link #mProcessingExecutor},
     * with no pre- or post-processing tasks.
     */
    @SafeBeforeInitialization
    public synchronized void run() {
        // run, flush, deleteAndInvalidateEventsInner and cleanUpEvents share this object's
        // monitor. run only hands off to the executor, so the monitor is held briefly.
        run(NOOP_RUNNABLE, NOOP_RUNNABLE);
    }

    /**
     * Immediately attempts to process queued events asynchronously using the {@link #mProcessingExecutor},
     * which limits each batch to {@value #BATCH_SIZE} events.
     *
     * @param preProcessTask Runnable to execute before event processing.
     * @param postProcessTask Runnable to execute after event processing.
     */
    @SafeBeforeInitialization
    public synchronized void run(@Nonnull final Runnable preProcessTask, @Nonnull final Runnable postProcessTask) {
        DLog.logf("EventManager: processing events...");

        // Every call enqueues its own worker. With one processing thread, workers run back to
        // back, each doing a full pass over all priorities.
        mProcessingExecutor.execute(new EventManagerWorker(preProcessTask, postProcessTask));
    }

    /**
     * Executes all events matching the provided {@link BatchedEventConfig}.
     *
     * @param globalBatchConfig {@link BatchedEventConfig} to execute the flush with.
     * @param postFlushRunnable The forced aggregation request will be reverted and this
     *                          parameter will be executed immediately after event processing has finished.
     */
    public synchronized void flush(@Nonnull final BatchedEventConfig globalBatchConfig,
        @Nullable final Runnable postFlushRunnable) {

        // Used as both pre-task and post-task of one worker. Force processing is therefore
        // switched on before that worker's first query and off after its last batch, on the same
        // thread.
        class FlushTask implements Runnable {

            private final boolean mEnableForcedProcessing;
            private final Runnable mPostProcessRunnable;

            FlushTask(@Nullable final boolean enableForcedProcessing, final Runnable postProcessRunnable) {
                mEnableForcedProcessing = enableForcedProcessing;
                mPostProcessRunnable = postProcessRunnable;
            }

            @Override
            public void run() {
                DLog.logf("%s force processing of %s events", mEnableForcedProcessing ? "Enabling" : "Disabling",
                        globalBatchConfig.getEventType());
                globalBatchConfig.setForceProcess(mEnableForcedProcessing);

                if (mPostProcessRunnable != null) {
                    mPostProcessRunnable.run();
                }
            }
        }
        // The first task only enables forcing. The second disables it and then runs
        // postFlushRunnable, so the callback sees forcing already reverted.
        run(new FlushTask(true, null), new FlushTask(false, postFlushRunnable));
    }

    /**
     * Deletes all events that match the specified token key and places it in the invalidated map.
     * Events with this token key will be ignored.
     *
     * @param tokenKey the token key of the events being deleted.
     */
    public void deleteAndInvalidateEvents(@Nonnull final TokenKey tokenKey) {
        Preconditions.checkNotNull(tokenKey, "tokenKey");

        // Fast path for keys already invalidated. Two concurrent first calls can both pass; the
        // synchronized inner method then runs them one after the other.
        if (mInvalidatedTokenKeys.get(tokenKey) != null) {
            return;
        }

        deleteAndInvalidateEventsInner(tokenKey);
    }

    /**
     * Same as {@link EventManager#deleteAndInvalidateEvents(TokenKey)} but executes the work asynchronously.
     *
     * @param tokenKey the token key of the events being deleted.
     */
    public void deleteAndInvalidateEventsAsync(@Nonnull final TokenKey tokenKey) {
        Preconditions.checkNotNull(tokenKey, "tokenKey");

        if (mInvalidatedTokenKeys.get(tokenKey) != null) {
            return;
        }

        // Runs on the processing executor, so it waits for any worker pass already queued or
        // running. The Future from submit is dropped, so an exception thrown inside stays captured
        // in it.
        mProcessingExecutor.submit(() -> deleteAndInvalidateEventsInner(tokenKey));
    }

    private synchronized void deleteAndInvalidateEventsInner(@Nonnull final TokenKey tokenKey) {
        // Needed because deletion may be requested before initialization has finished.
        waitOnInitializationUninterruptibly();

        // Events deleted first, then the key is marked. Events of this key persisted between the
        // two steps stay stored, but processEventInternal skips them once the key is marked.
        mEventPersistence.deleteEvents(tokenKey.getAccountDirectedId(), tokenKey.getProfileDirectedId());
        mInvalidatedTokenKeys.put(tokenKey, MAP_STRING_PROCESSED);
    }

    /**
     * Erases all events that are stored, regardless of their state.
     */
    public synchronized void cleanUpEvents() {
        // Checks for initialization rather than waiting for it.
        mInitializationLatch.checkInitialized();
        mEventPersistence.cleanUpEvents();
    }

    /**
     * Queues the specified event to the database.
     *
     * @param event event to be queued.
     */
    private void queueEventInternal(final Event event) {
        // Invalidated events are dropped before persisting, and the profiler is not told about
        // them.
        if (isInvalidated(event)) {
            DLog.warnf("EventManger: Discarding request to queue event because it is restricted. %s event %s (id = %s)",
                    event.getType(), event.getName(), event.getId());
            return;
        }

        final boolean success = event.queue(mEventPersistence);
        mProfiler.onEventQueued(event, success);
    }

    /**
     * Processes the specified event and abides by its policy.
     *
     * @param event event to be processed.
     */
    private void processEventInternal(final Event event) {
        if (isInvalidated(event)) {
            DLog.warnf("EventManger: Discarding request to process event because it is restricted. %s event %s (id = %s)",
                    event.getType(), event.getName(), event.getId());
            return;
        }

        final EventResponse response = event.process(mEventPersistence);
        DLog.devf("EventManager: Processed %s event %s (id = %s); response = %s",
                event.getType(), event.getName(), event.getId(), response);
        // The policy receives the persistence, so what happens to the stored row after this
        // response is decided there.
        event.getPolicy().onResponse(response, event, mEventPersistence);
    }

    /**
     * Returns true if the event's tokenKey has been invalidated via {@link #deleteAndInvalidateEvents(TokenKey)} before.
     * @param event the event in question
     * @return true if invalidated in the past; false otherwise.
     */
    private boolean isInvalidated(final Event event) {
        TokenKey tokenKey = event.getTokenKey();
        // An event without a token key is never treated as invalidated.
        return tokenKey != null && mInvalidatedTokenKeys.containsKey(tokenKey);
    }

    /**
     * <p>
     * A worker that runs on the processing executor. For each priority it repeatedly queries
     * for the oldest <code>BATCH_SIZE</code> number of events where <code>isProcessed==false</code>,
     * checks them out, deserializes and processes them, and then releases them.
     * </p>
     */
    private class EventManagerWorker implements Runnable {

        // The task to run before processing events. This task is run on the same thread processing events.
        private final Runnable mPreProcessTask;

        // The task to run after processing all events.
        private final Runnable mPostProcessTask;

        /**
         * Constructs a new event manager worker.
         *
         * @param preProcessTask Runnable to execute before event processing.
         * @param postProcessTask Runnable to execute after event processing.
         */
        public EventManagerWorker(@Nonnull final Runnable preProcessTask, final Runnable postProcessTask) {
            mPreProcessTask = Preconditions.checkNotNull(preProcessTask, "preProcessTask");
            mPostProcessTask = Preconditions.checkNotNull(postProcessTask, "postProcessTask");
        }

        @Override
        public void run() {
            // This wait is what makes run() and flush() callable before initialization. The
            // processing thread blocks here until initialization is done.
            mInitializationLatch.waitOnInitializationUninterruptibly();

            mPreProcessTask.run();

            // Priorities are handled in enum declaration order. Every batch of one priority
            // finishes before the next priority starts.
            for (EventPriority priority : EventPriority.values()) {
                processPriority(priority);
            }

            // Runs even when no events were found, but not if processing throws.
            mPostProcessTask.run();
            mProfiler.submit();
            DLog.logf("EventManager: processing complete");
        }

        /**
         * Process all the events for the specified priority level.
         *
         * @param priority The priority of the events that will be processed.
         */
        private void processPriority(final EventPriority priority) {

            // A starting cursor of -1 matches every id in the first query.
            long lastId = -1;
            List<EventData> userEvents = checkOutEvents(getRequest(priority, lastId));
            while (userEvents != null && userEvents.size() > 0) {
                DLog.devf("EventManager: Processing [%s] events, batch starting with id = %d containing %d events.",
                        priority, userEvents.get(0).getId(), userEvents.size());

                // Process events and keep track of the last id
                lastId = -1;
                // Paging uses _id > lastId rather than an offset, which would shift as processed
                // rows leave the Processed=0 result set. For example, a batch with ids 5 to 204
                // makes the next query ask for _id > 204.
                for (EventData event : userEvents) {
                    processEventData(event);
                    lastId = Math.max(lastId, event.getId());
                }
                // Only ids left in the list are released. Ids dropped during check-out remain held
                // by whoever checked them out.
                releaseProcessedEvents(userEvents);

                userEvents = checkOutEvents(getRequest(priority, lastId));
            }

            DLog.devf("EventManager: Processing [%s] events - done.", priority);
        }

        private List<EventData> checkOutEvents(final EventQueryRequest request) {
            synchronized (mCheckedOutEventIds) {
                // The query and the filtering happen under one lock, so processEventAsync cannot
                // check out an id in between.
                List<EventData> events = mEventPersistence.getEvents(request);
                if (events != null) {
                    Iterator <EventData> eventsIter = events.iterator();
                    while (eventsIter.hasNext()) {
                        long id = eventsIter.next().getId();
                        // An id already checked out is removed from this batch. Adding it again
                        // leaves the set unchanged, and its owner still releases it.
                        if (mCheckedOutEventIds.contains(id)) {
                            eventsIter.remove();
                        }
                        mCheckedOutEventIds.add(id);
                    }
                    DLog.devf("EventManager: Checked-out: %s", mCheckedOutEventIds);
                    return events;
                } else {
                    // A null result ends the loop for this priority, as it always does with the
                    // test persistence.
                    return null;
                }
            }
        }

        private void releaseProcessedEvents(final List<EventData> events) {
            synchronized (mCheckedOutEventIds) {
                for (EventData event : events) {
                    mCheckedOutEventIds.remove(event.getId());
                }
                DLog.devf("EventManager: Checked-out: %s", mCheckedOutEventIds);
            }
        }

        /**
         * Processes an event's data.
         *
         * @param eventData the event's data.
         * @return true if the event was processed; false if the EventType is unknown.
         */
        private boolean processEventData(final EventData eventData) {
            // Event is null if the event type is unrecognized; such events are skipped.
            final Event event = mCompositeFactory.createEvent(eventData);
            // Unknown types are not processed, yet they still count toward lastId and are
            // released. They therefore are not fetched again in this pass and remain unprocessed
            // in storage.
            if (event == null) {
                return false;
            }

            processEventInternal(event);
            return true;
        }

        /*
         * Creates a request that will retrieve the next BATCH_SIZE number of events
         * where isProcessed=false and the event's id greater than the lastId parameter.
         */
        private EventQueryRequest getRequest(final EventPriority eventPriority, final long lastId) {

            // For example, getRequest(priority, 204) matches the priority ordinal, Processed "0"
            // and _id greater than "204", ordered by ascending _id with limit "0, 200".
            return EventQueryRequestBuilder.start()
                    .addPriorityMatch(eventPriority)
                    .addIsProcessedMatch(false)
                    .addMatch("_id", EventQueryRequest.MatchType.GREATER, String.valueOf(lastId))
                    .addOrderBy(new OrderBy("_id", OrderBy.Direction.ASC))
                    .setLimit(0, BATCH_SIZE)
                    .build();
        }

    }

    /**
     * A factory class capable of creating instances and configuring persistence.
     *
     * @see DBEventPersistance
     */
    static class PersistenceFactory {

        /**
         * Creates a new instance of an event persistence object. The persistence object
         * is managed internally to the event manager.
         *
         * @param context context from which a database can be created
         * @param compositeModelFactory event model factory used for serializing event models into event data
         * @return a new instance of an event persistence object.
         */
        public EventPersistance newPersistence(final Context context,
                                               final CompositeEventModelFactory compositeModelFactory) {
            return new DBEventPersistance(context, compositeModelFactory);
        }

        /**
         * Creates a dummy event persistence object useful for testing and debugging.
         *
         * @return A non-functional {@link EventPersistance} instance that is intended only for testing purposes.
         */
        @OnlyForTesting
        public EventPersistance newTestPersistence() {
            // No-op persistence: writes and deletes report success, and reads return null.
            return new EventPersistance() {
                @Override
                public boolean persistEvent(EventData eventData) {
                    return true;
                }

                @Override
                @Nullable
                public EventData getEvent(long id) {
                    return null;
                }

                @Override
                @Nullable
                public List<EventData> getEvents(EventQueryRequest request) {
                    return null;
                }

                @Override
                public boolean deleteEvent(EventData eventData) {
                    return true;
                }

                @Override
                public boolean deleteEvents(@Nonnull String accountId, @Nullable String profileId) {
                    return true;
                }

                @Override
                public void cleanUpEvents() {
                }
            };
        }
    }
}
