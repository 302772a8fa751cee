/*
 * A recycler row that shows one progress bar. It does not store its own number; at bind time it
 * reads its value from a map shared by every row, using its key. The owner changes the map and
 * then asks for a rebind to redraw the row.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.progressbars.adapter

import android.view.View

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.primitives.ProgressBar
import tv.twitch.android.shared.creator.briefs.player.overlay.R

class CreatorBriefsProgressBarAdapterItem(
    val progressValuesMap: Map<String, Int>,
    val key: String
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int {
        return R.layout.briefs_progress_bar_adapter_item
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator {
            CreatorBriefsProgressBarItemViewHolder(it)
        }
    }

    class CreatorBriefsProgressBarItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        private val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            item.to<CreatorBriefsProgressBarAdapterItem>()?.let {
                // A key with no map entry throws here instead of showing an empty bar, so the map
                // must hold every key before the row is bound.
                progressBar.progress = it.progressValuesMap[it.key] ?: throw IllegalStateException("Progress value not found for key: ${it.key}")
            }
        }
    }
}
