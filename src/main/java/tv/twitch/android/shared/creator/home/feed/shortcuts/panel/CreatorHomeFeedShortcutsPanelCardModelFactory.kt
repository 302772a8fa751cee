/*
 * Turns feed panel cards into shortcut card models. Text is resolved from string resources through
 * the injected context, and the icon, background and card action are fixed for each supported
 * shortcut type. Only shortcut cards of the two handled types give a model; every other card gives
 * null, so callers must drop nulls.
 */
package tv.twitch.android.shared.creator.home.feed.shortcuts.panel

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.shared.creator.home.feed.data.CreatorHomeFeedPanelCard
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ShortcutCardType

class CreatorHomeFeedShortcutsPanelCardModelFactory @Inject constructor(
    private val context: Context
) {

    /**
     * Returns null for any card that is not a ShortcutCard, for example a card of another panel
     * kind.
     */
    fun createShortcutsPanelCardModel(card: CreatorHomeFeedPanelCard): CreatorHomeFeedShortcutsPanelCardModel? {
        return when (card) {
            is CreatorHomeFeedPanelCard.ShortcutCard -> toShortcutsPanelCardModel(card)
            else -> null
        }
    }

    /**
     * Each branch compares the type with a newly built instance by equality, so a match depends on
     * how ShortcutCardType defines equals; an unlisted type falls through to null.
     */
    private fun toShortcutsPanelCardModel(shortcutCard: CreatorHomeFeedPanelCard.ShortcutCard) = when (shortcutCard.type) {
        ShortcutCardType.PostStreamSchedule() -> createShortcutsStreamScheduleCardModel(shortcutCard.type.cardId)
        ShortcutCardType.EditStreamInfo() -> createShortcutsStreamInfoCardModel(shortcutCard.type.cardId)
        else -> null
    }

    private fun createShortcutsStreamScheduleCardModel(
        cardId: String
    ) = CreatorHomeFeedShortcutsPanelCardModel(
        cardId = cardId,
        title = getString(StringsR.string.creator_home_feed_shortcuts_stream_schedule_title),
        ctaLabel = getString(StringsR.string.creator_home_feed_shortcuts_stream_schedule_cta),
        icon = tv.twitch.android.core.resources.R.drawable.calendar_art,
        iconBackground = R.drawable.creator_home_feed_shortcuts_panel_post_stream_schedule_card_background,
        cardAction = CardAction.OpenStreamScheduleManagement
    )

    private fun createShortcutsStreamInfoCardModel(
        cardId: String
    ) = CreatorHomeFeedShortcutsPanelCardModel(
        cardId = cardId,
        title = getString(StringsR.string.creator_home_feed_shortcuts_stream_info_title),
        ctaLabel = getString(StringsR.string.creator_home_feed_shortcuts_stream_info_cta),
        icon = tv.twitch.android.core.resources.R.drawable.edit_art,
        iconBackground = R.drawable.creator_home_feed_shortcuts_panel_edit_stream_info_card_background,
        cardAction = CardAction.OpenEditStreamInfo
    )

    /**
     * Resolves the text once, while the model is built, so the model holds plain strings rather
     * than resource ids.
     */
    private fun getString(@StringRes resId: Int): String {
        return StringResource.fromStringId(resId).getString(context)
    }
}
