/*
 * Renders one reactor row of the story insights breakdown list. The adapter item holds a
 * ReactorInfoModel, and its generator builds a ReactorItemViewHolder over the
 * story_insights_reactor_row layout, which fills in the avatar, reaction emote and display name on
 * bind.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.breakdown.list

import android.content.Context
import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.ui.kit.primitives.avatar.Avatar
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R
import tv.twitch.android.shared.creator.reactions.network.ReactorInfoModel
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.util.EmoteUrlUtil

class StoryInsightsBreakdownListAdapterItem(
    context: Context,
    model: ReactorInfoModel,
) : ModelRecyclerAdapterItem<ReactorInfoModel>(context, model) {
    class ReactorItemViewHolder(view: View, private val context: Context) :
        AbstractTwitchRecyclerViewHolder(view) {

        private val avatar: Avatar = view.findViewById(R.id.avatar)
        private val icon: NetworkImageWidget = view.findViewById(R.id.icon)
        private val name: TitleSmall = view.findViewById(R.id.name)

        /**
         * Nothing is bound when to yields null for the given item, because the whole body runs
         * inside the safe-call let.
         */
        override fun onBindDataItem(item: RecyclerAdapterItem) {
            (to(item, StoryInsightsBreakdownListAdapterItem::class.java))?.let {
                avatar.avatarUrl = it.model.avatarUrl

                // A null reactionId hides the icon rather than leaving it as it was, so a recycled
                // holder never keeps the emote of a row bound earlier.
                it.model.reactionId?.let { id ->
                    showReactionEmote(context, id)
                } ?: hideReactionEmote()

                name.text = it.model.displayName
            }
        }

        /**
         * EmoteUrlUtil builds the emote URL from the reaction id. The icon is made visible before
         * loading so that a holder hidden on an earlier bind shows it again.
         */
        private fun showReactionEmote(context: Context, reactionId: String) {
            icon.visibility = View.VISIBLE
            icon.setImageURL(EmoteUrlUtil.getEmoteUrl(context, reactionId))
        }

        private fun hideReactionEmote() {
            icon.visibility = View.GONE
        }
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        ReactorItemViewHolder(it, context)
    }

    override fun getViewHolderResId() = R.layout.story_insights_reactor_row
}
