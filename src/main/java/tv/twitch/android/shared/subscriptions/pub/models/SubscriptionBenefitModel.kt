/*
 * Holds one subscription benefit as immutable data; both derived flags are recomputed from
 * platform and renewsAt on every read.
 */
package tv.twitch.android.shared.subscriptions.pub.models

import java.util.Date

data class SubscriptionBenefitModel(
    private val id: String,
    val productId: String,
    val originId: String?,
    val platform: SubscriptionPlatform,
    val endsAt: Date?,
    val renewsAt: Date?,
    val isGift: Boolean,
    val isPrime: Boolean,
    val isAdFree: Boolean
) {
    val isAndroidSubscription: Boolean
        get() = platform == SubscriptionPlatform.ANDROID

    /**
     * A null renewsAt means not renewing; endsAt is not consulted here.
     */
    val isRenewing: Boolean
        get() = renewsAt != null
}
