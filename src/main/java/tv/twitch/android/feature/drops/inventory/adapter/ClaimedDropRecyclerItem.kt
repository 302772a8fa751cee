/*
 * Renders one already-claimed drop reward as a list row and reports taps on it. The adapter
 * inflates the layout named by getViewHolderResId and wraps it with the generator's
 * ClaimedDropViewHolder. bindToViewHolder then copies the reward's fields into that holder's views
 * and attaches the click handler.
 */
package tv.twitch.android.feature.drops.inventory.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.shared.drops.pub.models.DropRewardModel

class ClaimedDropRecyclerItem(val dropModel: DropRewardModel, private val eventDispatcher: EventDispatcher<InventoryAdapterBinder.ClickEvent>) : RecyclerAdapterItem {
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder is ClaimedDropViewHolder) {
            // The connection-required label is shown only when the reward's account is not
            // connected, and hidden otherwise.
            viewHolder.connectionRequired.visibilityForBoolean(!dropModel.isConnected)
            viewHolder.dropName.text = dropModel.dropName
            viewHolder.gameName.text = dropModel.gameName
            viewHolder.awardDate.text = DateUtil.getFormattedDateString(viewHolder.itemView.context, dropModel.lastAwardedAt.time)
            viewHolder.count.text = dropModel.totalCount.toString()
            viewHolder.icon.setImageURL(dropModel.imageUrl)
        }

        // This is set outside the type check, so a tap pushes InventoryDropClicked with this
        // reward even if the holder is some other type.
        viewHolder.itemView.setOnClickListener { eventDispatcher.pushEvent(InventoryAdapterBinder.ClickEvent.InventoryDropClicked(dropModel)) }
    }

    override fun getViewHolderResId(): Int {
        return ClaimedDropViewHolder.resId
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { item: View -> ClaimedDropViewHolder(item) }
    }
}
