/*
 * Adds a debug panel to the chat debug container for simulating an approaching hype train, and
 * shows it only when DebugHypeTrainDataSource reports debug mode. The presenter keeps one piece of
 * state, a view model whose isGolden flag the panel toggles. Button presses are paired with the
 * latest state and turned into HypeTrainDebugEvent.Approaching values, which are pushed through
 * the data source's dispatcher. View models coming back from the data source's approaching
 * dispatcher are rendered straight onto the panel. The panel view and both subscriptions are built
 * each time the container runs the feature callback, and they are dropped when the view detaches.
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
import tv.twitch.android.shared.chat.pub.R as ChatPubR
import tv.twitch.android.shared.hypetrain.data.DebugHypeTrainDataSource
import tv.twitch.android.shared.hypetrain.debug.HypeTrainApproachingDebugViewDelegate.ViewEvent
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class HypeTrainApproachingDebugPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val viewDelegateFactory: HypeTrainApproachingDebugViewDelegate.Factory,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugContainer: IChatDebugContainer,
    private val debugDataSource: DebugHypeTrainDataSource
) : RxPresenter<HypeTrainApproachingDebugPresenter.State, HypeTrainApproachingDebugViewDelegate>() {

    /**
     * Only isGolden is read by this presenter; goal and numberContributors are just carried along
     * in state.
     */
    data class HypeTrainApproachingDebugViewModel(
        val goal: Int,
        val numberContributors: Int,
        val isGolden: Boolean
    )

    /**
     * This sealed state has a single variant, so the when on state below has only one branch to
     * handle.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class DebugState(
            val debugViewModel: HypeTrainApproachingDebugViewModel
        ) : State()
    }

    /**
     * Seeds the state with a goal of zero, zero contributors and not golden, and links state
     * changes to view rendering. Outside debug mode no state is pushed, and maybeAttachViewFactory
     * skips its work under the same check.
     */
    init {
        if (shouldShowDebug()) {
            renderViewOnStateChange()
            pushState(
                State.DebugState(
                    HypeTrainApproachingDebugViewModel(
                        goal = 0,
                        numberContributors = 0,
                        isGolden = false
                    )
                )
            )
        }
    }

    /**
     * Registers the feature only in debug mode. The lambda given to ChatDebugFeature does nothing
     * until the container invokes it, and each invocation builds a new panel.
     */
    fun maybeAttachViewFactory() {
        if (shouldShowDebug()) {
            chatDebugContainer.addFeature(
                ChatDebugFeature(
                    activity.getString(R.string.hype_train_approaching),
                    ChatPubR.id.hype_train_debug_view,
                    {
                        // The panel is inflated into the bottom sheet's content view and attached
                        // to this presenter before the sheet shows it. The subscriptions below end
                        // with that attachment through VIEW_DETACHED.
                        val delegate = viewDelegateFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                        attach(delegate)
                        bottomSheetViewDelegate.show(delegate)

                        // Each view event arrives together with the current presenter state, so
                        // every action uses the isGolden value from the most recent state.
                        directSubscribe(
                            withLatestFromStateObserver(delegate.eventObserver()),
                            DisposeOn.VIEW_DETACHED
                        ) { (viewEvent, state) ->
                            val eventDispatcher = debugDataSource.debugEventDispatcher
                            when (state) {
                                is State.DebugState -> {
                                    val isGolden = state.debugViewModel.isGolden
                                    when (viewEvent) {
                                        ViewEvent.StartEasy ->
                                            eventDispatcher.pushEvent(
                                                HypeTrainDebugEvent.Approaching(
                                                    isGolden = isGolden,
                                                    eventType = HypeTrainApproachingDebugEventType.StartEasy
                                                )
                                            )
                                        ViewEvent.StartHard ->
                                            eventDispatcher.pushEvent(
                                                HypeTrainDebugEvent.Approaching(
                                                    isGolden = isGolden,
                                                    eventType = HypeTrainApproachingDebugEventType.StartHard
                                                )
                                            )
                                        // A toggle only changes presenter state and sends no
                                        // event. For example, starting from isGolden false, a
                                        // click pushes true, and a following StartEasy then sends
                                        // Approaching with isGolden true and StartEasy.
                                        ViewEvent.IsGoldenClicked ->
                                            pushState(
                                                state.copy(
                                                    debugViewModel = state.debugViewModel.copy(
                                                        isGolden = !isGolden
                                                    )
                                                )
                                            )
                                        ViewEvent.SelfContributeClicked ->
                                            eventDispatcher.pushEvent(
                                                HypeTrainDebugEvent.Approaching(
                                                    isGolden = isGolden,
                                                    eventType = HypeTrainApproachingDebugEventType.SelfContribute
                                                )
                                            )
                                        ViewEvent.OtherContributesClicked ->
                                            eventDispatcher.pushEvent(
                                                HypeTrainDebugEvent.Approaching(
                                                    isGolden = isGolden,
                                                    eventType = HypeTrainApproachingDebugEventType.OtherContributes
                                                )
                                            )
                                    }
                                }
                            }
                        }

                        // Data source view models are rendered directly onto the delegate rather
                        // than through pushState. They change what the panel shows but not the
                        // presenter state that isGolden is read from.
                        directSubscribe(
                            debugDataSource.debugApproachingViewModelDispatcher.eventObserver(),
                            DisposeOn.VIEW_DETACHED
                        ) {
                            delegate.render(
                                State.DebugState(it)
                            )
                        }
                    }
                )
            )
        }
    }

    /**
     * Asks the data source on every call, so init and maybeAttachViewFactory each check debug mode
     * separately.
     */
    private fun shouldShowDebug() = debugDataSource.isDebugMode()
}
