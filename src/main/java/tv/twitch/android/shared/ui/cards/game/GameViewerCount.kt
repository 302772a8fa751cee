package tv.twitch.android.shared.ui.cards.game

import android.content.Context
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.GameModel
import tv.twitch.android.util.NumberFormatUtil

/**
 * A category card's viewer line: the abbreviated count in the viewers plural, its form picked
 * from the exact count.
 */
fun GameModel.getFormattedViewerCount(context: Context): String =
    context.resources.getQuantityString(
        R.plurals.num_viewers,
        viewersCount,
        NumberFormatUtil.api24PlusLocalizedAbbreviation(viewersCount.toLong())
    )
