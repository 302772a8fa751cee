/*
 * Adds a hype train entry to the chat debug container, but only when the debug data source reports
 * debug mode. Opening that entry inflates the debug view into the bottom sheet, attaches it and
 * shows it. It then subscribes to the view's events paired with the latest presenter state. Golden
 * and all-time-high events only update state. The other event types push an Ongoing debug event,
 * built from the current state, to the data source's dispatcher. The subscription lasts until the
 * view detaches, so each opening starts fresh.
 */
package tv.twitch.android.shared.hypetrain.debug

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.hypetrain.data.DebugHypeTrainDataSource
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class HypeTrainDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: HypeTrainDebugViewDelegate.Factory,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugContainer: IChatDebugContainer,
    private val debugDataSource: DebugHypeTrainDataSource
) : RxPresenter<HypeTrainDebugPresenter.State, HypeTrainDebugViewDelegate>() {

    /**
     * These two fields are copied into every Ongoing event, so they act as settings for the next
     * simulated event rather than as live train data.
     */
    data class State(val isGolden: Boolean, val allTimeHighState: HypeTrainAllTimeHighState) :
        PresenterState, ViewDelegateState

    /**
     * Rendering and the initial state, not golden with no all-time high, are set up only in debug
     * mode. maybeAttachViewFactory repeats the same check before registering the feature.
     */
    init {
        if (shouldShowDebug()) {
            renderViewOnStateChange()
            pushState(State(false, HypeTrainAllTimeHighState.NONE))
        }
    }

    /**
     * Does nothing when debug mode is off. Otherwise it registers a feature whose lambda runs each
     * time the entry is opened.
     */
    fun maybeAttachViewFactory() {
        if (shouldShowDebug()) {
            chatDebugContainer.addFeature(
                ChatDebugFeature(
                    activity.getString(R.string.hype_train),
                    tv.twitch.android.shared.chat.pub.R.id.hype_train_debug_view,
                    {
                        // The bottom sheet's content view is cast to ViewGroup, which throws if it
                        // is any other kind of View.
                        val viewDelegate = viewDelegateFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                        // The view is attached before it is shown and before its events are
                        // subscribed, so state changes from the first click can render into it.
                        attach(viewDelegate)
                        bottomSheetViewDelegate.show(viewDelegate)
                        // Each view event is paired with the latest state, so dispatched events
                        // reflect the most recent golden and all-time-high choices. Disposal on
                        // view detach stops events from a closed sheet.
                        directSubscribe(
                                withLatestFromStateObserver(viewDelegate.eventObserver()),
                                DisposeOn.VIEW_DETACHED
                        ) { (event, state) ->
                            val eventDispatcher = debugDataSource.debugEventDispatcher
                            when (event) {
                                // Only flips the flag and dispatches nothing. For example, false
                                // becomes true, and the next Start or Progress click sends a
                                // golden event.
                                HypeTrainDebugViewDelegate.ViewEvent.IsGoldenClicked -> {
                                    pushState(state.copy(isGolden = !state.isGolden))
                                }
                                // This and the five branches below differ only in event type. Each
                                // pushes one Ongoing event built from the current state's golden
                                // flag and all-time-high state.
                                HypeTrainDebugViewDelegate.ViewEvent.StartClicked -> {
                                    val eventType = HypeTrainDebugEventType.Start
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                // Sends an Ongoing event of type Progress.
                                HypeTrainDebugViewDelegate.ViewEvent.ProgressClicked -> {
                                    val eventType = HypeTrainDebugEventType.Progress
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                // Sends an Ongoing event of type LevelUp.
                                HypeTrainDebugViewDelegate.ViewEvent.LevelUpClicked -> {
                                    val eventType = HypeTrainDebugEventType.LevelUp
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                // Sends an Ongoing event of type LargeProgress.
                                HypeTrainDebugViewDelegate.ViewEvent.LargeProgressClicked -> {
                                    val eventType = HypeTrainDebugEventType.LargeProgress
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                // Sends an Ongoing event of type Complete.
                                HypeTrainDebugViewDelegate.ViewEvent.CompleteClicked -> {
                                    val eventType = HypeTrainDebugEventType.Complete
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                // Sends an Ongoing event of type Expire.
                                HypeTrainDebugViewDelegate.ViewEvent.ExpireClicked -> {
                                    val eventType = HypeTrainDebugEventType.Expire
                                    eventDispatcher.pushEvent(
                                            HypeTrainDebugEvent.Ongoing(
                                                    state.isGolden,
                                                    state.allTimeHighState,
                                                    eventType
                                            )
                                    )
                                }
                                is HypeTrainDebugViewDelegate.ViewEvent.AllTimeHighSelected -> {
                                    // A value of 2 maps to APPROACHING and 1 maps to REACHED.
                                    // Every other value, including 0 or a negative number, falls
                                    // back to NONE.
                                    val allTimeHighState =
                                            when (event.newValue) {
                                                2 -> {
                                                    HypeTrainAllTimeHighState.APPROACHING
                                                }
                                                1 -> {
                                                    HypeTrainAllTimeHighState.REACHED
                                                }
                                                else -> {
                                                    HypeTrainAllTimeHighState.NONE
                                                }
                                            }
                                    // Like the golden toggle, this only changes state. It affects
                                    // the next dispatched event, not any event already sent.
                                    pushState(state.copy(allTimeHighState = allTimeHighState))
                                }
                            }
                        }
                    },
                )
            )
        }
    }

    /**
     * Both the init block and maybeAttachViewFactory call this, so the data source is asked about
     * debug mode separately each time.
     */
    private fun shouldShowDebug(): Boolean = debugDataSource.isDebugMode()
}
