package tv.twitch.android.feature.channelprefs.autohost.main

/**
 * The rows of the main autohost settings screen that open a screen of their own.
 */
enum class AutohostMenuItem {
    HostingPriority,
    HostingList
}
