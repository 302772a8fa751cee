/*
 * Wraps a content list view delegate and reuses its context and content view. A claims view
 * delegate sits over that same view. List rendering, the adapter and impression tracking pass
 * straight through to the wrapped list.
 */
package tv.twitch.android.feature.drops.inventory

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.ImpressionTracker
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.shared.drops.view.DropsClaimsViewDelegate
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.ListViewState

/**
 * The inventory page: the drops pager's list, with the claim results shown over it.
 */
class InventoryViewDelegate(
    private val listViewDelegate: ContentListViewDelegate
) : BaseViewDelegate(listViewDelegate.context, listViewDelegate.contentView) {
    /**
     * The claims view is built once, at construction, on the list's content view.
     */
    val claimsViewDelegate = DropsClaimsViewDelegate(context, contentView)

    /**
     * Reads go to the grid's current adapter, and writes go through the list delegate's setAdapter
     * rather than touching the grid directly.
     */
    var adapter: RecyclerView.Adapter<*>?
        get() = listViewDelegate.gridView.adapter
        set(value) {
            listViewDelegate.setAdapter(value)
        }

    fun render(state: ListViewState) {
        listViewDelegate.render(state)
    }

    fun addImpressionTracker(impressionTracker: ImpressionTracker) {
        listViewDelegate.addImpressionTracker(impressionTracker)
    }
}
