/*
 * Dismisses a transition screen shortly after it appears. When the presenter becomes active, it
 * starts a one-shot timer, and when the timer fires it asks the router to dismiss the transition
 * for the host activity.
 */
package tv.twitch.android.shared.ui.elements.transitions

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter

class TransitionPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val transitionRouter: TransitionRouter
) : RxPresenter<PresenterState, TransitionViewDelegate>() {

    override fun onActive() {
        super.onActive()

        startTimerToDismiss()
    }

    /**
     * The timer emits on the main thread, so dismissTransition runs there, 400 ms after onActive.
     */
    private fun startTimerToDismiss() {
        Completable
                .timer(DISMISS_AFTER_MILLIS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .directSubscribe { transitionRouter.dismissTransition(activity) }
    }

    companion object {
        const val DISMISS_AFTER_MILLIS = 400L
    }
}
