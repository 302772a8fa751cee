/*
 * Sends analytics events for the chat settings and identity menus, each built on a base map
 * holding channel_id. openSettings and chatSwipe take the channel id as an argument. The submenu,
 * setting-change and identity methods instead read the id last stored by updateChannelInfo. The
 * public methods pick an enum value whose text becomes a property, and private helpers add it to
 * the base map before calling trackEvent.
 */
package tv.twitch.android.shared.chat.settings.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class ChatSettingsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    /**
     * Read by openSubmenu, changeSetting, identityAction and openIdentityMenu. It is null until
     * updateChannelInfo runs, and in that case channel_id is sent as null.
     */
    private var channelId: String? = null

    fun updateChannelInfo(channelId: String) {
        this.channelId = channelId
    }

    /* Core Chat Actions */
    fun openSettings(channelId: String) {
        val properties = makeProperties(channelId)
        analyticsTracker.trackEvent(CHAT_SETTINGS_OPEN, properties)
    }

    fun chatSwipe(channelId: String, isMaximum: Boolean) {
        // The width is binary. For example, isMaximum true gives is_minimum_width false,
        // is_maximum_width true and column_width "maximum_width", while false gives the reverse.
        val properties = makeProperties(channelId).apply {
            put("is_minimum_width", !isMaximum)
            put("is_maximum_width", isMaximum)
            put("column_width", if (isMaximum) "maximum_width" else "minimum_width")
        }
        analyticsTracker.trackEvent(CHAT_COLUMN_RESIZE, properties)
    }

    /* Sub-Menu Open Clicks*/
    fun openFollowerOnlyMenu() = openSubmenu(SettingsSubmenu.FOLLOWER_ONLY)
    fun openSlowModeMenu() = openSubmenu(SettingsSubmenu.SLOW_MODE)
    fun openFiltersMenu() = openSubmenu(SettingsSubmenu.FILTERS)

    /**
     * The submenu text goes under menu_item. SLOW_MODE and SLOW_MODE_DURATION share the text
     * "slow_mode_duration", so the event name is what tells them apart.
     */
    private fun openSubmenu(submenu: SettingsSubmenu) {
        val properties = makeProperties(channelId).apply {
            put("menu_item", submenu.text)
        }
        analyticsTracker.trackEvent(CHAT_SETTINGS_SUBMENU, properties)
    }

    /* Changed Settings */
    fun toggleReadableColors(enabled: Boolean) = changeSetting(SettingsOption.READABLE_COLORS, enabled.toString())
    fun toggleEmoteOnly(enabled: Boolean) = changeSetting(SettingsOption.EMOTE_ONLY_CHAT, enabled.toString())
    fun toggleSubOnly(enabled: Boolean) = changeSetting(SettingsOption.SUBSCRIBERS_ONLY_CHAT, enabled.toString())
    /**
     * A null duration becomes the string "null" through Kotlin's nullable toString.
     */
    fun changeSettingFollowerDuration(duration: Int?) = changeSetting(SettingsOption.FOLLOWER_DURATION, duration.toString())
    /**
     * The value is sent as decimal text, so 30 becomes "30" and off becomes "0".
     */
    fun changeSettingSlowMode(seconds: Int) = changeSetting(SettingsOption.SLOW_MODE_DURATION, seconds.toString())
    fun toggleAnimatedEmotes(enabled: Boolean) = changeSetting(SettingsOption.ANIMATED_EMOTES, enabled.toString())


    /**
     * Every value arrives already as a string, so booleans are sent as "true" or "false".
     */
    private fun changeSetting(option: SettingsOption, value: String) {
        val properties = makeProperties(channelId).apply {
            put("setting_name", option.text)
            put("new_value", value)
        }
        analyticsTracker.trackEvent(CHAT_SETTING_CHANGE, properties)
    }

    /* Identity Menu */
    fun openIdentityMenu() {
        val properties = makeProperties(channelId)
        analyticsTracker.trackEvent(IDENTITY_MENU_OPEN, properties)
    }

    /**
     * Accepts a null badge name, which identityAction records as "null".
     */
    fun globalBadgeClick(badgeName: String?) = identityAction(IdentityAction.GLOBAL_BADGE_CLICK, badgeName)
    fun channelBadgeClick(badgeName: String) = identityAction(IdentityAction.CHANNEL_BADGE_CLICK, badgeName)
    fun channelBadgeToggle(enabled: Boolean) = identityAction(IdentityAction.CHANNEL_BADGE_TOGGLE, enabled.toString())
    fun colorClick(hexColor: String) = identityAction(IdentityAction.COLOR_CHANGE, hexColor)
    fun badgeFlairToggle(enabled: Boolean) = identityAction(IdentityAction.BADGE_FLAIR_TOGGLE, enabled.toString())

    private fun identityAction(action: IdentityAction, value: String?) {
        val properties = makeProperties(channelId).apply {
            put("action", action.text)
            // value.toString() on a null String? yields "null", so new_value is never null.
            put("new_value", value.toString())
        }
        analyticsTracker.trackEvent(IDENTITY_MENU_INTERACTION, properties)
    }

    /* Utility */
    private fun makeProperties(channelId: String?) = mutableMapOf<String, Any?>(
        "channel_id" to channelId
    )

    /**
     * These are the event names passed to trackEvent, one per kind of interaction.
     */
    companion object {
        private const val CHAT_COLUMN_RESIZE = "chat_client_column_resize"
        private const val CHAT_SETTINGS_OPEN = "chat_client_settings_open"
        private const val CHAT_SETTINGS_SUBMENU = "chat_settings_client_menu_click"
        private const val CHAT_SETTING_CHANGE = "chat_client_setting_changed"
        private const val IDENTITY_MENU_OPEN = "identity_settings_menu_client_click"
        private const val IDENTITY_MENU_INTERACTION = "identity_settings_menu_client_interaction"
    }

    enum class SettingsSubmenu(val text: String) {
        FOLLOWER_ONLY("follower_duration"),
        SLOW_MODE("slow_mode_duration"),
        FILTERS("chat_filter_settings")
    }

    enum class SettingsOption(val text: String) {
        READABLE_COLORS("readable_colors_toggle"),
        SHOW_TIMESTAMP("show_timestamp_toggle"),
        EMOTE_ONLY_CHAT("emote_only_chat_toggle"),
        SUBSCRIBERS_ONLY_CHAT("subscribers_only_chat_toggle"),
        FOLLOWER_DURATION("follower_duration"),
        SLOW_MODE_DURATION("slow_mode_duration"),
        ANIMATED_EMOTES("animated_emotes_toggle")
    }

    /**
     * GLOBAL_BADGE_CLICK is sent as "badge_click", which does not match its constant name.
     */
    enum class IdentityAction(val text: String) {
        COLOR_CHANGE("color_change"),
        GLOBAL_BADGE_CLICK("badge_click"),
        CHANNEL_BADGE_CLICK("channel_badge_click"),
        CHANNEL_BADGE_TOGGLE("custom_channel_badge_toggle"),
        BADGE_FLAIR_TOGGLE("badge_flair_toggle")
    }
}
