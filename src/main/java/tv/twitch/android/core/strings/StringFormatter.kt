package tv.twitch.android.core.strings

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.util.toHtmlSpanned

class StringFormatter @Inject constructor() {

    /**
     * @return HTML object representing a format string containing the game name
     */
    fun playingGameWithTitleCase(context: Context, game: String, uppercase: Boolean): CharSequence {
        // The game name is substituted before HTML parsing, so the returned text carries the
        // resource's markup as spans.
        val unformattedString = unformattedPlayingGameWithTitleCase(context, game, uppercase)
        return unformattedString.toHtmlSpanned()
    }

    private fun unformattedPlayingGameWithTitleCase(context: Context, game: String, uppercase: Boolean): String {
        // Both resources take the game name as their only format argument.
        val formatId = if (uppercase) R.string.playing_game_uppercase else R.string.playing_game_lowercase
        return context.getString(formatId, game)
    }

    /**
     * Gets the "currently being X" or "playing X" string, formatted with rich style text when [withFormatting] is set.
     */
    @JvmOverloads
    fun channelPlayingGame(
        context: Context,
        channel: String,
        game: String,
        withFormatting: Boolean = true,
    ): CharSequence {
        // Creative matches regardless of case and uses a phrase that takes only the channel, so
        // the game name is dropped.
        val unformattedString: String = if (game.equals("Creative", ignoreCase = true)) {
            val resId = if (withFormatting) R.string.channel_being_creative else R.string.channel_being_creative_no_formatting
            resId.let { context.getString(it, channel) }
        } else {
            val resId = if (withFormatting) R.string.channel_playing_game else R.string.channel_playing_game_no_formatting
            resId.let { context.getString(it, channel, game) }
        }

        // Only the formatted resources are parsed as HTML; the no-formatting variants come back as
        // plain strings.
        return if (withFormatting) unformattedString.toHtmlSpanned() else unformattedString
    }

    /**
     * Formats a list of [String] into a localized string for that list using the given resources.
     *
     * Uses the formal list resources.
     *
     * Formats lists into strings like:
     * "Apples, Pears, and Plums"
     * "Apples and Pears"
     * "Apples"
     * ""
     *
     * @param context used to get the localized resources
     * @param items the list of [String] to format into the string
     */
    fun localizedList(context: Context, items: List<String>): String {
        return localizedList(
            context,
            { context, item1, item2 -> context.getString(R.string.list_formal_length_2, item1, item2) },
            this::localizedStartItem,
            { context, middleItem -> context.getString(R.string.list_formal_length_3_plus_middle, middleItem) },
            this::localizedEndItem,
            items,
        )
    }

    /**
     * Formats a list of [String] into a localized string for that list using the given resources.
     *
     * Uses the compact list resources.
     *
     * Formats lists into strings like:
     * "Apples, Pears, Plums"
     * "Apples, Pears"
     * "Apples"
     * ""
     *
     * @param context used to get the localized resources
     * @param items the list of [String] to format into the string
     */
    fun localizedListNoAnd(context: Context, items: List<String>): String {
        return localizedList(
            context,
            { context, item1, item2 -> context.getString(R.string.list_compact_length_2, item1, item2) },
            this::localizedStartItemNoAnd,
            { context, middleItem -> context.getString(R.string.list_compact_length_3_plus_middle, middleItem) },
            this::localizedEndItemNoAnd,
            items,
        )
    }

    /**
     * Chooses resources by list size. Two items use one combined pattern. Three or more wrap the
     * first item, each middle item and the last item in their own patterns, then join the results.
     */
    private fun localizedList(
        context: Context,
        twoItems: (Context, String, String) -> String,
        startItem: (Context, String) -> String,
        middleItem: (Context, String) -> String,
        endItem: (Context, String) -> String,
        items: List<String>,
    ): String {
        return when (items.size) {
            0 -> ""
            // A single item is returned as-is, with no resource applied.
            1 -> items[0]
            2 -> twoItems.invoke(context, items[0], items[1])
            else -> {
                val parts = ArrayList<String>(items.size)

                val start = startItem.invoke(context, items[0])
                parts += start
                // The total length is tracked so the builder is allocated once at its final size,
                // e.g. four items give start + 2 middles + end.
                var stringLength = start.length

                // Excludes the first and last items, so three items yield exactly one middle part.
                for (item in items.subList(1, items.size - 1)) {
                    val middle = middleItem.invoke(context, item)
                    parts += middle
                    stringLength += middle.length
                }

                val end = endItem.invoke(context, items[items.size - 1])
                parts += end
                stringLength += end.length

                StringBuilder(stringLength).apply {
                    for (part in parts) append(part)
                }.toString()
            }
        }
    }

    private fun localizedStartItem(context: Context, item: String): String =
        context.getString(R.string.list_formal_length_3_plus_start, item)

    private fun localizedStartItemNoAnd(context: Context, item: String): String =
        context.getString(R.string.list_compact_length_3_plus_start, item)

    private fun localizedEndItem(context: Context, item: String): String =
        context.getString(R.string.list_formal_length_3_plus_end, item)

    private fun localizedEndItemNoAnd(context: Context, item: String): String =
        context.getString(R.string.list_compact_length_3_plus_end, item)
}
