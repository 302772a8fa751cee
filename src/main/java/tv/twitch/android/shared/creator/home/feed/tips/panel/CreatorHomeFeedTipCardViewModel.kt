package tv.twitch.android.shared.creator.home.feed.tips.panel

import android.graphics.drawable.Drawable

/**
 * What the tips panel shows for one tip: its text, its image (tappable when imageCtaEnabled) and
 * its call-to-action button, shown only when ctaButtonEnabled.
 */
data class CreatorHomeFeedTipCardViewModel(
    val title: String,
    val body: String,
    val image: Drawable?,
    val imageCtaEnabled: Boolean,
    val ctaButtonEnabled: Boolean,
    val ctaButtonLabel: String?
)
