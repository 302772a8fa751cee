/*
 * Drives a feedback form through two states, RatingOnly (collapsed) and RatingPicked (expanded).
 * Each view-and-state pair renders the view and, for RatingOnly, records a page view. Delegate
 * events go to onViewEvent. A picked rating moves the form to RatingPicked. Submit and skip are
 * tracked and then passed on as ViewEvents on viewEventObserver for the owner to act on. Nothing
 * in this class pushes a state until resetToDefault is called or a rating is picked, so callers
 * start the form with resetToDefault.
 */
package tv.twitch.android.shared.broadcast.feedback.form

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.rxutil.ISubscriptionHelper
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class BroadcastFeedbackFormPresenter @Inject constructor(
    private val broadcastFeedbackFormTracker: BroadcastFeedbackFormTracker
) : RxPresenter<BroadcastFeedbackFormPresenter.State, BroadcastFeedbackFormViewDelegate>() {
    sealed class State : PresenterState, ViewDelegateState {
        object RatingOnly : State()
        object RatingPicked : State()
    }

    sealed class ViewEvent {
        object FeedbackSubmitted : ViewEvent()
        object FeedbackSkipped : ViewEvent()
    }

    private val viewEventDispatcher = EventDispatcher<ViewEvent>()
    val viewEventObserver: Flowable<ViewEvent> = viewEventDispatcher.eventObserver()

    init {
        // Subscribed once for the presenter's lifetime, so rendering follows every pair the base
        // class emits, whichever view is attached.
        directSubscribe(viewAndStateObserver(), onNext = { (viewDelegate, state) ->
            onViewAndStateChanged(viewDelegate, state)
        })
    }

    override fun attach(viewDelegate: BroadcastFeedbackFormViewDelegate) {
        super.attach(viewDelegate)
        // Subscribes to the events of each delegate passed to attach.
        directSubscribe(viewDelegate.eventObserver(), onNext = this::onViewEvent)
    }

    fun resetToDefault() {
        pushState(State.RatingOnly)
    }

    private fun onViewAndStateChanged(viewDelegate: BroadcastFeedbackFormViewDelegate, state: State) {
        // The page view is recorded each time a RatingOnly pair arrives, not only once per form.
        if (state == State.RatingOnly) {
            broadcastFeedbackFormTracker.trackFeedbackFormShown()
        }
        viewDelegate.render(state)
    }

    internal fun onViewEvent(event: BroadcastFeedbackFormViewDelegate.Event) {
        when (event) {
            is BroadcastFeedbackFormViewDelegate.Event.SubmitPressed -> {
                // Analytics are sent before the owner hears of the submit, so they are recorded
                // even if the owner tears the form down at once.
                broadcastFeedbackFormTracker.submitUserFeedback(rating = event.rating, feedback = event.feedback)
                viewEventDispatcher.pushEvent(ViewEvent.FeedbackSubmitted)
            }
            // A second rating pick pushes RatingPicked again; the delegate's visibility check
            // keeps the form from expanding twice.
            BroadcastFeedbackFormViewDelegate.Event.RatingPicked -> pushState(State.RatingPicked)
            BroadcastFeedbackFormViewDelegate.Event.SkipPressed -> {
                broadcastFeedbackFormTracker.trackFeedbackSkipped()
                viewEventDispatcher.pushEvent(ViewEvent.FeedbackSkipped)
            }
        }
    }
}
