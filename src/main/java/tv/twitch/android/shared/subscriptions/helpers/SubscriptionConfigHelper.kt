/*
 * Builds the subscription section config for one product: the offer selector, subscribe button,
 * cancel button, Prime block and bottom padding. It works from the product's
 * ProductSubscriptionStatus, the pager ViewStyle, whether Prime is in use, and an optional Google
 * offer. getSectionConfig assembles all five parts at once. The two update methods copy an
 * existing config and rebuild only its subscribe button. Button text always comes from
 * getSubscribeTextForOffer, and Prime credit dates are formatted in the device's default locale.
 * The helper keeps no mutable state, so calls need no particular order.
 */
package tv.twitch.android.shared.subscriptions.helpers

import android.content.Context
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.commerce.Interval
import tv.twitch.android.provider.experiments.helpers.PrimeLinkingExperiment
import tv.twitch.android.shared.subscriptions.R as SubscriptionsR
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.models.config.CancelButtonConfig
import tv.twitch.android.shared.subscriptions.models.config.OfferSelectorConfig
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig.ConnectedAndAvailable
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig.ConnectedAndUsed
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig.NotConnected
import tv.twitch.android.shared.subscriptions.models.config.PrimeConfig.SubscribedWithPrime
import tv.twitch.android.shared.subscriptions.models.config.SubscribeButtonConfig
import tv.twitch.android.shared.subscriptions.models.config.SubscriptionSectionConfig
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.DEFAULT
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_FULL
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_HALF
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.MEOW_LANDSCAPE_TABLET
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.MEOW_PORTRAIT_TABLET
import tv.twitch.android.shared.subscriptions.pager.SubscriptionPagerPresenter.ViewStyle.OVERLAY
import tv.twitch.android.shared.subscriptions.pub.models.GoogleOfferModel
import tv.twitch.android.shared.subscriptions.pub.models.Offer.Subscription

/**
 * Stateless helper; the Prime linking experiment is read only when a PrimeNotConnected status is
 * turned into a Prime config.
 */
class SubscriptionConfigHelper @Inject constructor(
    private val context: Context,
    private val primeLinkingExperiment: PrimeLinkingExperiment,
) {

    /**
     * Keeps the current button variant (NoIcon or WithIcon) and swaps only its text, which is
     * passed through exactly as getSubscribeTextForOffer returns it, null included. Any other
     * current value, such as Hide, becomes Hide, so this never reveals a hidden button.
     */
    fun updateTextInSubscribeButtonConfig(
        currentConfig: SubscriptionSectionConfig,
        isPrime: Boolean,
        model: GoogleOfferModel<Subscription>?,
    ): SubscriptionSectionConfig {
        val subscribeButtonConfig = when (currentConfig.subscribeButtonConfig) {
            is SubscribeButtonConfig.Show.NoIcon -> {
                (currentConfig.subscribeButtonConfig as SubscribeButtonConfig.Show.NoIcon).copy(
                    subscribeButtonText = getSubscribeTextForOffer(isPrime, model),
                )
            }
            is SubscribeButtonConfig.Show.WithIcon -> {
                (currentConfig.subscribeButtonConfig as SubscribeButtonConfig.Show.WithIcon).copy(
                    subscribeButtonText = getSubscribeTextForOffer(isPrime, model),
                )
            }
            else -> SubscribeButtonConfig.Hide
        }
        // Only the subscribe button changes; the selector, cancel, Prime and padding parts of the
        // section are carried over as they were.
        return currentConfig.copy(subscribeButtonConfig = subscribeButtonConfig)
    }

    /**
     * Unlike updateTextInSubscribeButtonConfig, this recomputes visibility from the status. A
     * Subscribed status hides the button, and NotSubscribed yields WithIcon, never NoIcon, even if
     * the current config used NoIcon.
     */
    fun updateSubscribeButtonConfig(
        currentConfig: SubscriptionSectionConfig,
        isPrime: Boolean,
        offer: GoogleOfferModel<Subscription>?,
        productSubscriptionStatus: ProductSubscriptionStatus
    ): SubscriptionSectionConfig {
        return currentConfig.copy(
            subscribeButtonConfig = getSubscribeButtonConfig(
                isPrime = isPrime,
                subscribeOfferModel = offer,
                productSubscriptionStatus = productSubscriptionStatus
            )
        )
    }

    fun getSectionConfig(
        productSubscriptionStatus: ProductSubscriptionStatus,
        product: SubscriptionProductViewModel,
        isPrime: Boolean,
        subscribeOfferModel: GoogleOfferModel<Subscription>?,
        pagerViewStyle: ViewStyle
    ): SubscriptionSectionConfig {
        // Each part is derived independently from the same inputs, so the parts cannot disagree
        // about the status they were built from.
        return SubscriptionSectionConfig(
            offerSelectorConfig = getSelectorConfig(productSubscriptionStatus, product, pagerViewStyle),
            subscribeButtonConfig = getSubscribeButtonConfig(isPrime, subscribeOfferModel, productSubscriptionStatus),
            cancelButtonConfig = getCancelButtonConfig(productSubscriptionStatus, pagerViewStyle),
            primeConfig = getPrimeConfig(productSubscriptionStatus, pagerViewStyle),
            sectionBottomPaddingResId = getBottomPadding(productSubscriptionStatus)
        )
    }

    // The interval selector is only shown when both multi-month offers are present
    private fun getSelectorConfig(
        productSubscriptionStatus: ProductSubscriptionStatus,
        productModel: SubscriptionProductViewModel,
        viewStyle: ViewStyle,
    ): OfferSelectorConfig {
        // Besides needing both map keys, the selector also requires a NotSubscribed status. For
        // example, a NotSubscribed product with only "three_months_offer" present gets Hide, and a
        // subscribed user never sees the selector.
        return if (productSubscriptionStatus is ProductSubscriptionStatus.NotSubscribed &&
            productModel.offerModels["three_months_offer"] != null &&
            productModel.offerModels["six_months_offer"] != null
        ) {
            OfferSelectorConfig.Show(
                textColorRes = getTextColorResForPageStyle(viewStyle),
                intervalSelectorBackgroundRes = getIntervalSelectorBackgroundResForPageStyle(viewStyle)
            )
        } else OfferSelectorConfig.Hide
    }

    private fun getTextColorResForPageStyle(viewStyle: ViewStyle): Int {
        // Only OVERLAY differs, using a grey tone; every other style uses the base text colour.
        return when (viewStyle) {
            MEOW_PORTRAIT,
            MEOW_LANDSCAPE_FULL,
            MEOW_LANDSCAPE_TABLET,
            MEOW_PORTRAIT_TABLET,
            MEOW_LANDSCAPE_HALF,
            DEFAULT -> R.color.text_base
            OVERLAY -> tv.twitch.android.core.ui.kit.resources.R.color.hinted_grey_14
        }
    }

    private fun getIntervalSelectorBackgroundResForPageStyle(viewStyle: ViewStyle): Int {
        // Same split as the text colour: only OVERLAY gets the overlay selector background.
        return when (viewStyle) {
            MEOW_PORTRAIT,
            MEOW_LANDSCAPE_FULL,
            MEOW_LANDSCAPE_TABLET,
            MEOW_PORTRAIT_TABLET,
            MEOW_LANDSCAPE_HALF,
            DEFAULT -> SubscriptionsR.drawable.bg_offer_interval_selector
            OVERLAY -> SubscriptionsR.drawable.bg_offer_interval_selector_overlay
        }
    }

    private fun getSubscribeButtonConfig(
        isPrime: Boolean,
        subscribeOfferModel: GoogleOfferModel<Subscription>?,
        productSubscriptionStatus: ProductSubscriptionStatus
    ): SubscribeButtonConfig {
        // NotSubscribed with isPrime false, and an offer of MONTH with duration 6, gives WithIcon
        // with the six-month priced text. A null offer with isPrime false gives null text and so
        // Hide.
        return when (productSubscriptionStatus) {
            is ProductSubscriptionStatus.NotSubscribed -> {
                val text = getSubscribeTextForOffer(isPrime, subscribeOfferModel)
                if (text != null) {
                    SubscribeButtonConfig.Show.WithIcon(text)
                } else {
                    SubscribeButtonConfig.Hide
                }
            }
            is ProductSubscriptionStatus.Subscribed -> SubscribeButtonConfig.Hide
        }
    }

    private fun getSubscribeTextForOffer(
        isPrime: Boolean,
        offer: GoogleOfferModel<Subscription>?
    ): StringResource? {
        // Branch order matters: isPrime is checked first, so the Prime text wins even when a
        // priced offer is present.
        return when {
            isPrime -> {
                StringResource.fromStringId(StringsR.string.prime_subscribe)
            }
            // A true null-safe comparison means both offer and its interval are non-null, which
            // lets the right side and the branch body read them directly.
            offer?.interval?.unit == Interval.IntervalUnit.MONTH && offer.interval.duration == 1 -> {
                StringResource.fromStringId(StringsR.string.subscribe_for_money, offer.price.displayPrice)
            }
            // Only durations 1, 3 and 6 are matched for MONTH; MONTH with duration 12 falls
            // through to null, which hides the button in getSubscribeButtonConfig.
            offer?.interval?.unit == Interval.IntervalUnit.MONTH && offer.interval.duration == 3 -> {
                StringResource.fromStringId(
                    StringsR.string.subscribe_for_money_three_months,
                    offer.price.displayPrice
                )
            }
            offer?.interval?.unit == Interval.IntervalUnit.MONTH && offer.interval.duration == 6 -> {
                StringResource.fromStringId(
                    StringsR.string.subscribe_for_money_six_months,
                    offer.price.displayPrice
                )
            }
            // YEAR matches only a duration of 1; a YEAR interval with any other duration returns
            // null.
            offer?.interval?.unit == Interval.IntervalUnit.YEAR && offer.interval.duration == 1 -> {
                StringResource.fromStringId(
                    StringsR.string.subscribe_for_money_per_year,
                    offer.price.displayPrice
                )
            }
            // ONE_TIME is matched on the unit alone, so the interval's duration is ignored here.
            offer?.interval?.unit == Interval.IntervalUnit.ONE_TIME -> {
                StringResource.fromStringId(
                    StringsR.string.subscribe_one_time,
                    offer.price.displayPrice
                )
            }
            else -> null
        }
    }

    private fun getCancelButtonConfig(
        productSubscriptionStatus: ProductSubscriptionStatus,
        viewStyle: ViewStyle
    ): CancelButtonConfig {
        // Only a gift or a renewing Android subscription shows a cancel button; the other statuses
        // shown here fall to Hide. Those are WithAndroidDNR, WithPrime, FromOtherPlatform and
        // every NotSubscribed status.
        return when {
            productSubscriptionStatus is ProductSubscriptionStatus.Subscribed.FromGift -> {
                // The two style groups differ only in isOverlay, which is true just for OVERLAY.
                when (viewStyle) {
                    MEOW_PORTRAIT,
                    MEOW_LANDSCAPE_FULL,
                    MEOW_LANDSCAPE_TABLET,
                    MEOW_PORTRAIT_TABLET,
                    MEOW_LANDSCAPE_HALF,
                    DEFAULT -> {
                        // Gift subscriptions use the disable-gift wording rather than the cancel
                        // wording used for Android subscriptions below.
                        CancelButtonConfig.Show(
                            cancelButtonStringResId = StringsR.string.disable_gift_subscription,
                            isOverlay = false
                        )
                    }
                    OVERLAY -> {
                        CancelButtonConfig.Show(
                            cancelButtonStringResId = StringsR.string.disable_gift_subscription,
                            isOverlay = true
                        )
                    }
                }
            }
            productSubscriptionStatus is ProductSubscriptionStatus.Subscribed.WithAndroid -> {
                when (viewStyle) {
                    MEOW_PORTRAIT,
                    MEOW_LANDSCAPE_FULL,
                    MEOW_LANDSCAPE_TABLET,
                    MEOW_PORTRAIT_TABLET,
                    MEOW_LANDSCAPE_HALF,
                    DEFAULT -> {
                        CancelButtonConfig.Show(
                            cancelButtonStringResId = StringsR.string.cancel_subscription,
                            isOverlay = false
                        )
                    }
                    OVERLAY -> {
                        CancelButtonConfig.Show(
                            cancelButtonStringResId = StringsR.string.cancel_subscription,
                            isOverlay = true
                        )
                    }
                }
            }
            else -> CancelButtonConfig.Hide
        }
    }

    private fun getPrimeConfig(
        productSubscriptionStatus: ProductSubscriptionStatus,
        viewStyle: ViewStyle
    ): PrimeConfig {
        // NotSubscribed.PrimeNotEligible and every Subscribed status other than WithPrime reach
        // the final Hide branch.
        return when {
            productSubscriptionStatus is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndAvailable -> {
                ConnectedAndAvailable(viewStyle)
            }
            productSubscriptionStatus is ProductSubscriptionStatus.NotSubscribed.PrimeConnectedAndUsed -> {
                // The type check smart-casts the status, giving access to primeRenewalDate, which
                // may be null.
                ConnectedAndUsed(
                    primeNotYetAvailableStringRes = getConnectedAndUsedStringResource(productSubscriptionStatus.primeRenewalDate),
                    pagerViewStyle = viewStyle
                )
            }
            productSubscriptionStatus is ProductSubscriptionStatus.NotSubscribed.PrimeNotConnected -> {
                NotConnected(
                    primeLinkingEnabled = primeLinkingExperiment.isPrimeLinkingEnabled(),
                    pagerViewStyle = viewStyle
                )
            }
            // WithPrime is compared with == while the other checks use is, because it is matched
            // as a single value.
            productSubscriptionStatus == ProductSubscriptionStatus.Subscribed.WithPrime -> {
                SubscribedWithPrime(viewStyle)
            }
            else -> PrimeConfig.Hide
        }
    }

    private fun getBottomPadding(productSubscriptionStatus: ProductSubscriptionStatus): Int {
        // Only WithAndroidDNR and FromOtherPlatform get zero bottom padding; every other status,
        // subscribed or not, gets a double default margin.
        return if (productSubscriptionStatus == ProductSubscriptionStatus.Subscribed.WithAndroidDNR ||
            productSubscriptionStatus == ProductSubscriptionStatus.Subscribed.FromOtherPlatform) {
            R.dimen.margin_none
        } else {
            R.dimen.default_margin_double
        }
    }

    /**
     * Public so callers outside the section builder can format the Prime credit message the same
     * way.
     */
    fun getConnectedAndUsedStringResource(releaseDate: Date?): StringResource {
        if (releaseDate == null) {
            return StringResource.fromStringId(StringsR.string.prime_credit_not_yet_available)
        } else {
            // "MMM d" is a skeleton, not a fixed pattern. getBestDateTimePattern reorders it for
            // the locale, giving an abbreviated month and a day with no year.
            val dateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMM d")
            val formattedDate = SimpleDateFormat(dateTimePattern, Locale.getDefault()).format(releaseDate)
            return StringResource.fromStringId(
                StringsR.string.prime_credit_will_be_available, formattedDate
            )
        }
    }

}
