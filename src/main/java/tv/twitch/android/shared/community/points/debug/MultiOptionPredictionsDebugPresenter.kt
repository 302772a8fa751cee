/*
 * Offers a multi-option predictions debug panel in the chat debug menu, but only when the injected
 * predictions provider is the debug provider; otherwise it shows a debug toast instead. Picking
 * the feature builds a view delegate inside the bottom sheet's content view, attaches it to this
 * presenter, shows the sheet and subscribes to its events. A start click is turned into a call on
 * the debug provider with the two typed durations. Back presses close the sheet while it is
 * expanded.
 */
package tv.twitch.android.shared.community.points.debug

import android.view.ViewGroup
import dagger.Lazy
import javax.inject.Inject
import okhttp3.internal.toLongOrDefault
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.chat.pub.ChatDebugFeature
import tv.twitch.android.shared.chat.pub.IChatDebugContainer
import tv.twitch.android.shared.chat.pub.R
import tv.twitch.android.shared.community.points.data.IPredictionsProvider
import tv.twitch.android.shared.community.points.data.PredictionsDebugProvider
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate
import tv.twitch.android.util.ToastUtil

class MultiOptionPredictionsDebugPresenter @Inject constructor(
    private val viewDelegateFactory: MultiOptionPredictionsDebugViewDelegate.Factory,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugContainer: IChatDebugContainer,
    private val predictionsProvider: IPredictionsProvider,
    private val toastUtil: Lazy<ToastUtil>
) :
    RxPresenter<MultiOptionPredictionsDebugPresenter.State, MultiOptionPredictionsDebugViewDelegate>(),
    BackPressListener {
    /**
     * Empty state: the panel renders nothing, so the type only fills the presenter and view
     * delegate type parameters.
     */
    class State : PresenterState, ViewDelegateState

    /**
     * Must run before the debug menu is used, because the feature is registered only here. The
     * view is built lazily inside the feature callback, so each time the feature is chosen a new
     * delegate is created, attached and subscribed.
     */
    fun maybeAttachViewFactory() {
        if (predictionsProvider is PredictionsDebugProvider) {
            chatDebugContainer.addFeature(
                ChatDebugFeature("Multi-Option Predictions", R.id.multi_option_predictions_debug_view) {
                    // The bottom sheet's content view is only the parent used for inflation;
                    // showing the delegate is left to the sheet on the next lines.
                    val viewDelegate = viewDelegateFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                    attach(viewDelegate)
                    bottomSheetViewDelegate.show(viewDelegate)

                    // Both inputs fall back to 10 seconds when the text is not a number, so empty
                    // fields start a 10-second event with a 10-second lock.
                    directSubscribe(viewDelegate.eventObserver()) {
                        when (it) {
                            is MultiOptionPredictionsDebugViewDelegate.ViewEvent.StartClicked -> {
                                (predictionsProvider as PredictionsDebugProvider).startPredictionEvent(
                                    (it.numEventSeconds.toLongOrDefault(10)),
                                    (it.numLockedSeconds.toLongOrDefault(10)),
                                    true
                                )
                            }
                        }
                    }
                }
            )
        } else {
            // The provider is not the debug implementation here, so there is nothing to drive and
            // no menu entry is added.
            toastUtil.get()
                .showDebugToast("Issue with Multi Options Predictions Debug Menu, restart chat to fix")
        }
    }

    /**
     * Returns true only when it collapsed an expanded sheet, which consumes the press; false lets
     * the press reach other listeners.
     */
    override fun onBackPressed(): Boolean {
        return if (bottomSheetViewDelegate.isExpanded) {
            bottomSheetViewDelegate.hide()
            true
        } else {
            false
        }
    }
}
