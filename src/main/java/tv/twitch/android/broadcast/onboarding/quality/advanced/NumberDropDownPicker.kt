/*
 * Supplies a dropdown presenter over integer choices. Each NumberViewModel shows its number as
 * plain text, or wrapped in the suggested_number string when it is marked recommended. The class
 * adds nothing to DropDownSelectionPresenter beyond fixing its item type.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter

class NumberDropDownPicker @Inject constructor() : DropDownSelectionPresenter<NumberDropDownPicker.NumberViewModel>() {
    data class NumberViewModel(val number: Int, val isRecommended: Boolean) : TwitchArrayAdapterModel {
        override fun getDisplayString(context: Context): String {
            return if (isRecommended) context.getString(StringsR.string.suggested_number, number) else number.toString()
        }
    }
}
