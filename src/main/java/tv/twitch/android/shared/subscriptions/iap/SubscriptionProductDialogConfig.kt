package tv.twitch.android.shared.subscriptions.iap

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the subscription product dialog is laid out, and whether closing it ends the commerce
 * session that opening it started.
 */
sealed class SubscriptionProductDialogConfig(
    val isFullScreenOnly: Boolean,
    val canStopCommerceSessionTracking: Boolean
) : Parcelable {
    @Parcelize
    object WithinSettings : SubscriptionProductDialogConfig(
        isFullScreenOnly = false,
        canStopCommerceSessionTracking = true
    )
}
