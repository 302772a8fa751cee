/*
 * Lists the create button styles, each fixing three Android resource ids: a background color, an
 * icon drawable and an icon color. The primary and secondary styles share the plus icon and use
 * themed kit colors.
 */
package tv.twitch.android.feature.viewer.landing.bottomnavigation.models

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import tv.twitch.android.core.ui.kit.R
import tv.twitch.android.core.ui.kit.resources.R.drawable as CoreDrawables

enum class BottomNavigationCreateButtonType(
    @ColorRes val buttonBackgroundColor: Int,
    @DrawableRes val buttonIcon: Int,
    @ColorRes val iconColor: Int,
) {
    CREATE_PRIMARY(
        R.color.button_primary_background_color_themed,
        CoreDrawables.plus,
        R.color.button_primary_text_color_themed,
    ),
    CREATE_SECONDARY(
        R.color.button_secondary_background_color_themed,
        CoreDrawables.plus,
        R.color.button_secondary_text_color_themed,
    ),
    /**
     * R here is the kit R, so the feature's selector and the resources module's white are written
     * with full names.
     */
    CREATE_LIVE(
        tv.twitch.android.feature.viewer.landing.R.color.bottom_nav_create_button_live_selector,
        CoreDrawables.streaming,
        tv.twitch.android.core.ui.kit.resources.R.color.white,
    ),
}
