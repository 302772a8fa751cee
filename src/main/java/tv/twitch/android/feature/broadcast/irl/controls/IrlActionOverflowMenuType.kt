/*
 * Selects which list of overflow menu entries the presenter builds.
 */
package tv.twitch.android.feature.broadcast.irl.controls

sealed class IrlActionOverflowMenuType {
    object ScenesMenu : IrlActionOverflowMenuType()
    data class MoreActionsMenu(val isChatVisible: Boolean) : IrlActionOverflowMenuType()
}
