/*
 * Shows one category from a GameModel on the profile home list, with its box art and display name,
 * and reports taps. The view holder looks up both views once. bindToViewHolder fills them from the
 * model and installs a click listener. That listener pushes a CategoryClicked event through the
 * event dispatcher, carrying the model, the holder's position and the impression tracking info.
 */
package tv.twitch.android.feature.profile.home

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget

class ProfileHomeCategoryRecyclerItem(
    context: Context,
    model: GameModel,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val eventDispatcher: EventDispatcher<ProfileHomeAdapterBinder.ProfileHomeEvent>
) :
    ModelRecyclerAdapterItem<GameModel>(context, model), ItemImpressionTrackingInfoProvider {

    /**
     * Both views are found once, when the holder is created, so binding only sets their content.
     */
    class ProfileHomeCategoryViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val boxArt: AspectRatioMaintainingNetworkImageWidget = view.findViewById(R.id.box_art)
        val categoryName: TextView = view.findViewById(R.id.category_name)
    }

    override fun getViewHolderResId(): Int = R.layout.profile_home_category_view

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Wraps each view inflated from profile_home_category_view in the category holder.
        return ViewHolderGenerator { ProfileHomeCategoryViewHolder(it) }
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is left untouched without error.
        if (viewHolder !is ProfileHomeCategoryViewHolder) {
            return
        }
        val holder = viewHolder

        holder.boxArt.setImageURL(model.boxArtUrl)
        holder.categoryName.text = model.displayName

        val item = this
        // The listener is replaced on every bind, so a recycled holder always reports the item
        // bound last. The position is read when the click happens, so it reflects moves made after
        // binding.
        holder.itemView.setOnClickListener {
            item.eventDispatcher.pushEvent(
                ProfileHomeAdapterBinder.ProfileHomeEvent.CategoryClicked(
                    item.model,
                    holder.absoluteAdapterPosition,
                    item.trackingInfo
                )
            )
        }
    }

}
