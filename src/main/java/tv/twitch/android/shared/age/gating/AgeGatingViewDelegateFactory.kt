/*
 * Builds AgeGatingViewDelegate instances by inflating them with the injected LayoutInflater and
 * bottom-sheet behavior delegate.
 */
package tv.twitch.android.shared.age.gating

import android.view.LayoutInflater
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewfactory.ViewDelegateFactory
import tv.twitch.android.shared.ui.elements.bottomsheet.BottomSheetBehaviorViewDelegate

class AgeGatingViewDelegateFactory @Inject constructor(
    private val layoutInflater: LayoutInflater,
    private val bottomSheetViewDelegate: BottomSheetBehaviorViewDelegate
) : ViewDelegateFactory<AgeGatingViewDelegate>() {
    /**
     * Each call inflates a new delegate, but every one receives the same injected bottom-sheet
     * delegate instance.
     */
    override fun createViewDelegate() = AgeGatingViewDelegate.inflate(layoutInflater, bottomSheetViewDelegate)
}
