package tv.twitch.android.broadcast.onboarding.quality.simple

import javax.inject.Inject
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.util.mainThread

/**
 * This presenter drives the network test option shown on the [SimpleQualityConfigFragment].
 *
 * It is responsible for running the ingest test, listening to its state and updating
 * the view accordingly.
 */
class NetworkTestOptionPresenter @Inject constructor(
    private val viewDelegateFactory: NetworkTestOptionViewDelegateFactory,
    private val ingestTestRunner: IngestTestRunner,
    private val gameBroadcastSetupTracker: GameBroadcastSetupTracker
) : RxPresenter<NetworkTestOptionPresenter.State, NetworkTestOptionViewDelegate>() {

    /**
     * Possible events which can occur within the [NetworkTestOptionPresenter].
     */
    sealed class Event : StateUpdateEvent, ViewDelegateEvent {

        data class NetworkTestStateUpdated(val networkTestState: IngestTestState) : Event()

        object RerunTestClicked : Event()

    }

    /**
     * Actions the [NetworkTestOptionPresenter] might take as a result of an [Event].
     */
    sealed class Action : PresenterAction {

        object RunIngestTest : Action()

    }

    /**
     * The internal state representation of the [NetworkTestOptionPresenter].
     *
     * @property testState The latest [IngestTestState] reported by the ingest test.
     * @property viewState The [ViewState] rendered by the view delegate.
     */
    data class State(
        val testState: IngestTestState,
        val viewState: ViewState
    ) : PresenterState, ViewDelegateState

    /**
     * Metadata for how the view renders the network test option.
     *
     * @property titleText A [StringResource] to be displayed as the title of the option.
     * @property detailsText A [StringResource] describing the progress or result of the test.
     * @property testComplete Whether the test has finished, either with a result or a failure.
     */
    data class ViewState(
        val titleText: StringResource,
        val detailsText: StringResource,
        val testComplete: Boolean
        )

    /**
     * The initial view state matches the in-progress mapping, so the spinner shows before the
     * first runner update arrives.
     */
    private val stateMachine = StateMachine(
        initialState = State(
            testState = IngestTestState.IngestTestNotStarted,
            viewState = ViewState(
                titleText = StringResource.fromStringId(R.string.network_quality_test),
                detailsText = StringResource.fromStringId(R.string.checking_network_connection),
                testComplete = false
            )
        ),
        processor = ::eventTransformer,
        actionHandler = ::actionTransformer
    )

    init {
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)

        renderViewOnStateChange()

        // Directly subscribe to view events and propagate them to the state machine
        directSubscribe(viewEventObserver(), onNext = { event -> stateMachine.pushEvent(event) })
    }

    /**
     * Runner state is subscribed on every activation and dropped on deactivation. Each return to
     * the screen gets fresh updates, and none are pushed while inactive.
     */
    override fun onActive() {
        directSubscribe(
            ingestTestRunner.observeState().mainThread(),
            DisposeOn.INACTIVE,
            onNext = { state ->
                stateMachine.pushEvent(Event.NetworkTestStateUpdated(state))
            }
        )
        super.onActive()
    }

    fun show() {
        viewDelegateFactory.inflate()
    }

    private fun eventTransformer(
        state: State,
        event: Event
    ): StateAndAction<State, Action> = when (event) {
        is Event.NetworkTestStateUpdated -> {
            // NotStarted and InProgress both show the "checking" text with testComplete false, so
            // the spinner stays up. A server pick or a failure ends the test and brings back the
            // retest button.
            val pair = if (event.networkTestState == IngestTestState.IngestTestNotStarted ||
                event.networkTestState == IngestTestState.IngestTestInProgress
            ) {
                StringResource.fromStringId(R.string.checking_network_connection) to false
            } else if (event.networkTestState is IngestTestState.IngestTestServerSelected) {
                getQualityString(event.networkTestState.testResult) to true
            } else if (event.networkTestState is IngestTestState.IngestTestingFailed) {
                StringResource.fromStringId(R.string.ingest_test_failed_message) to true
            } else {
                throw NoWhenBranchMatchedException()
            }
            val viewState = ViewState(
                titleText = StringResource.fromStringId(R.string.network_quality_test),
                detailsText = pair.first,
                testComplete = pair.second
            )

            // A NotStarted report is the one update that also queues RunIngestTest, so the test
            // starts on its own as soon as the runner says none has run. Other states only update
            // the view.
            state.copy(testState = event.networkTestState, viewState = viewState) + when (event.networkTestState) {
                IngestTestState.IngestTestNotStarted -> Action.RunIngestTest
                else -> null
            }
        }

        // The state is left as is. The view changes only once the runner reports new states for
        // the rerun.
        Event.RerunTestClicked -> {
            gameBroadcastSetupTracker.trackRerunNetworkTestTapped(
                GameBroadcastSetupTracker.BroadcastSetupScreen.Quality.Simple
            )
            state + Action.RunIngestTest
        }
    }


    private fun actionTransformer(
        action: Action
    ) {
        when (action) {
            Action.RunIngestTest -> runIngestTest()
        }
    }

    private fun runIngestTest() {
        // Both callbacks are empty, so the result of this call is ignored here. Progress and
        // outcome reach the view only through observeState in onActive.
        asyncSubscribe(ingestTestRunner.startIngestTest(true), {}, {})
    }

    private fun getQualityString(result: IngestTestResult): StringResource {
        // Bitrate tiers: 3000 or more is great, 800 to 2999 is good, and anything below 800 is
        // poor. Because this branch runs first, exactly 3000 counts as great, even though the next
        // range also holds 3000.
        if (result.ingestedBitrate >= 3000) {
            return StringResource.fromStringId(R.string.network_quality_great)
        } else if (result.ingestedBitrate in 800..3000) {
            return StringResource.fromStringId(R.string.network_quality_good)
        } else {
            return StringResource.fromStringId(R.string.network_quality_poor)
        }
    }
}
