/*
 * Inflates the removed-user layout, turns clicks on its exit and report buttons into events, and
 * renders the report button's label from the host's names. It also exposes the callout slot as a
 * container, which the presenter passes to the callout sub-presenter.
 */
package tv.twitch.android.feature.gueststar.error

import android.view.LayoutInflater
import android.view.ViewGroup
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.gueststar.databinding.GuestStarUserRemovedScreenBinding
import tv.twitch.android.feature.gueststar.error.GuestStarUserRemovedPresenter.State

/**
 * The binding defaults to an inflation that does not attach to container, so the fragment can
 * return the root view itself.
 */
internal class GuestStarUserRemovedViewDelegate(
    inflater: LayoutInflater,
    container: ViewGroup?,
    private val viewBinding: GuestStarUserRemovedScreenBinding =
        GuestStarUserRemovedScreenBinding.inflate(inflater, container, false)
) : RxViewDelegate<State, GuestStarUserRemovedViewDelegate.Event>(viewBinding.root) {
    /**
     * Wraps the callout view from the layout so another presenter can place its own view delegate
     * there.
     */
    internal val calloutContainer: ViewDelegateContainer = viewBinding.guestStarCallout.toContainer()

    init {
        // Each click pushes the same singleton object, which the presenter matches by equality.
        viewBinding.exitGuestStarButton.setOnClickListener { pushEvent(Event.ExitGuestStarClicked) }

        viewBinding.reportHostButton.setOnClickListener { pushEvent(Event.ReportHostClicked) }
    }

    /**
     * Fills the report string's placeholder with a name that DisplayNameFormatter builds from both
     * the host's display name and user name.
     */
    override fun render(state: State) {
        viewBinding.reportHostButton.text = context.getString(
            R.string.guest_star_participant_overflow_menu_report_item,
            DisplayNameFormatter.internationalizedDisplayName(
                context,
                state.hostChannel.displayName,
                state.hostChannel.userName
            )
        )
    }

    /**
     * Events are objects with no data, because the presenter reads everything it needs from its
     * model.
     */
    sealed class Event : ViewDelegateEvent {
        object ReportHostClicked : Event()

        object ExitGuestStarClicked : Event()
    }
}
