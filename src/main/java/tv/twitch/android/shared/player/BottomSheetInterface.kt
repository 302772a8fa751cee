package tv.twitch.android.shared.player

import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate

/**
 * Shows a view delegate in the player's bottom sheet, and hides it.
 */
interface BottomSheetInterface {
    fun showBottomSheet(viewDelegate: BaseViewDelegate)

    fun hideBottomSheet()
}
