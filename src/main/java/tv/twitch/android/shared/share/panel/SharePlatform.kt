/*
 * Share destinations, each paired with a fixed identifier string.
 */
package tv.twitch.android.shared.share.panel

enum class SharePlatform(val trackingString: String) {

    THIRD_PARTY_APP("mobile_os_modal"),

    WHISPER("whisper"),

    COPY_LINK("copy_link")
}
