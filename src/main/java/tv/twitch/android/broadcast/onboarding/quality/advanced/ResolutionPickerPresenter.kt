/*
 * Backs the resolution dropdown with ResolutionViewModel items. A recommended item is labelled
 * from the suggested_resolution string using only the resolution's height. Any other item shows
 * the resolution's own displayName resource, so the two labels for the same resolution come from
 * different sources.
 */
package tv.twitch.android.broadcast.onboarding.quality.advanced

import android.content.Context

import javax.inject.Inject

import tv.twitch.android.app.broadcast.quality.VideoResolution
import tv.twitch.android.core.adapters.TwitchArrayAdapterModel
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.menus.dropdown.DropDownSelectionPresenter

class ResolutionPickerPresenter @Inject constructor() : DropDownSelectionPresenter<ResolutionPickerPresenter.ResolutionViewModel>() {
    data class ResolutionViewModel(val resolution: VideoResolution, val isRecommended: Boolean) : TwitchArrayAdapterModel {
        override fun getDisplayString(context: Context): String {
            return if (isRecommended) context.getString(StringsR.string.suggested_resolution, resolution.dimensions.height) else context.getString(resolution.displayName)
        }
    }
}
