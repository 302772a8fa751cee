package tv.twitch.android.shared.subscriptions

/**
 * No gift offer matches what the user picked.
 */
class OfferNotFoundException : Exception("Offer not found")
