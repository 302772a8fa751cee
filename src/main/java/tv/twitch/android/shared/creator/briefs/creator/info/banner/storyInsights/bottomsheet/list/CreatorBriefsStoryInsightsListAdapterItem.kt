/*
 * Renders one row of the story insights bottom sheet, showing a reaction's icon, title and
 * formatted count from a ReactionInsightsRowModel. The adapter item passes its DataUpdater into
 * each InsightsItemViewHolder it generates, and tapping a row pushes a ReactionRowClicked event
 * through that updater. The same two model fields, reactionNamesEnabled and count, decide both
 * whether a tap emits anything and whether the right arrow shows.
 */
package tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.list

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.ui.kit.principles.typography.TitleSmall
import tv.twitch.android.shared.creator.briefs.creator.info.banner.R
import tv.twitch.android.shared.creator.briefs.creator.info.banner.storyInsights.bottomsheet.CreatorBriefsStoryInsightsBottomsheetEvent
import tv.twitch.android.shared.creator.reactions.network.getTypeString
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as CoreResourcesR
import tv.twitch.android.core.strings.R as TwitchCoreStringsR
import tv.twitch.android.core.ui.kit.resources.R as UiCoreR

class CreatorBriefsStoryInsightsListAdapterItem(
    context: Context,
    model: ReactionInsightsRowModel,
    private val bottomsheetEventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>,
) : ModelRecyclerAdapterItem<ReactionInsightsRowModel>(context, model) {

    class InsightsItemViewHolder(
        view: View,
        private val context: Context,
        private val eventUpdater: DataUpdater<CreatorBriefsStoryInsightsBottomsheetEvent>,
    ) : AbstractTwitchRecyclerViewHolder(view) {

        private val row: ConstraintLayout = view.findViewById(R.id.story_insights_row)
        private val icon: ImageView = view.findViewById(R.id.icon)
        private val title: TitleSmall = view.findViewById(R.id.title)
        private val count: TextView = view.findViewById(R.id.count)
        private val arrow: ImageView = view.findViewById(R.id.right_arrow)

        /**
         * The listener is attached once per holder and looks up the currently bound item at click
         * time, so it stays correct when the holder is rebound to another row.
         */
        init {
            row.setOnClickListener {
                getBindingDataItem(
                    CreatorBriefsStoryInsightsListAdapterItem::class.java,
                )?.let {
                    // A click emits an event only when reaction names are enabled and the count is
                    // above zero, which is the same case in which the arrow is VISIBLE. For
                    // example, a count of 0 yields no event and an invisible arrow.
                    if (it.model.reactionNamesEnabled && it.model.count > 0) {
                        eventUpdater.pushUpdate(
                            CreatorBriefsStoryInsightsBottomsheetEvent.ReactionRowClicked(
                                it.model.reaction,
                            ),
                        )
                    }
                }
            }
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            (to(item, CreatorBriefsStoryInsightsListAdapterItem::class.java))?.let {
                count.text = NumberFormatUtil.format(it.model.count)

                // When the reaction has no bitmap, the row falls back to the generic emotes
                // drawable tinted with the text_alt_2 color.
                val bitmap = it.model.reaction.bitmap
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap)
                } else {
                    icon.setImageResource(UiCoreR.drawable.emotes)
                    icon.drawable.setTint(ContextCompat.getColor(context, CoreResourcesR.color.text_alt_2))
                }

                // The type string is always resolved. When the reaction has an emote token, it is
                // combined with that token through reaction_with_emote; otherwise the type string
                // alone becomes the title.
                val legacyTitle = context.getString(it.model.reaction.getTypeString())
                val customEmoteTitle = it.model.reaction.token?.let { emoteToken ->
                    context.getString(
                        TwitchCoreStringsR.string.reaction_with_emote,
                        legacyTitle,
                        emoteToken,
                    )
                }
                title.text = customEmoteTitle ?: legacyTitle

                maybeShowReactionsBreakdown(
                    it.model.reactionNamesEnabled,
                    it.model.count,
                )
            }
        }

        private fun maybeShowReactionsBreakdown(
            reactionNamesEnabled: Boolean,
            count: Int,
        ) {
            // When reaction names are disabled, GONE removes the arrow so it takes no space. When
            // they are enabled, a zero count uses INVISIBLE, which hides the arrow but keeps its
            // layout space.
            if (!reactionNamesEnabled) {
                arrow.visibility = View.GONE
                return
            }

            if (count > 0) {
                arrow.visibility = View.VISIBLE
            } else {
                arrow.visibility = View.INVISIBLE
            }
        }
    }

    override fun newViewHolderGenerator() = ViewHolderGenerator {
        InsightsItemViewHolder(it, context, bottomsheetEventUpdater)
    }

    override fun getViewHolderResId() = R.layout.story_insights_bottomsheet_row
}
