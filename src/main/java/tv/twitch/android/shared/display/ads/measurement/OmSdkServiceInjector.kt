/*
 * Declares a transform that returns HTML with an OM SDK service script injected.
 */
package tv.twitch.android.shared.display.ads.measurement

interface OmSdkServiceInjector {
    fun injectOmSdkServiceScript(html: String): String
}
