/*
 * Property forms of getChannelId and getChannelName; each read calls the parser again.
 */
package tv.twitch.android.models

val Playable.channelId: Int
    get() = getChannelId()

val Playable.channelName: String?
    get() = getChannelName()
