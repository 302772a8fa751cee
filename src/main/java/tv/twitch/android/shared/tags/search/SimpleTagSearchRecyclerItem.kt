/*
 * Shows one tag as a row in a tag search list. TagSearchViewHolder looks up the row's views from
 * the simple_tag_search_recycler_item layout, and bindToViewHolder fills them from the model.
 * Tapping the row starts a transition on the row and then reports the tag and its index to the
 * Listener. Only curated tags get a visible info icon, and tapping it asks the listener for the
 * tag's details.
 */
package tv.twitch.android.shared.tags.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.tags.BrandedContentTag
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.MatureTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.tags.R
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class SimpleTagSearchRecyclerItem(context: Context, model: Tag, private val listener: Listener, private val index: Int, private val transitionHelper: TransitionHelper) :
    ModelRecyclerAdapterItem<Tag>(context, model) {

    /**
     * Gets info requests only for CuratedTag models, and choices for any Tag.
     */
    interface Listener {
        fun onTagInfoRequested(tag: CuratedTag)
        fun onTagChosen(tag: Tag, index: Int)
    }

    /**
     * Does nothing when given a holder of any type other than TagSearchViewHolder.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? TagSearchViewHolder)?.let { holder ->
            when (val tag = model) {
                is CuratedTag -> {
                    // Visibility is set in both branches so that a recycled holder does not keep
                    // the icon state of an earlier row.
                    holder.tagInfo.visibilityForBoolean(true)
                    holder.tagInfo.setOnClickListener { listener.onTagInfoRequested(tag) }
                }
                is FreeformTag, is MatureTag, is BrandedContentTag -> { holder.tagInfo.visibilityForBoolean(false) }
            }
            holder.tagName.text = model.displayName
            // The click listener is replaced on each bind, so it always reports this item's model
            // and index.
            holder.root.setOnClickListener {
                transitionHelper.beginDelayedTransition(holder.itemView)
                // The index is the value passed at construction, not the holder's current adapter
                // position.
                listener.onTagChosen(model, index)
            }
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator(::TagSearchViewHolder)
    }

    override fun getViewHolderResId(): Int {
        return R.layout.simple_tag_search_recycler_item
    }

    class TagSearchViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val root: ViewGroup = view.findViewById(R.id.tag_search_result_clickable_region)
        val tagName: TextView = view.findViewById(R.id.tag_search_name)
        val tagInfo: ImageView = view.findViewById(R.id.tag_search_info)
    }
}
