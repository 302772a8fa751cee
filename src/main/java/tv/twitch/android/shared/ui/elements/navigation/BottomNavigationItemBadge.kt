/*
 * Defines the badges a bottom navigation tab can show, each as resource ids for its text and
 * colors, which become an AHNotification once a Context is available.
 */
package tv.twitch.android.shared.ui.elements.navigation

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.aurelhubert.ahbottomnavigation.notification.AHNotification

import tv.twitch.android.core.strings.R as TwitchStringsR
import tv.twitch.android.core.ui.kit.resources.R as TwitchColorsR

sealed class BottomNavigationItemBadge(
    @StringRes val textStringRes: Int,
    @ColorRes val textColorRes: Int,
    @ColorRes val backgroundColorRes: Int
) {
    /**
     * The single badge kind here: the new-feature string in black on magenta.
     */
    object New : BottomNavigationItemBadge(
        textStringRes = TwitchStringsR.string.new_feature,
        textColorRes = TwitchColorsR.color.black,
        backgroundColorRes = TwitchColorsR.color.magenta_11
    )

    /**
     * The string and color ids are resolved through the given context, so the result follows that
     * context's resources and theme.
     */
    fun build(context: Context): AHNotification = AHNotification.Builder()
        .setText(context.getString(textStringRes))
        .setTextColor(ContextCompat.getColor(context, textColorRes))
        .setBackgroundColor(ContextCompat.getColor(context, backgroundColorRes))
        .build()
}
