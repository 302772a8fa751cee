/*
 * Shows one channel search result as an avatar and display name, and reports taps on the row. The
 * click listener is set once in init and reads the item bound at tap time, so a recycled row
 * pushes its current item's model.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar

class CreatorBriefsMentionsSearchResultModelItemViewHolder(view: View) :
    AbstractTwitchRecyclerViewHolder(view) {

    private val avatar: Avatar = view.findViewById(R.id.avatar)
    private val displayName: TextView = view.findViewById(R.id.display_name)

    init {
        view.setOnClickListener {
            getBindingDataItem(CreatorBriefsMentionsSearchResultAdapterItem::class.java)?.apply {
                itemSelectedEventDispatcher.pushEvent(model)
            }
        }
    }

    override fun onBindDataItem(item: RecyclerAdapterItem) {
        item.to<CreatorBriefsMentionsSearchResultAdapterItem>()?.apply {
            // When the model is null nothing is assigned, so a recycled row keeps the avatar and
            // name from its earlier item.
            model?.let {
                avatar.avatarUrl = it.profileImageUrl
                displayName.text = it.displayName
            }
        }
    }
}
