package tv.twitch.android.models

/**
 * An emote placed in the body of a message.
 */
class EmoticonModel
