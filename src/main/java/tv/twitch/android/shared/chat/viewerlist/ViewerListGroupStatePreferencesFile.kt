/*
 * Keeps one expanded flag per viewer-list group as a BooleanDelegate property in the
 * "ViewerListGroupState" preferences file, and maps each ViewerListUserGroup to its matching
 * property for both reads and writes.
 */
package tv.twitch.android.shared.chat.viewerlist

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class ViewerListGroupStatePreferencesFile @Inject constructor(context: Context) :
    SharedPreferencesFile(context, "ViewerListGroupState") {

    /**
     * Every key defaults to true, so a group with no stored value shows as expanded.
     */
    private var isBroadcasterSectionExpanded by BooleanDelegate("broadcaster_expanded", true)
    private var isStaffSectionExpanded by BooleanDelegate("staff_expanded", true)
    private var isModeratorSectionExpanded by BooleanDelegate("moderator_expanded", true)
    private var isVipSectionExpanded by BooleanDelegate("vip_expanded", true)
    private var isViewerSectionExpanded by BooleanDelegate("viewer_expanded", true)

    /**
     * This when is an expression over the enum, so it must cover each group; a new group needs its
     * own key and a branch both here and in setGroupExpanded.
     */
    fun isGroupExpanded(group: ViewerListUserGroup): Boolean = when (group) {
        ViewerListUserGroup.BROADCASTER -> isBroadcasterSectionExpanded
        ViewerListUserGroup.STAFF -> isStaffSectionExpanded
        ViewerListUserGroup.MODERATOR -> isModeratorSectionExpanded
        ViewerListUserGroup.VIP -> isVipSectionExpanded
        ViewerListUserGroup.VIEWER -> isViewerSectionExpanded
    }

    /**
     * Writes only the given group's property, and the other groups keep their values.
     */
    fun setGroupExpanded(group: ViewerListUserGroup, expanded: Boolean) {
        when (group) {
            ViewerListUserGroup.BROADCASTER -> isBroadcasterSectionExpanded = expanded
            ViewerListUserGroup.STAFF -> isStaffSectionExpanded = expanded
            ViewerListUserGroup.MODERATOR -> isModeratorSectionExpanded = expanded
            ViewerListUserGroup.VIP -> isVipSectionExpanded = expanded
            ViewerListUserGroup.VIEWER -> isViewerSectionExpanded = expanded
        }
    }

    companion object
}
