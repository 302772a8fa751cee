/*
 * Shows the parental-controls notice with a log-out button and a go-back button, and pushes one
 * event for each tap. render does nothing, because the presenter's State object has no data to
 * show.
 */
package tv.twitch.android.feature.theatre.watchparty.parentalcontrols

import android.view.View
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.theatre.R

class ParentalControlsViewDelegate(
    contentView: View
) : RxViewDelegate<ParentalControlsPresenter.State, ParentalControlsViewDelegate.Event>(contentView) {
    private val logOutButton: View = contentView.findViewById(R.id.watch_party_parental_control_error_logout_button)
    private val goBackButton: View = contentView.findViewById(R.id.watch_party_parental_control_error_button)

    init {
        listenToClickEvents()
    }

    private fun listenToClickEvents() {
        logOutButton.setOnClickListener { pushEvent(Event.LogOutClicked) }
        goBackButton.setOnClickListener { pushEvent(Event.GoBackClicked) }
    }

    override fun render(state: ParentalControlsPresenter.State) {}

    sealed class Event : ViewDelegateEvent {
        object LogOutClicked : Event()
        object GoBackClicked : Event()
    }
}
