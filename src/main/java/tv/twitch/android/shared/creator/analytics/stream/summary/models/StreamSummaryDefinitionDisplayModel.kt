/*
 * Builds the glossary of stream-summary stats, pairing each stat type's title with a localized
 * definition. getDefinitions lists the stat types in a fixed display order, and forStatType
 * combines the title with the definition that definitionString picks by type.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import tv.twitch.android.core.strings.R

data class StreamSummaryDefinitionDisplayModel(
    val title: String,
    val definition: String
) {
    companion object {
        /**
         * Returns nine entries when showSubscriptions is true and eight when it is false. The
         * subscriptions entry is still built first, then replaced by null through takeIf, and
         * filterNotNull drops it.
         */
        fun getDefinitions(context: Context, showSubscriptions: Boolean): List<StreamSummaryDefinitionDisplayModel> {
            return listOf(
                forStatType(context, StreamSummaryStatType.StreamDuration),
                forStatType(context, StreamSummaryStatType.AverageViewers),
                forStatType(context, StreamSummaryStatType.MaxViewers),
                forStatType(context, StreamSummaryStatType.UniqueViewers),
                forStatType(context, StreamSummaryStatType.UniqueChatters),
                forStatType(context, StreamSummaryStatType.LiveViews),
                forStatType(context, StreamSummaryStatType.NewFollowers),
                forStatType(context, StreamSummaryStatType.NewSubscriptions).takeIf { showSubscriptions },
                forStatType(context, StreamSummaryStatType.ClipsCreated)
            ).filterNotNull()
        }

        private fun forStatType(context: Context, streamSummaryStatType: StreamSummaryStatType) =
            StreamSummaryDefinitionDisplayModel(
                streamSummaryStatType.titleString(context),
                definitionString(context, streamSummaryStatType)
            )

        /**
         * The when is used as an expression, so it must cover every StreamSummaryStatType value.
         * Adding a stat type therefore needs a new branch here before this compiles, and showing
         * it also needs an entry in getDefinitions.
         */
        private fun definitionString(context: Context, type: StreamSummaryStatType) = context.getString(
            when (type) {
                StreamSummaryStatType.StreamDuration -> R.string.stream_summary_definition_duration
                StreamSummaryStatType.AverageViewers -> R.string.stream_summary_definition_avg_viewers
                StreamSummaryStatType.MaxViewers -> R.string.stream_summary_definition_max_viewers
                StreamSummaryStatType.UniqueViewers -> R.string.stream_summary_definition_unique_viewers
                StreamSummaryStatType.UniqueChatters -> R.string.stream_summary_definition_unique_chatters
                StreamSummaryStatType.LiveViews -> R.string.stream_summary_definition_live_views
                StreamSummaryStatType.NewFollowers -> R.string.stream_summary_definition_followers
                StreamSummaryStatType.NewSubscriptions -> R.string.stream_summary_definition_subscriptions
                StreamSummaryStatType.ClipsCreated -> R.string.stream_summary_definition_clips
            }
        )
    }
}
