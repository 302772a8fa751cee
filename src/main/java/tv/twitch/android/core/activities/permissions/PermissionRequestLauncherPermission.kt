/*
 * Pairs an ordered set of permission names with a rationale string resource; the second
 * constructor wraps a single permission in a one-element set.
 */
package tv.twitch.android.core.activities.permissions

import androidx.annotation.StringRes

data class PermissionRequestLauncherPermission(val permissions: LinkedHashSet<String>, @StringRes val rationaleString: Int) {
    constructor(permission: String, @StringRes rationaleString: Int) : this(
        linkedSetOf(permission), rationaleString)
}
