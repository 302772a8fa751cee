package tv.twitch.android.feature.channelprefs

/**
 * The screens of channel preferences that ChannelPreferencesRouter.navigateToSettings opens.
 */
enum class ChannelPreferencesDestination {
    ChannelSettings,
    AutoHosting,
    HostingPriority,
    HostingList,
    Emotes,
    EmotePrefix,
    Raids,
    RaidsWithOptions,
    AffliateSettings,
    PartnerSettings,
}
