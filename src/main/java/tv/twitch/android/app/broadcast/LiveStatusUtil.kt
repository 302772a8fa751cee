package tv.twitch.android.app.broadcast

/**
 * Whether the status says the user is live; Unknown counts as not live.
 */
fun isBroadcasting(liveStatus: LiveStatus): Boolean = liveStatus is LiveStatus.Online
