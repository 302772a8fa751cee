/*
 * Binds the hosting list's edit menu item. A tap becomes an EditHostingListRequested event, and
 * each rendered menu-presenter state sets the item's visibility, enabled flag and icon tint.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import android.content.Context
import android.view.Menu
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxMenuDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.feature.channelprefs.R

class AutohostListMenuViewDelegate(private val context: Context, menu: Menu) :
    RxMenuDelegate<AutohostListMenuPresenter.State, AutohostListMenuViewDelegate.Event>(menu) {

    private val editHostingListItem = findItem(R.id.edit_host_list)

    init {
        editHostingListItem.setOnMenuItemClickListener {
            pushEvent(Event.EditHostingListRequested)
            // Returning true marks the click as consumed.
            true
        }
    }

    override fun render(state: AutohostListMenuPresenter.State) {
        // Hidden hides the item. Disabled keeps it visible but disabled and greyed by the tint
        // below. Any other state shows it enabled in the base text color.
        editHostingListItem.isVisible = state !is AutohostListMenuPresenter.State.Hidden
        val disabled = state is AutohostListMenuPresenter.State.Disabled
        editHostingListItem.isEnabled = !disabled

        val tintColor =
            if (disabled) ContextCompat.getColor(context, ResourcesR.color.text_menu_disabled)
            else ContextCompat.getColor(context, ResourcesR.color.text_base)
        editHostingListItem.icon?.setTint(tintColor)
    }

    sealed class Event : ViewDelegateEvent {
        object EditHostingListRequested : Event()
    }
}
