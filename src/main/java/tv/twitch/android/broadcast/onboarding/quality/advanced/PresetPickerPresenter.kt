/*
 * Backs the preset dropdown with PresetViewModel items, each pairing a SimpleQualityOption with a
 * recommended flag. The display text maps each of the four options to its own string resource.
 * Because the when is used as an expression with no else, any added option will not compile until
 * it gets a branch here.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.broadcast.onboarding.quality.helper.StreamQualityHelper
import tv.twitch.android.broadcast.onboarding.quality.simple.SimpleQualityOption
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter

class PresetPickerPresenter @Inject constructor(
        private val streamQualityHelper: StreamQualityHelper
) : DropDownSelectionPresenter<PresetPickerPresenter.PresetViewModel>() {
    data class PresetViewModel(val simpleQualityOption: SimpleQualityOption, val isRecommended: Boolean) : TwitchArrayAdapterModel {
        override fun getDisplayString(context: Context): String {
            var optionDisplayString = when (simpleQualityOption) {
                SimpleQualityOption.MAX_QUALITY -> context.getString(StringsR.string.simple_option_max)
                SimpleQualityOption.BALANCED -> context.getString(StringsR.string.simple_option_balanced)
                SimpleQualityOption.MAX_PERFORMANCE -> context.getString(StringsR.string.simple_option_performance)
                SimpleQualityOption.CUSTOM -> context.getString(StringsR.string.simple_option_custom)
            }
            // For a recommended option, the mapped label is passed as the argument to the
            // suggested_string resource, so the recommended marker wraps the option name instead
            // of replacing it.
            if (isRecommended) {
                optionDisplayString = context.getString(StringsR.string.suggested_string, optionDisplayString)
            }
            return optionDisplayString
        }
    }
}
