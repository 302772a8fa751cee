/*
 * Describes one bottom-sheet list row: its view id, label, visibility, and the event a click
 * emits.
 */
package tv.twitch.android.shared.ui.elements.bottomsheet

import androidx.annotation.IdRes

data class BottomSheetListItemModel<out E>(@IdRes val itemIdRes: Int,
                                           val itemLabel: String,
                                           val isVisible: Boolean,
                                           val clickEvent: E)
