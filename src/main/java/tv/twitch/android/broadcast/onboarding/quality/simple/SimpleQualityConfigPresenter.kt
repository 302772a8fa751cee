/*
 * Presents the simple stream-quality choice during game broadcast setup and turns the user's taps
 * and network (ingest) test results into state, warnings and navigation. View events and
 * ingest-runner updates go into one state machine. Its processor builds a new State and, when
 * needed, an Action, and the action handler runs side effects such as tracking, dialogs and
 * routing. Pressing Next sends the current State through optionSelectedSubject. It is then
 * combined with the next broadcast requirement, the chosen quality is saved, and the screen routes
 * on. The updated-quality-settings experiment adds the CUSTOM option, the network test
 * sub-presenter and the low-bitrate warning dialog.
 */
package tv.twitch.android.broadcast.onboarding.quality.simple

import android.content.Context
import android.view.MenuItem
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.broadcast.ingest.IngestTestResult
import tv.twitch.android.broadcast.R
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirement
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastRequirementsProvider
import tv.twitch.android.broadcast.onboarding.quality.helper.StreamQualityHelper
import tv.twitch.android.broadcast.onboarding.quality.helper.UserQualitySettingsProvider
import tv.twitch.android.broadcast.onboarding.quality.helper.toSimpleQualityOption
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.broadcast.tracker.GameBroadcastSetupTracker
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.provider.experiments.helpers.MobileBroadcastingExperiment
import tv.twitch.android.shared.broadcast.ingest.IngestTestRunner
import tv.twitch.android.shared.broadcast.ingest.model.IngestTestState
import tv.twitch.android.shared.broadcast.preferences.BroadcastingSharedPreferences
import tv.twitch.android.shared.broadcast.quality.QualitySettingsDestination
import tv.twitch.android.util.NullableUtils
import tv.twitch.android.util.flow
import tv.twitch.android.util.mainThread

/**
 * ingestTestResult only seeds the initial State; later results arrive from ingestTestRunner.
 * previousFragmentTag decides where back navigation goes.
 */
class SimpleQualityConfigPresenter @Inject constructor(
    private val context: Context,
    private val broadcastRouter: InternalBroadcastRouter,
    private val sharedPreferences: BroadcastingSharedPreferences,
    private val streamQualityHelper: StreamQualityHelper,
    private val userQualityProvider: UserQualitySettingsProvider,
    private val broadcastSetupTracker: GameBroadcastSetupTracker,
    private val gameBroadcastRequirementsProvider: GameBroadcastRequirementsProvider,
    private val mobileBroadcastingExperiment: MobileBroadcastingExperiment,
    private val ingestTestRunner: IngestTestRunner,
    private val networkTestOptionPresenter: NetworkTestOptionPresenter,
    private val networkScanResultTooLowDialogFactory: NetworkScanResultTooLowDialogFactory,
    @Named private val previousFragmentTag: String?,
    ingestTestResult: IngestTestResult?
) : RxPresenter<SimpleQualityConfigPresenter.State, SimpleQualityConfigViewDelegate>() {

    private val trackingScreenName = GameBroadcastSetupTracker.BroadcastSetupScreen.Quality.Simple

    /**
     * suggestedOption is derived from the ingest test's bitrate and stays null until a test result
     * exists. warningMessage is non-null only when both selection and suggestion exist and the
     * selection is too high.
     */
    data class State(
        val options: List<SimpleQualityButtonViewModel>? = null,
        val suggestedOption: SimpleQualityOption?,
        val selection: SimpleQualityOption? = null,
        val warningMessage: String? = null,
        val networkTestState: IngestTestState = IngestTestState.IngestTestNotStarted,
        val ingestTestResult: IngestTestResult?
    ) : PresenterState, ViewDelegateState

    /**
     * Each event is either pushed from the view through viewEventObserver or created by this
     * presenter from menu taps and ingest runner updates.
     */
    sealed class Event : StateUpdateEvent, ViewDelegateEvent {
        data class OptionSelected(val selectedOption: SimpleQualityOption) : Event()
        data class NetworkTestStateUpdated(val networkTestState: IngestTestState) : Event()
        object NextClicked : Event()
        object ShowAdvancedOptionsClicked : Event()
        object RerunIngestTestClicked : Event()
        object BackPressed : Event()
    }

    /**
     * Actions are side effects produced by the processor and run by the actionHandler after the
     * state update.
     */
    sealed class Action : PresenterAction {
        data class ShowAdvancedOptions(val ingestTestResult: IngestTestResult) : Action()
        data class NavigateToNext(val state: State) : Action()
        data class ShowNetworkWarning(val bitrate: Int) : Action()
        object RerunIngestTest : Action()
        data class HandleBackPressed(val state: State) : Action()
    }

    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = run {
            // With no ingest result there is no suggestion, so the initial warning is also null.
            val suggestedOption = ingestTestResult?.let {
                streamQualityHelper.getSimpleOptionForBitrate(it.ingestedBitrate)
            }
            // The saved user setting wins. Without one, the suggestion is used, and without a
            // suggestion MAX_QUALITY is used. For example, a test bitrate mapping to BALANCED with
            // no saved setting selects BALANCED.
            val selectedOption = getCurrentSelectedOption(suggestedOption ?: SimpleQualityOption.MAX_QUALITY)
            State(
                options = constructOptionsList(),
                suggestedOption = suggestedOption,
                selection = selectedOption,
                warningMessage = getWarningMessageForOption(selectedOption, suggestedOption),
                ingestTestResult = ingestTestResult
            )
        },
        actionHandler = { action ->
            when (action) {
                is Action.ShowAdvancedOptions -> showAdvancedOptions(action.ingestTestResult)
                is Action.NavigateToNext -> optionSelectedSubject.onNext(action.state)
                Action.RerunIngestTest -> {
                    broadcastSetupTracker.trackRerunNetworkTestTapped(trackingScreenName)
                    broadcastRouter.rerunIngestTest()
                }
                is Action.ShowNetworkWarning -> {
                    broadcastSetupTracker.trackNetworkQualityWarningShown(action.bitrate)
                    // The dialog is created fresh each time this action runs.
                    networkScanResultTooLowDialogFactory.createDialog().show()
                }
                is Action.HandleBackPressed -> {
                    // Going back re-enables showing quality selection, and an in-progress test is
                    // reset so its state does not carry over.
                    userQualityProvider.updateShouldShowQualitySelection(true)
                    if (action.state.networkTestState == IngestTestState.IngestTestInProgress) {
                        ingestTestRunner.resetIngestTestState()
                    }
                    // The screen returns to broadcast config only when it was opened from the game
                    // broadcast info screen and a test result exists. Otherwise it returns to
                    // category selection.
                    broadcastRouter.routeToRequirement(FRAGMENT_TAG,
                        if (previousFragmentTag == GAME_BROADCAST_INFO_FRAGMENT_TAG && action.state.ingestTestResult != null) {
                            GameBroadcastRequirement.BroadcastConfigRequired(action.state.ingestTestResult)
                        } else {
                            GameBroadcastRequirement.CategorySelectionRequired
                        })
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.OptionSelected -> state.copy(
                    selection = event.selectedOption,
                    warningMessage = getWarningMessageForOption(event.selectedOption, state.suggestedOption)
                ) + NullableUtils.ifThenMaybe(event.selectedOption == SimpleQualityOption.CUSTOM) {
                    // Choosing CUSTOM opens advanced settings only when a test result exists.
                    // Without one, only the selection changes.
                    state.ingestTestResult?.let { Action.ShowAdvancedOptions(it) }
                }
                // Without a test result the menu tap leaves the state unchanged and produces no
                // action.
                Event.ShowAdvancedOptionsClicked -> state + NullableUtils.ifThenMaybe(state.ingestTestResult != null) {
                    state.ingestTestResult?.let { Action.ShowAdvancedOptions(it) }
                }
                Event.RerunIngestTestClicked -> state + Action.RerunIngestTest
                is Event.NetworkTestStateUpdated -> {
                    // Only IngestTestServerSelected brings a new result and a recomputed
                    // suggestion. Every other test state keeps the previous result and suggestion.
                    val (latestIngestTestResult, simpleQualityOption) = with(event.networkTestState) {
                        if (this is IngestTestState.IngestTestServerSelected) testResult to streamQualityHelper.getSimpleOptionForBitrate(testResult.ingestedBitrate)
                        else state.ingestTestResult to state.suggestedOption
                    }
                    state.copy(
                        suggestedOption = simpleQualityOption,
                        warningMessage = state.selection?.let { getWarningMessageForOption(it, simpleQualityOption) },
                        networkTestState = event.networkTestState,
                        ingestTestResult = latestIngestTestResult
                    ) + NullableUtils.ifThenMaybe(
                        mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience() && event.networkTestState is IngestTestState.IngestTestServerSelected
                                && latestIngestTestResult != null
                                && streamQualityHelper.isBitrateBelowMinimumRequirement(latestIngestTestResult.ingestedBitrate)
                    ) {
                        latestIngestTestResult?.let {
                            Action.ShowNetworkWarning(it.ingestedBitrate)
                        }
                    }
                }
                is Event.NextClicked -> state + Action.NavigateToNext(state)
                Event.BackPressed -> state + Action.HandleBackPressed(state)
            }
        }
    )

    /**
     * PublishSubject delivers only to current subscribers, so a Next press is acted on only while
     * the onActive subscription exists.
     */
    private val optionSelectedSubject: PublishSubject<State> = PublishSubject.create()

    init {
        // The state machine is registered first so that view rendering and view events go to it.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        directSubscribe(viewEventObserver(this)) {
            stateMachine.pushEvent(it)
        }
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            // The network test sub-presenter gets lifecycle events only under the experiment,
            // matching the conditional show in attach.
            registerSubPresenterForLifecycleEvents(networkTestOptionPresenter)
        }
    }

    override fun onActive() {
        super.onActive()
        // Each ingest runner state is moved to the main thread before it enters the state machine.
        directSubscribe(ingestTestRunner.observeState().mainThread()) { networkTestState ->
            stateMachine.pushEvent(Event.NetworkTestStateUpdated(networkTestState))
        }

        val state = optionSelectedSubject.doOnNext {
            // After Next, the quality selection step is marked as not needing to be shown again.
            userQualityProvider.updateShouldShowQualitySelection(false)
        }.flow()

        // combineLatest emits only after both a Next state and a requirement have arrived, then
        // again whenever either changes. Every emission saves the settings and routes, and the
        // subscription is disposed when the presenter becomes inactive.
        directSubscribe(
            Flowable.combineLatest(
                state,
                gameBroadcastRequirementsProvider.observeNextRequirement()
            ) { currentState, nextRequirement -> currentState to nextRequirement }
                .mainThread()
                .doOnSubscribe {
                    // The page view is tracked on every subscription, so once for each time the
                    // presenter becomes active.
                    broadcastSetupTracker.trackQualityConfigPageView(trackingScreenName)
                }
                .doOnNext { (currentState, _) ->
                    saveQualitySettings(currentState)
                },
            DisposeOn.INACTIVE
        ) { (_, nextRequirement) ->
            broadcastRouter.routeToRequirement(FRAGMENT_TAG, nextRequirement)
        }
    }

    override fun attach(viewDelegate: SimpleQualityConfigViewDelegate) {
        viewDelegate.eventObserver()
        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            // The sub-presenter's container is set and shown before super.attach binds this view.
            networkTestOptionPresenter.setViewDelegateContainer(viewDelegate.networkTestOptionContainer)
            networkTestOptionPresenter.show()
        }
        super.attach(viewDelegate)
    }

    /**
     * Returns true only for the two menu items handled here, so other items fall through to the
     * caller.
     */
    fun onOptionsMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.advanced_settings -> stateMachine.pushEvent(Event.ShowAdvancedOptionsClicked)
            R.id.rerun_test -> stateMachine.pushEvent(Event.RerunIngestTestClicked)
            else -> return false
        }
        return true
    }

    private fun showAdvancedOptions(ingestTestResult: IngestTestResult) {
        broadcastSetupTracker.trackShowAdvancedSettingsTapped()
        // Advanced is remembered as the last used destination before switching screens.
        sharedPreferences.setLastUsedQualitySettingsDestination(QualitySettingsDestination.ADVANCED)
        broadcastRouter.switchToAdvancedQualitySettings(ingestTestResult)
    }

    /**
     * Builds three fixed options, plus CUSTOM under the experiment, each paired with the stream
     * parameters from the helper.
     */
    private fun constructOptionsList(): List<SimpleQualityButtonViewModel> {
        val optionList = arrayListOf(
            SimpleQualityOption.MAX_QUALITY,
            SimpleQualityOption.BALANCED,
            SimpleQualityOption.MAX_PERFORMANCE
        )

        if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
            optionList.add(SimpleQualityOption.CUSTOM)
        }
        return optionList.mapTo(ArrayList(optionList.size)) { option ->
            SimpleQualityButtonViewModel(
                simpleOption = option,
                streamQualityParams = streamQualityHelper.getQualityForSimpleOption(option)
            )
        }
    }

    private fun saveQualitySettings(state: State) {
        // Nothing is tracked or saved unless both a selection and an ingest result exist. The
        // tracking records whether the user kept the suggested option.
        state.selection?.let { selection ->
            state.ingestTestResult?.let {
                val selectedQualityOption = streamQualityHelper.getQualityForSimpleOption(selection)
                broadcastSetupTracker.trackStreamQualityOptionsChanged(
                    selectedQualityOption,
                    it.ingestServer,
                    selection == state.suggestedOption,
                    trackingScreenName,
                    selection
                )
                userQualityProvider.update(selectedQualityOption)
            }
        }
    }

    /**
     * Saved parameters are converted directly under the experiment, or else by matching their
     * bitrate. If the saved value is missing or either conversion gives null, defaultIfNull is
     * returned.
     */
    private fun getCurrentSelectedOption(defaultIfNull: SimpleQualityOption): SimpleQualityOption =
        userQualityProvider.getGameBroadcastQualityParams()?.let {
            val option = if (mobileBroadcastingExperiment.isUpdatedQualitySettingsExperience()) {
                it.toSimpleQualityOption()
            } else {
                streamQualityHelper.getSimpleOptionForBitrate(it.bitrate)
            }
            option ?: defaultIfNull
        } ?: defaultIfNull

    /**
     * The warning text is returned only when the helper reports the selected option as higher
     * quality than the suggested one.
     */
    private fun getWarningMessageForOption(
        selectedSimpleQualityOption: SimpleQualityOption?,
        suggestedSimpleQualityOption: SimpleQualityOption?
    ) = if (selectedSimpleQualityOption == null || suggestedSimpleQualityOption == null) {
        null
    } else {
        val warningMessageForOption = context.getString(StringsR.string.simple_option_warning)
        if(streamQualityHelper.isOptionQualityTooHigh(selectedSimpleQualityOption, suggestedSimpleQualityOption)) warningMessageForOption else null
    }

    companion object {
        /**
         * Identifies this screen when routing to the next requirement or back.
         */
        private const val FRAGMENT_TAG = "SimpleQualityConfigFragmentTag"
        /**
         * Compared with previousFragmentTag to choose the back destination.
         */
        private const val GAME_BROADCAST_INFO_FRAGMENT_TAG = "GameBroadcastInfoFragmentTag"
    }
}
