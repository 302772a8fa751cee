/*
 * Events that hide a callout's call-to-action button, matched either by callout type or by a
 * single callout id.
 */
package tv.twitch.android.shared.callouts

sealed class PrivateCalloutsMessageUpdateEvent {
    data class HideCTAButtonByType(val calloutType: PrivateCalloutsType) :
        PrivateCalloutsMessageUpdateEvent()

    data class HideCTAButton(val calloutId: String) : PrivateCalloutsMessageUpdateEvent()
}
