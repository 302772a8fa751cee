/*
 * A chat list item that draws a fixed history divider layout; it reports no item id, and its view
 * holder binds no data.
 */
package tv.twitch.android.shared.chat.history

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.pub.messages.ui.ChatAdapterItem

class ChatHistoryDividerRecyclerItem : RecyclerAdapterItem, ChatAdapterItem {
	/**
	 * A null id means the item gives the adapter no stable identity.
	 */
	override fun getItemId(): String? = null
	override fun getViewHolderResId(): Int = R.layout.chat_history_divider_item

	/**
	 * Each call returns a generator that wraps an inflated divider view in a bare holder.
	 */
	override fun newViewHolderGenerator(): ViewHolderGenerator {
		return ViewHolderGenerator { view: View -> ChatHistoryDividerViewHolder(view) }
	}

	class ChatHistoryDividerViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView)
}
