package tv.twitch.android.shared.ui.elements.bottomsheet

import android.view.LayoutInflater
import javax.inject.Inject

/**
 * Inflates a new bottom sheet for each caller that shows one over the screen.
 */
class BottomSheetBehaviorViewDelegateProvider @Inject constructor(
    private val layoutInflater: LayoutInflater
) {
    fun provide(): BottomSheetBehaviorViewDelegate = BottomSheetBehaviorViewDelegate.inflate(layoutInflater)
}
