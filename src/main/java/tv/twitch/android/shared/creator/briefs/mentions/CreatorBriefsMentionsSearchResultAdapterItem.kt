/*
 * A recycler adapter item that shows one channel as a mentions search result. It uses the given
 * layout and builds its view holder from the inflated view.
 */
package tv.twitch.android.shared.creator.briefs.mentions

import android.content.Context
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.channel.ChannelModel

class CreatorBriefsMentionsSearchResultAdapterItem(
    context: Context,
    model: ChannelModel,
    val itemSelectedEventDispatcher: EventDispatcher<ChannelModel>,
) : ModelRecyclerAdapterItem<ChannelModel>(context, model) {
    override fun getViewHolderResId(): Int = R.layout.creator_briefs_mentions_search_result_list_item

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each inflated item view is wrapped in its own view holder.
        return ViewHolderGenerator { mView -> CreatorBriefsMentionsSearchResultModelItemViewHolder(mView) }
    }
}
