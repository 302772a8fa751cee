/*
 * Shows the banner for a hype train that has expired. bind inflates the view through the factory
 * and pushes a first State that starts the animation. attach then sets up two subscriptions that
 * last until the view detaches. One pushes a new State each time the style provider emits, keeping
 * the chosen text without restarting the animation. The other waits for the view's countdown to
 * finish, then detaches the view and forwards CountdownCompleted to eventObserver subscribers.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import androidx.annotation.StringRes
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.hypetrain.HypeTrainStyle
import tv.twitch.android.shared.hypetrain.HypeTrainStyleProvider

class HypeTrainExpiredPresenter @Inject constructor(
    val viewDelegateFactory: HypeTrainExpiredViewDelegate.Factory,
    private val eventDispatcher: EventDispatcher<Event>,
    private val hypeTrainStyleProvider: HypeTrainStyleProvider
) : RxPresenter<HypeTrainExpiredPresenter.State, HypeTrainExpiredViewDelegate>() {

    init {
        // From here on, every pushState is rendered on the attached view delegate, which is how
        // both bind and the style subscription reach the screen.
        renderViewOnStateChange()
    }

    val eventObserver: Flowable<Event> = eventDispatcher.eventObserver()

    /**
     * Inflates the view and sets shouldStartAnimation to true so the first render plays the
     * animation; the text resource chosen here is carried unchanged into every later style update.
     */
    fun bind(hypeTrainStyle: HypeTrainStyle, showGoldenKappaSubtitle: Boolean) {
        viewDelegateFactory.inflate()
        pushState(
            State(
                hypeTrainStyle = hypeTrainStyle,
                shouldStartAnimation = true,
                expiredTextRes = getExpiredTextRes(hypeTrainStyle, showGoldenKappaSubtitle)
            )
        )
    }

    override fun attach(viewDelegate: HypeTrainExpiredViewDelegate) {
        super.attach(viewDelegate)

        // Each style emission is paired with the latest State, so a switch such as DEFAULT to
        // COMPACT restyles the banner with shouldStartAnimation false, leaving the animation
        // unreplayed and expiredTextRes from bind intact.
        directSubscribe(
            withLatestFromStateObserver(hypeTrainStyleProvider.dataObserver()),
            DisposeOn.VIEW_DETACHED
        ) { (hypeTrainStyle, state) ->
            pushState(
                State(
                    hypeTrainStyle = hypeTrainStyle,
                    shouldStartAnimation = false,
                    expiredTextRes = state.expiredTextRes
                )
            )
        }

        directSubscribe(viewDelegate.eventObserver(), DisposeOn.VIEW_DETACHED) { event ->
            when (event) {
                HypeTrainExpiredViewDelegate.Event.CountdownCompleted -> {
                    // The factory detach runs before eventObserver subscribers are told the
                    // countdown is over.
                    viewDelegateFactory.detach()
                    eventDispatcher.pushEvent(Event.CountdownCompleted)
                }
            }
        }
    }

    /**
     * The result depends only on showGoldenKappaSubtitle: true gives the golden kappa subtitle and
     * false gives the generic expired text, for the default and the compact styles alike.
     */
    private fun getExpiredTextRes(hypeTrainStyle: HypeTrainStyle, showGoldenKappaSubtitle: Boolean) = when (hypeTrainStyle) {
        HypeTrainStyle.DEFAULT,
        HypeTrainStyle.DEFAULT_GOLDEN,
        HypeTrainStyle.DEFAULT_ALL_TIME_HIGH,
        HypeTrainStyle.DEFAULT_ALL_TIME_HIGH_APPROACHING -> {
            if (showGoldenKappaSubtitle) {
                R.string.golden_kappa_train_expired_subtitle
            } else {
                R.string.hype_train_expired
            }
        }
        HypeTrainStyle.COMPACT,
        HypeTrainStyle.COMPACT_GOLDEN,
        HypeTrainStyle.COMPACT_ALL_TIME_HIGH,
        HypeTrainStyle.COMPACT_ALL_TIME_HIGH_APPROACHING -> {
            if (showGoldenKappaSubtitle) {
                R.string.golden_kappa_train_expired_subtitle
            } else {
                R.string.hype_train_expired
            }
        }
    }

    sealed class Event {
        object CountdownCompleted : Event()
    }

    /**
     * shouldStartAnimation is true only in the State pushed by bind; style updates from attach
     * always push false.
     */
    data class State(
        val hypeTrainStyle: HypeTrainStyle,
        val shouldStartAnimation: Boolean,
        @StringRes val expiredTextRes: Int
    ) : PresenterState, ViewDelegateState
}
