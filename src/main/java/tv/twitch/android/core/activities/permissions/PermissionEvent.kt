package tv.twitch.android.core.activities.permissions

import java.util.LinkedHashSet

sealed class PermissionEvent {
    /**
     * A LinkedHashSet keeps the permissions in the order they were requested.
     */
    abstract val permissions: LinkedHashSet<String>
    data class PermissionRequestLaunched(override val permissions: LinkedHashSet<String>) : PermissionEvent()

    sealed class PermissionResult : PermissionEvent() {
        // Any Denied result returns false, whatever doNotAskAgainRequested holds.
        fun isPermissionGranted() = this is Granted

        data class Granted(override val permissions: LinkedHashSet<String>) : PermissionResult()

        /**
         * Result of a permission request that was denied. [doNotAskAgainRequested] may be null.
         */
        data class Denied(
            override val permissions: LinkedHashSet<String>,
            val doNotAskAgainRequested: Boolean?
        ) : PermissionResult()
    }

    /** A settings dialog is being shown for the requested permissions */
    data class SettingsDialogShown(override val permissions: LinkedHashSet<String>) : PermissionEvent()

    // User events
    data class AllowClicked(override val permissions: LinkedHashSet<String>) : PermissionEvent()
    data class DenyClicked(override val permissions: LinkedHashSet<String>) : PermissionEvent()
    data class GotoSettingsClicked(override val permissions: LinkedHashSet<String>) : PermissionEvent()
}
