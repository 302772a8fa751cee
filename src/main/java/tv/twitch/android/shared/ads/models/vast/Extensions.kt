/*
 * Sealed base for ad extensions such as AdVerification and Duration.
 */
package tv.twitch.android.shared.ads.models.vast

sealed class Extensions {

    data class Duration(val duration: Int) : Extensions()
}
