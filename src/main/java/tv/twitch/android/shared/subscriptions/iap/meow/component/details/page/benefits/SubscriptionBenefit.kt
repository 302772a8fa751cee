/*
 * Models the benefits shown on a subscription details page as a closed set of variants, each with
 * a title, a subtitle and, where needed, an image result; being sealed, a `when` over it must
 * cover all four variants.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

import tv.twitch.android.shared.meow.helpers.BitmapResult

sealed class SubscriptionBenefit {
    /**
     * Each subclass defaults this to its own distinct constant, so variants are told apart unless
     * a caller overrides it.
     */
    abstract val uniqueTrackingId: String
    abstract val title: String
    abstract val subtitle: String?

    data class Intro(
        override val uniqueTrackingId: String = "support",
        override val title: String,
        override val subtitle: String?,
        val profileImageBitmapResult: BitmapResult?
    ) : SubscriptionBenefit()

    /**
     * Emotes and Badge narrow the subtitle to non-null.
     */
    data class Emotes(
        override val uniqueTrackingId: String = "emote",
        override val title: String,
        override val subtitle: String,
        val emoteBitmapResult: BitmapResult?,
        val emoteGridConfig: EmoteGridConfig
    ) : SubscriptionBenefit()

    data class Badge(
        override val uniqueTrackingId: String = "badge",
        override val title: String,
        override val subtitle: String,
        val badgeBitmapResult: BitmapResult?
    ) : SubscriptionBenefit()

    /**
     * AdFree carries no image and its subtitle defaults to null.
     */
    data class AdFree(
        override val uniqueTrackingId: String = "adfree",
        override val title: String,
        override val subtitle: String? = null
    ) : SubscriptionBenefit()
}
