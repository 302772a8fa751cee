/*
 * Builds and runs a graph of preparation tasks for one playback session on a shared scheduler, and
 * later stops it for a restart or a shutdown. A session is prepared by building the ad-enabled
 * plan and then starting the scheduler. A restart stops the scheduler while running a restart
 * task, builds a smaller plan without ad tasks, and starts again. Terminate stops the scheduler
 * while running a shutdown task and, if configured, waits on the session's termination latch
 * before disposing of the scheduler. These three entry points share one lock, one event bus and
 * one scheduler. Task failures go to a per-session callback that either posts a restart event or
 * posts a fatal error and terminates the session.
 */
package com.amazon.avod.playback.session.workflow;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturer;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestUploaderFactory;
import com.amazon.avod.content.smoothstream.manifest.acquisition.NoOpManifestCapturer;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.config.PlayerLifecycleConfig;
import com.amazon.avod.playback.event.playback.FatalPlaybackErrorEvent;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.playback.session.workflow.scheduler.DAGTaskScheduler;
import com.amazon.avod.playback.session.workflow.scheduler.TaskScheduler;
import com.amazon.avod.playback.session.workflow.tasks.AdPlayerTriggeredOnPrepared;
import com.amazon.avod.playback.session.workflow.tasks.ConsumePrerolls;
import com.amazon.avod.playback.session.workflow.tasks.ExceptionCallback;
import com.amazon.avod.playback.session.workflow.tasks.MainPlayerTriggeredOnPrepared;
import com.amazon.avod.playback.session.workflow.tasks.MonitorPerformanceEvents;
import com.amazon.avod.playback.session.workflow.tasks.PreloadPrerollBreaks;
import com.amazon.avod.playback.session.workflow.tasks.PrepareAdPlan;
import com.amazon.avod.playback.session.workflow.tasks.PrepareContentSession;
import com.amazon.avod.playback.session.workflow.tasks.PrepareDRMScheme;
import com.amazon.avod.playback.session.workflow.tasks.PrepareDownloadResources;
import com.amazon.avod.playback.session.workflow.tasks.PrepareLicense;
import com.amazon.avod.playback.session.workflow.tasks.PreparePlaybackSession;
import com.amazon.avod.playback.session.workflow.tasks.PreparePlayerEngine;
import com.amazon.avod.playback.session.workflow.tasks.PrepareRenderScheme;
import com.amazon.avod.playback.session.workflow.tasks.PrepareStreamingResources;
import com.amazon.avod.playback.session.workflow.tasks.RestartPlaybackSessionTask;
import com.amazon.avod.playback.session.workflow.tasks.ShutdownPlaybackSessionTask;
import com.amazon.avod.playback.session.workflow.tasks.StartPlayback;
import com.amazon.avod.playback.session.workflow.tasks.StartPlaybackSignal;
import com.amazon.avod.qos.internal.metrics.QoSMetric;
import com.amazon.avod.threading.ScheduledExecutorBuilder;
import com.amazon.avod.util.DLog;
import com.google.common.eventbus.EventBus;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The PlayerLifecycleWorkflow bootstraps and executes the workflow for handling the lifecycle of a
 * playback session and player engine.
 */
public class PlayerLifecycleWorkflow {

    /*
        This (synchronous) mutex is needed in order to serialize requests received at this level. It covers methods such as
        preparePlaybackSession, restartPlaybackSession and terminate; ensuring these methods do not overlap in their execution.
     */
    private final Object mSessionLock = new Object();
    /**
     * One bus per workflow instance, passed to the scheduler and to every task. Tasks from a
     * prepare plan and from a later restart plan therefore post to the same bus.
     */
    private final EventBus mEventBus = new EventBus("PlayerLifecycleWorkflowEventBus");
    /**
     * One scheduler serves every plan this workflow builds. Restart and terminate stop it rather
     * than creating a new one, and terminate disposes of it only when the wait is enforced.
     */
    private final TaskScheduler mTaskScheduler;
    /**
     * When false, terminate returns as soon as the shutdown task is handed to the scheduler, and
     * it neither waits on the latch nor disposes of the scheduler.
     */
    private final boolean mEnforceWaitUntilDAGTermination;
    /**
     * Stored in milliseconds so terminate can pass it straight to CountDownLatch.await with
     * TimeUnit.MILLISECONDS.
     */
    private final long mDAGTerminationTimeoutInMillis;

    /**
     * The same configured value limits concurrent tasks and sizes the fixed thread pool. For
     * example, a value of 4 gives 4 threads, so every task allowed to run at once can have its own
     * thread.
     */
    public PlayerLifecycleWorkflow(@Nonnull final PlayerLifecycleConfig config)
    {
        final int dagMaximumConcurrentTasks = config.getDAGMaximumConcurrentTasks();
        mTaskScheduler = new DAGTaskScheduler(mEventBus, dagMaximumConcurrentTasks, ScheduledExecutorBuilder
                .newBuilderFor(DAGTaskScheduler.class)
                .withFixedThreadPoolSize(dagMaximumConcurrentTasks)
                .build());
        mEnforceWaitUntilDAGTermination = config.shouldEnforceWaitUntilDAGTermination();
        mDAGTerminationTimeoutInMillis = config.getDAGTerminationTimeout().getTotalMilliseconds();
    }

    /**
     * Creates the execution plan and submits it to the {@link TaskScheduler} instance for execution.
     * @param playbackSession Relevant playback session
     */
    private void createNewAdEnabledExecutionPlan(final PlaybackSession playbackSession) {
        // Context and resources are fetched once and handed to every task below, so all tasks in
        // this plan work on the same session objects.
        final PlaybackSessionContext playbackSessionContext = playbackSession.getContext();
        final PlaybackSessionResources playbackSessionResources = playbackSession.getResources();

        // A single callback instance is shared by every task in this plan, so any task failure
        // takes the same restart-or-fail path for this session.
        final ExceptionCallback exceptionCallback = getExceptionCallback(playbackSession);

        final VideoSpecification videoSpecification = playbackSession.getContext().getVideoSpec();

        // A missing video specification selects the no-op capturer; otherwise a real capturer is
        // built for that spec. The chosen instance is shared by the content session, player engine
        // and ad plan tasks.
        final ManifestCapturerInterface manifestCapturer;
        if (videoSpecification == null) {
            manifestCapturer = new NoOpManifestCapturer();
        } else {
            manifestCapturer = new ManifestCapturer(new ManifestUploaderFactory().createManifestUploader(), videoSpecification);
        }

        // Tasks are only constructed here. Nothing runs until every addTask call has been made and
        // the caller invokes startProcessing.
        final PreparePlaybackSession preparePlaybackSession = new PreparePlaybackSession(playbackSession, mEventBus, exceptionCallback);
        final StartPlaybackSignal startPlaybackSignalTask = new StartPlaybackSignal(playbackSession, mEventBus, exceptionCallback);
        final PrepareDownloadResources prepareDownloadResources =
                new PrepareDownloadResources(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareStreamingResources prepareStreamingResources =
                new PrepareStreamingResources(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareRenderScheme prepareRenderScheme =
                new PrepareRenderScheme(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareDRMScheme prepareDRMScheme =
                new PrepareDRMScheme(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareContentSession prepareContentSession =
                new PrepareContentSession(playbackSession, mEventBus, exceptionCallback, manifestCapturer);
        final PreparePlayerEngine preparePlayerEngine =
                new PreparePlayerEngine(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext, manifestCapturer);
        final PrepareLicense prepareLicense =
                new PrepareLicense(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final StartPlayback startPlayback =
                new StartPlayback(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final MonitorPerformanceEvents performanceTunerTask =
                new MonitorPerformanceEvents(playbackSession, mEventBus, exceptionCallback);

        // Start of task definitions for ad-playback supported stuff
        final PrepareAdPlan prepareAdPlan = new PrepareAdPlan(mEventBus, exceptionCallback, playbackSession, playbackSessionContext, manifestCapturer);
        // The ad-related tasks below exist only in this plan. The restart plan omits them, so a
        // restart never replays prerolls.
        final PreloadPrerollBreaks preloadPrerollBreaks = new PreloadPrerollBreaks(mEventBus, exceptionCallback, playbackSessionContext);
        final MainPlayerTriggeredOnPrepared mainPlayerTriggeredOnPrepared =
                new MainPlayerTriggeredOnPrepared(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final AdPlayerTriggeredOnPrepared adPlayerTriggeredOnPrepared =
                new AdPlayerTriggeredOnPrepared(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final ConsumePrerolls consumePrerolls = new ConsumePrerolls(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        // End of task definitions for ad-playback supported stuff

        mTaskScheduler.addTask(preparePlaybackSession);
        // In each addTask call, the tasks listed after the first are its prerequisites, and
        // preparePlaybackSession is the root. Download and streaming resources, the ad plan and
        // the start signal all depend only on the root. Render and DRM schemes each need both
        // resource tasks, and the content session needs both schemes.
        mTaskScheduler.addTask(startPlaybackSignalTask, preparePlaybackSession);
        mTaskScheduler.addTask(prepareDownloadResources, preparePlaybackSession);
        mTaskScheduler.addTask(prepareStreamingResources, preparePlaybackSession);
        mTaskScheduler.addTask(prepareAdPlan, preparePlaybackSession);
        // Preroll preloading needs both the ad plan and the content session, so it joins the ad
        // branch to the main preparation branch.
        mTaskScheduler.addTask(preloadPrerollBreaks, prepareAdPlan, prepareContentSession);
        mTaskScheduler.addTask(prepareRenderScheme, prepareDownloadResources, prepareStreamingResources);
        mTaskScheduler.addTask(prepareDRMScheme, prepareDownloadResources, prepareStreamingResources);
        mTaskScheduler.addTask(prepareContentSession, prepareRenderScheme, prepareDRMScheme);
        // Player engine and license both depend only on the content session, so the scheduler can
        // run them in parallel up to the concurrency limit.
        mTaskScheduler.addTask(preparePlayerEngine, prepareContentSession);
        mTaskScheduler.addTask(prepareLicense, prepareContentSession);
        // The main player is treated as prepared only after the engine, the license and the
        // preroll preload have all finished. A slow preroll preload therefore delays this step
        // even when the main content is ready.
        mTaskScheduler.addTask(mainPlayerTriggeredOnPrepared, preparePlayerEngine, prepareLicense, preloadPrerollBreaks);
        mTaskScheduler.addTask(adPlayerTriggeredOnPrepared, preloadPrerollBreaks);
        // Prerolls are consumed only after the start signal arrives and the ad player is prepared.
        // Removing the start-signal dependency would let prerolls play before playback is
        // requested.
        mTaskScheduler.addTask(consumePrerolls, startPlaybackSignalTask, adPlayerTriggeredOnPrepared);
        // Main playback starts only after the prerolls are consumed and the main player is
        // prepared. This ordering is what places prerolls ahead of the content.
        mTaskScheduler.addTask(startPlayback, consumePrerolls, mainPlayerTriggeredOnPrepared);
        // Performance monitoring is the last node and begins only once playback has started.
        mTaskScheduler.addTask(performanceTunerTask, startPlayback);
    }

    /**
     * Same chain as the ad-enabled plan, minus every ad task. Unlike the initial plan, it applies
     * the restart event's URLs and content URL set id.
     */
    private void createRestartExecutionPlan(final PlaybackSession playbackSession, final PlaybackRestartEvent event) {
        final PlaybackSessionContext playbackSessionContext = playbackSession.getContext();
        final VideoSpecification videoSpecification = playbackSessionContext.getVideoSpec();
        // The new audio/video URLs are written to the shared context before any task of the
        // restart plan is built or scheduled.
        playbackSessionContext.setAudioVideoUrls(event.getAudioVideoUrls());
        final PlaybackSessionResources playbackSessionResources = playbackSession.getResources();

        final ExceptionCallback exceptionCallback = getExceptionCallback(playbackSession);

        final ManifestCapturerInterface manifestCapturer;
        if (videoSpecification == null) {
            manifestCapturer = new NoOpManifestCapturer();
        } else {
            manifestCapturer = new ManifestCapturer(new ManifestUploaderFactory().createManifestUploader(), videoSpecification);
        }

        final PreparePlaybackSession preparePlaybackSession = new PreparePlaybackSession(playbackSession, mEventBus, exceptionCallback);
        final StartPlaybackSignal startPlaybackSignalTask = new StartPlaybackSignal(playbackSession, mEventBus, exceptionCallback);
        final PrepareDownloadResources prepareDownloadResources =
                new PrepareDownloadResources(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareStreamingResources prepareStreamingResources =
                new PrepareStreamingResources(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareRenderScheme prepareRenderScheme =
                new PrepareRenderScheme(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final PrepareDRMScheme prepareDRMScheme =
                new PrepareDRMScheme(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        // Only this task receives the event's content URL set id. The other tasks get the same
        // constructor arguments as in the initial plan.
        final PrepareContentSession prepareContentSession =
                new PrepareContentSession(playbackSession, mEventBus, exceptionCallback, event.getContentUrlSetId(), manifestCapturer);
        final PreparePlayerEngine preparePlayerEngine = new PreparePlayerEngine(mEventBus, exceptionCallback, playbackSessionResources,
                                                                            playbackSessionContext, manifestCapturer);
        final PrepareLicense prepareLicense = new PrepareLicense(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final StartPlayback startPlayback = new StartPlayback(mEventBus, exceptionCallback, playbackSessionResources, playbackSessionContext);
        final MonitorPerformanceEvents performanceTunerTask = new MonitorPerformanceEvents(playbackSession, mEventBus, exceptionCallback);

        mTaskScheduler.addTask(preparePlaybackSession);
        mTaskScheduler.addTask(startPlaybackSignalTask, preparePlaybackSession);
        mTaskScheduler.addTask(prepareDownloadResources, preparePlaybackSession);
        mTaskScheduler.addTask(prepareStreamingResources, preparePlaybackSession);
        mTaskScheduler.addTask(prepareRenderScheme, prepareDownloadResources, prepareStreamingResources);
        mTaskScheduler.addTask(prepareDRMScheme, prepareDownloadResources, prepareStreamingResources);
        mTaskScheduler.addTask(prepareContentSession, prepareRenderScheme, prepareDRMScheme);
        mTaskScheduler.addTask(preparePlayerEngine, prepareContentSession);
        mTaskScheduler.addTask(prepareLicense, prepareContentSession);
        // With no preroll tasks, playback waits directly on the engine, the license and the start
        // signal instead of on the preroll and main-player steps.
        mTaskScheduler.addTask(startPlayback, preparePlayerEngine, prepareLicense, startPlaybackSignalTask);
        mTaskScheduler.addTask(performanceTunerTask, startPlayback);
    }

    /**
     * Prepares for a playback session using the supplied context and its resources. The execution plan
     * is submitted to the task scheduler, which then starts processing it.
     * This coordinates tasks completed by, amongst others, the following application classes:
     * <ul>
     *     <li>{@link ContentSession}</li>
     *     <li>{@link VideoPlaybackEngine}</li>
     *     <li>{@link PlaybackSessionResources}</li>
     *     <li>RendererSchemeController</li>
     * </ul>
     * @param playbackSession the playback session
     */
    public void preparePlaybackSession(final PlaybackSession playbackSession) {
        // Holding the lock across both plan building and startProcessing stops a concurrent
        // restart or terminate from stopping the scheduler halfway through building the graph.
        synchronized (mSessionLock) {
            DLog.logf("PlayerLifecycleWorkflow - preparePlaybackSession for %s", playbackSession.getContext().getVideoSpec().getTitleId());
            // The whole graph must be added before startProcessing so that no task starts while
            // its dependents are still being wired.
            createNewAdEnabledExecutionPlan(playbackSession);
            mTaskScheduler.startProcessing();
        }
    }

    /**
     * Restarts the playback session using the given supplied context and its resources.
     * @param playbackSession the playback session
     * @param restartEvent event containing state required for restarting a session
     */
    public void restartPlaybackSession(final PlaybackSession playbackSession,
                                       final PlaybackRestartEvent restartEvent) {
        // The same lock as prepare and terminate, so a restart cannot interleave with building a
        // plan or shutting one down.
        synchronized (mSessionLock) {
            final PlaybackSessionContext playbackSessionContext = playbackSession.getContext();
            final VideoSpecification videoSpecification = playbackSessionContext.getVideoSpec();
            // The title id is read from the session's current video spec. The spec is also passed
            // to the restart task below.
            DLog.logf("PlayerLifecycleWorkflow - restartPlaybackSession for %s", videoSpecification.getTitleId());
            // Release resources of the current session before executing a new one
            // according to the newly specified environment.
            final RestartPlaybackSessionTask restartPlaybackSessionTask =
                    new RestartPlaybackSessionTask(mEventBus, getExceptionCallback(playbackSession), playbackSession.getResources(),
                            playbackSessionContext, videoSpecification, restartEvent);

            // Reinitialize the task scheduler's state with the new DAG
            mTaskScheduler.stopProcessingAndExecuteTask(restartPlaybackSessionTask);
            // The restart plan is added only after the scheduler has stopped and received the
            // restart task, so the new graph replaces the old one rather than merging with tasks
            // still pending from it.
            createRestartExecutionPlan(playbackSession, restartEvent);
            // Processing resumes under the lock, so terminate can stop the new graph only after it
            // has started.
            mTaskScheduler.startProcessing();
        }
    }

    /**
     * Terminate provided playback session.
     * @param forceTerminate passed on to the shutdown task
     * @param exception that represents termination cause, may be null
     * @param playbackSession the playback session
     */
    public void terminate(final PlaybackSession playbackSession, final boolean forceTerminate, final @Nullable MediaException exception) {
        // Holding the lock for the whole wait means prepare and restart calls block until
        // termination finishes or times out.
        synchronized (mSessionLock) {
            final PlaybackSessionContext playbackSessionContext = playbackSession.getContext();
            DLog.logf("PlayerLifecycleWorkflow - terminate for %s", playbackSessionContext.getVideoSpec().getTitleId());

            final ShutdownPlaybackSessionTask shutdownPlaybackSessionTask =
                    new ShutdownPlaybackSessionTask(mEventBus, getExceptionCallback(playbackSession), playbackSession.getResources(),
                            playbackSessionContext, forceTerminate, exception);

            // Pending graph tasks are stopped and replaced by the shutdown task, which receives
            // forceTerminate and the optional cause unchanged.
            mTaskScheduler.stopProcessingAndExecuteTask(shutdownPlaybackSessionTask);

            // Without enforcement the method returns right after the shutdown task is handed to
            // the scheduler, and the scheduler stays undisposed.
            if (mEnforceWaitUntilDAGTermination) {
                // Wait, up to the configured timeout, until the session's termination latch is released
                DLog.devf("DAG: Waiting on playback session termination");
                try {
                    // The await returns false when the timeout passes before the latch reaches
                    // zero. This only logs a warning, and disposal still happens in the finally
                    // block.
                    if (!playbackSessionContext.getTerminationLatch().await(mDAGTerminationTimeoutInMillis, TimeUnit.MILLISECONDS)) {
                        DLog.warnf("DAG: Failed to terminate player in the allotted time: %s ms", mDAGTerminationTimeoutInMillis);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and the method falls through to the finally block, so
                    // the scheduler is still disposed.
                    DLog.warnf("DAG: Interrupted while trying to terminate: %s", e.getMessage());
                } finally {
                    // Always dispose of the task scheduler at this point
                    mTaskScheduler.dispose();
                }
            }
        }
    }

    /**
     * Returns a new callback that captures the session. The failure's effect depends on the
     * renderer scheme controller: when it reports a canary failure, the session is restarted from
     * the current position; otherwise a fatal error is posted and the session is terminated.
     */
    private ExceptionCallback getExceptionCallback(@Nonnull final PlaybackSession playbackSession) {
        return exception -> {
            DLog.logf("PlayerLifecycleWorkflow - exception being handled by ExceptionCallback");

            // Check if auto eval canary has failed; if so, restart the player instead of failing playback
            if (playbackSession.getResources().getRendererSchemeController().notifyAutoEvalCanaryPlaybackFailureEvent(exception)) {
                // This branch posts only a restart event and a metric. It neither terminates the
                // session nor posts a fatal error.
                DLog.warnf("Restarting the player as auto eval canary has failed due to: %s", exception);

                // Restart from the engine's current position, or from the start if there is no engine
                final VideoPlaybackEngine playbackEngine = playbackSession.getPlaybackEngine();
                // The engine position is converted from nanoseconds to milliseconds and falls back
                // to 0 when there is no engine. For example, 12,345,000,000 ns becomes 12,345 ms,
                // and with no engine the restart begins at 0.
                final long currentPositionInMilliseconds =
                        (playbackEngine != null)
                                ? TimeUnit.NANOSECONDS.toMillis(playbackEngine.getCurrentPositionInNanos())
                                : 0;

                // The restart event carries the external error code's name, taken from the
                // exception that triggered this callback.
                final PlaybackRestartEvent restartEvent =
                        PlaybackRestartEvent.newAutoEvalCanaryFailedRestartEvent(currentPositionInMilliseconds, exception.getErrorCode().getExternalCode().getName());
                // The event is posted on the session's playback event transport, which is separate
                // from the workflow's own event bus.
                playbackSession.getResources().getPlaybackEventTransport().postEvent(restartEvent);

                // Logged as an informational QoS metric with a zero time span, and the exception's
                // string form is put in the message.
                playbackSession.getResources().getEventReporter().getPlaybackReporter().reportMetric(
                        QoSMetric.Information.toString(),
                        "PlayerAutoEvalCanaryFailed",
                        TimeSpan.ZERO,
                        String.format(Locale.US, "Failure cause: %s", exception),
                        null);
            } else {

                final ContentSession contentSession = playbackSession.getContentSession();
                // With no content session, the fatal error is posted with a null consumption id
                // instead of failing here.
                final String consumptionId = contentSession == null ? null : contentSession.getConsumptionId();
                playbackSession.getResources().getPlaybackEventTransport().postEvent(new FatalPlaybackErrorEvent(
                        TimeSpan.ZERO,
                        exception,
                        consumptionId));

                // The fatal event is posted before the session's own terminate is called, with
                // false as the force flag and the same exception as the cause.
                playbackSession.terminate(false, exception);
            }
        };
    }

}
