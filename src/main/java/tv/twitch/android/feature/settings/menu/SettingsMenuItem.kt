/*
 * Defines each settings menu entry with its title, icon and tint flag, and builds a row view for
 * it. toInfoMenuViewDelegate inflates the item layout, wraps it in an InfoMenuViewDelegate and
 * renders a state built from the entry's resources.
 */
package tv.twitch.android.feature.settings.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R.drawable
import tv.twitch.android.core.strings.R.string
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate

enum class SettingsMenuItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    private val shouldTint: Boolean = true
) {
    Subscriptions(string.subscriptions, drawable.ic_subscribe_button_star_empty),
    Drops(string.drops_page_title, drawable.ic_drops),
    Account(string.account_settings, drawable.ic_settings),
    Recaps(string.annual_recap_notice_title, drawable.recap_goat, shouldTint = false),
    Channel(string.my_channel, drawable.ic_user_channel),
    ScheduleManagement(string.schedule_management_menu_title, drawable.ic_events),
    StreamManager(string.stream_manager, drawable.ic_dashboard),
    ChannelPreferences(string.channel_preferences_title, drawable.ic_settings);

    fun toInfoMenuViewDelegate(context: Context, container: ViewGroup): InfoMenuViewDelegate {
        // attachToRoot is false, so the container only supplies layout params and the caller must
        // add the view itself, as SettingsMenuViewDelegate does.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.settings_menu_item, container, false)
        return InfoMenuViewDelegate(view).apply {
            render(toInfoMenuState(context))
        }
    }

    /**
     * The third state field is always null for these rows.
     */
    private fun toInfoMenuState(context: Context) = InfoMenuViewDelegate.State(
        context.getString(titleRes),
        ContextCompat.getDrawable(context, iconRes),
        null,
        shouldTint
    )
}
