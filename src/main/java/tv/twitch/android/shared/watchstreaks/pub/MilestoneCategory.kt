/*
 * Kind of viewer milestone; WATCH_STREAK is the only named one.
 */
package tv.twitch.android.shared.watchstreaks.pub

enum class MilestoneCategory {
    WATCH_STREAK,
    UNKNOWN
}
