/*
 * Drives the mature-content disclosure banner and its action sheet from a stream of
 * DisclosureModel values. Model updates and view taps enter one StateMachine as Events. The
 * updates come from the stop-sign data source, or are a single fake disclosure when a forced
 * warning is on. Its processor maps each event plus the current State to a new State and a chain
 * of Actions. The action handler then inflates or detaches the view, opens the bottom sheet,
 * records tracking, and asks the theatre coordinator to restart its metadata hide timer. Every
 * tracking call is skipped while the warning is forced.
 */
package tv.twitch.android.shared.mature.content.disclosure

import javax.inject.Inject
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.contentclassification.DisclosureModel
import tv.twitch.android.models.contentclassification.MatureContentViewerTrackingModel
import tv.twitch.android.shared.ads.debug.ContentClassificationWarningProvider
import tv.twitch.android.shared.mature.content.stopsign.StopSignDataSource
import tv.twitch.android.shared.mature.content.tracking.MatureContentTracker
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCoordinatorRequest
import tv.twitch.android.util.mainThread

class MatureContentDisclosurePresenter @Inject constructor(
    private val viewDelegateFactory: MatureContentDisclosureViewDelegateFactory,
    private val matureContentStopSignDataSource: StopSignDataSource,
    private val matureContentDisclosureBottomSheetPresenter: MatureContentDisclosureBottomSheetPresenter,
    private val theatreCoordinatorRequestUpdater: DataUpdater<TheatreCoordinatorRequest>,
    private val matureContentTracker: MatureContentTracker,
    private val contentClassificationWarningProvider: ContentClassificationWarningProvider
) : RxPresenter<MatureContentDisclosurePresenter.State, MatureContentDisclosureViewDelegate>() {

    /**
     * Starts hidden, not animating and not dismissed, so the first Error update is allowed to
     * show.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.NotShowing(shouldAnimate = false, wasDismissed = false),
        actionHandler = { action ->
            when (action) {
                is Action.ShowDisclosure -> {
                    // The view is inflated for both content and error disclosures, before
                    // tracking; the blocked flag mirrors isError.
                    viewDelegateFactory.inflate()
                    if (!contentClassificationWarningProvider.shouldForceShowWarning()) {
                        matureContentTracker.trackDisclosure(
                            trackingModel = action.trackingModel,
                            blocked = action.isError
                        )
                    }
                }
                is Action.DismissDisclosure -> {
                    // Blocked is always true here, whichever Showing state was dismissed, and the
                    // action is always the hide-error one.
                    if (!contentClassificationWarningProvider.shouldForceShowWarning()) {
                        matureContentTracker.trackDisclosureClick(
                            trackingModel = action.trackingModel,
                            blocked = true,
                            disclosureAction = MatureContentTracker.DisclosureAction.HIDE_ERROR_DISCLOSURE
                        )
                    }
                    // By the time this runs the state has already moved to NotShowing with
                    // wasDismissed set.
                    viewDelegateFactory.detach()
                }
                is Action.OpenDisclosureActionSheet -> {
                    // Error states pass null tag names, so the sheet receives tags only for mature
                    // content.
                    matureContentDisclosureBottomSheetPresenter.show(
                        action.channelName,
                        action.matureContentTagNames,
                        action.trackingModel
                    )
                    if (!contentClassificationWarningProvider.shouldForceShowWarning()) {
                        matureContentTracker.trackDisclosureClick(
                            trackingModel = action.trackingModel,
                            blocked = action.isError,
                            disclosureAction = MatureContentTracker.DisclosureAction.OPEN_BOTTOM_SHEET
                        )
                    }
                }
                is Action.MaybeShowOverlay -> {
                    // A false flag does nothing.
                    if (action.shouldShowOverlay) {
                        theatreCoordinatorRequestUpdater.pushUpdate(TheatreCoordinatorRequest.RestartMetadataHideTimer)
                    }
                }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.DisclosureModelUpdate -> {
                    val model = event.model
                    // Example: state Showing.MatureContent with a MatureContent model gives false
                    // whatever isInterrupt says. State NotShowing with an interrupting Error model
                    // gives true, which leads to a RestartMetadataHideTimer request.
                    val newShouldAnimate = shouldShowOverlay(state, model)
                    when (model) {
                        is DisclosureModel.NotShowing -> {
                            // The dismissed flag survives only a NotShowing-to-NotShowing update;
                            // coming from any Showing state it resets to false.
                            val wasDismissed = (state as? State.NotShowing)?.wasDismissed ?: false
                            State.NotShowing(newShouldAnimate, wasDismissed) plus
                                Action.MaybeShowOverlay(newShouldAnimate)
                        }
                        is DisclosureModel.MatureContent -> {
                            val newState = State.Showing.MatureContent(
                                matureContentTagNames = model.contentClassificationLabelNames,
                                channelName = model.channelName,
                                shouldAnimate = newShouldAnimate,
                                trackingModel = model.trackingModel
                            )
                            // A MatureContent update shows even after a dismissal. It emits
                            // ShowDisclosure on every such update, repeats of the same kind
                            // included, so inflation and tracking happen each time.
                            newState plus Action.ShowDisclosure(model.trackingModel, false) plus
                                Action.MaybeShowOverlay(newShouldAnimate)
                        }
                        is DisclosureModel.Error -> {
                            // Errors go through a guard that respects an earlier dismissal.
                            maybeEnterErrorState(state, model, newShouldAnimate)
                        }
                    }
                }

                is Event.View.DisclosureClicked -> {
                    // Taps while hidden produce no action.
                    when (state) {
                        is State.NotShowing -> state.noAction()
                        is State.Showing.Error -> {
                            state plus Action.OpenDisclosureActionSheet(
                                state.channelName,
                                null,
                                state.trackingModel,
                                isError = true
                            )
                        }
                        is State.Showing.MatureContent -> {
                            state plus Action.OpenDisclosureActionSheet(
                                state.channelName,
                                state.matureContentTagNames,
                                state.trackingModel,
                                isError = false
                            )
                        }
                    }
                }

                is Event.View.DisclosureDismissed -> {
                    when (state) {
                        is State.Showing -> {
                            // Dismissal never animates and sets wasDismissed. Later Error updates
                            // then stay hidden until a MatureContent update moves the state out of
                            // NotShowing.
                            State.NotShowing(shouldAnimate = false, wasDismissed = true) plus
                                Action.DismissDisclosure(
                                    state.trackingModel
                                )
                        }
                        is State.NotShowing -> state.noAction()
                    }
                }
            }
        }
    )

    init {
        // Registration, container attachment and rendering are set up before any event source. As
        // a result, the fake disclosure pushed synchronously by observeDisclosureUpdates reaches a
        // registered machine.
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
        // View taps go into the same machine as model updates, so both are processed against one
        // current state.
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        observeDisclosureUpdates()
    }

    private fun observeDisclosureUpdates() {
        // In forced mode one fake disclosure is pushed once and the data source is never
        // subscribed. After that, only view events change the state.
        if (contentClassificationWarningProvider.shouldForceShowWarning()) {
            stateMachine.pushEvent(Event.DisclosureModelUpdate(contentClassificationWarningProvider.getFakeDisclosure()))
        } else {
            // Updates are moved to the main thread before they reach the state machine.
            matureContentStopSignDataSource.observeDisclosureUpdates()
                .mainThread()
                .directSubscribe {
                    stateMachine.pushEvent(Event.DisclosureModelUpdate(it))
                }
        }
    }

    // Interrupts only when the kind of disclosure changes.
    private fun shouldShowOverlay(state: State, model: DisclosureModel) =
        if (state is State.NotShowing && model is DisclosureModel.NotShowing ||
            state is State.Showing.MatureContent && model is DisclosureModel.MatureContent ||
            state is State.Showing.Error && model is DisclosureModel.Error
        ) false else model.isInterrupt

    /**
     * Returns the unchanged state with no action when the user dismissed and nothing has shown
     * since. Otherwise it enters Showing.Error, whose animate flag is re-evaluated with the same
     * arguments and so equals shouldShow.
     */
    private fun maybeEnterErrorState(
        state: State,
        e: DisclosureModel.Error,
        shouldShow: Boolean
    ): StateAndAction<State, Action> {
        return if (state is State.NotShowing && state.wasDismissed) {
            state.noAction()
        } else {
            val newState = State.Showing.Error(e.channelName, shouldShowOverlay(state, e), e.trackingModel)
            newState plus Action.ShowDisclosure(e.trackingModel, true) plus Action.MaybeShowOverlay(
                shouldShow
            )
        }
    }

    /**
     * The view renders shouldAnimate. It is true only when an update changed the disclosure kind
     * and the new model is an interrupt.
     */
    sealed class State : PresenterState, ViewDelegateState {
        abstract val shouldAnimate: Boolean

        /**
         * The dismissed flag gates Error updates only; MatureContent updates ignore it.
         */
        data class NotShowing(
            override val shouldAnimate: Boolean,
            val wasDismissed: Boolean
        ) : State()

        sealed class Showing : State() {
            /**
             * Every Showing state carries the tracking model, so a later tap or dismissal can be
             * tracked without the original DisclosureModel.
             */
            abstract val trackingModel: MatureContentViewerTrackingModel

            data class MatureContent(
                val matureContentTagNames: List<String>,
                val channelName: String?,
                override val shouldAnimate: Boolean,
                override val trackingModel: MatureContentViewerTrackingModel
            ) : Showing()

            /**
             * Unlike MatureContent, an error disclosure carries no tag names.
             */
            data class Error(
                val channelName: String?,
                override val shouldAnimate: Boolean,
                override val trackingModel: MatureContentViewerTrackingModel
            ) : Showing()
        }
    }

    sealed class Event : StateUpdateEvent {
        /**
         * Wraps one model, either from the data source or the forced fake disclosure.
         */
        data class DisclosureModelUpdate(val model: DisclosureModel) : Event()

        /**
         * These are ViewDelegateEvents, the ones viewEventObserver delivers from the view
         * delegate.
         */
        sealed class View : Event(), ViewDelegateEvent {
            object DisclosureClicked : View()
            object DisclosureDismissed : View()
        }
    }

    sealed class Action : PresenterAction {
        /**
         * isError becomes the blocked flag when the disclosure is tracked.
         */
        data class ShowDisclosure(val trackingModel: MatureContentViewerTrackingModel, val isError: Boolean) : Action()
        data class DismissDisclosure(val trackingModel: MatureContentViewerTrackingModel) : Action()
        /**
         * The tag names are null when opened from an error disclosure.
         */
        data class OpenDisclosureActionSheet(
            val channelName: String?,
            val matureContentTagNames: List<String>?,
            val trackingModel: MatureContentViewerTrackingModel,
            val isError: Boolean
        ) : Action()

        data class MaybeShowOverlay(val shouldShowOverlay: Boolean) : Action()
    }
}
