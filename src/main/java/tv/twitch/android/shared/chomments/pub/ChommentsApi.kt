package tv.twitch.android.shared.chomments.pub

/**
 * The chat replay comments of videos. Nothing asks it for anything yet; it is bound so that the
 * viewer network module is complete.
 */
interface ChommentsApi
