/*
 * Top-level helpers that inflate chat settings row views and build their render states. Each
 * get...RowItem function inflates a layout against the given container without attaching it, so
 * the caller must add the view. The matching state builders load and tint icons and fill titles
 * from settings entries and from the supplied text.
 */
package tv.twitch.android.shared.chat.settings.viewutil

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import tv.twitch.android.core.resources.R as ResourcesR
import tv.twitch.android.shared.chat.settings.R
import tv.twitch.android.shared.chat.settings.entry.IconSettings
import tv.twitch.android.shared.chat.settings.entry.ToggleSettings
import tv.twitch.android.shared.chat.settings.entry.ValueSettings
import tv.twitch.android.shared.chat.settings.rowitems.IconRowItemViewDelegate
import tv.twitch.android.shared.ui.menus.infomenu.InfoMenuViewDelegate
import tv.twitch.android.shared.ui.menus.togglemenu.SimpleToggleRowViewDelegate
import tv.twitch.android.util.NullableUtils

fun getToggleRowItem(
    context: Context,
    container: ViewGroup,
    toggleSetting: ToggleSettings
): SimpleToggleRowViewDelegate {
    // Passing the container with attachToRoot false gives the row the container's layout params
    // without adding it to the container.
    val view = LayoutInflater.from(context).inflate(R.layout.toggle_row_item, container, false)
    return SimpleToggleRowViewDelegate(view, toggleSetting.titleRes)
}

fun getIconRowItem(context: Context, container: ViewGroup): IconRowItemViewDelegate {
    val view = LayoutInflater.from(context).inflate(R.layout.icon_row_item, container, false)
    return IconRowItemViewDelegate(view)
}

fun getIconRowItemState(
    context: Context,
    iconSettings: IconSettings,
    iconText: CharSequence?
): IconRowItemViewDelegate.State {
    // getDrawable can return null, in which case tinting is skipped and the state carries a null
    // icon.
    val localIcon = ContextCompat.getDrawable(context, iconSettings.iconId)
    localIcon?.setTint(ContextCompat.getColor(context, ResourcesR.color.text_base))
    // A null iconText becomes an empty title rather than null.
    return IconRowItemViewDelegate.State(
        title = iconText ?: "",
        icon = localIcon,
        iconDescription = NullableUtils.ifNotNull(iconSettings.iconImageDescription, context::getString)
    )
}

fun getValueRowItem(context: Context, container: ViewGroup): InfoMenuViewDelegate {
    val view = LayoutInflater.from(context).inflate(R.layout.value_row_item, container, false)
    return InfoMenuViewDelegate(view)
}

fun getInfoMenuState(
    context: Context,
    setting: ValueSettings,
    valueText: String?
): InfoMenuViewDelegate.State {
    // The arrow is tinted text_alt_2, unlike the text_base tint used for row icons.
    val arrowIcon = ContextCompat.getDrawable(context, ResourcesR.drawable.ic_arrow_right)
    arrowIcon?.setTint(ContextCompat.getColor(context, ResourcesR.color.text_alt_2))

    // valueText is passed through unchanged, so a null value gives a null description.
    return InfoMenuViewDelegate.State(
        title = context.getString(setting.titleRes),
        icon = arrowIcon,
        description = valueText
    )
}
