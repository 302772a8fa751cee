package tv.twitch.android.shared.ui.menus.togglemenu

import android.graphics.drawable.Drawable

/**
 * Display data for a toggle row together with the data model it stands for.
 */
data class ToggleRowModel<T : Any>(
    val primaryText: String?,
    val dataModel: T,
    val secondaryText: String? = null,
    val auxiliaryText: String? = null,
    val toggleState: Boolean,
    val isEnabled: Boolean = true,
    val icon: Drawable? = null,
    val eventName: String? = null,
    val includeBackground: Boolean = true,
    val pillText: String? = null,
    val pillColor: Int? = null,
    val pillTextColor: Int? = null,
    val titleClickListener: (() -> Unit)? = null
)
