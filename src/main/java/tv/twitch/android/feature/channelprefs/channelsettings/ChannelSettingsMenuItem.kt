package tv.twitch.android.feature.channelprefs.channelsettings

/**
 * The entries of the channel settings screen, in their order on screen.
 */
enum class ChannelSettingsMenuItem {
    AutoHosting,
    Raids,
    RaidsWithOptions,
}
