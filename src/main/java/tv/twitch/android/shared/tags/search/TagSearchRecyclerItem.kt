/*
 * Shows one CuratedTag as a search-result row that the user can toggle. The item owns the selected
 * flag, and the view holder only draws the check or the empty circle for whatever flag it is
 * given. A tap on the selector flips the flag, starts a transition on the row, redraws the icon
 * and reports the new state to the Listener. A tap on the info icon asks the Listener for the
 * tag's details instead.
 */
package tv.twitch.android.shared.tags.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class TagSearchRecyclerItem(
    context: Context,
    model: CuratedTag,
    private val listener: Listener,
    private var isSelected: Boolean,
    private val transitionHelper: TransitionHelper
) : ModelRecyclerAdapterItem<CuratedTag>(context, model) {

    override fun getViewHolderResId(): Int = R.layout.tag_stream_info_search_view

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::TagSearchViewHolder)

    class TagSearchViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val selector: ViewGroup = root.findViewById(R.id.tag_search_select_tag)
        val tagName: TextView = root.findViewById(R.id.tag_search_name)
        val tagInfo: ImageView = root.findViewById(R.id.tag_search_info)
        private val selectorImage: ImageView = root.findViewById(R.id.tag_search_selector)

        fun resolveImage(isSelected: Boolean) {
            val resourceId =
                if (isSelected) {
                    drawable.ic_signup_check
                } else {
                    drawable.ic_unfilled_circle_purple
                }
            selectorImage.setImageResource(resourceId)
        }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type makes the cast yield null, and the item then binds nothing.
        val holder = viewHolder as? TagSearchViewHolder
        holder?.let {
            // Click listeners are set again on every bind, replacing any left on a recycled holder
            // by the item it showed before.
            holder.tagInfo.setOnClickListener { listener.onTagInfoRequested(model) }
            holder.tagName.text = model.displayName
            holder.resolveImage(isSelected)
            holder.selector.setOnClickListener {
                isSelected = !isSelected
                // This is called before resolveImage, so the icon swap happens after the
                // transition has begun.
                transitionHelper.beginDelayedTransition(holder.itemView)
                holder.resolveImage(isSelected)
                // The listener receives the value after the flip: tapping an unselected row
                // reports true.
                listener.onTagSelectionChanged(model, isSelected)
            }
        }
    }

    interface Listener {
        fun onTagSelectionChanged(tag: CuratedTag, isSelected: Boolean)
        fun onTagInfoRequested(tag: CuratedTag)
    }
}
