/*
 * Names the places where a bits purchase can start, each a parcelable singleton that passes fixed
 * screen, subscreen and location strings up to CommercePurchaseScreen. All five share the chat
 * screen, and the two auto-suggested entries also share the bits_spending subscreen and differ
 * only in location string, so locationString is the one field that tells every entry apart.
 */
package tv.twitch.android.models.commerce

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class BitsPurchaseScreen(
    screenName: String,
    subscreenName: String,
    locationString: String
) : CommercePurchaseScreen(
    screenName = screenName,
    subscreenName = subscreenName,
    locationString = locationString
), Parcelable {
    @Parcelize
    object BITS_PICKER : BitsPurchaseScreen(
        screenName = "chat",
        subscreenName = "bits_picker",
        locationString = "bits_picker"
    )

    @Parcelize
    object CHAT_AUTO_SUGGESTED : BitsPurchaseScreen(
        screenName = "chat",
        subscreenName = "bits_spending",
        locationString = "chat_auto_suggested"
    )

    @Parcelize
    object CHAT_AUTO_SUGGESTED_GENERIC : BitsPurchaseScreen(
        screenName = "chat",
        subscreenName = "bits_spending",
        locationString = "chat_auto_suggested_generic"
    )

    @Parcelize
    object POLLS : BitsPurchaseScreen(
        screenName = "chat",
        subscreenName = "polls",
        locationString = "polls"
    )

    @Parcelize
    object EXTENSIONS : BitsPurchaseScreen(
        screenName = "chat",
        subscreenName = "extensions",
        locationString = "extensions"
    )
}
