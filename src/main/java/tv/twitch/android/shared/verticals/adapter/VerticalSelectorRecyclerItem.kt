/*
 * Recycler list item that shows one vertical selector model as a titled card with an optional
 * thumbnail. On binding, it sizes the card, fills in the title and thumbnail, and pushes a click
 * event carrying the model through the shared dispatcher. It also stores the row's tracking name
 * as the view's tag. The layout resource and ViewHolder generator tell the adapter how to build
 * the view that the holder reads its title and thumbnail from.
 */
package tv.twitch.android.shared.verticals.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.models.VerticalSelectorModel
import tv.twitch.android.shared.verticals.R

class VerticalSelectorRecyclerItem(
    context: Context,
    model: VerticalSelectorModel,
    private val eventDispatcher: EventDispatcher<VerticalSelectorEvent>,
    private val experience: Experience
) : ModelRecyclerAdapterItem<VerticalSelectorModel>(
    context, model
) {
    companion object

    class ViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val title: TextView = view.findViewById(R.id.vertical_title)
        val thumbnail: ImageView = view.findViewById(R.id.vertical_thumbnail)
    }

    /**
     * A holder of any other type is ignored and left unbound.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? ViewHolder)?.let { viewHolder ->
            updateLayoutParams(viewHolder)
            viewHolder.title.text = model.displayTitle
            // A model with no thumbnail resource hides the image with GONE, which also frees its
            // space. VISIBLE must be set again here because a recycled holder may have been hidden
            // by an earlier bind.
            model.thumbnailResId?.let { resId ->
                viewHolder.thumbnail.visibility = View.VISIBLE
                viewHolder.thumbnail.setImageResource(resId)
            } ?: run {
                viewHolder.thumbnail.visibility = View.GONE
            }
            // Set on every bind so a recycled view pushes the model it currently shows, not a
            // model from an earlier bind.
            viewHolder.itemView.setOnClickListener {
                eventDispatcher.pushEvent(VerticalSelectorEvent.OnVerticalClicked(model))
            }
            // Untyped view tag holding the tracking row name, for any code that reads it back from
            // the view.
            viewHolder.itemView.setTag(model.trackingRowName)
        }
    }

    override fun getViewHolderResId(): Int = R.layout.vertical_selector_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::ViewHolder)

    private fun updateLayoutParams(viewHolder: ViewHolder) {
        // ViewUtil computes the width from the experience, the dimension, the two fractions and
        // the view's current width.
        val width = ViewUtil.getViewWidthPxByWidthPercent(
            context,
            experience,
            CoreR.dimen.vertical_button_width,
            0.34f,
            0.21f,
            viewHolder.itemView.width
        )
        (viewHolder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            if (width > 0) {
                layoutParams.width = width
            }
            layoutParams.topMargin = context.resources.getDimensionPixelSize(CoreR.dimen.default_margin)
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(CoreR.dimen.default_margin)
            // Assigning the params back makes the view pick up the changed width and margins on
            // its next layout.
            viewHolder.itemView.layoutParams = layoutParams
        }
    }
}
