/*
 * Shows one username row in the viewer list. The item's model is the username string itself. Its
 * view holder displays that name and, when tapped, pushes OnUserRowClicked with the name through
 * the shared dispatcher.
 */
package tv.twitch.android.shared.chat.viewerlist.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.R
import tv.twitch.android.shared.chat.viewerlist.ViewerListViewDelegate

class ViewerListUserRowItem(
    context: Context,
    username: String,
    private val eventDispatcher: EventDispatcher<ViewerListViewDelegate.Event>
) : ModelRecyclerAdapterItem<String>(context, username) {
    override fun getViewHolderResId(): Int = R.layout.viewer_list_user_row

    private class ViewerListUserRowViewHolder(
        itemView: View,
        eventDispatcher: EventDispatcher<ViewerListViewDelegate.Event>
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val userNameTextView = itemView.findViewById<TextView>(R.id.user_name)

        init {
            // Holders are reused for different rows, so the username is read from the item bound
            // at click time rather than captured at creation. A null lookup pushes no event.
            itemView.setOnClickListener {
                getBindingDataItem(ViewerListUserRowItem::class.java)?.let {
                    eventDispatcher.pushEvent(ViewerListViewDelegate.Event.OnUserRowClicked(it.model))
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Items of other types leave the text unchanged.
            if (item is ViewerListUserRowItem) {
                userNameTextView.text = item.model
            }
        }
    }

    /**
     * Each generated holder receives this item's dispatcher so its clicks reach the viewer-list
     * event stream.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { ViewerListUserRowViewHolder(it, eventDispatcher) }
}
