/*
 * Pairs a Twitch offer with a Google Play offer as one value for sorting and tracking.
 */
package tv.twitch.android.shared.purchaser.model

import tv.twitch.android.shared.subscriptions.pub.models.Offer

data class TwitchGoogleOffer(
    val twitchOffer: Offer,
    val googleOffer: GoogleOffer
)
