package tv.twitch.android.shared.portal

/**
 * The web app a portal loads. Stored by ordinal in fragment arguments and the PortalView
 * attribute, so the order stays.
 */
enum class PortalStack {
    TWILIGHT,
    TACHYON,
}
