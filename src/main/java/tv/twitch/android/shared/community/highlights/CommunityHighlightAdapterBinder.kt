/*
 * Keeps chat community highlights in a TwitchAdapter with the newest at the top, and finds,
 * updates or removes them by position, id or type. Each lookup scans from position 0, so the most
 * recently added match is found first. Changes reach the list through the adapter's notify calls,
 * and adapterWrapper exposes the same adapter to a RecyclerView.
 */
package tv.twitch.android.shared.community.highlights

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerViewAdapterWrapper
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.shared.chat.pub.model.CommunityHighlightType

class CommunityHighlightAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    private val adapter: TwitchAdapter,
) {
    /**
     * Built once over the injected adapter, so it reflects every change this binder makes.
     */
    val adapterWrapper = RecyclerViewAdapterWrapper(adapter)

    fun addHighlight(model: CommunityHighlightViewModel) {
        // Inserting at index 0 puts the newest highlight first, and the activity serves as the
        // item's context.
        adapter.addItem(CommunityHighlightAdapterItem(activity, model), 0)
    }

    fun getTypeByPosition(position: Int): CommunityHighlightType? {
        val adapterItem = adapter.getItemAtPosition(position)
        // Returns null when the position holds an item that is not a highlight item.
        return (adapterItem as? CommunityHighlightAdapterItem)?.model?.eventType
    }

    fun getHighlightByPosition(position: Int): CommunityHighlightViewModel? {
        return (adapter.getItemAtPosition(position) as? CommunityHighlightAdapterItem)?.model
    }

    fun getHighlightById(highlightId: String): CommunityHighlightViewModel? {
        for (i in 0 until adapter.itemCount) {
            // Scans from position 0, so with duplicate ids the newest copy is returned, or null if
            // none matches.
            val model = (adapter.getItemAtPosition(i) as CommunityHighlightAdapterItem?)?.model
            if (model?.highlightId == highlightId) {
                return model
            }
        }
        return null
    }

    fun getHighlightByType(eventType: CommunityHighlightType): CommunityHighlightViewModel? {
        for (i in 0 until adapter.itemCount) {
            val model = (adapter.getItemAtPosition(i) as CommunityHighlightAdapterItem?)?.model
            // Matching goes through isSameType rather than equality, and the first (newest) match
            // wins.
            if (model != null && model.eventType.isSameType(eventType)) {
                return model
            }
        }
        return null
    }

    fun adapterContainsByType(type: CommunityHighlightType): Boolean {
        return getHighlightByType(type) != null
    }

    fun adapterContains(highlightId: String): Boolean {
        return getHighlightById(highlightId) != null
    }

    fun updateHighlight(viewModel: CommunityHighlightViewModel) {
        // Does not stop at the first hit: every item with this id gets the new model and its own
        // change notification, and no match changes nothing.
        for (i in 0 until adapter.itemCount) {
            val item = adapter.getItemAtPosition(i) as CommunityHighlightAdapterItem?
            if (item != null && item.model.highlightId == viewModel.highlightId) {
                item.model = viewModel
                adapter.notifyItemChanged(i)
            }
        }
    }

    fun removeHighlight(type: CommunityHighlightType, highlightId: String?): Boolean {
        // Matches by id when one is given, otherwise by highlight type
        val removedItemInfo = adapter.removeItem {
            if (highlightId != null) {
                (it as CommunityHighlightAdapterItem).model.highlightId == highlightId
            } else {
                (it as CommunityHighlightAdapterItem).model.eventType.isSameType(type)
            }
        }
        // Only a real removal triggers the full refresh, so a miss leaves the list untouched, and
        // the return value reports which happened.
        if (removedItemInfo != null) {
            adapter.notifyDataSetChanged()
        }
        return removedItemInfo != null
    }

    fun isEmpty(): Boolean = adapter.isEmpty

    fun size(): Int = adapter.itemCount
}
