package tv.twitch.android.models.commerce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The screen a Turbo purchase was opened from, as tracking names it; the screen's name is also
 * the purchase's location.
 */
sealed class TurboPurchaseScreen(
    screenName: String
) : CommercePurchaseScreen(screenName, "turbo", screenName), Parcelable {
    @Parcelize object THEATRE_UPSELL : TurboPurchaseScreen("theatre_upsell")
    @Parcelize object SUBSCRIPTION_MANAGEMENT : TurboPurchaseScreen("subscription_management")
    @Parcelize data class HOME_FRAGMENT(private val homeScreenName: String) : TurboPurchaseScreen(homeScreenName)
}
