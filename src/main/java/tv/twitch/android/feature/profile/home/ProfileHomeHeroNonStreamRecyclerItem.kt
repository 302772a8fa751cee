/*
 * Displays a hero card for content that is not a live stream. It pairs duration text with a hero
 * view model, binds them through ProfileHomeHeroItemViewWrapper and reports clicks with the
 * thumbnail view and the holder's position. The click listener is installed once in the holder's
 * init and looks up the currently bound item at click time, so binding never touches the listener.
 */
package tv.twitch.android.feature.profile.home

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.core.resources.R as CoreR

class ProfileHomeHeroNonStreamRecyclerItem(
    val model: ViewModel,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val clickListener: (View, Int) -> Unit
) : RecyclerAdapterItem, ItemImpressionTrackingInfoProvider {
    data class ViewModel(
        val durationText: String,
        val profileHomeHeroModel: ProfileHomeHeroViewModel
    )

    override fun getViewHolderResId(): Int = R.layout.profile_home_hero_non_stream_recycler_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view -> ViewHolder(view) }
    }

    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        /**
         * Created once per holder, so its view lookups are not repeated on each bind.
         */
        private val theActualViewHolder = ProfileHomeHeroItemViewWrapper(root)

        init {
            val holder = this
            this.itemView.setOnClickListener {
                // When no item of this type is bound, the safe calls skip the click entirely.
                val item = holder.getBindingDataItem(ProfileHomeHeroNonStreamRecyclerItem::class.java)
                item?.clickListener?.invoke(holder.theActualViewHolder.thumbnail, holder.absoluteAdapterPosition)
            }
        }

        override fun onBindDataItem(dataItem: RecyclerAdapterItem) {
            // A data item of another type leaves the views as they were.
            val item = dataItem.to(ProfileHomeHeroNonStreamRecyclerItem::class.java)
            if (item != null) {
                theActualViewHolder.bindModel(item.model.profileHomeHeroModel)
                // Non-stream items always use the rounded duration background. hideForStream is
                // never called here, so the thumbnail, duration and metadata stay visible.
                theActualViewHolder.setDurationText(
                    item.model.durationText,
                    CoreR.drawable.rounded_duration_background
                )
            }
        }
    }
}
