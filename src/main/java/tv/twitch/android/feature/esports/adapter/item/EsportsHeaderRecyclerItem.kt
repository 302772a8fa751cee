/*
 * Shows a header row in the esports list. A category header shows cover art and a title that falls
 * back to the game name when the title is blank. A text header hides the cover art and shows only
 * its title. A tap on the row pushes OnHeaderClicked with the header model.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget

class EsportsHeaderRecyclerItem(
    context: Context,
    private val headerViewModel: HeaderModelViewModel,
    private val eventDispatcher: EventDispatcher<Event>
) : ModelRecyclerAdapterItem<HeaderModelViewModel>(
    context, headerViewModel
) {

    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val title: TextView
        val coverArt: AspectRatioMaintainingNetworkImageWidget

        init {
            title = itemView.findViewById<TextView>(R.id.esports_header_title)
            coverArt = itemView.findViewById(R.id.category_thumbnail)
        }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is left untouched, with no data bound and no click listener
        // set.
        if(viewHolder is ViewHolder) {
            // Both branches set cover art visibility explicitly, because a recycled holder may
            // still carry the visibility left by the other header type.
            when(headerViewModel) {
                is HeaderModelViewModel.CategoryHeaderViewModel -> setupForCategoryHeader(viewHolder, headerViewModel)
                is HeaderModelViewModel.TextHeaderViewModel -> setupForTextHeader(viewHolder, headerViewModel)
            }

            // The listener is replaced on every bind, so a recycled row reports the model of the
            // item it currently shows.
            viewHolder.itemView.setOnClickListener {
                eventDispatcher.pushEvent(
                    Event.OnHeaderClicked(headerViewModel)
                )
            }
        }
    }

    private fun setupForCategoryHeader(holder: ViewHolder, model: HeaderModelViewModel.CategoryHeaderViewModel) {
        holder.coverArt.visibility = View.VISIBLE
        holder.coverArt.setImageURL(model.coverArtUrl)

        // A title of null, "" or "  " shows gameName instead. A title of "Finals" shows "Finals".
        if (model.title.isNullOrBlank()) {
            holder.title.text = model.gameName
        } else {
            holder.title.text = model.title
        }
    }

    private fun setupForTextHeader(holder: ViewHolder, model: HeaderModelViewModel.TextHeaderViewModel) {
        holder.coverArt.visibility = View.GONE
        holder.title.text = model.title
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Builds holders through the ViewHolder constructor, which takes the inflated root view.
        return ViewHolderGenerator(::ViewHolder)
    }

    override fun getViewHolderResId(): Int {
        return R.layout.esports_header_recycler_item
    }

    sealed class Event {
        data class OnHeaderClicked(val headerViewModel: HeaderModelViewModel) : Event()
    }
}
