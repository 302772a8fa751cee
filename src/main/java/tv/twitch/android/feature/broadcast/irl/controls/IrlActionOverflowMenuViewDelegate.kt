/*
 * Renders an overflow menu of actions for IRL broadcast controls from the presenter's state and
 * turns taps into MenuItemClicked events. Each render rebuilds the menu with one row per item, in
 * list order. A row gets its title and icon through its own InfoMenuViewDelegate and a click
 * listener that pushes that row's item.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.broadcast.irl.R
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastActionOverflowMenuBinding
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate

class IrlActionOverflowMenuViewDelegate(
    private val layoutInflater: LayoutInflater,
    private val binding: IrlBroadcastActionOverflowMenuBinding = IrlBroadcastActionOverflowMenuBinding.inflate(layoutInflater),
) : RxViewDelegate<IrlActionOverflowMenuPresenter.State, IrlActionOverflowMenuViewDelegate.Event>(binding.root) {

    sealed class Event: ViewDelegateEvent {
        data class MenuItemClicked(val menuItem: IrlActionOverflowMenuItem): Event()
    }

    override fun render(state: IrlActionOverflowMenuPresenter.State) {
        setUpMenuItemViews(state.menuItems)
    }

    private fun setUpMenuItemViews(menuItems: List<IrlActionOverflowMenuItem>) {
        binding.root.removeAllViews()
        for (item in menuItems) {
            // Inflating with the container as parent but not attached applies the container's
            // layout params, and the next line adds the row explicitly.
            val itemView = layoutInflater.inflate(R.layout.irl_broadcast_action_overflow_menu_item, binding.actionOverflowMenuContainer, false)
            binding.actionOverflowMenuContainer.addView(itemView)
            val infoMenuViewDelegate = InfoMenuViewDelegate(itemView)
            infoMenuViewDelegate.render(
                InfoMenuViewDelegate.State(
                    title = item.stringRes.getString(infoMenuViewDelegate.context),
                    icon = ContextCompat.getDrawable(infoMenuViewDelegate.context, item.iconResId),
                    description = null,
                )
            )
            // The listener captures this loop's item, so each row reports its own menu item.
            infoMenuViewDelegate.contentView.setOnClickListener {
                pushEvent(Event.MenuItemClicked(item))
            }
        }
    }
}
