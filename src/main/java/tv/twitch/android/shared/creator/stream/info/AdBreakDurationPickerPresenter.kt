/*
 * Provides a dropdown presenter whose items are ad-break durations in seconds. Each item's label
 * comes from a plural string resource, so the wording agrees with the number.
 */
package tv.twitch.android.shared.creator.stream.info

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter

class AdBreakDurationPickerPresenter @Inject constructor() :
    DropDownSelectionPresenter<AdBreakDurationPickerPresenter.AdBreakDurationViewModel>() {
    data class AdBreakDurationViewModel(val duration: Int) : TwitchArrayAdapterModel {
        override fun getDisplayString(context: Context): String {
            // duration is passed twice: once to choose the plural form, and once as the format
            // argument placed into the chosen text.
            return context.resources.getQuantityString(
                R.plurals.x_seconds,
                duration,
                duration
            )
        }
    }
}
