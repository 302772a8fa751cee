/*
 * Shows one chat badge choice in a grid and reports taps on it. Each item holds a badge, where
 * null means the no-badge choice, along with a selected flag, an optional channel id and the
 * dispatcher. Its view holder binds the badge image and the activated state. On a click, it pushes
 * a channel or global badge event, depending on whether channelId is set.
 */
package tv.twitch.android.shared.chat.settings.identity

import androidx.core.content.res.ResourcesCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R
import tv.twitch.android.models.chat.BadgeModel
import tv.twitch.android.shared.chat.settings.R as SettingsR
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class BadgeGridRecyclerAdapterItem(
    val badgeModel: BadgeModel?,
    val isSelected: Boolean,
    val channelId: String?,
    val eventDispatcher : EventDispatcher<ChatIdentityUpdateEvent>
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return SettingsR.layout.badge_grid_item
    }

    class BadgeGridViewHolder(private val view: NetworkImageWidget) : AbstractTwitchRecyclerViewHolder(view) {
        init {
            view.setOnClickListener {
                (getBindingDataItem(BadgeGridRecyclerAdapterItem::class.java) as? BadgeGridRecyclerAdapterItem)?.let {
                    it.eventDispatcher.pushEvent(it.run {
                        // A non-null channelId makes this a channel badge pick. Otherwise it is a
                        // global pick, and that includes the null no-badge entry.
                        channelId?.let {
                            ChatIdentityUpdateEvent.ChannelBadgeSelected(badgeModel, channelId)
                        } ?: ChatIdentityUpdateEvent.GlobalBadgeSelected(badgeModel)
                    })
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, BadgeGridRecyclerAdapterItem::class.java)?.apply {
                view.setImageURL(badgeModel?.imageUrl)
                view.isActivated = isSelected
                // For a null badge, the prohibit icon tinted with text_alt_2 is shown in place of
                // a network image.
                if (badgeModel == null) {
                    val drawable = ResourcesCompat.getDrawable(view.resources, R.drawable.ic_no_prohibit_cancel, null)
                    drawable?.setTint(ResourcesCompat.getColor(view.resources, R.color.text_alt_2, null))
                    view.setImageDrawable(drawable)
                }
            }
        }
    }

    /**
     * The root of the badge_grid_item layout must be a NetworkImageWidget, or this cast throws.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view -> BadgeGridViewHolder(view as NetworkImageWidget) }
}
