package tv.twitch.android.feature.theatre.watchparty.continuewatching

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.shared.ui.menus.message.CountdownTextPresenter
import tv.twitch.android.shared.ui.menus.message.CountdownTextViewDelegate

/**
 * Shown when the watch party has ended: a link to keep watching on Prime Video, and the countdown
 * until the theatre leaves for the channel.
 */
class ContinueWatchingViewDelegate(
    context: Context,
) : RxViewDelegate<ContinueWatchingOverlayPresenter.State, ContinueWatchingViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.continue_watching_overlay, null, false)
) {
    sealed class Event : ViewDelegateEvent {
        object ContinueWatchingClicked : Event()
    }

    private val continueWatchingButton: View = findView(R.id.watch_party_continue_watching_button)
    private val countdownTextViewDelegate = CountdownTextViewDelegate(
        context,
        findView<TextView>(R.id.watch_party_ended_label),
        CountdownTextViewDelegate.CountdownTextViewModel(visibilityOnInit = View.INVISIBLE)
    )

    init {
        continueWatchingButton.setOnClickListener { pushEvent(Event.ContinueWatchingClicked) }
    }

    fun attachCountdownTextPresenter(countdownTextPresenter: CountdownTextPresenter) {
        countdownTextPresenter.attach(countdownTextViewDelegate)
    }

    // The link and the stream are read by the presenter on click; nothing here depends on them.
    override fun render(state: ContinueWatchingOverlayPresenter.State) = Unit
}
