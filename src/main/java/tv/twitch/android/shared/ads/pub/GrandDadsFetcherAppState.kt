/*
 * Bundles the pipMode, chromecast and audioOnly flags into one comparable value.
 */
package tv.twitch.android.shared.ads.pub

data class GrandDadsFetcherAppState(
    val pipMode: Boolean,
    val chromecast: Boolean,
    val audioOnly: Boolean,
)
