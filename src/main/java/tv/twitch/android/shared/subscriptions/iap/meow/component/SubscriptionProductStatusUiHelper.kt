/*
 * Produces the one-line status message shown to a subscribed user. The subscription source, and
 * which of renewsAt and endsAt the benefit model holds, decide between renewing, expiring, gift,
 * Prime and lifetime wording. CUSTOM tier uses separate strings that take only the date; other
 * tiers pass tierNumber first and the date second. Every date goes through CoreDateUtil's
 * localized format.
 */
package tv.twitch.android.shared.subscriptions.iap.meow.component

import android.content.Context
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.models.ProductSubscriptionStatus
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.util.CoreDateUtil

class SubscriptionProductStatusUiHelper @Inject constructor(private val context: Context, private val coreDateUtil: CoreDateUtil) {
    fun getSubscriptionStatusText(
        productSubscriptionStatus: ProductSubscriptionStatus.Subscribed,
        model: SubscriptionBenefitModel?,
        tier: SubscriptionProductTier
    ): String? {
        // A null model gives null. Prime, DNR and gift show only endsAt and give null without it.
        // WithAndroid prefers renewsAt and falls back to lifetime only when endsAt is also null,
        // so an end date without a renewal date gives null. FromOtherPlatform tries renewing, then
        // expiring, then lifetime, so it never gives null once a model exists.
        return model?.let {
            when (productSubscriptionStatus) {
                ProductSubscriptionStatus.Subscribed.WithPrime -> {
                    it.endsAt
                        ?.let { endsAt ->
                            getExpiringPrimeSubscriptionStatusText(endsAt)
                        }
                }
                ProductSubscriptionStatus.Subscribed.WithAndroid -> {
                    it.renewsAt
                        ?.let { renewsAt -> getRenewingSubscriptionStatusText(renewsAt, tier) }
                        ?: if (it.endsAt == null) getLifetimeSubscriptionStatusText(tier) else null
                }
                ProductSubscriptionStatus.Subscribed.WithAndroidDNR -> {
                    it.endsAt
                        ?.let { expiresAt ->
                            getExpiringSubscriptionStatusText(expiresAt, tier)
                        }
                }
                ProductSubscriptionStatus.Subscribed.FromGift -> {
                    it.endsAt
                        ?.let { expiresAt ->
                            getExpiringGiftSubscriptionStatusText(expiresAt, tier)
                        }
                }
                ProductSubscriptionStatus.Subscribed.FromOtherPlatform -> {
                    it.renewsAt
                        ?.let { renewsAt -> getRenewingSubscriptionStatusText(renewsAt, tier) }
                        ?: it.endsAt
                        ?.let { endsAt -> getExpiringSubscriptionStatusText(endsAt, tier) }
                        ?: getLifetimeSubscriptionStatusText(tier)
                }
            }
        }
    }

    private fun getExpiringGiftSubscriptionStatusText(endsAt: Date, tier: SubscriptionProductTier): String {
        val date = formatDateForStatusText(endsAt)
        // A CUSTOM gift shows only the end date; other tiers also show their tier number.
        return if (tier == SubscriptionProductTier.CUSTOM) {
            context.getString(R.string.subscription_renewal_date_custom_gift, date)
        } else {
            context.getString(R.string.subscription_renewal_date_gift, tier.tierNumber, date)
        }
    }

    private fun getExpiringPrimeSubscriptionStatusText(endsAt: Date) = context.getString(R.string.subscription_renewal_date_prime_dnrd, formatDateForStatusText(endsAt))

    private fun getExpiringSubscriptionStatusText(endsAt: Date, tier: SubscriptionProductTier): String {
        val date = formatDateForStatusText(endsAt)
        return if (tier == SubscriptionProductTier.CUSTOM) {
            context.getString(R.string.subscription_renewal_date_custom_dnrd, date)
        } else {
            context.getString(R.string.subscription_renewal_date_dnrd, tier.tierNumber, date)
        }
    }

    /**
     * tierNumber is passed for both resources; getString formats with String.format, which ignores
     * arguments the custom string does not use.
     */
    private fun getLifetimeSubscriptionStatusText(tier: SubscriptionProductTier) =
        context.getString(if (tier == SubscriptionProductTier.CUSTOM) R.string.subscription_renewal_date_custom_lifetime else R.string.subscription_renewal_date_lifetime, tier.tierNumber)

    private fun getRenewingSubscriptionStatusText(renewsAt: Date, tier: SubscriptionProductTier): String =
        if (tier == SubscriptionProductTier.CUSTOM) {
            context.getString(R.string.subscription_renewal_date_custom, formatDateForStatusText(renewsAt))
        } else {
            context.getString(R.string.subscription_renewal_date, tier.tierNumber, formatDateForStatusText(renewsAt))
        }

    /**
     * This is public and is the single formatter for every date in these status messages, so all
     * of them share one localized date style.
     */
    fun formatDateForStatusText(date: Date): String = coreDateUtil.getLocalizedDateString(date)
}
