package tv.twitch.android.shared.creator.briefs.tracking

import tv.twitch.android.core.activities.permissions.PermissionEvent

/**
 * The composer interaction's details for a permission event: the prompts shown and the user's
 * clicks. Results carry none (the click before them is already tracked), so they are not sent.
 */
fun PermissionEvent.getActionDetails(): String? {
    return when (this) {
        is PermissionEvent.PermissionRequestLaunched -> "prompt_shown"
        is PermissionEvent.SettingsDialogShown -> "settings_prompt_shown"
        is PermissionEvent.AllowClicked -> "allow"
        is PermissionEvent.DenyClicked -> "deny"
        is PermissionEvent.GotoSettingsClicked -> "go_to_settings"
        is PermissionEvent.PermissionResult -> null
    }
}
