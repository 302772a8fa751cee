package tv.twitch.android.models.commerce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen a Turbo purchase was opened from, as tracking names it.
 */
sealed class TurboPurchaseScreen(open val screenName: String) : Parcelable {
    @Parcelize object THEATRE_UPSELL : TurboPurchaseScreen("theatre_upsell")
    @Parcelize object SUBSCRIPTION_MANAGEMENT : TurboPurchaseScreen("subscription_management")
    @Parcelize data class HOME_FRAGMENT(override val screenName: String) : TurboPurchaseScreen(screenName)
}
