/*
 * Shows a live callout that hides itself after five seconds. show inflates the view and starts a
 * timer on the computation scheduler. The timer's result is delivered on the main thread, where it
 * calls hide. hide detaches the view and disposes the timer, so an early hide cancels the pending
 * auto-hide.
 */
package tv.twitch.android.feature.gueststar.callout

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class GuestStarLiveCalloutPresenter @Inject constructor(
    @Named("ComputationScheduler") private val computationScheduler: Scheduler,
    private val viewDelegateFactory: GuestStarLiveCalloutViewDelegateFactory
) : RxPresenter<GuestStarLiveCalloutPresenter.State, GuestStarLiveCalloutViewDelegate>() {

    /**
     * Holds the pending auto-hide timer so that hide can cancel it.
     */
    private var liveCalloutTimerDisposable: Disposable? by AutoDisposeProperty()

    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
    }

    fun show() {
        viewDelegateFactory.inflate()
        // For example, show at t=0 hides at t=5s. If hide is called at t=2s, the timer is disposed
        // and never fires.
        Single.timer(5, TimeUnit.SECONDS, computationScheduler)
            .mainThread()
            .safeSubscribe {
                hide()
            }.also {
                liveCalloutTimerDisposable = it
            }
    }

    fun hide() {
        viewDelegateFactory.detach()
        // When the timer itself calls hide, this disposes a timer that has already finished.
        liveCalloutTimerDisposable?.dispose()
    }

    companion object

    object State : PresenterState, ViewDelegateState
}
