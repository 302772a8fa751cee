package tv.twitch.android.models.debug

/**
 * An event that a debug menu sends into a screen, such as a fake chat message.
 */
interface IDebugEvent
