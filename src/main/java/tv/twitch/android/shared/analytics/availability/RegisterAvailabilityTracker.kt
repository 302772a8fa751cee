package tv.twitch.android.shared.analytics.availability

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.shared.analytics.IAvailabilityTracker

/**
 * Reports the component's availability each time the presenter enters a state that tells it
 * (an AvailableState or UnavailableState), once per change, until the presenter is destroyed.
 */
fun <S> RxPresenter<S, *>.registerAvailabilityTracker(tracker: IAvailabilityTracker)
    where S : PresenterState, S : AvailabilityTrackable {
    directSubscribe(availabilityChanges()) { (component, availability) ->
        tracker.trackAvailability(component, availability)
    }
}

@JvmName("registerAvailabilityTrackerFor")
fun <S> registerAvailabilityTracker(presenter: RxPresenter<S, *>, tracker: IAvailabilityTracker)
    where S : PresenterState, S : AvailabilityTrackable = presenter.registerAvailabilityTracker(tracker)

/**
 * As registerAvailabilityTracker, but the caller holds (and disposes) the subscription.
 */
fun <S> RxPresenter<S, *>.registerAvailabilityTrackerWDisposable(tracker: IAvailabilityTracker): Disposable
    where S : PresenterState, S : AvailabilityTrackable =
    availabilityChanges().subscribe { (component, availability) ->
        tracker.trackAvailability(component, availability)
    }

private fun <S> RxPresenter<S, *>.availabilityChanges(): Flowable<Pair<AvailabilityComponent, Availability>>
    where S : PresenterState, S : AvailabilityTrackable =
    stateObserver()
        .filter { it is AvailabilityState }
        .map { it.component to (it as AvailabilityState).availability }
        .distinctUntilChanged()
