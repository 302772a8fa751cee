package tv.twitch.android.shared.subscriptions.models.config

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * Configures the interval selector bar within subscription CTA layouts. These parameters may vary
 * depending on the device layout.
 */
sealed class OfferSelectorConfig(open val showMultiMonthOffers: Boolean, open val textColorRes: Int?, open val intervalSelectorBackgroundRes: Int?) {
    /** Returned when the interval selector should be shown. */
    data class Show(@ColorRes override val textColorRes: Int, @DrawableRes override val intervalSelectorBackgroundRes: Int) : OfferSelectorConfig(true, textColorRes, intervalSelectorBackgroundRes)

    /** Returned when the interval selector should be hidden. */
    object Hide : OfferSelectorConfig(false, null, null)
}
