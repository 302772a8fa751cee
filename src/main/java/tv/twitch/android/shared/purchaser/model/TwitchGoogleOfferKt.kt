/*
 * Ranks and flattens paired Twitch and Google offers. The comparator checks eligibility first and
 * price second, moving on only on a tie. The tracking conversion takes the SKU and gift quantity
 * from the Twitch offer, and the currency, prices and billing interval from the Google offer.
 */
@file:JvmName("TwitchGoogleOfferKt")

package tv.twitch.android.shared.purchaser.model

import java.util.Comparator

import org.joda.time.Period

import tv.twitch.android.models.commerce.CommerceProductTrackingData
import tv.twitch.android.shared.billing.models.getNormalizedPrice
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.util.NullableUtils

// Eligible offers first, then by ascending price; nulls sort last.
val TwitchGoogleOfferComparator: Comparator<TwitchGoogleOffer> = Comparator { first, second ->
    return@Comparator when {
        // Two null pairs fall through to the later checks.
        first == null && second != null -> 1
        first != null && second == null -> -1
        else -> {
            val firstEligibility = first?.twitchOffer?.eligibility
            val secondEligibility = second?.twitchOffer?.eligibility
            when {
                // Null eligibility counts as not eligible, so any two non-Eligible values tie here
                // and are ranked by price.
                firstEligibility != OfferEligibility.Eligible && secondEligibility == OfferEligibility.Eligible -> 1
                firstEligibility == OfferEligibility.Eligible && secondEligibility != OfferEligibility.Eligible -> -1
                else -> {
                    val firstPrice = first?.googleOffer?.priceAmountMicros
                    val secondPrice = second?.googleOffer?.priceAmountMicros
                    // Example: 2990000 micros sorts before 4990000, and equal prices compare as 0.
                    when {
                        firstPrice == null && secondPrice != null -> 1
                        firstPrice != null && secondPrice == null -> -1
                        else -> NullableUtils.ifNotNull(firstPrice, secondPrice) { x, y -> x.compareTo(y) } ?: 0
                    }
                }
            }
        }
    }
}

internal fun TwitchGoogleOffer.toCommerceProductTrackingData(): CommerceProductTrackingData {
    // Local copies let the when below smart-cast googleOffer to Subscription and read
    // pricingPhase.
    val twitchOffer = twitchOffer
    val googleOffer = googleOffer

    // Only the months field of the parsed billing period is kept: P1M gives 1, P3M gives 3, and
    // P1Y gives 0.
    return CommerceProductTrackingData(
        productId = twitchOffer.sku,
        quantity = (twitchOffer as? Offer.Gift)?.quantity,
        currencyCode = googleOffer.priceCurrencyCode,
        rawPrice = googleOffer.priceAmountMicros.toString(),
        normalizedPrice = getNormalizedPrice(googleOffer.priceCurrencyCode, googleOffer.priceAmountMicros),
        displayPrice = googleOffer.formattedPrice,
        chargeIntervalMonth = when (googleOffer) {
            is GoogleOffer.Subscription -> Period.parse(googleOffer.pricingPhase.billingPeriod).months
        },
    )
}
