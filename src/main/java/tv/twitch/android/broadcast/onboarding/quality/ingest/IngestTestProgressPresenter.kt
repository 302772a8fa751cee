/*
 * Drives the ingest test screen of broadcast setup: when a view attaches it starts a test, watches
 * the runner's state while active, and routes to the next broadcast requirement once a server has
 * been selected. Each step is pushed as an event into a state machine. processStateUpdate turns
 * each event into one of four view states plus an optional action, and handleAction then starts
 * the runner, resets it or routes onward. A completed test is signalled through a subject and
 * combined with the requirements stream, so routing needs both a finished test and a known next
 * requirement. Destroying the presenter resets the runner unless the test already completed.
 */
package tv.twitch.android.broadcast.onboarding.quality.ingest

import dagger.Lazy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.onboarding.quality.helper.UserQualitySettingsProvider
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.broadcast.debug.BroadcastingDebugSharedPreferences
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

class IngestTestProgressPresenter @Inject constructor(
    private val ingestTestRunner: IngestTestRunner,
    private val gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val broadcastRouter: InternalBroadcastRouter,
    private val broadcastSetupTracker: GameBroadcastSetupTracker,
    private val broadcastDebugPrefs: BroadcastingDebugSharedPreferences,
    private val toastUtil: Lazy<ToastUtil>,
    private val configuration: IngestTestProgressConfiguration,
    private val userQualitySettingsProvider: UserQualitySettingsProvider
) : RxPresenter<IngestTestProgressPresenter.State, IngestTestProgressViewDelegate>() {

    /**
     * Each state is also the view's render state, and renderViewOnStateChange passes every new one
     * to the view delegate.
     */
    sealed class State : PresenterState, ViewDelegateState {
        object IngestTestNotStarted : State()
        object IngestTestInProgress : State()
        object IngestTestFailed : State()
        object IngestTestCompleted : State()
    }

    sealed class Action : PresenterAction {
        object ResetIngestTest : Action()
        /**
         * True for retries and reruns. It is passed on to the runner and also makes handleAction
         * reset the runner before starting.
         */
        data class StartIngestTest(val forceRun: Boolean) : Action()
        data class RouteToNext(val nextRequirement: GameBroadcastRequirement) : Action()
    }

    sealed class Event : StateUpdateEvent {
        data class IngestTestStarted(val forceRun: Boolean) : Event()
        object IngestTestCanceled : Event()
        object IngestTestFailed : Event()
        data class IngestTestCompleted(val nextRequirement: GameBroadcastRequirement) : Event()
    }

    /**
     * Events go through processStateUpdate to get the next state and an optional action, and
     * handleAction carries out that action.
     */
    private val stateMachine = StateMachine(
        initialState = State.IngestTestNotStarted,
        actionHandler = ::handleAction,
        processor = ::processStateUpdate
    )

    /**
     * Carries no data; it only marks that the runner reported a selected server, for the combined
     * stream in onActive.
     */
    private val ingestTestCompleteSubject = PublishSubject.create<Unit>()

    init {
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
    }

    override fun attach(viewDelegate: IngestTestProgressViewDelegate) {
        super.attach(viewDelegate)
        directSubscribe(
            viewDelegate.eventObserver().ofType(IngestTestProgressViewDelegate.Event.RetryIngestTestClicked::class.java)
        ) {
            retryIngestTest()
        }
        // The configuration picks the first run: an initial test starts unforced, while a rerun
        // forces a new test and resets the runner first.
        when (configuration) {
            is IngestTestProgressConfiguration.IngestTestRerun -> rerunIngestTest()
            is IngestTestProgressConfiguration.InitialIngestTest -> initialIngestTest()
        }
    }

    override fun onActive() {
        super.onActive()
        observeIngestTestState()
        val ingestTestCompleteObserver = ingestTestCompleteSubject.flow()
        val requirementsObserver = gameBroadcastRequirementsProvider.observeNextRequirement()
        // combineLatest emits only after both sources have emitted at least once, so a finished
        // test waits for the first next requirement, and a requirement alone never routes. Once
        // both have emitted, a later requirement emits again and routes again. Only the
        // requirement is kept.
        val combinedObserver = Flowable.combineLatest(ingestTestCompleteObserver, requirementsObserver) { _, nextRequirement -> nextRequirement }
        // Disposed when the presenter goes inactive and subscribed again on each onActive call.
        directSubscribe(
            combinedObserver.mainThread(),
            DisposeOn.INACTIVE
        ) {
            stateMachine.pushEvent(Event.IngestTestCompleted(it))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Per processStateUpdate, this resets the runner in every state except
        // IngestTestCompleted, so a finished result is left in place after routing away.
        stateMachine.pushEvent(Event.IngestTestCanceled)
    }

    private fun observeIngestTestState() {
        // Also disposed on inactive. Only the terminal runner states lead to any further step.
        asyncSubscribe(ingestTestRunner.observeState(), DisposeOn.INACTIVE) {
            onIngestTestStateChanged(it)
        }
    }

    private fun initialIngestTest() {
        broadcastSetupTracker.trackIngestTestProgressPageView()
        startIngestTest()
    }

    private fun retryIngestTest() {
        broadcastSetupTracker.trackIngestTestTryAgainTapped()
        startIngestTest(forceRun = true)
    }

    private fun rerunIngestTest() {
        broadcastSetupTracker.trackIngestTestRerunPageView()
        startIngestTest(forceRun = true)
    }

    private fun startIngestTest(forceRun: Boolean = false) {
        if (forceRun) {
            userQualitySettingsProvider.updateShouldShowQualitySelection(true)
        }
        stateMachine.pushEvent(Event.IngestTestStarted(forceRun))
    }

    private fun onIngestTestStateChanged(state: IngestTestState) {
        when (state) {
            is IngestTestState.IngestTestServerSelected -> handleTestComplete(state.testResult)
            is IngestTestState.IngestTestingFailed -> handleTestFailed()
            is IngestTestState.IngestTestNotStarted,
            is IngestTestState.IngestTestInProgress -> {
            }
        }
    }

    private fun handleTestComplete(result: IngestTestResult) {
        // Shown only when the debug preference for ingest test toasts is on.
        showDebugToast("Ingest Test Completed - Server: ${result.ingestServer.serverName}, Bitrate: ${result.ingestedBitrate}")
        // Does not push IngestTestCompleted directly, because routing needs the next requirement
        // that the combined stream in onActive supplies.
        ingestTestCompleteSubject.onNext(Unit)
    }

    private fun handleTestFailed() {
        showDebugToast("Ingest Test Failed")
        stateMachine.pushEvent(Event.IngestTestFailed)
    }

    private fun showDebugToast(message: String) {
        if (broadcastDebugPrefs.showIngestTestToasts) {
            toastUtil.get().showDebugToast(message)
        }
    }

    /**
     * Example: in IngestTestFailed, tapping retry pushes IngestTestStarted(true), which gives
     * IngestTestInProgress plus StartIngestTest(true). A cancel in that state keeps
     * IngestTestInProgress and adds ResetIngestTest.
     */
    fun processStateUpdate(state: State, event: Event): StateAndAction<State, Action> {
        return when (event) {
            is Event.IngestTestStarted -> State.IngestTestInProgress + Action.StartIngestTest(event.forceRun)
            is Event.IngestTestCanceled -> {
                when (state) {
                    is State.IngestTestInProgress,
                    is State.IngestTestFailed,
                    is State.IngestTestNotStarted -> state + Action.ResetIngestTest
                    is State.IngestTestCompleted -> noAction(state)
                }
            }
            is Event.IngestTestFailed -> noAction(State.IngestTestFailed)
            is Event.IngestTestCompleted -> State.IngestTestCompleted + Action.RouteToNext(event.nextRequirement)
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.RouteToNext -> broadcastRouter.routeToRequirement("IngestTestProgressFragmentTag", action.nextRequirement)
            is Action.StartIngestTest -> {
                // A forced run first drops the last result, which the state observer would
                // otherwise replay and take for this run's end, routing away and ending the run.
                if (action.forceRun) {
                    ingestTestRunner.resetIngestTestState()
                }
                // Both the result and any error are ignored here, because the outcome arrives
                // through observeState instead.
                asyncSubscribe(ingestTestRunner.startIngestTest(action.forceRun), { }, { })
            }
            is Action.ResetIngestTest -> ingestTestRunner.resetIngestTestState()
        }
    }
}
