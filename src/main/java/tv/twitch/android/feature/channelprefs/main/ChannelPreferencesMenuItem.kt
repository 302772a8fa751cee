package tv.twitch.android.feature.channelprefs.main

/**
 * The entries of the channel preferences main screen, in their order on screen.
 */
enum class ChannelPreferencesMenuItem {
    ChannelSettings,
    PartnerSettings,
    AffliateSettings,
}
