/*
 * Builds the live-guests panel: it inflates its layout, places a content list inside the guests
 * container, and turns dismiss-button clicks into a DismissEvent. render does nothing with the
 * State, so list rows come only from the adapter passed to setAdapter. The request button is
 * exposed as its own delegate, so callers wire it directly.
 */
package tv.twitch.android.shared.gueststar

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.gueststar.pub.models.GuestStarUserModel
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

class GuestStarLiveGuestsViewDelegate(context: Context) :
    RxViewDelegate<GuestStarLiveGuestsViewDelegate.State, GuestStarLiveGuestsViewDelegate.Event>(
        context,
        LayoutInflater.from(context).inflate(R.layout.guest_star_live_guests_layout, null, false),
    ) {

    sealed class Event : ViewDelegateEvent {
        object DismissEvent : Event()
    }

    data class State(private val guests: List<GuestStarUserModel>) : ViewDelegateState

    private val guestsContainer: FrameLayout = findView(R.id.guests_container)

    /**
     * This must stay below guestsContainer. Property initializers run in declaration order, and
     * createGuestsListViewDelegate reads guestsContainer, which would still be unset if this line
     * came first.
     */
    private val guestsListViewDelegate = createGuestsListViewDelegate()

    val requestButtonViewDelegate = GuestStarRequestButtonViewDelegate(findView(R.id.request_button))

    private val dismissButton: ImageView = findView(R.id.dismiss_button)

    init {
        dismissButton.setOnClickListener {
            pushEvent(Event.DismissEvent)
        }
    }

    private fun createGuestsListViewDelegate(): ContentListViewDelegate {
        val contentListViewDelegate = ContentListViewDelegate.createDefaultList(
            LayoutInflater.from(context),
            guestsContainer,
        )
        // The list is created against guestsContainer and is then explicitly moved under it, so it
        // ends up as a child of that container.
        contentListViewDelegate.removeFromParentAndAddTo(guestsContainer)
        // The grid id comes from the shared core resources rather than from this module's R.
        contentListViewDelegate.setGridViewId(tv.twitch.android.core.resources.R.id.guest_star_guests_gridview)
        return contentListViewDelegate
    }

    override fun render(state: State) {
    }

    /**
     * This is the only path for rows to reach the list; render does not touch it.
     */
    fun setAdapter(adapter: TwitchAdapter) {
        guestsListViewDelegate.setAdapter(adapter)
    }
}
