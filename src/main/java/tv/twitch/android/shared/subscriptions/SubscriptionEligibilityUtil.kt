package tv.twitch.android.shared.subscriptions

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.app.core.Device
import tv.twitch.android.models.subscriptions.SubscriptionProductTier
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser
import tv.twitch.android.shared.subscriptions.purchasers.PrimeSubscriptionPurchaser
import tv.twitch.android.util.NullableUtils

/**
 * Treats a product as eligible if any purchaser accepts it, except for community gifts, which are
 * decided by the gift purchaser alone.
 */
@Singleton
class SubscriptionEligibilityUtil @Inject constructor(
  private val googlePlayPurchaser: GooglePlaySubscriptionPurchaser,
  private val primePurchaser: PrimeSubscriptionPurchaser,
  private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser,
  private val device: Device
) : ISubscriptionEligibilityUtil {

  /**
   * Returns true if the product is eligible via the Google Play or Prime purchaser, or if running on an Amazon device.
   */
  override fun isProductEligibleForSubscription(product: SubscriptionProductModel): Boolean {
    // Google Play is asked first and Prime second. On an Amazon device every product counts as
    // eligible, whatever the purchasers say.
    return googlePlayPurchaser.isEligibleForPurchase(product) ||
    primePurchaser.isEligibleForPurchase(product) ||
    device.isAmazonDevice()
  }

  /**
   * Returns true if there is at least one product eligible for sub purchase via any of the purchasers.
   */
  fun isChannelEligibleForSubscription(response: SubscriptionProductsResponse) =
    when (response) {
      is SubscriptionProductsResponse.Error -> false
      is SubscriptionProductsResponse.Success -> NullableUtils.hasAny(response.products) {
        // With the Google IAP UI-test flag on, any Tier 1 product makes the channel eligible even
        // if no purchaser accepts it. isTierEligibleForSubscription does not apply this override.
        isProductEligibleForSubscription(it) || forceSkuEligibleInUiTests(it.tier)
      }
    }

  /**
   * Returns true if there is at least one product eligible for community gift sub purchases via any of the purchasers.
   */
  override fun isChannelEligibleForCommunityGiftPurchase(response: SubscriptionProductsResponse) =
    when (response) {
      is SubscriptionProductsResponse.Error -> false
      is SubscriptionProductsResponse.Success -> NullableUtils.hasAny(response.products) {
        giftSubscriptionPurchaser.isEligibleForCommunityGiftPurchase(it)
      }
    }

  /**
   * Returns true if the given tier is available for sub purchase via any of the purchasers.
   */
  fun isTierEligibleForSubscription(
    tier: SubscriptionProductTier,
    response: SubscriptionProductsResponse
  ): Boolean {
    return when (response) {
      is SubscriptionProductsResponse.Error -> false
      is SubscriptionProductsResponse.Success -> NullableUtils.hasAny(response.products) {
        // The tier is matched first, so purchasers are only asked about products of the requested
        // tier.
        it.tier == tier && isProductEligibleForSubscription(it)
      }
    }
  }

  /**
   * The flag is nullable, so a null value counts as off.
   */
  private fun forceSkuEligibleInUiTests(tier: SubscriptionProductTier) =
    googlePlayPurchaser.isGoogleIapSubsEnabledForUiTests() == true
      && tier == SubscriptionProductTier.TIER_1
}
