/*
 * Chooses the subscription purchase flow: Google Play when its purchaser is available, otherwise
 * on Amazon devices the Amazon or browser flow depending on the AMAZON_SUBS_WEB experiment, and
 * Unavailable for everything else.
 */
package tv.twitch.android.shared.subscriptions

import javax.inject.Inject

import tv.twitch.android.app.core.Device
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.subscriptions.purchasers.GooglePlaySubscriptionPurchaser

class SubscriptionFlowProvider @Inject constructor(
  private val googlePlaySubscriptionPurchaser: GooglePlaySubscriptionPurchaser,
  private val experimentHelper: ExperimentHelper,
  private val device: Device
) {
  fun getSubscriptionFlow(): SubscriptionFlow {
    return when {
      googlePlaySubscriptionPurchaser.isAvailable() -> SubscriptionFlow.Google
      // Google Play availability is checked first, so an Amazon device where Google Play is
      // available still gets the Google flow.
      device.isAmazonDevice() && !isInAmazonWebExperiment() -> SubscriptionFlow.Amazon
      device.isAmazonDevice() && isInAmazonWebExperiment() -> SubscriptionFlow.Browser
      else -> SubscriptionFlow.Unavailable
    }
  }

  private fun isInAmazonWebExperiment(): Boolean {
    return experimentHelper.isInOnGroupForBinaryExperiment(Experiment.AMAZON_SUBS_WEB)
  }
}
