package tv.twitch.android.models

/**
 * Marks a NavTag that starts a navigation path: appending it replaces the path.
 */
interface NavRoot
