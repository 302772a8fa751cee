/*
 * The bottom sheet is either hidden or visible, with its view and a fullscreen flag.
 */
package tv.twitch.android.shared.theatre.data.pub.model

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

sealed class BottomSheetViewModel {

    data class Visible(
        val isFullscreen: Boolean,
        val viewDelegate: BaseViewDelegate
    ) : BottomSheetViewModel()

    object Hidden : BottomSheetViewModel()
}
