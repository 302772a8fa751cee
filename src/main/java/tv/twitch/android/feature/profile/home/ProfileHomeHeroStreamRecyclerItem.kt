/*
 * Builds the hero card for a live stream on the profile home list, pairing a
 * ProfileHomeHeroViewModel with a StreamRecyclerItemViewModel so the stream autoplay view holder
 * can play it. The item's generator creates a ViewHolder that wraps the root view in a
 * ProfileHomeHeroItemViewWrapper. Binding fills that wrapper from the hero model, labels it live,
 * and hides parts of it for the top element. Taps look up the bound item and pass the autoplay
 * thumbnail view and adapter position to the item's click listener.
 */
package tv.twitch.android.feature.profile.home

import android.content.Context
import android.view.View
import javax.inject.Provider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.profile.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.shared.ui.cards.live.IStreamAutoPlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayViewHolder
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.cards.live.StreamViewModelProvider
import tv.twitch.android.shared.ui.elements.util.TransitionHelper

class ProfileHomeHeroStreamRecyclerItem(
    context: Context,
    model: ViewModel,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val streamAutoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>,
    private val transitionHelper: TransitionHelper,
    private val clickListener: (View, Int) -> Unit
) : ModelRecyclerAdapterItem<ProfileHomeHeroStreamRecyclerItem.ViewModel>(context, model), ItemImpressionTrackingInfoProvider {

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator {
        // Every new holder gets this item's transitionHelper and presenter provider.
        ViewHolder(it, transitionHelper, streamAutoPlayPresenterProvider)
    }

    override fun getViewHolderResId(): Int = R.layout.profile_home_hero_stream_recycler_item

    data class ViewModel(
        val profileHomeHeroModel: ProfileHomeHeroViewModel,
        private val streamRecyclerItemViewModel: StreamRecyclerItemViewModel
    ) : StreamViewModelProvider {
        /**
         * The stream model is reached through StreamViewModelProvider rather than exposed
         * directly; the hero model stays public for binding.
         */
        override fun get(): StreamRecyclerItemViewModel = streamRecyclerItemViewModel
    }

    class ViewHolder(
        root: View,
        transitionHelper: TransitionHelper,
        autoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>,
    ) : StreamAutoPlayViewHolder<ProfileHomeHeroStreamRecyclerItem>(root, transitionHelper, autoPlayPresenterProvider) {

        private val theActualViewHolder = ProfileHomeHeroItemViewWrapper(root)

        init {
            itemView.setOnClickListener {
                // The item is looked up on each tap rather than captured, because the holder is
                // reused across binds; if nothing of this class is bound the result is null and
                // the tap is ignored.
                val ourDataItem = getBindingDataItem(ProfileHomeHeroStreamRecyclerItem::class.java)
                ourDataItem?.let { item ->
                    item.clickListener(autoPlayViewDelegate.thumbnail, absoluteAdapterPosition)
                }
            }
        }

        override fun onBindStreamDataItem(item: ProfileHomeHeroStreamRecyclerItem) {
            val context = itemView.context
            val streamInfo = item.model.profileHomeHeroModel
            theActualViewHolder.bindModel(streamInfo)

            // The duration slot always shows the live label with the live indicator drawable,
            // because this item only represents a live stream.
            val liveText = context.getString(tv.twitch.android.core.strings.R.string.channel_badge_live)
            val typeResId = tv.twitch.android.core.resources.R.drawable.live_indicator_type
            theActualViewHolder.setDurationText(liveText, typeResId)

            // Only the top element calls hideForStream; other positions keep whatever the wrapper
            // set in bindModel.
            if (streamInfo.isTopElement) {
                theActualViewHolder.hideForStream()
            }
        }

        override val clazz: Class<ProfileHomeHeroStreamRecyclerItem> =
            ProfileHomeHeroStreamRecyclerItem::class.java
    }
}
