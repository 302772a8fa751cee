/*
 * Holds one selectable option: its value, view id, title and optional description.
 */
package tv.twitch.android.shared.ui.menus.checkable

import androidx.annotation.IdRes

data class CheckableItemViewModel<T> (
    @IdRes val viewId: Int,
    val item: T,
    val title: String,
    val description: String?
)
