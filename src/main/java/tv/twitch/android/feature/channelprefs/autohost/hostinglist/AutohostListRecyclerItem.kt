/*
 * Shows one channel row in the autohost list and turns taps on its buttons into list events.
 * AutohostListRecyclerItem pairs an AutohostItemViewModel with the EventDispatcher that receives
 * those events. It also gives the adapter a layout id and a generator for AutohostListViewHolder.
 * The holder looks up its views once and attaches click listeners in init. On each bind it reads
 * the model subtype to decide which of the progress bar, action icon and close button show, and
 * what icon and accessibility text they get. Listeners fetch the bound item at click time rather
 * than capturing it, so each click reads the model of the item bound at that moment.
 */
package tv.twitch.android.feature.channelprefs.autohost.hostinglist

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.channelprefs.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.strings.R as StringsR

/**
 * Holds no view state itself; every bind and click reads model and eventDispatcher from whichever
 * item instance is currently bound to the holder.
 */
class AutohostListRecyclerItem(
    private val model: AutohostItemViewModel,
    private val eventDispatcher: EventDispatcher<AutohostListItemEvent>
) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int = R.layout.autohost_list_item

    /**
     * Each call returns a generator that wraps an inflated autohost_list_item view in a new
     * AutohostListViewHolder.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view ->
        AutohostListViewHolder(view)
    }

    class AutohostListViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {

        private val profileImage: NetworkImageWidget = view.findViewById(R.id.profile_image)
        private val userName: TextView = view.findViewById(R.id.username)
        private val reorderCloseButton: ImageView = view.findViewById(R.id.hostlist_reorder_close_button)
        private val actionIcon: ImageView = view.findViewById(R.id.hostlist_action_button)
        private val actionProgressBar: ProgressBar = view.findViewById(R.id.hostlist_action_progress_bar)

        init {
            // Only an AutohostChannelToAdd model pushes HostedChannelAdded; taps on the icon in
            // other states, such as the check mark or drag handle, push nothing.
            actionIcon.setOnClickListener {
                getBindingDataItem<AutohostListRecyclerItem>()?.apply {
                    if (model is AutohostItemViewModel.AutohostChannelToAdd) {
                        eventDispatcher.pushEvent(AutohostListItemEvent.HostedChannelAdded(model.channel))
                    }
                }
            }
            reorderCloseButton.setOnClickListener {
                // The position is read once so the same index is used both to look up the bound
                // item and inside the HostedChannelRemoved event.
                val adapterPosition = bindingAdapterPosition
                getBindingDataItem(AutohostListRecyclerItem::class.java, adapterPosition)?.apply {
                    if (model is AutohostItemViewModel.AutohostChannelToReorder) {
                        eventDispatcher.pushEvent(AutohostListItemEvent.HostedChannelRemoved(adapterPosition, model.channel))
                    }
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to<AutohostListRecyclerItem>()?.apply {
                val context = itemView.context
                // When profileImageUrl is null, setImageURL is not called during this bind.
                model.channel.profileImageUrl?.let {
                    profileImage.setImageURL(it)
                }
                userName.text = model.channel.displayName

                // Together these three calls give each state its controls: Pending shows only the
                // progress bar, ToReorder shows the action icon and close button, Added and ToAdd
                // show only the action icon, and ToDisplay shows none.
                actionProgressBar.visibilityForBoolean(model is AutohostItemViewModel.AutohostChannelStatePending)
                actionIcon.visibilityForBoolean(isActionIconVisible(model))
                reorderCloseButton.visibilityForBoolean(model is AutohostItemViewModel.AutohostChannelToReorder)
                // ToDisplay and Pending match no branch, so the icon and its description are not
                // set for them; the action icon is already hidden for both by the line above.
                when {
                    model is AutohostItemViewModel.AutohostChannelAdded -> {
                        actionIcon.setImageResource(CoreR.drawable.ic_check)
                        actionIcon.contentDescription = context.getString(
                            StringsR.string.hosting_list_added_channel,
                            model.channel.displayName
                        )
                    }
                    model is AutohostItemViewModel.AutohostChannelToAdd -> {
                        actionIcon.setImageResource(CoreR.drawable.ic_plus)
                        actionIcon.contentDescription = context.getString(
                            StringsR.string.hosting_list_channel_to_add,
                            model.channel.displayName
                        )
                    }
                    model is AutohostItemViewModel.AutohostChannelToReorder -> {
                        actionIcon.setImageResource(CoreR.drawable.ic_drag_handle)
                        actionIcon.contentDescription = context.getString(
                            StringsR.string.hosting_list_channel_to_reorder,
                            model.channel.displayName
                        )
                        // Only the reorder state shows the close button, so only this branch gives
                        // it a description naming the channel.
                        reorderCloseButton.contentDescription = context.getString(
                            StringsR.string.hosting_list_channel_to_remove,
                            model.channel.displayName
                        )
                    }
                }
            }
        }

        /**
         * Covers all five model subtypes with no else branch; it returns true exactly for the
         * three states that get an icon in the when block of onBindDataItem.
         */
        private fun isActionIconVisible(model: AutohostItemViewModel): Boolean {
            return when (model) {
                is AutohostItemViewModel.AutohostChannelToReorder,
                is AutohostItemViewModel.AutohostChannelAdded,
                is AutohostItemViewModel.AutohostChannelToAdd -> true
                is AutohostItemViewModel.AutohostChannelToDisplay,
                is AutohostItemViewModel.AutohostChannelStatePending -> false
            }
        }
    }
}
