/*
 * Lists the action strings used on notification intents and maps a received action string back to
 * its enum constant.
 */
package tv.twitch.android.shared.notifications.pub

enum class NotificationIntentAction(val value: String) {
    OPEN_CHANNEL_ACTION("tv.twitch.android.push.channel"),
    OPEN_STREAM_MANAGER("tv.twitch.android.push.dashboard"),
    OPEN_CREATOR_MODE_ACTION("tv.twitch.android.push.creatormode"),
    OPEN_STORY_STANDALONE_THEATRE("tv.twitch.android.push.storystandalonetheatre"),
    OPEN_STORY_SINGLE_CREATOR_THEATRE("tv.twitch.android.push.storysinglecreatortheatre"),
    OPEN_WHISPER_ACTION("tv.twitch.android.push.whisper"),
    OPEN_REPORT_ACTION("tv.twitch.android.push.report"),
    OPEN_NOTIFICATION_SETTINGS_ACTION("tv.twitch.android.push.notificationsettings"),
    OPEN_DISCOVER_ACTION("tv.twitch.android.push.discover"),
    DISMISS_ACTION("tv.twitch.android.push.dismiss"),
    OPEN_CATEGORY_ACTION("tv.twitch.android.push.category"),
    OPEN_EXTERNAL_LINK("tv.twitch.android.push.externallink"),
    OPEN_GUEST_STAR("tv.twitch.android.push.gueststar");

    companion object {
        /**
         * Scans every constant and compares values exactly, so matching is case-sensitive. An
         * unknown string, or one with different case, returns null, and callers must handle that.
         */
        fun fromStr(actionStr: String): NotificationIntentAction? {
            for (action in values()) {
                if (actionStr == action.value) {
                    return action
                }
            }
            return null
        }
    }
}
