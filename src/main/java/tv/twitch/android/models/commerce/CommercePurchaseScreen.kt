/*
 * Holds the screen, subscreen and location strings that each subtype supplies.
 */
package tv.twitch.android.models.commerce

sealed class CommercePurchaseScreen(
    val screenName: String,
    val subscreenName: String,
    val locationString: String
)
