package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import android.content.Context
import tv.twitch.android.app.core.Utility
import tv.twitch.android.core.resources.R
import tv.twitch.android.shared.emotes.lockedemoteupsellcard.models.ChannelEmoteUiModel
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter

/**
 * How the emotes benefit lays out its emotes: as many columns as fit the page's width, and the
 * emotes of the first two rows.
 */
data class EmoteGridConfig(
    val columnCount: Int,
    val emotes: List<ChannelEmoteUiModel>
)

private const val EMOTE_GRID_ROWS = 2

/**
 * The half-landscape page takes half the screen's width; every other style takes all of it.
 */
fun getEmoteGridConfig(
    context: Context,
    emotes: List<ChannelEmoteUiModel>,
    viewStyle: SubscriptionPagerPresenter.ViewStyle
): EmoteGridConfig {
    val screenWidth = Utility.getScreenWidthInPixels(context).toFloat()
    val pageWidth = if (viewStyle == SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF) screenWidth / 2 else screenWidth
    val columnCount = Utility.getElementsPerRow(
        pageWidth,
        context.resources.getDimensionPixelSize(R.dimen.default_margin_large).toFloat(),
        0f,
        context.resources.getDimensionPixelSize(R.dimen.subscriber_emote_palette_column_width).toFloat()
    )
    return EmoteGridConfig(columnCount, emotes.take(columnCount * EMOTE_GRID_ROWS))
}
