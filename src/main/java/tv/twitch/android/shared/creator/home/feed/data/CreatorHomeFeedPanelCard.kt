/*
 * Models the five card variants a panel can hold. Each variant overrides the shared type property
 * with its own card-type family and can carry an optional error. InsightCard is the only variant
 * that exposes a value publicly; StatCard keeps its current and target values private.
 */
package tv.twitch.android.shared.creator.home.feed.data

import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ActionCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.CreatorHomeFeedPanelCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.InsightCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.ShortcutCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.StatCardType
import tv.twitch.android.shared.creator.home.feed.data.cardtypes.TipCardType

sealed class CreatorHomeFeedPanelCard {
    /**
     * Because error is a constructor property, it is part of equals, hashCode and copy even though
     * it is private.
     */
    data class ActionCard(
        override val type: ActionCardType,
        private var error: CreatorHomeFeedError? = null
    ) : CreatorHomeFeedPanelCard()

    /**
     * currentValue is required here, unlike the nullable values on StatCard.
     */
    data class InsightCard(
        override val type: InsightCardType,
        val currentValue: Int,
        private var error: CreatorHomeFeedError? = null
    ) : CreatorHomeFeedPanelCard()

    data class ShortcutCard(
        override val type: ShortcutCardType,
        private var error: CreatorHomeFeedError? = null
    ) : CreatorHomeFeedPanelCard()

    /**
     * Both values default to null, so a stat card can be built before any numbers are known.
     */
    data class StatCard(
        override val type: StatCardType,
        private val currentValue: Double? = null,
        private val targetValue: Double? = null,
        private var error: CreatorHomeFeedError? = null
    ) : CreatorHomeFeedPanelCard()

    data class TipCard(
        override val type: TipCardType,
        private var error: CreatorHomeFeedError? = null
    ) : CreatorHomeFeedPanelCard()

    /**
     * Abstract so each variant must narrow it to its own card-type subtype, letting callers read
     * type from any card without a cast.
     */
    abstract val type: CreatorHomeFeedPanelCardType
}
