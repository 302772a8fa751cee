/*
 * Holds the parsed notification settings. The defaults are empty maps, false push flags, and a
 * null smart flag, which the parser also returns when no smart entry exists.
 */
package tv.twitch.android.shared.notifications.pub

data class UserNotificationSettingsQueryResponse(val pushSettings: HashMap<String, Boolean> = hashMapOf(),
                                                 val emailSettings: HashMap<String, Boolean> = hashMapOf(),
                                                 val pushLiveOn: Boolean = false,
                                                 val pushAllOn: Boolean = false,
                                                 val smartNotificationsOn: Boolean? = null)
