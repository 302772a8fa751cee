/*
 * Wires a predictions debug sheet into the chat debug container. maybeAttachViewFactory registers
 * a feature whose callback creates a view delegate in the bottom sheet's content, attaches this
 * presenter to it, shows the sheet and forwards each view event to the debug provider.
 * onBackPressed closes the sheet while it is expanded.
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

/**
 * Adds the two-outcome predictions debug menu to the chat debug container: a timed event, other
 * viewers' votes on either outcome and rejecting the terms; its sheet hides on back press.
 */
class PredictionsDebugPresenter @Inject constructor(
    private val viewDelegateFactory: PredictionDebugViewDelegate.Factory,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate,
    private val chatDebugContainer: IChatDebugContainer,
    private val predictionsProvider: IPredictionsProvider,
    private val toastUtil: Lazy<ToastUtil>
) : RxPresenter<PredictionsDebugPresenter.State, PredictionDebugViewDelegate>(), BackPressListener {
    class State : PresenterState, ViewDelegateState

    /**
     * Only a PredictionsDebugProvider has the debug actions. With any other provider nothing is
     * registered, and a toast asks for a chat restart.
     */
    fun maybeAttachViewFactory() {
        val debugProvider = predictionsProvider as? PredictionsDebugProvider
        if (debugProvider == null) {
            toastUtil.get().showDebugToast("Issue with Predictions Debug Menu, restart chat to fix")
            return
        }
        chatDebugContainer.addFeature(
            ChatDebugFeature("Predictions", R.id.predictions_debug_view) {
                val viewDelegate = viewDelegateFactory.create(bottomSheetViewDelegate.contentView as ViewGroup)
                attach(viewDelegate)
                bottomSheetViewDelegate.show(viewDelegate)

                // Each opening of the feature creates, attaches and subscribes a new view
                // delegate. Blank or non-numeric fields fall back: each duration to 10 seconds and
                // the vote amount to 0 points. Example: event "abc" and locked "30" start an event
                // with 10 and 30.
                directSubscribe(viewDelegate.eventObserver()) {
                    when (it) {
                        is PredictionDebugViewDelegate.ViewEvent.StartClicked -> debugProvider.startPredictionEvent(
                            it.numEventSeconds.toLongOrDefault(10),
                            it.numLockedSeconds.toLongOrDefault(10)
                        )
                        is PredictionDebugViewDelegate.ViewEvent.ExternalVoteClickedYes ->
                            debugProvider.makeOtherUserPrediction(it.amountToVote.toIntOrNull() ?: 0, FIRST_OUTCOME_ID)
                        is PredictionDebugViewDelegate.ViewEvent.ExternalVoteClickedNo ->
                            debugProvider.makeOtherUserPrediction(it.amountToVote.toIntOrNull() ?: 0, SECOND_OUTCOME_ID)
                        PredictionDebugViewDelegate.ViewEvent.ResetPredictionsTOSClicked -> debugProvider.startWithRejectedTOS()
                    }
                }
            }
        )
    }

    /**
     * Consumes the back press only when the sheet is expanded, hiding it. Otherwise it returns
     * false so the press passes on.
     */
    override fun onBackPressed(): Boolean {
        return if (bottomSheetViewDelegate.isExpanded) {
            bottomSheetViewDelegate.hide()
            true
        } else {
            false
        }
    }

    companion object {
        // The debug provider's two outcomes.
        private const val FIRST_OUTCOME_ID = "firstOutcomeID"
        private const val SECOND_OUTCOME_ID = "secondOutcomeID"
    }
}
