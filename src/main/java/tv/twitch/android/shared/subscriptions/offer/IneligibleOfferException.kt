package tv.twitch.android.shared.subscriptions.offer

/**
 * The back end says the user may not buy the offer.
 */
class IneligibleOfferException : Exception("Offer is not eligible for purchase")
