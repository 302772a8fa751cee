/*
 * Turns a map from group display models to viewer names into one flat adapter list. Each entry, in
 * the map's iteration order, adds a header item followed by one row item per name, and every item
 * shares the same event dispatcher.
 */
package tv.twitch.android.shared.chat.viewerlist

import android.content.Context
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.chat.viewerlist.ui.ViewerListUserGroupHeaderItem
import tv.twitch.android.shared.chat.viewerlist.ui.ViewerListUserRowItem

class ViewerListAdapterBinder(
    private val context: Context,
    private val eventDispatcher: EventDispatcher<ViewerListViewDelegate.Event>,
    val adapter: TwitchAdapter = TwitchAdapter()
) {

    fun bindViewerGroups(groups: Map<ViewerListUserGroupDisplayModel, List<String>>) {
        val items = mutableListOf<RecyclerAdapterItem>()
        groups.forEach {
            val groupDisplayModel = it.key
            val viewers = it.value
            val header = ViewerListUserGroupHeaderItem(
                context,
                groupDisplayModel,
                eventDispatcher
            )
            items.addAll(
                listOf(header) + viewers.map { viewer ->
                    ViewerListUserRowItem(context, viewer, eventDispatcher)
                }
            )
        }

        // Replaces the adapter's whole item list. For example, {mods: [a, b], viewers: [c]} gives
        // five items, and an empty map gives none.
        adapter.setAdapterItems(items)
    }
}
