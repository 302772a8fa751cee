/*
 * Lists the events the DSA page's JavaScript bridge can report.
 */
package tv.twitch.android.shared.ads.dsa

sealed class DSAWebViewEvent {
    object OnClickClose : DSAWebViewEvent()
}
