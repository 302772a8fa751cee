/*
 * Builds a section header row in a menu list that shows a single title. The adapter inflates
 * simple_section_header_recycler_item and wraps it in the nested holder, and bindToViewHolder then
 * writes the title into its section_title view.
 */
package tv.twitch.android.shared.ui.menus

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator

class SimpleSectionHeaderRecyclerItem(private val title: CharSequence) : RecyclerAdapterItem {
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { SimpleSectionHeaderRecyclerItemViewHolder(it) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.simple_section_header_recycler_item
    }

    /**
     * A holder of any other type is ignored rather than causing an exception.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? SimpleSectionHeaderRecyclerItemViewHolder)?.titleView?.text = title
    }

    class SimpleSectionHeaderRecyclerItemViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.section_title)
    }
}
