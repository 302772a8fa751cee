/*
 * Factory functions that build one ViewerListUserGroupDisplayModel per group. Each pairs the
 * group's title and description strings and a badge image with the group value and the given
 * expanded flag.
 */
@file:JvmName("ViewerListUserGroupDisplayModelKt")

package tv.twitch.android.shared.chat.viewerlist

import androidx.annotation.DrawableRes
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.ImageSource

/**
 * A null url falls back to the broadcast drawable, and each builder below falls back to its own
 * drawable in the same way.
 */
internal fun broadcasterGroup(url: String?, expanded: Boolean) = ViewerListUserGroupDisplayModel(
    R.string.broadcaster,
    R.string.viewer_list_broadcaster_description,
    badgeOrDefault(url, drawable.ic_broadcast),
    ViewerListUserGroup.BROADCASTER,
    expanded
)

internal fun staffGroup(url: String?, expanded: Boolean) = ViewerListUserGroupDisplayModel(
    R.string.staff,
    R.string.viewer_list_staff_description,
    badgeOrDefault(url, drawable.ic_wrench),
    ViewerListUserGroup.STAFF,
    expanded
)

internal fun moderatorGroup(url: String?, expanded: Boolean) = ViewerListUserGroupDisplayModel(
    R.string.moderators,
    R.string.viewer_list_moderators_description,
    badgeOrDefault(url, drawable.ic_sword),
    ViewerListUserGroup.MODERATOR,
    expanded
)

internal fun vipGroup(url: String?, expanded: Boolean) = ViewerListUserGroupDisplayModel(
    R.string.community_vips,
    R.string.viewer_list_vips_description,
    badgeOrDefault(url, drawable.ic_vip),
    ViewerListUserGroup.VIP,
    expanded
)

internal fun viewerGroup(url: String?, expanded: Boolean) = ViewerListUserGroupDisplayModel(
    R.string.viewers,
    R.string.viewer_list_viewers_description,
    badgeOrDefault(url, drawable.ic_users),
    ViewerListUserGroup.VIEWER,
    expanded
)

/**
 * Any non-null url becomes a remote image, so the fallback is used only when callers pass null;
 * for example, badgeOrDefault(null, ic_vip) yields Resource(ic_vip).
 */
private fun badgeOrDefault(url: String?, @DrawableRes res: Int) = url?.let {
    ImageSource.Remote(it)
} ?: ImageSource.Resource(res)
