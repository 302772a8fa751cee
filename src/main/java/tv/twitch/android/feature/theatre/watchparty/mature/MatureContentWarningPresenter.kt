/*
 * Drives the mature-content warning. When the dialog is shown, it runs a countdown that ticks once
 * per second and pushes progress states, followed by a completion state; renderViewOnStateChange
 * forwards each state to the view. The view's start and cancel events, and the dialog's own
 * cancel, all lead to a dismissal. Each dismissal is followed by an acknowledged or cancelled
 * event on the shared dispatcher.
 */
package tv.twitch.android.feature.theatre.watchparty.mature

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.fragments.DialogDismissDelegate
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class MatureContentWarningPresenter @Inject constructor(
    private val dialogDismissDelegate: DialogDismissDelegate,
    private val eventDispatcher: MatureContentWarningEventDispatcher,
    @Named private val contentRating: String?
) : RxPresenter<MatureContentWarningPresenter.State, MatureContentWarningViewDelegate>() {

    /**
     * Pending carries the rating and a percentage running 20, 40, 60, 80, 100. Complete carries
     * only the step size.
     */
    sealed class State : PresenterState, ViewDelegateState {
        data class MatureContentWarningCountdownPending(
            val contentRating: String?,
            val progressPercentage: Long,
            val stepSizeSec: Long
        ) : State()

        data class MatureContentWarningCountdownComplete(
            val stepSizeSec: Long
        ) : State()
    }

    init {
        renderViewOnStateChange()
        /*
            On dialog show will kick off a five second countdown timer which will push a new
            State into the presenter while updating the view delegate about how much time is
            remaining on the countdown
         */
    }

    companion object {
        const val STEP_SIZE_SEC = 1L
        const val COUNTDOWN_DURATION_SEC = 5L

        /**
         * Scales the tick value into a whole percentage.
         */
        const val PERCENT_MULTIPLIER = 100L
    }

    /**
     * Holds the countdown subscription, which is assigned in onDialogShow.
     */
    private var timerDisposable by AutoDisposeProperty()

    override fun attach(viewDelegate: MatureContentWarningViewDelegate) {
        super.attach(viewDelegate)
        // A start event maps to acknowledgement. A cancel event reuses the dialog-cancel path. Any
        // other event is ignored.
        directSubscribe(viewDelegate.eventObserver()) { event ->
            when (event) {
                is MatureContentWarningViewDelegate.Event.StartWatchingClicked -> {
                    onStartWatchingClicked()
                }
                is MatureContentWarningViewDelegate.Event.CancelButtonClicked -> {
                    onDialogCancel()
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    fun onDialogShow() {
        // Emits the values 1 through 5, the first immediately and each later one a second apart,
        // on the main thread. Each value becomes a Pending state; for example, 3 maps to 3*100/5 =
        // 60.
        timerDisposable = Flowable.intervalRange(
            STEP_SIZE_SEC,
            COUNTDOWN_DURATION_SEC,
            0,
            STEP_SIZE_SEC,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        )
            .map {
                calculateProgressPercentage(it, COUNTDOWN_DURATION_SEC)
            }
            .subscribe(
                { progressPercentage ->
                    pushState(
                        State.MatureContentWarningCountdownPending(
                            contentRating = contentRating,
                            progressPercentage = progressPercentage,
                            stepSizeSec = STEP_SIZE_SEC
                        )
                    )
                },
                { }
            ) {
                // Runs after the fifth value, so Complete follows the 100 percent Pending state.
                pushState(
                    // Countdown is complete or reached terminal state
                    State.MatureContentWarningCountdownComplete(
                        stepSizeSec = STEP_SIZE_SEC
                    )
                )
            }
    }

    /**
     * Dismisses first, then tells dispatcher listeners that the warning was cancelled.
     */
    fun onDialogCancel() {
        dialogDismissDelegate.dismiss()
        eventDispatcher.pushEvent(MatureContentWarningEvent.MatureContentWarningCancelled)
    }

    /**
     * Uses integer division, so results truncate and total must be nonzero. With total 5 and
     * current 1 to 5, every result is exact.
     */
    private fun calculateProgressPercentage(
        current: Long,
        total: Long
    ) =
        current * PERCENT_MULTIPLIER / total

    /**
     * Same order as cancel, but reports acknowledgement instead.
     */
    private fun onStartWatchingClicked() {
        dialogDismissDelegate.dismiss()
        eventDispatcher.pushEvent(MatureContentWarningEvent.MatureContentWarningAcknowledged)
    }
}
