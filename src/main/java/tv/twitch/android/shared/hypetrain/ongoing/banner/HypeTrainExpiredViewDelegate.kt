/*
 * Shows the ending screen of a hype train: a title styled from the current train style and a
 * countdown bar that tells its owner when the countdown has run out. The factory inflates the
 * layout and builds the delegate. After that, each rendered state restyles the title. Only states
 * that ask for the animation restart the countdown. When the countdown finishes, the delegate
 * emits a CountdownCompleted event for its presenter.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.feature.hypetrain.R
import tv.twitch.android.shared.ui.elements.progress.CountdownProgressBarWidget

/**
 * The constructor is private, so instances come only from Factory, which supplies the inflated
 * layout.
 */
class HypeTrainExpiredViewDelegate private constructor(view: View) :
    RxViewDelegate<HypeTrainExpiredPresenter.State, HypeTrainExpiredViewDelegate.Event>(view) {

    private val countdownProgress = findView<CountdownProgressBarWidget>(R.id.countdown)
    private val expiredTitle = findView<TextView>(R.id.expired_title)

    sealed class Event : ViewDelegateEvent {
        object CountdownCompleted : Event()
    }

    override fun render(state: HypeTrainExpiredPresenter.State) {
        // The title's text, colour and font are set again on every render, so a style change shows
        // at once.
        expiredTitle.apply {
            setText(context.getString(state.expiredTextRes))
            setTextColor(ContextCompat.getColor(context, state.hypeTrainStyle.sharedConfig.textColorForExpiredCompleted))
            typeface = ResourcesCompat.getFont(context, state.hypeTrainStyle.sharedConfig.textFontRes)
        }

        // When the flag is off, the countdown is left as it is, so a re-render does not restart
        // it.
        if (state.shouldStartAnimation) {
            countdownProgress.setProgressDrawable(ContextCompat.getDrawable(context, state.hypeTrainStyle.sharedConfig.progressBackgroundRes))
            // Cancelling first stops any earlier run from continuing alongside the new one.
            countdownProgress.cancel()
            countdownProgress.start(20000, 500, true, false, object : CountdownProgressBarWidget.Listener {
                override fun onComplete() {
                    // The event is pushed before cancelling, so the presenter is told even though
                    // cancelling follows.
                    pushEvent(Event.CountdownCompleted)
                    countdownProgress.cancel()
                }

                override fun onCanceled() {
                    // do nothing
                }
            })
        }
    }

    class Factory @Inject constructor(private val activity: FragmentActivity) :
        ViewDelegateFactory<HypeTrainExpiredViewDelegate>() {

        override fun createViewDelegate(): HypeTrainExpiredViewDelegate {
            // The null parent with attachToRoot false returns a detached view for the caller to
            // place.
            val view = LayoutInflater.from(activity).inflate(R.layout.hype_train_expired_layout, null, false)
            return HypeTrainExpiredViewDelegate(view)
        }
    }

    companion object
}
