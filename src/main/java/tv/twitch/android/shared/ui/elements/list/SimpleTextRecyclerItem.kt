/*
 * Shows one fixed string in a recycler list row: the item gives the layout id, builds a holder
 * that looks up the android.R.id.text1 TextView, and writes the string into it on bind.
 */
package tv.twitch.android.shared.ui.elements.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.ui.elements.R

class SimpleTextRecyclerItem(
    private val text: String,
    val layoutResId: Int = R.layout.simple_text_recycler_item
) : RecyclerAdapterItem {
    /**
     * Any holder of another type is left unchanged instead of failing.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? SimpleTextViewHolder)?.textView?.text = text
    }

    override fun getViewHolderResId(): Int {
        return layoutResId
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator { SimpleTextViewHolder(it) }

    class SimpleTextViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * Any custom layoutResId needs a view with id text1, or setting this non-null field fails
         * when the holder is made.
         */
        val textView: TextView = itemView.findViewById(android.R.id.text1)
    }
}
